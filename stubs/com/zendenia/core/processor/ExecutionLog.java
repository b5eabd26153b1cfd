/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.processor;

/**
 * Errors and properties collected while a task runs.
 */
public class ExecutionLog {

	private final StringBuilder errors = new StringBuilder();

	private final StringBuilder properties = new StringBuilder();

	/**
	 * Appends the text, then the separator, to the errors.
	 */
	public void appendErrors(String text, String separator) {
		errors.append(text).append(separator);
	}

	/**
	 * Appends the text, then the separator, to the properties.
	 */
	public void appendProperties(String text, String separator) {
		properties.append(text).append(separator);
	}

	public String getErrors() {
		return errors.toString();
	}

	public String getProperties() {
		return properties.toString();
	}
}
