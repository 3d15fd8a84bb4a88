package com.soldedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** Quit, from "GUI 1" and from "Start", ends the MIDlet: the host's launcher comes back. */
public class QuitTest {
    /** Fires the focused button and waits for the end (the ended MIDlet's queue can't be waited on). */
    private static void quit() throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(-5);
        display.keyReleased(-5);
        // At most 5 s for the host's launcher to come back.
        for (int i = 0; i < 100 && !(Emulator.midlet() instanceof Launcher); i++) {
            Thread.sleep(50);
        }
        assertTrue(Emulator.midlet() instanceof Launcher);
    }

    @Test
    public void quitEndsTheMidletFromTheMenuAndFromStart() throws Exception {
        Emulator.startApp(new String[0]);
        // Counts buttons only, logo left out, as choose does: 3 is quit after start, activate,
        // about us.
        Emulator.focus(3);
        quit();

        // A new start, since the first quit ended the MIDlet.
        Emulator.startApp(new String[0]);
        Emulator.choose(0);
        assertEquals("Start", Emulator.shown().getName());
        Emulator.focus(2);
        quit();
    }
}
