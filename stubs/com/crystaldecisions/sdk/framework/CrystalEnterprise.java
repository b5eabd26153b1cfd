/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the entry point that hands out the session manager. */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.cms.Cms;

/** Entry point of the SDK. */
public final class CrystalEnterprise {

	private CrystalEnterprise() {
	}

	/** The session manager of the in-process CMS. */
	public static ISessionMgr getSessionMgr() {
		return Cms.sessionMgr();
	}
}
