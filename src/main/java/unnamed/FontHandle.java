/*
 * Wraps a host font object and measures text by passing that object to the current platform
 * toolkit on every call. Fonts made by register are kept in a static table by face name for
 * getCached. The default handle holds null, which drawChars turns into the host's default font.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

public class FontHandle {
    /**
     * Shared instance returned by getDefault; its null handle goes to the toolkit as is and to
     * drawChars as the default font.
     */
    private static FontHandle EMPTY = new FontHandle(null);
    /**
     * Maps a face name to the FontHandle made by register; getCached returns null for a name never
     * registered.
     */
    private static Hashtable cache = new Hashtable();
    private static boolean enabled = true;
    private Object handle;

    FontHandle() {
    }

    private FontHandle(Object handle) {
        this.handle = handle;
    }

    private FontHandle(int face, int style, int size) {
        this.handle = Platform.current().getToolkit().create(face, style, size);
    }

    public static FontHandle getCached(String name) {
        return (FontHandle) cache.get(name);
    }

    public static boolean isLocked() {
        return false;
    }

    public static boolean isOpaque() {
        return false;
    }

    public static FontHandle load(InputStream input)
        throws IOException {
        throw new IOException("Unsupported operation");
    }

    public static FontHandle lookup(String name) {
        return null;
    }

    public void setStyle(byte style) {
    }

    public static FontHandle register(String faceName, FontData metaInfo, int[] widths, int[] firstAndLastChars, String fontName) {
        FontImpl impl = new FontImpl(metaInfo, widths, firstAndLastChars, fontName);

        // Registering the same face name again replaces the earlier entry.
        cache.put(faceName, impl);
        return impl;
    }

    public static FontHandle create(int face, int style, int size) {
        return new FontHandle(face, style, size);
    }

    public int charsWidth(char[] chars, int offset, int length) {
        return Platform.current().getToolkit()
            .charsWidth(this.handle, chars, offset, length);
    }

    public int substringWidth(String src, int start, int len) {
        // Measures src.substring(start, start + len), so a range past the end of src throws
        // StringIndexOutOfBoundsException before the toolkit is called.
        return Platform.current().getToolkit()
            .textWidth(this.handle, src.substring(start, start + len));
    }

    public int textWidth(String src) {
        // Null or empty text gives 0 without a toolkit call; the other width methods have no such
        // guard.
        if (src == null || src.length() == 0) {
            return 0;
        }

        return Platform.current().getToolkit()
            .textWidth(this.handle, src);
    }

    public int charWidth(char ch) {
        return Platform.current().getToolkit().charWidth(this.handle, ch);
    }

    public int getAscent() {
        return Platform.current().getToolkit().getAscent(this.handle);
    }

    public static FontHandle getDefault() {
        return EMPTY;
    }

    /**
     * Draws with the host font this handle names (null: the host's default), y the top of the line.
     */
    void drawChars(Graphics graphics, char[] chars, int offset, int length, int x, int y) {
        javax.microedition.lcdui.Graphics g = graphics.getNative();
        // A non-null handle must be an lcdui Font for this cast to succeed.
        g.setFont(handle != null ? (Font) handle : Font.getDefaultFont());
        g.drawChars(chars, offset, length, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }

    public int getDescent() {
        return Platform.current().getToolkit().getDescent(this.handle);
    }

    public int getLeading() {
        return Platform.current().getToolkit().getLeading(this.handle);
    }

    public int getHeight() {
        return Platform.current().getToolkit().getHeight(this.handle);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public final Object getHandle() {
        return this.handle;
    }

    public boolean equals(Object other) {
        // Requires the exact same class, so a plain FontHandle never equals one returned by
        // register.
        if ((other == null) || (other.getClass() != getClass())) {
            return false;
        }

        FontHandle that = (FontHandle) other;

        // Only the three vertical metrics are compared, so two faces with equal descent, leading
        // and height count as equal.
        if (that.getDescent() == getDescent() && that.getLeading() == getLeading()
            && that.getHeight() == getHeight()) {
            return true;
        }

        return false;
    }
}
