/*
 * Drives App's Activate screen in the emulator as a user would and checks the settings file behind
 * it. The class starts App once; form reaches Activate from the menu when another screen shows,
 * and serialShown and keyField read or focus the form's fields by index. One test also launches
 * the app twice in fresh JVMs through runApp and main, with the same temporary home for both, so
 * that the file record store carries the first run's serial into the second.
 */
package com.soldedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Button;
import unnamed.Container;
import unnamed.Label;
import unnamed.Platform;
import unnamed.Properties;
import unnamed.Screen;
import unnamed.Storage;

/** The Activate screen, its key check and SMS request, and the settings LicenseManager keeps. */
public class ActivateTest {
    /**
     * The Storage path the settings are saved at; the tests load it to check what LicenseManager
     * wrote.
     */
    static final String SETTINGS = "/demo1/settings.prop";

    @BeforeClass
    public static void start() throws Exception {
        Emulator.startApp(new String[0]);
    }

    static Container form() throws Exception {
        // Choosing focusable component 1 of the main menu (activate, after start) opens Activate;
        // on Activate itself those presses would only move the focus, so they are skipped.
        if (!"Activate".equals(Emulator.shown().getName())) {
            Emulator.choose(1);
        }
        // Component 1 of the screen is the form; its children are read by index below: 1 the
        // serial field, 3 the key field, 4 and 5 buttons, 6 the payment label.
        return (Container) Emulator.shown().getComponent(1);
    }

    static String serialShown() throws Exception {
        Screen serial = (Screen) form().getComponent(1);
        assertEquals("TextField", serial.getName());
        return serial.getText();
    }

    /** The key field, focused by UP as a user would (from the buttons below it). */
    static Screen keyField() throws Exception {
        Screen key = (Screen) form().getComponent(3);
        // At most three UP presses, stopping as soon as the key field has focus so that the focus
        // is not carried above it.
        for (int i = 0; i < 3 && !key.hasFocus(); i++) {
            Emulator.press(-1);
        }
        assertTrue(key.hasFocus());
        return key;
    }

    /** Run in a new JVM by the restart test: shows Activate and prints the serial. */
    public static void main(String[] args) throws Exception {
        try {
            // Record stores go to files instead of memory, so the settings outlive this JVM for
            // the second run.
            Emulator.startApp(new String[] {"--rms", "file"});
            System.out.println("SERIAL=" + serialShown());
        } finally {
            // exit ends the child JVM, which closes its output so that runApp's read loop stops;
            // it runs even when startup throws.
            System.exit(0);
        }
    }

    static String runApp(File home, boolean bluetooth) throws Exception {
        // A child JVM with this test's classpath and main, its user.home set to the home that both
        // runs share.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + home, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                ActivateTest.class.getName()));
        if (bluetooth) {
            // Inserted right after the java executable, so the BlueCove emulated-stack options
            // come before the class name and act as JVM properties.
            cmd.addAll(1, Arrays.asList("-Dbluecove.stack=emulator", "-Dbluecove.emu.rmiRegistry=true"));
        }
        // Error output is merged so that reading one stream drains everything the child prints.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line, serial = null;
        while ((line = out.readLine()) != null) {
            if (line.startsWith("SERIAL=")) {
                // 7 is the length of "SERIAL="; the last such line wins, and null comes back if
                // the child printed none.
                serial = line.substring(7);
            }
        }
        p.waitFor();
        return serial;
    }

    @Test
    public void showsSerialAndPaymentTextAndTheSameSerialAfterARestart() throws Exception {
        // The serial is eight hex digits.
        assertTrue(serialShown().matches("[0-9a-fA-F]{8}"));
        Label payment = (Label) form().getComponent(6);
        byte[] text = Files.readAllBytes(new File(getClass().getResource("/payment.txt").toURI()).toPath());
        assertEquals(new String(text, "UTF-8").trim(), payment.getText().trim());

        // the first run has no Bluetooth device (LicenseManager's fallback serial); the second
        // has the emulated one, whose own serial would differ: it must show the saved one
        File home = Files.createTempDirectory("activate").toFile();
        String first = runApp(home, false);
        assertTrue(first, first.matches("[0-9a-f]{8}"));
        assertEquals(first, runApp(home, true));
    }

