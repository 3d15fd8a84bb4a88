package com.soldedor.app;

import unnamed.Hex;
import unnamed.LineReader;
import unnamed.MD5;

public final class KeyValidator {
	// the expected key is the first 12 hex digits of the MD5 of the encoded serial
	public final boolean validate(String key, String id) {
		// The first argument is the serial, which is upper-cased before encoding, so its case does
		// not matter. The typed key is compared ignoring case as well.
		String encoded = LineReader.encode(key.toUpperCase().getBytes());
		key = Hex.toHexString(encoded.getBytes());
		MD5 digest = new MD5();
		digest.init();
		digest.update(key);
		byte[] b = digest.digest();
		key = Hex.toHexString(b).toUpperCase();
		key = key.substring(0, 12);
		return key.equalsIgnoreCase(id);
	}
}
