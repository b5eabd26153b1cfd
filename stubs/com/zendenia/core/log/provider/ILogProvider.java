/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.log.provider;

/**
 * Writes to the platform's log.
 */
public interface ILogProvider {

	void logError(String message);
}
