package unnamed;

import java.util.Hashtable;

/**
 * Objects kept under keys it hands out; no text conversion is set up.
 */
public final class Cache {
    private static Cache instance = new Cache();
    private Hashtable items = new Hashtable();
    private int next;

    public static Cache getInstance() {
        return instance;
    }

    /** Keeps o and gives its key. */
    public Object store(Object o) {
        // Keys count up from 0 and are never reused. Integer equality means an equal number
        // fetches the same item.
        Integer key = new Integer(next++);
        items.put(key, o);
        return key;
    }

    /** The object kept under key, or null (also for a null key). */
    public Object fetch(Object key) {
        return key != null ? items.get(key) : null;
    }

    /**
     * Conversion is off: needsConversion is always false and convert returns its input.
     */
    public boolean isConversionEnabled() {
        return false;
    }

    public boolean needsConversion(char c) {
        return false;
    }

    public String convert(String s) {
        return s;
    }
}
