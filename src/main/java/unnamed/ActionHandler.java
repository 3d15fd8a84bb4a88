package unnamed;

/**
 * Hears the fire key on a list item.
 */
public interface ActionHandler {
    /**
     * EnterWordScreen casts the context's source to ListView, so a list must send it.
     */
    public void actionPerformed(Context context);
}
