/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

import com.zendenia.core.exceptions.AgileException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Decrypts stored passwords. The stand-in keeps them Base64-encoded (UTF-8).
 */
public class DataEncrypter {

	private static final DataEncrypter INSTANCE = new DataEncrypter();

	private DataEncrypter() {
	}

	public static DataEncrypter getInstance() {
		return INSTANCE;
	}

	/**
	 * Decodes the Base64 text; a null or malformed text gives an AgileException.
	 */
	public String decryptString(String s) throws AgileException {
		if (s == null) {
			throw new AgileException("Cannot decrypt a null string");
		}
		try {
			return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new AgileException("Cannot decrypt string", e);
		}
	}
}
