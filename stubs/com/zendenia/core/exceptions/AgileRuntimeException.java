/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.exceptions;

/**
 * The platform's unchecked exception.
 */
public class AgileRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AgileRuntimeException() {
		super();
	}

	public AgileRuntimeException(String message) {
		super(message);
	}

	public AgileRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgileRuntimeException(Throwable cause) {
		super(cause);
	}
}
