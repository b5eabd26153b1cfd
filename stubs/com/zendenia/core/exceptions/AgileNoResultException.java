/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.exceptions;

/**
 * Nothing was found.
 */
public class AgileNoResultException extends AgileException {

	private static final long serialVersionUID = 1L;

	public AgileNoResultException() {
		super();
	}

	public AgileNoResultException(String message) {
		super(message);
	}

	public AgileNoResultException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgileNoResultException(Throwable cause) {
		super(cause);
	}
}
