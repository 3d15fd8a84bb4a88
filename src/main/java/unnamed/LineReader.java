package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads records from a bundled UTF-8 text resource: one record a line, fields separated by tabs.
 */
public final class LineReader {
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private InputStreamReader in;

    public LineReader(String resourcePath) throws IOException {
        in = new InputStreamReader(LineReader.class.getResourceAsStream(resourcePath), "UTF-8");
    }

    /**
     * The next line's fields; a line with fewer gives "" for the rest, the last field keeps any
     * further tabs. Null at the end of the file.
     */
    public String[] readRecord(int fields) throws IOException {
        String[] record = new String[fields];
        StringBuffer field = new StringBuffer();
        int n = 0;
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c == '\t' && n < fields - 1) {
                record[n++] = field.toString();
                field.setLength(0);
            } else if (c != '\r') {
                field.append((char) c);
            }
        }
        if (c == -1 && n == 0 && field.length() == 0) {
            return null;
        }
        record[n] = field.toString();
        while (++n < fields) {
            record[n] = "";
        }
        return record;
    }

    public void close() throws IOException {
        in.close();
    }

    /** The bytes as Base64 text (RFC 4648, padded with '='). */
    public static String encode(byte[] data) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < data.length; i += 3) {
            int b = (data[i] & 0xFF) << 16;
            if (i + 1 < data.length) b |= (data[i + 1] & 0xFF) << 8;
            if (i + 2 < data.length) b |= data[i + 2] & 0xFF;
            for (int j = 0; j < 4; j++) {
                out.append(i + j - 1 < data.length ? BASE64.charAt((b >> (18 - 6 * j)) & 63) : '=');
            }
        }
        return out.toString();
    }
}
