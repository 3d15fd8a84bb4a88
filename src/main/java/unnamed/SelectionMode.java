package unnamed;

/**
 * How a list's selection moves past its ends: cyclic wraps round, otherwise it stays.
 */
public final class SelectionMode {
    /**
     * Set once at construction.
     */
    final boolean cyclic;

    public SelectionMode(boolean cyclic) {
        this.cyclic = cyclic;
    }
}
