/*
 * Signals failures reaching the Business Objects server, such as opening a session or fetching its
 * services; it extends AgileException directly, so handlers for BobjXi31Exception miss it.
 */
package com.zendenia.bobjxi31.exceptions;

import com.zendenia.core.exceptions.AgileException;

/**
 * Represents a Server exception for Business Objects server
 *
 */
public class BobjXi31ServerException extends AgileException {

	private static final long serialVersionUID = 7409244065290288549L;

	public BobjXi31ServerException() {
		super();
	}

	public BobjXi31ServerException(String message) {
		super(message);
	}

	public BobjXi31ServerException(String message, Throwable cause) {
		super(message, cause);
	}

	public BobjXi31ServerException(Throwable cause) {
		super(cause);
	}

}
