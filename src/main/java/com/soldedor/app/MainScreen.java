/*
 * Concrete ScreenController that only passes the resource path to the base constructor, which
 * loads it and shows the "GUI 1" screen.
 */
package com.soldedor.app;

public final class MainScreen extends ScreenController {
    public MainScreen(final String resourceName) {
        super(resourceName);
    }
}
