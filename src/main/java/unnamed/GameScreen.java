package unnamed;

import java.util.Vector;

/**
 * The base of every widget: a name, a place in its parent, focus and keys. Bounds (x, y, w, h)
 * are in the coordinates of the Handler's content, set by the layout of the parent.
 */
public class GameScreen implements Component {
    static final int UP = -1, DOWN = -2, FIRE = -5, PAD = 2;

    private String name;
    private boolean focusable;
    private Selection selection;
    GameScreen parent;
    int x, y, w, h;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The theme key of this kind of widget (see ThemeManager). */
    String kind() {
        return "GameScreen";
    }

    /** The theme's fill for this kind, "<kind>.focus" while focused if the theme has it. */
    public FillSpec getDefaultFill() {
        FillSpec f = hasFocus() ? ThemeManager.getInstance().get(kind() + ".focus") : null;
        return f != null ? f : ThemeManager.getInstance().fill(kind());
    }

    /** The Handler this widget is shown in, or null. */
    public Handler getView() {
        GameScreen s = this;
        while (s != null && !(s instanceof Handler)) {
            s = s.parent;
        }
        return (Handler) s;
    }

    public boolean isCachingEnabled() {
        return true;
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /** It is its Handler's focused component. */
    public boolean hasFocus() {
        Handler v = getView();
        return v != null && v.focus == this;
    }

    /** true asks its Handler to focus it; false drops the focus if it has it. */
    public void setFocused(boolean focused) {
        if (focused) {
            getView().setFocus(this);
        } else if (hasFocus()) {
            getView().setFocus(null);
        }
    }

    /** What no subclass uses: UP/DOWN move the focus to the previous/next focusable. */
    public void keyPressed(int keyCode) {
        if (keyCode == UP || keyCode == DOWN) {
            getView().moveFocus(this, keyCode == DOWN ? 1 : -1);
        }
    }

    public void keyReleased(int keyCode) {
    }

    public void repaint() {
        Platform.getInstance().repaint();
    }

    public int getWidth() {
        return w;
    }

    public int getHeight() {
        return h;
    }

    /** Its height when laid out this wide. */
    int prefHeight(int width) {
        return font(getDefaultFill()).getHeight() + 2 * PAD;
    }

    void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /** Paints the background with fill (null: the default fill) and a frame when focused. */
    void paint(Graphics g, FillSpec fill) {
        new SpriteRenderer(this, fill).paint(g, new Bounds(x, y, w, h));
        if (hasFocus()) {
            g.setColor((fill != null ? fill : getDefaultFill()).getForeground());
            g.getNative().drawRect(x, y, w - 1, h - 1);
        }
    }

    void paint(Graphics g) {
        paint(g, getDefaultFill());
    }

    /** Called by the Handler when the focus comes or goes. */
    void focusChanged(boolean gained) {
    }

    static FontHandle font(FillSpec f) {
        return f.getFont() != null ? f.getFont() : FontHandle.getDefault();
    }

    /** Draws text with its top-left at x, y in colour. */
    static void drawText(Graphics g, FontHandle f, int color, String s, int x, int y) {
        char[] c = s.toCharArray();
        g.setColor(color);
        f.drawChars(g, c, 0, c.length, x, y);
    }

    /** Breaks text at '\n' and, at spaces where it can, into lines no wider than width. */
    static Vector wrap(FontHandle f, String s, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lw = 0, space = -1;
        for (int i = 0; i <= s.length(); i++) {
            char c = i < s.length() ? s.charAt(i) : '\n';
            if (c == '\r') {
                continue;
            }
            if (c == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
                lw = 0;
                space = -1;
                continue;
            }
            int cw = f.charWidth(c);
            if (lw + cw > width && line.length() > 0) {
                String rest = "";
                if (space > 0) {
                    rest = line.toString().substring(space);
                    line.setLength(space);
                }
                lines.addElement(line.toString());
                line.setLength(0);
                line.append(rest);
                lw = f.textWidth(rest);
                space = -1;
            }
            line.append(c);
            lw += cw;
            if (c == ' ') {
                space = line.length();
            }
        }
        return lines;
    }
}
