package com.soldedor.app;

import unnamed.ActionListener;
import unnamed.Context;
import unnamed.GameScreen;

final class ClearListener implements ActionListener {
	private EnterWordScreen screen;

	ClearListener(EnterWordScreen screen) {
		this.screen = screen;
	}

	public void onAction(Context context) {
		if (context.getLabel().equals(EnterWordScreen.getClearLabel(this.screen))) {
			System.out.println("CLEARRRRRRRRRRRRRRR");
			EnterWordScreen.setClearLabel(this.screen, "");
			if (EnterWordScreen.isPanelShown(this.screen)) {
				EnterWordScreen.setPanelShown(this.screen, false);
				this.screen.container.remove(EnterWordScreen
						.getPanel(this.screen));
				this.screen.container.add((Object) "Center", (GameScreen)
						this.screen.resultList);
			}
			if (this.screen.searchField.getText().trim().length() == 0) {
				EnterWordScreen.results(this.screen).clear();
			}
			this.screen.window.repaint();
		}
	}
}
