/*
 * Handles the activate button on the Activate screen. It checks the typed key against the device
 * serial. On success it saves the key, the serial and the activated flag, then strips the buttons
 * from the form. On failure it shows an error dialog and changes nothing.
 */
package com.soldedor.app;

import unnamed.ActionListener;
import unnamed.Container;
import unnamed.Context;
import unnamed.Dialog;

final class ActivateListener implements ActionListener {
	private ScreenController screen;

	ActivateListener(ScreenController screen) {
		this.screen = screen;
	}
	public void onAction(Context context) {
		KeyValidator validator = new KeyValidator();
		// validate receives the serial first and the typed key second, and returns true only when
		// they match.
		boolean valid = validator.validate(LicenseManager.getInstance().getSerial(), this.screen.keyField.getText());
		if (valid){
			// Saving with activated set to true makes the next load of the Activate screen take
			// the already-activated path in ScreenController.onScreenLoad.
			LicenseManager.getInstance().saveSettings(this.screen.keyField.getText(), LicenseManager.getInstance().getSerial(), true);
            Container container1 = (Container) this.screen.activateScreen.getComponent(1);
            // Children from index 4 on are removed, which takes away the activate button (4) and
            // the SMS button (5), the same trimming onScreenLoad does for an activated device.
            while (container1.getComponentCount() > 4) {
                container1.remove(container1.getComponent(4));
            }
            this.screen.activateScreen.repaint();
			return;
		}
		// The dialog's answer is ignored, so either choice just leaves the form as it was.
		Dialog.show("Error", "Activation failed. Please purchase a valid activation key and try again", "Ok", "Cancel");
	}
}
