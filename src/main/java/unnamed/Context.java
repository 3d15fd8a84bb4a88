package unnamed;

/**
 * What an action came from and which one it was: the command, the button's text or the list item.
 */
public class Context {
    private GameScreen source;
    private Object label;

    public Context(GameScreen source, Object label) {
        this.source = source;
        this.label = label;
    }

    public GameScreen getSource() {
        return source;
    }

    public Object getLabel() {
        return label;
    }

    /** Closes the Dialog that is showing, if any. */
    public void dismiss() {
        // Closing only clears the Platform's dialog and repaints, whatever the Context's source.
        Platform.getInstance().dialog = null;
        Platform.getInstance().repaint();
    }
}
