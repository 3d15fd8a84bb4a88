/*
 * A Displayable that is never focusable and keeps a Box in step with its scrolled, padded origin
 * and its size. The few non-empty overrides pass straight to the superclass. The size setters and
 * the paint, scroll and mapping hooks have final, empty bodies here.
 */
package unnamed;

public class LayoutAdapter extends Displayable {
    /**
     * Holds the origin and size written by the last updateBounds that saw a change.
     */
    Box box = new Box();

    public final boolean isFocusable() {
        return false;
    }

    protected final Selection getPanel() {
        return super.getPanel();
    }

    protected final Selection getViewport() {
        return super.getViewport();
    }

    protected final void updateLayout() {
        super.updateLayout();
    }

    protected final void reset() {
    }

    public final boolean isVisible() {
        return super.isVisible();
    }

    protected final void refresh() {
        super.refresh();
    }

    public final void setWidth(int width) {
    }

    public final void setHeight(int height) {
    }

    public final void setDepth(int depth) {
    }

    public final void updateBounds(Graphics graphics) {
        int x = getPaddingX();
        int y = getPaddingY();
        // With padding 4 and scroll 10 the box x becomes 14.
        int x2 = x + getScrollX();
        int y2 = y + getScrollY();

        // When position and size already match the box, nothing is written; the graphics argument
        // is not read either way.
        if (x2 == box.getX() && y2 == box.getY()
            && getWidth() == box.getBounds().getWidth()
            && getHeight() == box.getBounds().getHeight()) {
            return;
        }

        box.setX(x2);
        box.setY(y2);
        // Width and height come from getWidth and getHeight, since the setters above store
        // nothing.
        box.getBounds().setWidth(getWidth());
        box.getBounds().setHeight(getHeight());
    }

    protected final void offsetBy(Graphics graphics) {
    }

    public final void paintForeground(Graphics graphics) {
    }

    protected final void paintBorder(Graphics graphics) {
    }

    protected final void paintFocus(Graphics graphics) {
    }

    protected final void paintSelection(Graphics graphics) {
    }

    protected final void paintCursor(Graphics graphics) {
    }

    public final void scrollBy(int[] xs, int[] ys) {
    }

    public final void moveTo(int x, int y) {
    }

    public final void resizeAll(int[] xs, int[] ys) {
    }

    public final void clipRegion(int[] xs, int[] ys) {
    }

    public final void hitTest(int[] xs, int[] ys) {
    }

    public final void setOrigin(int x, int y) {
    }

    public final void mapPoints(int[] x, int[] y) {
    }

    public final void offsetBy(int x, int y) {
    }
}
