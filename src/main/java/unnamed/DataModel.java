package unnamed;

/**
 * Items a list shows, with listeners for their changes.
 */
public interface DataModel {
    /**
     * EnterWordScreen casts its items to LookupEntry, so its model must hold only those.
     */
    public Object getItem(int index);

    public int getLength();

    public int getCount();

    public void removeAt(int index);

    public void addListener(DataListener listener);

    public void removeListener(DataListener listener);

    public void addSelectionListener(SelectionListener listener);

    public void removeSelectionListener(SelectionListener listener);
}
