package unnamed;

/**
 * Hears the selection of a list move.
 */
public interface SelectionListener {
    /**
     * Both values are passed as the list has them after the move.
     */
    public void selectionChanged(int listSize, int focused);
}
