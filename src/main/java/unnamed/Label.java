/*
 * Shows a string split by wrap into lines no wider than the label less its padding, one under
 * another in the default fill's font, each line at the left padding or centred. prefHeight and
 * paint wrap the same way, so the height asked for fits every painted line.
 */
package unnamed;

import java.util.Vector;

/**
 * Text wrapped to its width.
 */
public class Label extends GameScreen {
    private String text;
    boolean centred;

    public Label(String text) {
        this.text = text;
    }

    String kind() {
        return "Label";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    int prefHeight(int width) {
        FontHandle f = font(getDefaultFill());
        return wrap(f, text, width - 2 * PAD).size() * f.getHeight() + 2 * PAD;
    }

    void paint(Graphics g) {
        FillSpec fill = getDefaultFill();
        super.paint(g, fill);
        FontHandle f = font(fill);
        Vector lines = wrap(f, text, w - 2 * PAD);
        for (int i = 0; i < lines.size(); i++) {
            String s = (String) lines.elementAt(i);
            // Centring splits the spare width evenly: with w 100 and a 60-wide line, the line
            // starts 20 past x.
            int left = centred ? x + (w - f.textWidth(s)) / 2 : x + PAD;
            drawText(g, f, fill.getForeground(), s, left, y + PAD + i * f.getHeight());
        }
    }
}
