/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a logged-on session. */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

/** A session: gives services by name until it is logged off. */
public interface IEnterpriseSession {

	/** "InfoStore", "ReportEngines" or "RASReportFactory"; any other name throws. */
	Object getService(String name) throws SDKException;

	/** Ends the session; later calls through its services throw. */
	void logoff();
}
