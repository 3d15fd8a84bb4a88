package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image of the host.
 */
public final class Tileset {
    Image image;

    private Tileset(Image image) {
        this.image = image;
    }

    /** A mutable image filled with color. */
    public static Tileset create(int w, int h, int color) {
        // A mutable image, so getGraphics can draw on it.
        Tileset t = new Tileset(Image.createImage(w, h));
        javax.microedition.lcdui.Graphics g = t.image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return t;
    }

    /** An image of ARGB pixels, w a row. */
    public static Tileset fromPixels(int[] pixels, int w, int h) {
        // processAlpha true keeps each pixel's alpha.
        return new Tileset(Image.createRGBImage(pixels, w, h, true));
    }

    public int[] getPixels() {
        int[] p = new int[getWidth() * getHeight()];
        copyPixels(p, 0, 0, 0, getWidth(), getHeight());
        return p;
    }

    /** Copies the ARGB pixels of the area x, y, w, h into dst from offset, w a row. */
    public void copyPixels(int[] dst, int offset, int x, int y, int w, int h) {
        // The scan length equals the area's width, so the rows are packed with no gap.
        image.getRGB(dst, offset, w, x, y, w, h);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * Each call wraps a new Graphics.
     */
    public Graphics getGraphics() {
        return new Graphics(image.getGraphics());
    }

    /** This image scaled to w x h (nearest pixel). */
    public Tileset scale(int w, int h) {
        int[] src = getPixels(), dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            // Multiplying before dividing keeps the row exact. Scaling 4x4 to 2x2, i = 3 is row 1,
            // column 1, which maps to source row 2, column 2, index 10.
            dst[i] = src[(i / w) * getHeight() / h * getWidth() + (i % w) * getWidth() / w];
        }
        return fromPixels(dst, w, h);
    }
}
