/*
 * Starts App on a resizable 240x320 device and checks that FontManager takes the cached MLK-18
 * font, with the same offsets and spacing that ScreensTest expects of MLK-16.
 */
package com.soldedor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.FontHandle;
import unnamed.FontImpl;

/** On a 240x320 screen FontManager takes "MLK-18". */
public class LargeFontTest {
    @Test
    public void fontManagerGivesMlk18On240x320() throws Exception {
        Emulator.startApp(new String[] {"--resizableDevice", "240", "320"});
        FontImpl font = (FontImpl) FontManager.getFont();
        assertSame(FontHandle.getCached("MLK-18"), font);
        assertArrayEquals(new int[] {-5, 2}, font.offsets);
        assertArrayEquals(new int[] {7, 6}, font.spacing);
    }
}
