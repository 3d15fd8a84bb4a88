/*
 * A position that can be set and a size that starts as a zero-by-zero Selection; getBounds returns
 * that one object on every call.
 */
package unnamed;

/**
 * A position with a size.
 */
public class Box {
    private int x, y;
    private Selection bounds = new Selection(0, 0);

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Selection getBounds() {
        return bounds;
    }
}
