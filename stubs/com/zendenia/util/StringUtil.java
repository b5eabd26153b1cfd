/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

/**
 * String helpers.
 */
public class StringUtil {

	public static boolean isStringEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}
}
