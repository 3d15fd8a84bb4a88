package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Properties kept as key=value lines in a file of the SmartFileStore.
 */
public final class Storage {

    /** The properties saved at path, or null when nothing was saved there. */
    public static Properties load(String path) {
        byte[] data = new SmartFileStore().readFile(path);
        // null from the store means nothing was saved at path.
        if (data == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(new DataInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            // A read failure is treated like nothing saved.
            return null;
        }
        return properties;
    }

    public static boolean save(String path, Properties properties) {
        StringBuffer text = new StringBuffer();
        // Hashtable order is unspecified, so the lines come in no set order; load does not depend
        // on it.
        for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            // A key holding '=' or '\n', or a value holding '\n', does not read back the same.
            text.append(key).append('=').append(properties.get(key)).append('\n');
        }
        try {
            // Written as UTF-8, which is what Properties.load reads.
            return new SmartFileStore().writeFile(path, text.toString().getBytes("UTF-8"), 0);
        } catch (IOException e) {
            return false;
        }
    }
}
