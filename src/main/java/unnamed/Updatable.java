package unnamed;

/**
 * One call passes both the context and the bounds.
 */
public interface Updatable {
  /**
   Callback that receives a graphics context and bounds.
  **/
  public void paint(Graphics g, Bounds b);
}
