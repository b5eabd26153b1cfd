/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the unchecked failure of a report engine call. */
package com.businessobjects.rebean.wi;

/** A failed report engine call: unknown document, wrong engine, no content. */
public class ServerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServerException(String message) {
		super(message);
	}
}
