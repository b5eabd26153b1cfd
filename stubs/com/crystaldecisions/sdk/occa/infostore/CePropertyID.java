/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the property IDs that can be set. */
package com.crystaldecisions.sdk.occa.infostore;

/** Property IDs for IProperties.setProperty. */
public final class CePropertyID {

	public static final int SI_PROGRESS = 1;
	public static final int SI_OUTCOME = 2;
	public static final int SI_INSTANCE_OBJECT = 3;
	/** 9 pending, 1 success, 3 failure; saving 3 on an instance makes it failed. */
	public static final int SI_SCHEDULE_STATUS = 4;
	public static final int SI_ENDTIME = 5;

	private CePropertyID() {
	}
}
