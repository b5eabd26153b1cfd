/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.exceptions;

/**
 * An object failed validation.
 */
public class AgileValidationException extends AgileException {

	private static final long serialVersionUID = 1L;

	public AgileValidationException() {
		super();
	}

	public AgileValidationException(String message) {
		super(message);
	}

	public AgileValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgileValidationException(Throwable cause) {
		super(cause);
	}
}
