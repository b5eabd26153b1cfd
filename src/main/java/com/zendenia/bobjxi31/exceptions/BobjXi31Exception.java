package com.zendenia.bobjxi31.exceptions;

import com.zendenia.core.exceptions.AgileException;

/**
 * Represents a generic Business Objects XI 3.1 exception
 * 
 * 
 */
public class BobjXi31Exception extends AgileException {

	/**
	 * Fixed so serialized instances stay readable across builds. Change it only when the
	 * serialized form of this class changes.
	 */
	private static final long serialVersionUID = -382985925981837709L;

	/**
	 * Subclasses such as BobjXi31FailureException reuse these four constructors, so they all keep
	 * the same shapes.
	 */
	public BobjXi31Exception() {
		super();
	}

	/**
	 * Creates a BobjXi31Exception with a message
	 * @param message
	 */
	public BobjXi31Exception(String message) {
		super(message);
	}

	/**
	 * Creates a BobXi31Exception with a base exception and a message
	 * @param message
	 * @param cause
	 */
	public BobjXi31Exception(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a BobjXi31Excepton with a base exception
	 * @param cause
	 */
	public BobjXi31Exception(Throwable cause) {
		super(cause);
	}
}
