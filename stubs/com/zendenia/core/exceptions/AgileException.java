/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.exceptions;

/**
 * The base of the platform's checked exceptions.
 */
public class AgileException extends Exception {

	private static final long serialVersionUID = 1L;

	public AgileException() {
		super();
	}

	public AgileException(String message) {
		super(message);
	}

	public AgileException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgileException(Throwable cause) {
		super(cause);
	}
}
