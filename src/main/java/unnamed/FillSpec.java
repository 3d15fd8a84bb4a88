package unnamed;

/**
 * A component's look: a colour fill (type 0) in the background colour with the given
 * transparency (0 draws nothing, any other value is opaque), and the foreground colour and font
 * of its text.
 */
public final class FillSpec {
    private int fg, bg;
    private FontHandle font;
    private byte transparency;
    private Tileset image;

    public FillSpec(int fg, int bg, FontHandle font, byte transparency) {
        this.fg = fg;
        this.bg = bg;
        this.font = font;
        this.transparency = transparency;
    }

    /** The background colour. */
    public int getColor() {
        return bg;
    }

    public int getForeground() {
        return fg;
    }

    public FontHandle getFont() {
        return font;
    }

    public byte getFillStyle() {
        return transparency;
    }

    public int getType() {
        return 0;
    }

    public Tileset getImage() {
        return image;
    }

    public void setImage(Tileset image, boolean scaled) {
        // The scaled flag is not kept.
        this.image = image;
    }

    public int getAlign() {
        return 0;
    }

    public int getSourceX() {
        return 0;
    }

    public int getSourceY() {
        return 0;
    }

    public float getAlpha() {
        // The mask reads the byte as 0 to 255, so (byte) 0xFF gives 1.0 rather than a negative
        // alpha.
        return (transparency & 0xFF) / 255f;
    }

    public float getRotation() {
        return 0f;
    }

    public float getZoom() {
        return 1f;
    }
}
