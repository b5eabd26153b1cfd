/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

import com.zendenia.core.log.provider.ILogProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log helpers.
 */
public class LogUtil {

	/**
	 * A provider writing to the java.util.logging logger of the class.
	 */
	public static ILogProvider getLogProvider(Class<?> type) {
		final Logger logger = Logger.getLogger(type.getName());
		return new ILogProvider() {
			@Override
			public void logError(String message) {
				logger.log(Level.SEVERE, message);
			}
		};
	}
}
