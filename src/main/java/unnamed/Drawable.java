package unnamed;

/**
 * Something drawn on its own: select() applies its selection, renderTo draws it.
 */
public interface Drawable {
    public boolean select();

    public void renderTo(Graphics g);
}
