/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.exceptions;

/**
 * A failure while storing or reading objects.
 */
public class AgileDaoException extends AgileException {

	private static final long serialVersionUID = 1L;

	public AgileDaoException() {
		super();
	}

	public AgileDaoException(String message) {
		super(message);
	}

	public AgileDaoException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgileDaoException(Throwable cause) {
		super(cause);
	}
}
