/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

/**
 * Time helpers.
 */
public class TimeUtil {

	/**
	 * Sleeps; when interrupted, returns early with the thread's interrupt flag set again.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
