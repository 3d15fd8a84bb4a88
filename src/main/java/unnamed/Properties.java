package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * String keys and values, read from key=value lines.
 */
public class Properties extends Hashtable {

    public String getProperty(String key) {
        return (String) get(key);
    }

    /**
     * Adds every line of the stream that holds '=' (UTF-8, up to the end of the stream); the key
     * ends at the first '='.
     */
    public void load(DataInputStream in) throws IOException {
        String text = Resource.readText(in);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end);
            // A CRLF line leaves '\r' before the '\n'; dropping it keeps the '\r' out of the
            // value.
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            int eq = line.indexOf('=');
            if (eq != -1) {
                put(line.substring(0, eq), line.substring(eq + 1));
            }
            // Skips the '\n'. After the last line, start goes past the length and the loop ends.
            start = end + 1;
        }
    }
}
