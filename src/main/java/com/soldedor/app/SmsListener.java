package com.soldedor.app;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.ActionListener;
import unnamed.Context;
import unnamed.Properties;

final class SmsListener implements ActionListener {
	private ScreenController screen;

	SmsListener(ScreenController screen) {
		this.screen = screen;
	}

	public void onAction(Context context) {
		try {
			Properties properties = new Properties();
			// Loads the properties through ScreenController's resource stream, so the path
			// resolves from the root of the bundled resources.
			properties.load(ScreenController.openResourceFor(this.screen, "/settings.txt"));
			String phoneNumber = properties.getProperty("activationSmsNum");
			// The serial follows one space, so an smsText of T and a serial of S give "T S".
			String content = properties.getProperty("smsText") + " " + LicenseManager.getInstance().getSerial();
			System.out.println("activationSmsNum: " + phoneNumber + " smsText: " + content);
			// Send failures are dropped silently, while failures reading the settings fall to the
			// outer catch and are printed.
			try {
				MessageConnection conn = (MessageConnection)Connector.open("sms://" + phoneNumber);
				TextMessage textMessage = (TextMessage)conn.newMessage("text");
				textMessage.setPayloadText(content);
				conn.send(textMessage);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
