package unnamed;

/**
 * A model whose items can be added and cleared.
 */
public interface DataSource extends DataModel {
    public void add(Object item);

    /**
     * EnterWordScreen calls clear when the query is blank.
     */
    public void clear();
}
