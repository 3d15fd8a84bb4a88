/*
 * Callbacks for an event on an entry and for being shown or hidden.
 */
package unnamed;

public interface EventListener
{
  public void onEvent(LookupEntry target);
  public void onShow();
  public void onHide();
};
