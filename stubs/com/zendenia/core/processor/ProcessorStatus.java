/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.processor;

/**
 * How a processor ended.
 */
public enum ProcessorStatus {
	OK
}
