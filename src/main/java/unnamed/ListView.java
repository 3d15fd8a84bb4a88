package unnamed;

/**
 * The items of a DataSource (their text), one a row. UP/DOWN move the selection within the items
 * (past an end they move the focus, or wrap round if its SelectionMode says so); fire (-5) calls
 * its ActionHandler with a Context of the list and the selected item. The selected row of a
 * focused list is drawn in "ListView.focus". It repaints when its data changes.
 */
public class ListView extends GameScreen implements DataListener {
    private DataSource data;
    private int selected, top;
    private SelectionMode mode;
    private ActionHandler action;
    private MouseHandler mouse;
    private SelectionListener selection;

    public ListView(DataSource data) {
        this.data = data;
        data.addListener(this);
        setFocusable(true);
    }

    String kind() {
        return "ListView";
    }

    public void setSelectionMode(SelectionMode mode) {
        this.mode = mode;
    }

    public int getItemCount() {
        return data.getCount();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setActionHandler(ActionHandler action) {
        this.action = action;
    }

    public void setMouseHandler(MouseHandler mouse) {
        this.mouse = mouse;
    }

    public void setSelectionListener(SelectionListener selection) {
        this.selection = selection;
    }

    void focusChanged(boolean gained) {
        if (mouse != null) {
            if (gained) {
                mouse.focusGained(this);
            } else {
                mouse.focusLost(this);
            }
        }
    }

    public void keyPressed(int keyCode) {
        int n = getItemCount(), i = selected + (keyCode == DOWN ? 1 : keyCode == UP ? -1 : 0);
        if (mode != null && mode.cyclic && n > 0) {
            i = (i + n) % n;
        }
        if (keyCode == FIRE && n > 0) {
            action.actionPerformed(new Context(this, data.getItem(selected)));
        } else if (i != selected && i >= 0 && i < n) {
            selected = i;
            if (selection != null) {
                selection.selectionChanged(n, i);
            }
            repaint();
        } else {
            super.keyPressed(keyCode);
        }
    }

    /** The selection stays within the items. */
    public void fireDataChanged(int type, int index) {
        selected = Math.max(0, Math.min(selected, getItemCount() - 1));
        repaint();
    }

    private int rowHeight() {
        return font(getDefaultFill()).getHeight() + 2 * PAD;
    }

    int prefHeight(int width) {
        return Math.max(1, getItemCount()) * rowHeight();
    }

    void paint(Graphics g) {
        FillSpec fill = ThemeManager.getInstance().fill(kind());
        super.paint(g, fill);
        int rh = rowHeight(), rows = Math.max(1, h / rh), n = getItemCount();
        top = Math.max(Math.min(top, selected), selected - rows + 1);
        for (int i = top; i < n && (i - top) * rh < h; i++) {
            FillSpec f = fill;
            int ry = y + (i - top) * rh;
            if (i == selected && hasFocus()) {
                f = getDefaultFill();
                new SpriteRenderer(this, f).paint(g, new Bounds(x, ry, w, rh));
                g.setColor(f.getForeground());
                g.getNative().drawRect(x, ry, w - 1, rh - 1);
            }
            drawText(g, font(f), f.getForeground(), String.valueOf(data.getItem(i)), x + PAD, ry + PAD);
        }
    }
}
