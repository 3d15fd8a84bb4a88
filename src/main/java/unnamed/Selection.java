package unnamed;

/**
 * A width and a height (or a start and an end).
 */
public class Selection {
    private int width, height;

    /**
     * Nothing checks the sign or the order of the two values.
     */
    public Selection(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
