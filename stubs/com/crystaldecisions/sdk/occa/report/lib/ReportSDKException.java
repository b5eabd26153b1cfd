/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the checked failure of a RAS report call. */
package com.crystaldecisions.sdk.occa.report.lib;

/** A failed RAS report call, such as an export. */
public class ReportSDKException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportSDKException(String message) {
		super(message);
	}
}
