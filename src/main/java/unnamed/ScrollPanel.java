/*
 * Shows text wrapped to its width starting at line first, in a style picked by whether it has
 * focus. keyPressed and paint wrap the same way, so the scroll limit matches what is drawn. rows
 * sets only the height it asks for.
 */
package unnamed;

import java.util.Vector;

/**
 * Multi-line read-only text in its style's font and colours (the selected style while focused);
 * UP/DOWN scroll it a line, and past its ends move the focus.
 */
public class ScrollPanel extends GameScreen {
    private int rows, first;
    private String text = "";
    private boolean editable;
    private FillSpec style, selectedStyle;

    public ScrollPanel(int rows, int cols) {
        this.rows = rows;
        setFocusable(true);
    }

    String kind() {
        return "ScrollPanel";
    }

    public void setText(String text) {
        this.text = text;
        // Scrolling restarts at the top, so a shorter new text is never shown past its end.
        first = 0;
        repaint();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setStyle(FillSpec style) {
        this.style = style;
    }

    public void setSelectedStyle(FillSpec style) {
        this.selectedStyle = style;
    }

    /**
     * A null style for the current focus state falls back to the default fill.
     */
    private FillSpec fill() {
        FillSpec f = hasFocus() ? selectedStyle : style;
        return f != null ? f : getDefaultFill();
    }

    int prefHeight(int width) {
        return rows * font(fill()).getHeight() + 2 * PAD;
    }

    public void keyPressed(int keyCode) {
        FontHandle f = font(fill());
        // Whole lines that fit inside the padding.
        int shown = (h - 2 * PAD) / f.getHeight();
        int n = wrap(f, text, w - 2 * PAD).size();
        if (keyCode == UP && first > 0) {
            first--;
        } else if (keyCode == DOWN && first + shown < n) {
            first++;
        } else {
            super.keyPressed(keyCode);
        }
        // Repaints even when the key was handed to GameScreen.
        repaint();
    }

    void paint(Graphics g) {
        FillSpec fill = fill();
        super.paint(g, fill);
        FontHandle f = font(fill);
        Vector lines = wrap(f, text, w - 2 * PAD);
        for (int i = first; i < lines.size(); i++) {
            drawText(g, f, fill.getForeground(), (String) lines.elementAt(i), x + PAD,
                y + PAD + (i - first) * f.getHeight());
        }
    }
}
