package unnamed;

/**
 * A widget with padding, laid out by its parent; it does not scroll.
 */
public class Displayable extends GameScreen {
    /** Its size. */
    protected Selection getPanel() {
        return new Selection(w, h);
    }

    /** The part of it inside its padding. */
    protected Selection getViewport() {
        // A 100 by 40 widget with padding 2 gives 96 by 36.
        return new Selection(w - 2 * getPaddingX(), h - 2 * getPaddingY());
    }

    protected void updateLayout() {
        repaint();
    }

    public boolean isVisible() {
        // Visible only means getView is non-null, not that the widget lies on screen.
        return getView() != null;
    }

    protected void refresh() {
        repaint();
    }

    public int getPaddingX() {
        return PAD;
    }

    public int getPaddingY() {
        return PAD;
    }

    /**
     * Both offsets are always 0, since it doesn't scroll.
     */
    public int getScrollX() {
        return 0;
    }

    public int getScrollY() {
        return 0;
    }
}
