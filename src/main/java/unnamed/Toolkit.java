package unnamed;

/**
 * Font services of the host; a font is the opaque handle create gives (null: the host's default).
 */
public interface Toolkit {
    /**
     * The handle is opaque. Passing null to the other methods means the host's default font.
     */
    public Object create(int face, int style, int size);

    public int charsWidth(Object font, char[] chars, int offset, int length);

    public int textWidth(Object font, String text);

    public int charWidth(Object font, char ch);

    public int getAscent(Object font);

    public int getDescent(Object font);

    public int getLeading(Object font);

    public int getHeight(Object font);
}
