/*
 * Holds an area to paint: its top-left x and y, and its width and height kept together in a
 * Selection made once in the constructor.
 */
package unnamed;

/**
 * A place and size to paint in.
 */
public final class Bounds {
    private int x, y;
    private Selection size;

    public Bounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.size = new Selection(w, h);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Selection getSize() {
        return size;
    }
}
