/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the scheduling state of a document or instance. */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

/** Scheduling state: the run request of a document, the status of an instance. */
public interface ISchedulingInfo {

	/** Must be true before schedule(): only runs right now are supported. */
	void setRightNow(boolean rightNow);

	/** Read from the CMS: 9 pending, 1 success, 3 failure. */
	int getStatus() throws SDKException;

	/** Why the instance failed, as of the last status read; "" otherwise. */
	String getErrorMessage();

	IProperties properties();
}
