/*
 * Holds the licence state as a lazily created singleton. The constructor loads the activated flag,
 * key and serial from the stored settings file. getSerial derives a serial the first time one is
 * missing, and saveSettings updates all three fields and writes them back to that same file.
 * getStoredKey rereads the file rather than returning the cached field.
 */
package com.soldedor.app;

import java.util.Random;

import javax.bluetooth.LocalDevice;

import unnamed.Hex;
import unnamed.MD5;
import unnamed.Properties;
import unnamed.Storage;

public final class LicenseManager {
	private static LicenseManager instance = null;
	private boolean activated = false;
	private String serial = null;
	private String key = null;
	
	/**
	 * Synchronized, so concurrent first calls still end up with one instance.
	 */
	public static synchronized LicenseManager getInstance() {
		if (LicenseManager.instance == null) {
			LicenseManager.instance = new LicenseManager();
		}
		return LicenseManager.instance;
	}
	
	/**
	 * Returns the stored serial if one was loaded. Otherwise it builds a serial from the Bluetooth
	 * address, or from a random-based hash if that fails, and saves it at once with the current
	 * key and flag.
	 */
	public final synchronized String getSerial() {
		if (this.serial == null) {
			try {
				this.serial = this.readDeviceId();
			} catch (Exception ex) {
				// The fallback hashes Random's default toString (class name plus identity hash)
				// and keeps 8 lower-case hex characters, so it can differ from run to run until it
				// is saved.
				this.serial = hashString(new Random().toString()).toLowerCase().substring(
						0, 8);
			}
			// Persisting here means later starts load the serial in the constructor and never
			// reach this branch.
			this.saveSettings(key, serial, activated);
		}
		return this.serial;
	}
	
	private LicenseManager() {
		Properties properties = loadSettings();
		System.out.println("Pro: " + properties);
		// activated becomes true only when the stored value is exactly the string "true"; a
		// missing entry leaves it false.
		if (properties.containsKey("activated")) {
			this.activated = properties.get("activated").equals("true");
		}
		if (properties.containsKey("key")) {
			this.key = properties.getProperty("key");
		}
		if (properties.containsKey("serial")) {
			this.serial = properties.getProperty("serial");
		}
	}
	
	private static Properties loadSettings() {
		Properties properties = Storage.load("/demo1/settings.prop");
		// With nothing stored yet, a placeholder entry is saved. It holds no key, serial or
		// activated entry, so the field defaults stay.
		if (properties == null) {
			System.out.println("properties == null");
			properties = new Properties();
			properties.put("none", "nil");
			Storage.save("/demo1/settings.prop", properties);
		} else {
			System.out.println("properties != null");
		}

		return properties;
	}
	
	public final Properties saveSettings(String activationKey, String
            serialNumber, boolean isActivated) {
		this.key = activationKey;
		this.serial = serialNumber;
		this.activated = isActivated;
		Properties properties = new Properties();
		// A null key or serial is left out of the file rather than stored. The activated entry is
		// always written as "true" or "false".
		if (this.key != null) {
			properties.put("key", this.key);
		}
		if (this.serial != null) {
			properties.put("serial", this.serial);
		}
		if (this.activated) {
			properties.put("activated", "true");
		} else {
			properties.put("activated", "false");
		}
		Storage.save("/demo1/settings.prop", properties);
		boolean success = Storage.save("/demo1/settings.prop", properties);
		System.out.println("Saved: " + success + " " + properties);
		return properties;
	}
	
	private static String hashString(String stringToHash) {
		byte[] b = null;
		MD5 md5 = new MD5();
		md5.init();
		md5.update(stringToHash);
		b = md5.digest();
		stringToHash = Hex.toHexString(b);
		return stringToHash;
	}
	
	/**
	 * Reads storage afresh, so it returns what the last saveSettings wrote.
	 */
	public final String getStoredKey() {
		Properties properties = loadSettings();
		return properties.getProperty("key");
	}
	
	public final boolean isActivated() {
		return activated;
	}
	
	private synchronized String readDeviceId() throws Exception {
		try {
			LocalDevice local = LocalDevice.getLocalDevice();
			String jadURL = local.getBluetoothAddress();
			System.out.println("BID: " + jadURL);
			// For example, the 32-character MD5 hex of the address is upper-cased and its first 8
			// characters are kept as the serial.
			String hashedId = hashString(jadURL).toUpperCase().substring(0, 8);
			System.out.println("BID_MD: " + hashedId);
			this.serial = hashedId;
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so getSerial falls back to the random-based serial.
			throw new Exception(e.getMessage());
		}

		return this.serial;
	}

}
