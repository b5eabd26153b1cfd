/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the list of values of a prompt. */
package com.businessobjects.rebean.wi;

/** A list of values. */
public interface Lov {

	/** Reads the values again from the document. */
	void refresh();

	Values getAllValues();

	/** The number of columns of the widest row. */
	int getMaxColumns();
}
