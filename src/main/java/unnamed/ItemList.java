package unnamed;

import java.util.Hashtable;

/**
 * The places of a border layout: "North" on top, "Center" under it. A place holds one component.
 */
public class ItemList {
    private Hashtable places = new Hashtable();

    /** Puts c at place and gives what was there. */
    GameScreen put(Object place, GameScreen c) {
        return (GameScreen) places.put(place, c);
    }

    void remove(Object c) {
        Object key = null;
        for (java.util.Enumeration e = places.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            if (places.get(k) == c) {
                key = k;
            }
        }
        if (key != null) {
            places.remove(key);
        }
    }
}
