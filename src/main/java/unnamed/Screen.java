package unnamed;

import java.util.Vector;

/**
 * The one-line text field. A printable key code (32 and up) appends its character, BACK_SPACE
 * (-8) deletes the last one; every change calls fireDataChanged of its DataListeners with type
 * 1 (a character added at index), 2 (removed at index) or 0 (setText, index -1).
 */
public class Screen extends GameScreen {
    private StringBuffer text = new StringBuffer();
    private Vector listeners = new Vector();
    private boolean busy, waiting;
    private long lastActionTime;

    public Screen() {
        setFocusable(true);
    }

    String kind() {
        return "Screen";
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String s) {
        text.setLength(0);
        text.append(s);
        changed(0, -1);
    }

    /** Adds l once: adding it again does nothing (so one remove detaches it). */
    public void addDataListener(DataListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void removeDataListener(DataListener l) {
        listeners.removeElement(l);
    }

    /**
     * type and index follow the class comment. The repaint comes after every listener has run.
     */
    private void changed(int type, int index) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DataListener) listeners.elementAt(i)).fireDataChanged(type, index);
        }
        repaint();
    }

    public void keyPressed(int keyCode) {
        // Codes 32 and up are taken as characters; negative codes are host keys.
        if (keyCode >= 32) {
            text.append((char) keyCode);
            // The index of the character just appended: typing "ab" reports index 1 for 'b'.
            changed(1, text.length() - 1);
        } else if (keyCode == -8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
                // The new length is the index the removed character held.
                changed(2, text.length());
            }
        } else {
            // Other keys, such as arrows and fire, go on to GameScreen.
            super.keyPressed(keyCode);
        }
    }

    /** Executes its Handler's back command (type 1). */
    public void goBack() {
        Command c = getView().command(1);
        c.execute(new Context(getView(), c));
    }

    public void exit() {
        Platform.getInstance().exit();
    }

    public static void setBusy(Screen s, boolean busy) {
        s.busy = busy;
    }

    public static void setWaiting(Screen s, boolean waiting) {
        s.waiting = waiting;
    }

    public static void setLastActionTime(Screen s, long time) {
        s.lastActionTime = time;
    }

    /** Shows the end of the text that fits, and a cursor after it when focused. */
    void paint(Graphics g) {
        FillSpec fill = getDefaultFill();
        super.paint(g, fill);
        FontHandle f = font(fill);
        String s = getText();
        // Leading characters are dropped until the rest fits, so the end of the text stays
        // visible. The width allows one PAD beyond the two margins.
        while (s.length() > 0 && f.textWidth(s) > w - 3 * PAD) {
            s = s.substring(1);
        }
        drawText(g, f, fill.getForeground(), s, x + PAD, y + PAD);
        if (hasFocus()) {
            int cx = x + PAD + f.textWidth(s);
            // The cursor is a vertical line one font height tall, just after the visible text.
            g.getNative().drawLine(cx, y + PAD, cx, y + PAD + f.getHeight() - 1);
        }
    }
}
