package com.soldedor.app;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * STAND-IN for the ad SDK's VservManager, which is not served and not rebuilt here. It shows no
 * ad: showAtStart sets startMainApp and, once the current startApp has returned, has the host
 * call App.startApp again, so the real start runs once. (The SDK would resume the MIDlet when
 * its ad closes; MicroEmulator's resumeRequest() does nothing, so this takes the host's way:
 * org.microemu.MIDletBridge.getMIDletAccess(midlet).startApp(), reached through the class
 * loader of the host's MIDlet class, since the host's MIDlet class loader may hold a second,
 * empty copy of MIDletBridge.)
 */
public final class VservManager implements Runnable {
    public static boolean startMainApp = false;

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        Display.getDisplay(midlet).callSerially(this);
    }

    public void run() {
        try {
            Class bridge = Class.forName("org.microemu.MIDletBridge", true, MIDlet.class.getClassLoader());
            Method access = bridge.getMethod("getMIDletAccess", new Class[] {MIDlet.class});
            access.getReturnType().getMethod("startApp", new Class[0])
                .invoke(access.invoke(null, new Object[] {midlet}), new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
