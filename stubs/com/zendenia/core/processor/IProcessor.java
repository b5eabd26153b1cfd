/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.processor;

import com.zendenia.core.exceptions.AgileException;

/**
 * Runs a task.
 */
public interface IProcessor {

	ProcessorStatus execute() throws AgileException;

	/**
	 * Tries to stop the running task; true when it was stopped.
	 */
	boolean cancel();
}