    static Object dialogTitle() throws Exception {
        // The Platform's dialog field is null while no dialog is open; otherwise its title tells
        // which dialog shows.
        Object dialog = Emulator.field(Platform.getInstance(), "dialog");
        return dialog == null ? null : Emulator.field(dialog, "title");
    }

    @Test
    public void aWrongOrEmptyKeyShowsErrorAndStaysNotActivated() throws Exception {
        // A twelve-character key that the check rejects, then an empty key; both must end in the
        // Error dialog.
        String[] keys = {"0123456789AB", ""};
        for (int i = 0; i < keys.length; i++) {
            Container form = form();
            Screen key = keyField();
            // Deletes whatever the previous round typed, one press per character.
            while (key.getText().length() > 0) {
                Emulator.press(-8);
            }
            Emulator.type(keys[i]);
            // DOWN from the key field onto the first button below it, and fire submits the key.
            Emulator.press(-2);
            Emulator.press(-5);
            assertEquals("Error", dialogTitle());
            // The left soft key closes the dialog.
            Emulator.press(-6);
            assertNull(dialogTitle());
            // After a failed key the form still holds its seven children, with both buttons in
            // place.
            assertEquals(7, form.getComponentCount());
            assertTrue(form.getComponent(4) instanceof Button && form.getComponent(5) instanceof Button);
            assertFalse(LicenseManager.getInstance().isActivated());
            // The saved file records activated as the text false, not only the in-memory state.
            assertEquals("false", Storage.load(SETTINGS).getProperty("activated"));
        }
    }

    @Test
    public void smsButtonSendsTextAndSerialToTheActivationNumber() throws Exception {
        Properties settings = new Properties();
        settings.load(new DataInputStream(getClass().getResourceAsStream("/settings.txt")));
        String serial = serialShown();
        // System.out is captured because the SMS shows up as a printed line; the finally restores
        // it even if a press fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            keyField();
            Emulator.press(-2);
            // Two DOWNs from the key field reach the second button, which sends the SMS.
            Emulator.press(-2);
            Emulator.press(-5);
        } finally {
            System.setOut(out);
        }
        // The message is smsText, a space, then the serial the screen showed.
        assertTrue(printed.toString(), printed.toString().contains("SMS to " + settings.getProperty("activationSmsNum")
                + ": " + settings.getProperty("smsText") + " " + serial));
    }

    @Test
    public void aNewLicenseManagerLoadsWhatWasSavedAtAnySize() throws Exception {
        // The private constructor is opened so that each new instance loads the saved file afresh
        // instead of sharing the running App's instance.
        Constructor c = LicenseManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        ((LicenseManager) c.newInstance()).saveSettings("KEY1", "12ab34cd", false);
        LicenseManager loaded = (LicenseManager) c.newInstance();
        assertEquals("12ab34cd", loaded.getSerial());
        assertEquals("KEY1", loaded.getStoredKey());
        assertFalse(loaded.isActivated());
        // rewritten several times; 511 bytes needs a second sector for its last byte (510 a sector)
        int[] sizes = {511, 1021, 5000, 40, 511};
        for (int i = 0; i < sizes.length; i++) {
            Properties p = new Properties();
            p.put("serial", "0000000" + i);
            StringBuffer pad = new StringBuffer();
            // For 511 the pad is 490 x's, which with the 21 bytes of the rest makes a 511-byte
            // file.
            while (pad.length() < sizes[i] - 21) { // "serial=........\n" and "pad=...\n"
                pad.append('x');
            }
            p.put("pad", pad.toString());
            assertTrue(Storage.save(SETTINGS, p));
            assertEquals(p, Storage.load(SETTINGS));
            // A fresh LicenseManager reads the serial back from the rewritten file, whatever its
            // size.
            assertEquals("0000000" + i, ((LicenseManager) c.newInstance()).getSerial());
        }
        LicenseManager app = LicenseManager.getInstance(); // the running App's settings back
        // Saves the App's own serial again, with no key and not activated, so the other tests of
        // the class see its settings.
        app.saveSettings(null, app.getSerial(), false);
    }
}
