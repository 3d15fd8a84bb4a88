package unnamed;

/**
 * Hears a component take or lose the focus.
 */
public interface MouseHandler {
    public void focusGained(GameScreen source);

    public void focusLost(GameScreen source);
}
