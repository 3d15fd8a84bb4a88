package unnamed;

/** Tidies one meaning read from the word list for display. */
public final class StringCodec {
    /** The meaning without the blanks around it. */
    public static String normalize(String s) {
        // trim also strips control characters (anything up to U+0020) at both ends.
        return s.trim();
    }
}
