package unnamed;

import java.util.Vector;

/**
 * This is a key paired with a raw value that holds several parts joined by "###".
 */
public final class LookupEntry {
    private String key = null;
    private String value = null;

    public final String getKey() {
        return this.key;
    }

    /**
     * The value "a###b###" gives ["a", "b", ""]. An empty value gives a one-element array holding
     * "". Every part is passed through StringCodec.normalize before it is returned.
     */
    public final String[] splitValues() {
        // the instance is created and not used
        new StringSplitter();
        LookupEntry i = this;
        String value = i.value;
        String delim = "###";
        Vector parts = new Vector();
        Vector tokens = parts;
        String remaining = value;
        String str = remaining;
        int idx;

        while ((idx = str.indexOf(delim)) != -1) {
            int tmp = idx;
            Vector col = tokens;
            String val = str.substring(0, tmp);

            col.addElement(val);
            val = str.substring(tmp + delim.length());
            str = val;
        }
        int copyIdx = 0;
        String lastPart = str;
        Vector collected = tokens;
        String[] names = null;

        // The text after the last delimiter is always added, even when it is empty, so the array
        // is never empty.
        collected.addElement(lastPart);
        String[] array = new String[collected.size()];

        for (copyIdx = 0; copyIdx < collected.size();) {
            array[copyIdx] = ((String) collected.elementAt(copyIdx));
            ++copyIdx;
        }
        names = array;

        for (int normIdx = 0; normIdx < names.length;) {
            names[normIdx] = StringCodec.normalize(names[normIdx]);
            ++normIdx;
        }
        return names;
    }

    public LookupEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String toString() {
        return (this.key);
    }
}
