package unnamed;

/**
 * Names the bundled file of a prefix: /dict/xy.txt holds the words starting with "xy", /dict/x_.txt
 * those starting with "x.", /dict/x.txt the word "x" and those whose second character is neither a
 * letter nor a dot.
 */
public final class FileNameMapper {
    private static int count;

    /**
     * "Apple" gives /dict/ap.txt and "A.B" gives /dict/a_.txt. "a1" and "a" both give /dict/a.txt,
     * and an empty prefix gives /dict/.txt.
     */
    public static String mapFileName(String prefix) {
        String key = prefix.toLowerCase();
        if (key.length() > 1) {
            char c = key.charAt(1);
            key = (c >= 'a' && c <= 'z') || c == '.' ? key.substring(0, 2) : key.substring(0, 1);
        }
        return "/dict/" + key.replace('.', '_') + ".txt";
    }

    /** Numbers the next map(..) output from 1 again. */
    public static void reset() {
        count = 0;
    }

    /** Prints the file of each prefix, numbered. */
    public static void map(String[] prefixes) {
        for (int i = 0; i < prefixes.length; i++) {
            // count is shared across calls, so the numbering continues until reset.
            System.out.println(++count + ". " + prefixes[i] + " -> " + mapFileName(prefixes[i]));
        }
    }
}
