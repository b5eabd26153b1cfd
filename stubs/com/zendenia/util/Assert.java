/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

/**
 * Argument checks; each throws IllegalArgumentException when it fails.
 */
public class Assert {

	public static void isNotNull(Object object) {
		isNotNull(object, "null argument");
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isTrue(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isLegal(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isEquals(int expected, int actual, String message) {
		if (expected != actual) {
			throw new IllegalArgumentException(message);
		}
	}
}
