package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's one full-screen canvas: it shows the current Handler and over it the showing
 * Dialog, and sends them the keys. While a Dialog shows, a soft key closes it and other keys
 * are dropped.
 */
public final class Platform extends Canvas {
    private static Platform instance;
    private MIDlet midlet;
    private Toolkit toolkit = ToolkitFactory.createToolkit();
    Handler screen;
    Dialog dialog;

    private Platform(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
    }

    public static void init(Object midlet) {
        instance = new Platform((MIDlet) midlet);
    }

    public static Platform getInstance() {
        return instance;
    }

    public static Platform current() {
        return instance;
    }

    /** Runs r on the host's event thread. */
    public void start(Runnable r) {
        Display.getDisplay(midlet).callSerially(r);
    }

    public Toolkit getToolkit() {
        return toolkit;
    }

    public MIDlet getMIDlet() {
        return midlet;
    }

    public void exit() {
        midlet.notifyDestroyed();
    }

    protected void paint(javax.microedition.lcdui.Graphics ng) {
        Graphics g = new Graphics(ng);
        ng.setColor(0xFFFFFF);
        ng.fillRect(0, 0, getWidth(), getHeight());
        if (screen != null) {
            screen.render(g);
        }
        if (dialog != null) {
            dialog.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        if (dialog == null) {
            if (screen != null) {
                screen.keyPressed(keyCode);
            }
        } else if (keyCode == -6 || keyCode == -7) {
            dialog = null;
        }
        repaint();
    }

    protected void keyReleased(int keyCode) {
        if (screen != null) {
            screen.keyReleased(keyCode);
        }
    }
}
