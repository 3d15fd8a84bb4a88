package unnamed;

/**
 * Hears an action: a command chosen on a soft key, or a button fired.
 */
public interface ActionListener {
    /**
     * Command implements this, so a command can serve as a button's listener.
     */
    public void onAction(Context context);
}
