package com.zendenia.bobjxi31.exceptions;

/**
 * Represents an exception that occurred while executing the Business Objects XI 3.1 Task in the server
 *
 */
public class BobjXi31FailureException extends BobjXi31Exception {

	/**
	 * This is a subclass of BobjXi31Exception, so handlers that catch BobjXi31Exception also catch
	 * this failure.
	 */
	private static final long serialVersionUID = -567893908586930019L;

	public BobjXi31FailureException() {
		super();
	}

	public BobjXi31FailureException(String message) {
		super(message);
	}

	public BobjXi31FailureException(String message, Throwable cause) {
		super(message, cause);
	}

	public BobjXi31FailureException(Throwable cause) {
		super(cause);
	}

}
