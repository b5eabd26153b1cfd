/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * an object of the InfoStore. */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

import java.util.Date;

/** A caller's copy of a stored object: changes reach the CMS only through save(). */
public interface IInfoObject {

	int getID();

	String getCUID() throws SDKException;

	String getTitle();

	/** Changes the title of this copy only. */
	void setTitle(String title);

	String getKind() throws SDKException;

	/** 0 for the root folder. */
	int getParentID();

	/** A fresh copy of the parent, or null when there is none. */
	IInfoObject getParent(int propertiesToRetrieve) throws SDKException;

	ISchedulingInfo getSchedulingInfo();

	Date getUpdateTimeStamp() throws SDKException;

	IProperties properties();

	/** Writes this copy's format options and properties back to the stored object. */
	void save() throws SDKException;
}
