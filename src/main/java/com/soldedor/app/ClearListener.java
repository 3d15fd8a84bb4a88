/*
 * Acts only on actions whose label equals the screen's clear command. It forgets the last query
 * and puts the result list back in place of the panel if the panel is shown. It empties the
 * results when the search field is blank, then repaints.
 */
package com.soldedor.app;

import unnamed.ActionListener;
import unnamed.Context;

final class ClearListener implements ActionListener {
	private EnterWordScreen screen;

	ClearListener(EnterWordScreen screen) {
		this.screen = screen;
	}

	public void onAction(Context context) {
		if (context.getLabel().equals(EnterWordScreen.getClearCommand(this.screen))) {
			System.out.println("CLEARRRRRRRRRRRRRRR");
			EnterWordScreen.setLastQuery(this.screen, "");
			if (EnterWordScreen.isPanelShown(this.screen)) {
				EnterWordScreen.setPanelShown(this.screen, false);
				this.screen.container.remove(EnterWordScreen
						.getPanel(this.screen));
				this.screen.container.add("Center", this.screen.resultList);
			}
			// Trimming makes a field holding only spaces count as blank too.
			if (this.screen.searchField.getText().trim().length() == 0) {
				EnterWordScreen.results(this.screen).clear();
			}
			this.screen.window.repaint();
		}
	}
}
