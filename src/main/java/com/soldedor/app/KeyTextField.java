/*
 * Text-entry screen that offers each key press and release to its EnterWordScreen first. It falls
 * back to the default Screen handling only when that handler returns false, so the owner can
 * consume keys before the field sees them.
 */
package com.soldedor.app;

import unnamed.Screen;

final class KeyTextField extends Screen {
	private EnterWordScreen owner;

	KeyTextField(EnterWordScreen owner) {
		this.owner = owner;
	}

	public final void keyPressed(int keyCode) {
		System.out.println("textField keypressed code: " + keyCode);
		if (!EnterWordScreen.handleKeyPress(this.owner, keyCode)) {
			super.keyPressed(keyCode);
		}
	}

	public final void keyReleased(int keyCode) {
		System.out.println("textField keyReleased code: " + keyCode);
		if (!EnterWordScreen.handleKeyRelease(this.owner, keyCode))
			super.keyReleased(keyCode);
	}
}
