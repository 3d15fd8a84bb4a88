package unnamed;

import java.util.Vector;

/**
 * One screen: its components stacked top to bottom, scrolled so the focused one shows, and a
 * soft key bar at the bottom (unless full screen) with its commands: a command of type 1 (back)
 * or 2 (exit) on the right soft key (-7), any other on the left (-6). keyPressed goes to the
 * focused component, keyReleased to the one that got the keyPressed.
 */
public class Handler extends Container {
    GameScreen focus;
    private GameScreen pressed;
    private Vector commands = new Vector();
    private ActionListener listener;
    private boolean fullScreen;
    private int scroll;

    public Handler(String name) {
        setName(name);
    }

    String kind() {
        return "Handler";
    }

    /** The width of the area it lays out in. */
    public int getWidth() {
        return Platform.getInstance().getWidth();
    }

    /** The height of the area it lays out in: the canvas less the soft key bar. */
    public int getHeight() {
        return Platform.getInstance().getHeight() - (hasBar() ? barHeight() : 0);
    }

    private boolean hasBar() {
        return !fullScreen && commands.size() > 0;
    }

    static int barHeight() {
        return font(ThemeManager.getInstance().fill("SoftKeys")).getHeight() + 2 * PAD;
    }

    /** Replaces its children by c; the focus goes to c's first focusable. */
    public void setContent(Container c) {
        while (kids.size() > 0) {
            getComponent(0).parent = null;
            kids.removeElementAt(0);
        }
        add(c);
        scroll = 0;
        setFocus(first());
    }

    public void addCommand(Command c) {
        commands.addElement(c);
        repaint();
    }

    public void setCommandListener(ActionListener listener) {
        this.listener = listener;
    }

    /** The command on soft key -6 or -7, or for another type the first command of that type. */
    Command command(int type) {
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            int t = c.getCommandType();
            boolean right = t == 1 || t == 2;
            if (t == type || type == -7 && right || type == -6 && !right) {
                return c;
            }
        }
        return null;
    }

    public void setFocus(GameScreen c) {
        GameScreen old = focus;
        focus = c;
        if (old != c) {
            if (old != null) {
                old.focusChanged(false);
            }
            if (c != null) {
                c.focusChanged(true);
                layout();
                if (c.y + c.h > scroll + getHeight()) {
                    scroll = c.y + c.h - getHeight();
                }
                if (c.y < scroll) {
                    scroll = c.y;
                }
            }
        }
        repaint();
    }

    public void setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
        repaint();
    }

    /** Makes this the screen the Platform shows. */
    public void initialize() {
        if (focus == null) {
            setFocus(first());
        }
        Platform.getInstance().screen = this;
        repaint();
    }

    private void collect(Container c, Vector v) {
        for (int i = 0; i < c.kids.size(); i++) {
            GameScreen s = c.getComponent(i);
            if (s instanceof Container) {
                collect((Container) s, v);
            } else if (s.isFocusable()) {
                v.addElement(s);
            }
        }
    }

    /** The first focusable component, or null. */
    GameScreen first() {
        Vector v = new Vector();
        collect(this, v);
        return v.size() > 0 ? (GameScreen) v.elementAt(0) : null;
    }

    /** Focuses the focusable dir (1 or -1) places after from, or scrolls when there is none. */
    void moveFocus(GameScreen from, int dir) {
        Vector v = new Vector();
        collect(this, v);
        int i = v.indexOf(from) + dir;
        if (i >= 0 && i < v.size()) {
            setFocus((GameScreen) v.elementAt(i));
        } else {
            scroll = Math.max(0, Math.min(scroll + dir * getHeight() / 3, layout() - getHeight()));
            repaint();
        }
    }

    public void keyPressed(int keyCode) {
        pressed = null;
        if (keyCode == -6 || keyCode == -7) {
            Command c = command(keyCode);
            if (c != null) {
                Context ctx = new Context(this, c);
                if (listener != null) {
                    listener.onAction(ctx);
                }
                c.execute(ctx);
            }
        } else if (focus != null) {
            pressed = focus;
            focus.keyPressed(keyCode);
        } else {
            super.keyPressed(keyCode);
        }
        repaint();
    }

    public void keyReleased(int keyCode) {
        GameScreen p = pressed;
        pressed = null;
        if (p != null) {
            p.keyReleased(keyCode);
        }
    }

    private int layout() {
        int w = getWidth(), content = prefHeight(w);
        setBounds(0, 0, w, Math.max(content, getHeight()));
        return content;
    }

    /** Paints the background, the components scrolled, and the soft key bar. */
    public void render(Graphics g) {
        int w = getWidth(), h = getHeight();
        scroll = Math.max(0, Math.min(scroll, layout() - h));
        new SpriteRenderer(this).paint(g, new Bounds(0, 0, w, h));
        g.setClip(0, 0, w, h);
        g.getNative().translate(0, -scroll);
        paint(g);
        g.getNative().translate(0, scroll);
        g.setClip(0, 0, w, Platform.getInstance().getHeight());
        if (hasBar()) {
            Command l = command(-6), r = command(-7);
            drawBar(g, this, l != null ? l.getLabel() : "", r != null ? r.getLabel() : "");
        }
    }

    /** The soft key bar at the bottom of the canvas, in the theme's "SoftKeys" fill. */
    static void drawBar(Graphics g, GameScreen owner, String left, String right) {
        FillSpec f = ThemeManager.getInstance().fill("SoftKeys");
        FontHandle font = font(f);
        int w = Platform.getInstance().getWidth(), bh = barHeight();
        int top = Platform.getInstance().getHeight() - bh;
        new SpriteRenderer(owner, f).paint(g, new Bounds(0, top, w, bh));
        drawText(g, font, f.getForeground(), left, PAD, top + PAD);
        drawText(g, font, f.getForeground(), right, w - PAD - font.textWidth(right), top + PAD);
    }
}
