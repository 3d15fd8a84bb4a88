/*
 * Starts App once and checks its screens on the default 176x176 emulator: the main menu's
 * components, moving between screens with choose and going back with the right soft key, the About
 * text against its resource, and the MLK-16 font's metrics. Every test shares that one App, so
 * each test that navigates returns to GUI 1 before it ends, and choose counts from the menu's
 * first button.
 */
package com.soldedor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Button;
import unnamed.Container;
import unnamed.FontHandle;
import unnamed.FontImpl;
import unnamed.Handler;
import unnamed.Label;

/** Start, the menu's navigation, About Us and the font, on the default 176x176 screen. */
public class ScreensTest {
    @BeforeClass
    public static void start() throws Exception {
        Emulator.startApp(new String[0]);
    }

    @Test
    public void startShowsTheMainMenuAfterTheAdStandIn() throws Exception {
        assertTrue(VservManager.startMainApp);
        Handler menu = Emulator.shown();
        assertEquals("GUI 1", menu.getName());
        String[] names = {"logo", "start", "activate", "about us", "quit"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], menu.getComponent(i).getName());
            // Only the logo is a plain Label; the four entries under it are Buttons, and the cast
            // shows that a Button is a Label too.
            assertEquals(i > 0, menu.getComponent(i) instanceof Button);
            assertTrue(((Label) menu.getComponent(i)).getText().length() > 0);
        }
    }

    @Test
    public void eachButtonReachesItsScreenAndBackReturns() throws Exception {
        String[] targets = {"Start", "Activate", "AboutUs"};
        for (int i = 0; i < targets.length; i++) {
            // choose counts only focusable components, so 0 is start, 1 activate and 2 about us;
            // the logo is passed over.
            Emulator.choose(i);
            assertEquals(targets[i], Emulator.shown().getName());
            Emulator.press(-7);
            assertEquals("GUI 1", Emulator.shown().getName());
        }
        Emulator.choose(0);
        Emulator.choose(1); // MALAYAAM TO ENGLISH
        assertEquals("MalLetters", Emulator.shown().getName());
        assertEquals("ComboBox", Emulator.shown().getComponent(0).getName());
        Emulator.press(-7);
        assertEquals("Start", Emulator.shown().getName());
        Emulator.choose(0); // ENGLISH TO MALAYALAM
        assertEquals("EnterWord", Emulator.shown().getName());
        Emulator.press(-7);
        // Two backs: EnterWord to Start, then Start to the menu.
        Emulator.press(-7);
        assertEquals("GUI 1", Emulator.shown().getName());
    }

    @Test
    public void aboutUsShowsTheAboutText() throws Exception {
        Emulator.choose(2);
        Container about = (Container) Emulator.shown().getComponent(1);
        Label text = (Label) about.getComponent(1);
        assertEquals("TextArea", text.getName());
        InputStream in = getClass().getResourceAsStream("/aboutus.txt");
        byte[] file = new byte[in.available()];
        in.read(file);
        // Both sides are trimmed so that a trailing newline in the file does not count.
        assertEquals(new String(file, "UTF-8").trim(), text.getText().trim());
        Emulator.press(-7);
    }

    @Test
    public void fontManagerGivesMlk16WithItsOffsetsAndSpacing() throws Exception {
        // This test does no starting of its own; the font is the one chosen for the default screen
        // by the class's single startApp.
        FontImpl font = (FontImpl) FontManager.getFont();
        assertSame(FontHandle.getCached("MLK-16"), font);
        assertArrayEquals(new int[] {-5, 2}, font.offsets);
        assertArrayEquals(new int[] {7, 6}, font.spacing);
        // a space is 7 wide; 6 pixels between lines; the ink 2 below the line's top
        assertEquals(font.textWidth("ab") + 7 + font.textWidth("ആന"), font.textWidth("ab ആന"));
        assertEquals(6, font.getHeight() - font.getAscent() - font.getDescent());
    }
}
