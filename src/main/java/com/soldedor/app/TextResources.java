/*
 * Reads bundled text files whole into strings. Each public reader opens its fixed path through
 * openStream and copies bytes one at a time into a buffer until the end of the stream. It then
 * decodes the buffer with the platform's default encoding. An IOException is printed, and the
 * bytes read so far are returned, so a failure partway gives a short or empty string.
 */
package com.soldedor.app;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextResources {
	/**
	 * These paths start with "/", so they resolve from the root of the bundled resources.
	 */
	private static String aboutUsPath = "/aboutus.txt";
	private static String paymentPath = "/payment.txt";
	private static String trialPath = "/trial.txt";

	public final String readAboutUs() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int ch;
		DataInputStream in;

		// If a read fails, close is skipped and only the stack trace is printed.
		try {
			in = openStream(aboutUsPath);
			// read returns -1 only at the end of the stream, so every byte before that is kept.
			while ((ch = in.read()) != -1) {
				bout.write(ch);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decodes with the platform's default character encoding.
		return bout.toString();
	}

	public final String readPayment() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int ch;
		DataInputStream in;

		try {
			in = openStream(paymentPath);
			while ((ch = in.read()) != -1) {
				bout.write(ch);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bout.toString();
	}
	
	public final String readTrial() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int ch;
		DataInputStream in;

		try {
			in = openStream(trialPath);
			while ((ch = in.read()) != -1) {
				bout.write(ch);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bout.toString();
	}
	
	private static Class resourceClass;

	/**
	 * Same lookup and caching as ScreenController.openStream, using this class's own cached
	 * reference.
	 */
	private static DataInputStream openStream(String path) {
		// this class is looked up by name to load the bundled resources
		Class c = resourceClass;
		if (c == null) {
			try {
				c = Class.forName("com.soldedor.app.TextResources");
			} catch (ClassNotFoundException e) {
				// Turns the checked lookup failure into an unchecked error, so the readers need no
				// catch for it.
				throw new NoClassDefFoundError(e.getMessage());
			}
			resourceClass = c;
		}

		InputStream in = c.getResourceAsStream(path);
		DataInputStream din = new DataInputStream(in);
		// Marks the start of the stream with a read limit of zero.
		din.mark(0);
		return din;
	}

}
