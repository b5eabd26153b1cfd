/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception helpers.
 */
public class ExceptionUtil {

	/**
	 * The stack trace, with its causes, as printed by printStackTrace.
	 */
	public static String getFullStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
