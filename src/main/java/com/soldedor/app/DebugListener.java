/*
 * Listener that App.run attaches to the main screen. It ignores the App it receives and only
 * prints a marker line when an action fires.
 */
package com.soldedor.app;

import unnamed.ActionListener;
import unnamed.Context;

final class DebugListener implements ActionListener {
	DebugListener(App app) {
	}

	public void onAction(Context context) {
		System.out.println("########### here");
	}

}
