package unnamed;

import java.util.Hashtable;

/**
 * The current theme: a Hashtable of String key to FillSpec. The widgets look up the key of their
 * kind: "Handler" (a screen's background), "Label", "Button", "Screen" (the text field),
 * "ListView", "ScrollPanel" (when it has no style of its own), "Dialog" and "SoftKeys" (the soft
 * key bar); while focused they take "<kind>.focus" if the theme has it (for "ListView.focus", the
 * selected row of a focused list). Containers draw no background. An absent key is black on white
 * in the host's default font; a FillSpec with a null font uses that font too.
 */
public final class ThemeManager {
    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static ThemeManager instance = new ThemeManager();
    private static final FillSpec PLAIN = new FillSpec(0, 0xFFFFFF, FontHandle.getDefault(), (byte) 0xFF);
    /**
     * Empty until setTheme is called, so every key falls back to PLAIN.
     */
    private Hashtable theme = new Hashtable();

    public static ThemeManager getInstance() {
        return instance;
    }

    public void setTheme(Hashtable theme) {
        // The table is kept, not copied: later changes to it take effect at once.
        this.theme = theme;
    }

    /** The theme's fill for key, or null. */
    FillSpec get(String key) {
        // Returns null for an absent key, so a caller can tell "<kind>.focus" is missing and fall
        // back to "<kind>".
        return (FillSpec) theme.get(key);
    }

    /** The theme's fill for key, or black on white. */
    FillSpec fill(String key) {
        FillSpec f = get(key);
        return f != null ? f : PLAIN;
    }
}
