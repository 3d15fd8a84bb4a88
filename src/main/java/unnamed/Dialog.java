package unnamed;

import java.util.Vector;

/**
 * A message over the current screen, in the theme's "Dialog" fill, with its two answers on the
 * soft keys; the Platform draws it and closes it on either soft key. show does not wait.
 */
public final class Dialog extends GameScreen {
    private String title, text, ok, cancel;

    private Dialog(String title, String text, String ok, String cancel) {
        this.title = title;
        this.text = text;
        this.ok = ok;
        this.cancel = cancel;
    }

    public static void show(String title, String text, String ok, String cancel) {
        // Only one dialog can show: a new one replaces any that is showing.
        Platform.getInstance().dialog = new Dialog(title, text, ok, cancel);
        Platform.getInstance().repaint();
    }

    String kind() {
        return "Dialog";
    }

    /** Title, a rule and the text, centred above the soft key bar. */
    void paint(Graphics g) {
        FillSpec fill = getDefaultFill();
        FontHandle f = font(fill);
        int lh = f.getHeight(), sw = Platform.getInstance().getWidth();
        // The height left above the soft key bar; the box is centred in it.
        int sh = Platform.getInstance().getHeight() - Handler.barHeight();
        // The box is inset one padding from each side, and the text sits two paddings inside it,
        // so six paddings come off the screen width.
        Vector lines = wrap(f, text, sw - 6 * PAD);
        // The height is the title plus one line per text line, plus five paddings, capped at sh.
        // Three 12-px lines with PAD 2 give 58.
        setBounds(PAD, 0, sw - 2 * PAD, Math.min(sh, (lines.size() + 1) * lh + 5 * PAD));
        // y is set after setBounds, which put the box at 0, to centre it vertically.
        y = (sh - h) / 2;
        super.paint(g, fill);
        g.setColor(fill.getForeground());
        g.getNative().drawRect(x, y, w - 1, h - 1);
        drawText(g, f, fill.getForeground(), title, x + 2 * PAD, y + PAD);
        g.getNative().drawLine(x, y + lh + 2 * PAD, x + w - 1, y + lh + 2 * PAD);
        for (int i = 0; i < lines.size(); i++) {
            drawText(g, f, fill.getForeground(), (String) lines.elementAt(i), x + 2 * PAD,
                y + lh + 4 * PAD + i * lh);
        }
        Handler.drawBar(g, this, ok, cancel);
    }
}
