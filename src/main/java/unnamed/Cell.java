package unnamed;

/**
 * A position in a text; a negative one is empty.
 */
public class Cell {
    /**
     * Starts at -1, so a new Cell is empty, and nothing here changes it.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public boolean isEmpty() {
        return index < 0;
    }
}
