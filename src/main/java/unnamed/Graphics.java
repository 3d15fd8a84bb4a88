package unnamed;

/**
 * The host's Graphics, with the fills the renderers use. This program has no raw (skin) source
 * image: the raw draws fill their area in the current colour.
 */
public final class Graphics {
    private javax.microedition.lcdui.Graphics g;

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public javax.microedition.lcdui.Graphics getNative() {
        return g;
    }

    public int getColor() {
        return g.getColor();
    }

    public void setColor(int color) {
        g.setColor(color);
    }

    /** Fills unless transparency is 0 (fully transparent). */
    public void fillRect(int x, int y, int w, int h, byte transparency) {
        if (transparency != 0) {
            g.fillRect(x, y, w, h);
        }
    }

    public void drawRaw(int sx, int sy, int x, int y, int w, int h, boolean alpha) {
        g.fillRect(x, y, w, h);
    }

    public void drawRawTransformed(int sx, int sy, int x, int y, int w, int h, float alpha, float rotation, float zoom) {
        g.fillRect(x, y, w, h);
    }

    public void drawImage(Tileset t, int x, int y) {
        g.drawImage(t.image, x, y, 20); // TOP | LEFT
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }
}
