package unnamed;

/**
 * One call passes both the context and the bounds.
 */
public interface Updatable {
  /**
   Callback that receives a graphics context and bounds.
  **/
  public void accept(Graphics g, Bounds b);
}
