package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A font of a .res file, drawn and measured with the host font its FontData names. It covers
 * the characters of its ranges only (firstAndLastChars: first, last, first, last...); any other
 * character, such as a line break, takes no width and is not drawn.
 * <p>
 * offsets {x, y}: where the ink sits from the pen. The text is drawn offsets[1] pixels below the
 * top of its line (room for the signs above Malayalam letters; it counts in the ascent). A
 * negative x is the left bearing of glyph art; the host's glyphs carry their own, so only a
 * positive x moves the text right (it never starts left of the x it is given).
 * spacing {space, gap}: the width of a space, and the pixels between two lines (the leading).
 * The widths of glyph art are not kept: the host gives every width.
 */
public final class FontImpl extends FontHandle {
    public int[] offsets = new int[2];
    public int[] spacing;
    private Font font;
    private int[] ranges;

    public FontImpl(FontData data, int[] widths, int[] firstAndLastChars, String name) {
        font = data.font;
        ranges = firstAndLastChars;
        spacing = new int[] {font.charWidth(' '), 0};
    }

    private boolean covers(char ch) {
        for (int i = 0; i < ranges.length; i += 2) {
            if (ch >= ranges[i] && ch <= ranges[i + 1]) {
                return true;
            }
        }
        return false;
    }

    /** Measures the chars and, when g is not null, draws them: runs of covered chars by the host. */
    private int run(javax.microedition.lcdui.Graphics g, char[] chars, int offset, int length, int x, int y) {
        int w = 0;
        int start = offset;
        int end = offset + length;
        for (int i = offset; i <= end; i++) {
            if (i == end || chars[i] == ' ' || !covers(chars[i])) {
                if (i > start) {
                    if (g != null) {
                        g.drawChars(chars, start, i - start, x + w, y, 20); // TOP | LEFT
                    }
                    w += font.charsWidth(chars, start, i - start);
                }
                if (i < end && chars[i] == ' ') {
                    w += spacing[0];
                }
                start = i + 1;
            }
        }
        return w;
    }

    void drawChars(Graphics graphics, char[] chars, int offset, int length, int x, int y) {
        javax.microedition.lcdui.Graphics g = graphics.getNative();
        g.setFont(font);
        run(g, chars, offset, length, x + Math.max(0, offsets[0]), y + offsets[1]);
    }

    public int charsWidth(char[] chars, int offset, int length) {
        return run(null, chars, offset, length, 0, 0);
    }

    public int charWidth(char ch) {
        return charsWidth(new char[] {ch}, 0, 1);
    }

    public int substringWidth(String src, int start, int len) {
        return charsWidth(src.toCharArray(), start, len);
    }

    public int textWidth(String src) {
        return src == null ? 0 : substringWidth(src, 0, src.length());
    }

    public int getAscent() {
        return font.getBaselinePosition() + offsets[1];
    }

    public int getDescent() {
        return font.getHeight() - font.getBaselinePosition();
    }

    public int getLeading() {
        return spacing[1];
    }

    public int getHeight() {
        return getAscent() + getDescent() + getLeading();
    }
}
