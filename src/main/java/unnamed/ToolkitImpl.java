/*
 * Maps the Toolkit's font calls onto lcdui Font: every method turns its handle into a Font through
 * font, so a null handle measures with the host's default font, and create hands back the Font
 * itself as the handle.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Fonts of the host; a handle is an lcdui Font, null the host's default font.
 */
final class ToolkitImpl implements Toolkit {
    private static Font font(Object handle) {
        return handle != null ? (Font) handle : Font.getDefaultFont();
    }

    public Object create(int face, int style, int size) {
        return Font.getFont(face, style, size);
    }

    public int charsWidth(Object f, char[] chars, int offset, int length) {
        return font(f).charsWidth(chars, offset, length);
    }

    public int textWidth(Object f, String text) {
        return font(f).stringWidth(text);
    }

    public int charWidth(Object f, char ch) {
        return font(f).charWidth(ch);
    }

    public int getAscent(Object f) {
        return font(f).getBaselinePosition();
    }

    /**
     * Descent is what lies below the baseline, the font's height less its baseline position; for
     * example, height 16 with baseline 13 gives 3.
     */
    public int getDescent(Object f) {
        return font(f).getHeight() - font(f).getBaselinePosition();
    }

    public int getLeading(Object f) {
        return 0;
    }

    public int getHeight(Object f) {
        return font(f).getHeight();
    }
}
