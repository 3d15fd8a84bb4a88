/*
 * Keeps the screen's result list in step with lookup events. Showing clears it, each event appends
 * one entry, and every callback repaints the window so the change appears.
 */
package com.soldedor.app;

import unnamed.EventListener;
import unnamed.LookupEntry;

final class ScreenListener implements EventListener {
	private EnterWordScreen screen;

	ScreenListener(EnterWordScreen screen) {
		this.screen = screen;
	}

	public final void onShow() {
		EnterWordScreen.results(this.screen).clear();
		this.screen.window.repaint();
	}

	public final void onEvent(LookupEntry result) {
		EnterWordScreen.results(this.screen).add(result);
		this.screen.window.repaint();
	}

	public final void onHide() {
		this.screen.window.repaint();
	}
}
