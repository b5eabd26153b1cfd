/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * an object that can be run. */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

/** A document that runs into instances. */
public interface ISchedulable {

	/** Creates a pending instance of this copy: its title, format and prompt values. */
	void schedule() throws SDKException;

	/** A fresh copy of the newest instance under the pattern's parent, or null. */
	IInfoObject getLatestInstance(int propertiesToRetrieve, SearchPattern pattern) throws SDKException;
}
