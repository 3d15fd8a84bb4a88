/*
 * Adapts a data model so that its items appear as the keys of their LookupEntry objects. At
 * construction it registers itself on the wrapped model and rebroadcasts each change to its own
 * listeners. Length, count, removal and selection listeners pass straight through to the wrapped
 * model.
 */
package com.soldedor.app;

import java.util.Vector;

import unnamed.DataListener;
import unnamed.DataModel;
import unnamed.LookupEntry;
import unnamed.SelectionListener;

public final class WordListModel implements DataModel, DataListener {
  /**
   This class wraps a data model and exposes the keys
   of its entries as items.
  @see unnamed.DataListener
  @see unnamed.DataModel
  **/

    private DataModel source;
    private Vector listeners = new Vector();

    public WordListModel(DataModel model) {
        source = model;
        source.addListener(this);
    }

    public final Object getItem(int index){
        Object word;
        try
        {
          // An item that is not a LookupEntry, or a bad index, is logged and yields the string
          // "null-val" instead of an exception.
          word = ((LookupEntry)source.getItem(index)).getKey();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          return "null-val";
        }
        return word;
    }

    public final int getLength() {
        return source.getLength();
    }

    public final int getCount() {
        // A negative count from the wrapped model is reported as 0.
        return Math.max(0, source.getCount());
    }

    public final void removeAt(int i) {
        source.removeAt(i);
    }

    public final void addListener(DataListener dataListener) {
        listeners.addElement(dataListener);
    }

    public final void removeListener(DataListener dataListener) {
        listeners.removeElement(dataListener);
    }

    public final void addSelectionListener(SelectionListener listener) {
        source.addSelectionListener(listener);
    }

    public final void removeSelectionListener(SelectionListener listener) {
        source.removeSelectionListener(listener);
    }

    /**
     * Called by the wrapped model; passes the same type and index to each registered listener in
     * the order they were added.
     */
    public final void fireDataChanged(int type, int index) {
        for (int i = 0; i < listeners.size(); i++) {
            DataListener dataListener = (DataListener) listeners.elementAt(i);
            dataListener.fireDataChanged(type, index);
        }
    }
}
