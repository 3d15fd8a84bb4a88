package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A .res file: UTF-8 text, one item a line, its fields split by '|'. Lines that are empty or
 * start with '#' are skipped; leading blanks are indentation. "theme", "screen" and "container"
 * open a node that the next "end" line closes; the other items are leaves:
 * <pre>
 * theme|name                 style|key|foreground|background|alpha   (colours in hex)
 * screen|name                container|name
 * label|name|text            field|name|text            button|name|text|action|id
 * command|label|action|id    font|name|face|style|size|first|last[|first|last...]
 * </pre>
 * A node is a Vector: its line's fields (String[]) first, then its children.
 */
public final class Resource {
    /**
     * Top-level nodes in file order. Leaves outside any node land here too.
     */
    private Vector top = new Vector();

    public static Resource load(String path) throws IOException {
        InputStream in = Resource.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("no resource " + path);
        }
        Resource res = new Resource();
        res.parse(readText(in));
        in.close();
        return res;
    }

    /** The rest of the stream as UTF-8 text. */
    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        // The bytes are decoded once at the end, so a multi-byte UTF-8 character is never split.
        return new String(bytes.toByteArray(), "UTF-8");
    }

    private void parse(String text) {
        // A stack of the open nodes with top at its bottom. Each "end" closes the innermost one.
        Vector open = new Vector();
        open.addElement(top);
        int from = 0;
        while (from < text.length()) {
            int to = text.indexOf('\n', from);
            if (to < 0) {
                to = text.length();
            }
            // trim removes the indentation and the '\r' of a CRLF line.
            String line = text.substring(from, to).trim();
            from = to + 1;
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            if (line.equals("end")) {
                open.removeElementAt(open.size() - 1);
                continue;
            }
            String[] fields = split(line);
            Vector node = new Vector();
            node.addElement(fields);
            ((Vector) open.lastElement()).addElement(node);
            // The node is added to its parent before it is opened, so its children follow its
            // fields.
            if (fields[0].equals("theme") || fields[0].equals("screen") || fields[0].equals("container")) {
                open.addElement(node);
            }
        }
    }

    /**
     * Empty fields are kept: "a||b" gives three fields, and a trailing '|' gives an empty last
     * field.
     */
    private static String[] split(String line) {
        Vector parts = new Vector();
        int from = 0;
        int to;
        while ((to = line.indexOf('|', from)) >= 0) {
            parts.addElement(line.substring(from, to));
            from = to + 1;
        }
        parts.addElement(line.substring(from));
        String[] fields = new String[parts.size()];
        parts.copyInto(fields);
        return fields;
    }

    /** The top-level node of that kind and name, or null. */
    Vector find(String kind, String name) {
        // Only top-level nodes are searched, so a container nested in a screen is never found
        // here.
        for (int i = 0; i < top.size(); i++) {
            Vector node = (Vector) top.elementAt(i);
            String[] f = (String[]) node.elementAt(0);
            if (f[0].equals(kind) && f[1].equals(name)) {
                return node;
            }
        }
        return null;
    }

    public String[] getThemeNames() {
        Vector names = new Vector();
        for (int i = 0; i < top.size(); i++) {
            String[] f = (String[]) ((Vector) top.elementAt(i)).elementAt(0);
            if (f[0].equals("theme")) {
                names.addElement(f[1]);
            }
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /** The theme's styles: key -> FillSpec, its text in the host's default font. */
    public Hashtable getTheme(String name) {
        Vector node = find("theme", name);
        Hashtable theme = new Hashtable();
        // Index 0 holds the theme line's own fields, so the styles start at 1. For example
        // "style|Label|0|FFFFFF|FF" maps "Label" to black on white.
        for (int i = 1; i < node.size(); i++) {
            String[] f = (String[]) ((Vector) node.elementAt(i)).elementAt(0);
            theme.put(f[1], new FillSpec(Integer.parseInt(f[2], 16), Integer.parseInt(f[3], 16),
                null, (byte) Integer.parseInt(f[4], 16)));
        }
        return theme;
    }

    public FontHandle getFont(String name) {
        String[] f = (String[]) find("font", name).elementAt(0);
        // Fields from index 5 on are the first/last pairs. For example "font|small|0|0|8|32|126"
        // gives ranges {32, 126}.
        int[] ranges = new int[f.length - 5];
        for (int i = 0; i < ranges.length; i++) {
            ranges[i] = Integer.parseInt(f[i + 5]);
        }
        FontData data = new FontData(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
        return FontHandle.register(name, data, new int[0], ranges, name);
    }
}
