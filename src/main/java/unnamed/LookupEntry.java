/*
 * Pairs a term with a raw value. toString shows the key, and splitValues cuts the value on "###"
 * and normalizes each piece.
 */
package unnamed;

import java.util.Vector;

public final class LookupEntry {
    private String key = null;
    private String value = null;

    public final String getKey() {
        return this.key;
    }

    public final String[] splitValues() {
        // the instance is created and not used
        new StringSplitter();
        String delim = "###";
        Vector parts = new Vector();
        String str = this.value;
        int idx;

        // "a###b###" yields "a", "b" and "", since the remainder is always added. A value with no
        // delimiter yields one element, and a null value throws NullPointerException.
        while ((idx = str.indexOf(delim)) != -1) {
            parts.addElement(str.substring(0, idx));
            str = str.substring(idx + delim.length());
        }

        parts.addElement(str);
        String[] values = new String[parts.size()];

        for (int i = 0; i < values.length; i++) {
            values[i] = (String) parts.elementAt(i);
        }

        for (int i = 0; i < values.length; i++) {
            // Each piece goes through StringCodec.normalize after splitting.
            values[i] = StringCodec.normalize(values[i]);
        }
        return values;
    }

    public LookupEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String toString() {
        return this.key;
    }
}
