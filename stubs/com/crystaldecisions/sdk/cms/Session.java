/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a logged-on session and its services. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;

/** A session of a user of the data file; its services stop working once it is logged off. */
final class Session implements IEnterpriseSession {

	private final String user;
	private volatile boolean open = true;

	Session(String user) {
		this.user = user;
	}

	@Override
	public Object getService(String name) throws SDKException {
		check();
		if ("InfoStore".equals(name)) {
			return new InfoStore(this);
		}
		if ("ReportEngines".equals(name)) {
			return new Engines(this);
		}
		if ("RASReportFactory".equals(name)) {
			return new Ras(this);
		}
		throw new SDKException("Unknown service: " + name);
	}

	@Override
	public synchronized void logoff() {
		if (open) {
			open = false;
			Cms.loggedOff();
		}
	}

	boolean isOpen() {
		return open;
	}

	/** Throws once the session is logged off. */
	void check() throws SDKException {
		if (!open) {
			throw new SDKException(closedMessage());
		}
	}

	/** Why a call on a logged-off session fails. */
	String closedMessage() {
		return "The session of " + user + " is logged off";
	}
}
