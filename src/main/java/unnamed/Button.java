/*
 * A centred, focusable label; the fire key calls each added ActionListener in turn, each with a
 * new Context holding this button and its current text.
 */
package unnamed;

import java.util.Vector;

/**
 * A label that takes the focus; fire (-5) calls its ActionListeners in the order added.
 */
public class Button extends Label {
    private Vector listeners = new Vector();

    public Button(String text) {
        super(text);
        centred = true;
        setFocusable(true);
    }

    String kind() {
        return "Button";
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    public void keyPressed(int keyCode) {
        // Any key but fire goes to the superclass. Fire stops here and never reaches it, so with
        // no listeners the fire key does nothing.
        if (keyCode != FIRE) {
            super.keyPressed(keyCode);
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).onAction(new Context(this, getText()));
        }
    }
}
