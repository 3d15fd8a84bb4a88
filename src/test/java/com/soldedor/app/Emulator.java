package com.soldedor.app;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Handler;
import unnamed.Platform;

/**
 * Runs a MIDlet in MicroEmulator's headless host inside the test's JVM and presses keys on it as
 * a user would.
 */
public final class Emulator {
    private Emulator() {
    }

    /** Starts the MIDlet (record stores in memory unless hostArgs say otherwise). */
    public static void start(final String midletClass, String[] hostArgs) throws Exception {
        // Four fixed arguments, the host's, and the MIDlet class, which must come last.
        final String[] args = new String[hostArgs.length + 5];
        args[0] = "--rms";
        args[1] = "memory";
        args[2] = "--appclassloader";
        args[3] = "system";
        System.arraycopy(hostArgs, 0, args, 4, hostArgs.length);
        args[args.length - 1] = midletClass;
        MIDlet before = midlet();
        // Headless.main runs the host, so it gets its own thread and the test carries on.
        new Thread(new Runnable() {
            public void run() {
                Headless.main(args);
            }
        }).start();
        // Polls for up to 200 × 50 ms = 10 s for a new MIDlet of that class. On timeout it returns
        // without failing.
        for (int i = 0; i < 200 && (midlet() == before || !midletClass.equals(midlet().getClass().getName())); i++) {
            Thread.sleep(50);
        }
    }

    /** Starts App and waits until the ad stand-in has handed back and its first screen shows. */
    public static void startApp(String[] hostArgs) throws Exception {
        Platform before = Platform.getInstance();
        start("com.soldedor.app.App", hostArgs);
        // Waits until the app has made its own Platform and that Platform shows a screen.
        for (int i = 0; i < 200 && (Platform.getInstance() == before || shown() == null); i++) {
            Thread.sleep(50);
        }
        settle();
    }

    /** Waits until the MIDlet has a displayable current. */
    public static void waitForDisplay() throws Exception {
        for (int i = 0; i < 200 && (display() == null || display().getCurrent() == null); i++) {
            Thread.sleep(50);
        }
        settle();
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static void press(int key) throws InterruptedException {
        // A release follows each press, so the host sees a whole keystroke.
        display().keyPressed(key);
        display().keyReleased(key);
        // The key's effects finish before the next step.
        settle();
    }

    public static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each character's code is pressed as a key code; Screen appends codes of 32 and up.
            press(text.charAt(i));
        }
    }

    /** Waits until the host's event queue has run everything posted before this call. */
    public static void settle() throws InterruptedException {
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        // Holding the lock before posting means the runnable cannot notify until wait has released
        // it.
        synchronized (done) {
            Display.getDisplay(midlet()).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            // Capped at 5 s; a stuck queue makes settle return anyway.
            long end = System.currentTimeMillis() + 5000;
            while (!ran[0] && System.currentTimeMillis() < end) {
                // Waits are checked against ran, so a spurious wakeup only loops again.
                done.wait(100);
            }
        }
    }

    /** The screen the Platform shows. */
    public static Handler shown() throws Exception {
        return Platform.getInstance() == null ? null : (Handler) field(Platform.getInstance(), "screen");
    }

    /** The screen shown, once it is the one named. */
    static Handler shown(String name) throws Exception {
        // Up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && (shown() == null || !name.equals(shown().getName())); i++) {
            Thread.sleep(50);
        }
        settle();
        return shown();
    }

    /** Focuses the n-th focusable component of the screen shown: UP to the top, then DOWN n times. */
    static void focus(int n) throws Exception {
        // Four UPs are taken to reach the top component.
        for (int i = 0; i < 4; i++) {
            press(-1);
        }
        for (int i = 0; i < n; i++) {
            press(-2);
        }
    }

    /** Fires the n-th focusable component. */
    static void choose(int n) throws Exception {
        focus(n);
        press(-5);
    }

    /** A field of o the program keeps to itself. */
    public static Object field(Object o, String name) throws Exception {
        // Walks up the superclasses, since the field may be declared in one. The last
        // NoSuchFieldException is rethrown at the root.
        for (Class c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
