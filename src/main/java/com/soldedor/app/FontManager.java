package com.soldedor.app;

import java.io.IOException;

import unnamed.FontHandle;
import unnamed.FontImpl;
import unnamed.Platform;
import unnamed.Resource;

/**
 * Caches the font resource to be used within the application.
 */
public final class FontManager {
    /**
     * Disable construct.
     */
    private FontManager() {
    }

    private static FontHandle font = null;

    /**
     * Returns the font to be used in the application.
     * 
     * @return FontHandle the application font.
     */
    public static synchronized FontHandle getFont() {
        if (font != null) {
            return font;
        }

        try {
            // determine the font to be used from resource based on the screen
            // size
            String fontResourceName = null;
            String fontName = null;

            int w = Platform.getInstance().getWidth();
            int h = Platform.getInstance().getHeight();
            // Both dimensions must be under a bound to select a size. A 240x320 screen fails the
            // first test because 320 >= 250, so it gets the 18 point font.
            if (w < 250 && h < 250) {
                // mobile screen size is smaller than 250 pixels in width and
                // height
                // use 16 point font
                fontResourceName = "/font-16.res";
                fontName = "MLK-16";
            } else if (w < 325 && h < 325) {
                // mobile screen size is smaller than 325 pixels in width and
                // height
                // use 18 point font
                fontResourceName = "/font-18.res";
                fontName = "MLK-18";
            } else if (w < 365 && h < 365) {
                // mobile screen size is smaller than 365 pixels in width and
                // height
                // use 20 point font
                fontResourceName = "/font-20.res";
                fontName = "MLK-20";
            } else { // mobile screen size is bigger than 365 pixels in width
                     // and
                     // height
                // use 22 point font
                fontResourceName = "/font-22.res";
                fontName = "MLK-22";
            }
            // get the resource
            Resource resource = null;
            try {
                resource = Resource.load(fontResourceName);
                System.out.println("_____________ 3");

                // load the font from resource
                font = resource.getFont(fontName);
                // The cast assumes the loaded font is a FontImpl. Any other type throws
                // ClassCastException here, after font has already been assigned.
                FontImpl fontImpl = (FontImpl) font;
                // Offsets and spacing are changed on the cached instance itself, so every caller
                // of getFont sees the adjusted values.
                fontImpl.offsets[0] = -5;
                fontImpl.offsets[1] = 2;
                fontImpl.spacing[0] = 7;
                fontImpl.spacing[1] = 6;

            } finally {

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font;
    }
}
