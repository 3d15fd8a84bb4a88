/*
 * Keeps items in a Vector and tells each DataListener of every add, remove and clear right after
 * the change, so a listener reading the model sees the new contents. getLength and getCount give
 * the same size. Selection listeners are only kept in their own list.
 */
package unnamed;

import java.util.Vector;

/**
 * Items in order. Each change calls fireDataChanged of its listeners: type 1 added at index,
 * 2 removed at index, 0 cleared (index -1).
 */
public class ListModel implements DataSource {
    private Vector items = new Vector();
    private Vector listeners = new Vector();
    private Vector selectionListeners = new Vector();

    public ListModel(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            this.items.addElement(items[i]);
        }
    }

    public Object getItem(int index) {
        return items.elementAt(index);
    }

    public int getLength() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    public void add(Object item) {
        items.addElement(item);
        // The new item is always last, so its index is the new size less one.
        changed(1, items.size() - 1);
    }

    public void removeAt(int index) {
        // removeElementAt throws for an index out of range before any listener hears of it.
        items.removeElementAt(index);
        changed(2, index);
    }

    public void clear() {
        items.removeAllElements();
        changed(0, -1);
    }

    /**
     * Listeners are called in the order added; one added twice hears each change twice.
     */
    private void changed(int type, int index) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DataListener) listeners.elementAt(i)).fireDataChanged(type, index);
        }
    }

    public void addListener(DataListener l) {
        listeners.addElement(l);
    }

    public void removeListener(DataListener l) {
        listeners.removeElement(l);
    }

    public void addSelectionListener(SelectionListener l) {
        selectionListeners.addElement(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        selectionListeners.removeElement(l);
    }
}
