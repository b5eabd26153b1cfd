/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the InfoStore service. */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

/** Searches the objects stored in the CMS. Every result is a fresh copy. */
public interface IInfoStore {

	/**
	 * The objects matching every criterion set on the pattern, in ID order. All properties are
	 * always retrieved and the sort argument is not used.
	 */
	IInfoObjects find(int propertiesToRetrieve, SearchPattern pattern, Object sortArg) throws SDKException;

	/** Runs a "SELECT ... FROM table [WHERE condition]" query. */
	IInfoObjects query(String query) throws SDKException;
}
