package unnamed;

import java.util.Vector;

/**
 * Children stacked top to bottom in order, all as wide as the container. With an ItemList, "North"
 * goes first and "Center" after it; adding to a taken place replaces what was there, and with a
 * preferred size the Center gets the height the North leaves.
 */
public class Container extends GameScreen {
    /**
     * Children in layout and paint order, the first at the top.
     */
    Vector kids = new Vector();
    private ItemList places;
    private Selection size;

    public Container() {
    }

    public Container(ItemList places) {
        this.places = places;
    }

    String kind() {
        return "Container";
    }

    public void add(GameScreen c) {
        kids.addElement(c);
        c.parent = this;
    }

    public void add(String place, GameScreen c) {
        add((Object) place, c);
    }

    public void add(Object place, GameScreen c) {
        if (places != null) {
            // put gives back what held the place before. If that is still a child, the new one
            // takes its slot, so the order stays.
            GameScreen old = places.put(place, c);
            if (old != null && kids.contains(old)) {
                kids.setElementAt(c, kids.indexOf(old));
                old.parent = null;
                c.parent = this;
                return;
            }
            // A new North goes to the top even if other children were added first.
            if ("North".equals(place)) {
                kids.insertElementAt(c, 0);
                c.parent = this;
                return;
            }
        }
        // Without places, or for any other new place, the child is appended.
        add(c);
    }

    /** Removes a child; its Handler's focus, if inside it, goes to the first focusable. */
    public void remove(Object c) {
        Handler v = getView();
        boolean lost = false;
        // Walks up from the focused component. lost becomes true if c is the focus or one of its
        // ancestors.
        for (GameScreen s = v != null ? v.focus : null; s != null; s = s.parent) {
            lost |= s == c;
        }
        if (kids.removeElement(c)) {
            ((GameScreen) c).parent = null;
            if (places != null) {
                places.remove(c);
            }
        }
        // lost can only be true when v is non-null, since the walk starts from v's focus.
        if (lost) {
            v.setFocus(v.first());
        }
    }

    public GameScreen getComponent(int i) {
        return (GameScreen) kids.elementAt(i);
    }

    public int getComponentCount() {
        return kids.size();
    }

    public void setPreferredSize(Selection size) {
        this.size = size;
    }

    int prefHeight(int width) {
        int sum = 0;
        for (int i = 0; i < kids.size(); i++) {
            sum += getComponent(i).prefHeight(width);
        }
        if (size == null) {
            return sum;
        }
        // Children summing to 300 in a 256-high container give 256 with places. Without places
        // they give 300, since the size is only a minimum.
        return places != null ? size.getHeight() : Math.max(sum, size.getHeight());
    }

    void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        int top = y;
        for (int i = 0; i < kids.size(); i++) {
            GameScreen c = getComponent(i);
            int ch = c.prefHeight(w);
            // The last child takes the rest: in a 256-high container at y 0, a 20-high North
            // leaves the Center 236, and never less than 0.
            if (places != null && size != null && i == kids.size() - 1) {
                ch = Math.max(0, y + h - top);
            }
            c.setBounds(x, top, w, ch);
            top += ch;
        }
    }

    /** Paints each child clipped to its bounds; containers have no background of their own. */
    void paint(Graphics g) {
        for (int i = 0; i < kids.size(); i++) {
            GameScreen c = getComponent(i);
            // The clip is saved and restored around each child, so one child's clip doesn't narrow
            // the next.
            int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
            g.clipRect(c.x, c.y, c.w, c.h);
            c.paint(g);
            g.setClip(cx, cy, cw, ch);
        }
    }
}
