/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the session manager. */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

/** Opens sessions on a CMS. */
public interface ISessionMgr {

	/** Logs on; a wrong user, password, CMS name or authentication throws. */
	IEnterpriseSession logon(String user, String password, String cmsName, String authentication) throws SDKException;
}
