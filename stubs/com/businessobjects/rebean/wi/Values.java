/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the rows of a list of values. */
package com.businessobjects.rebean.wi;

/** Rows of a list of values. */
public interface Values {

	int getCount();

	boolean isMultiColumns();

	RowValue getRowValue(int index);

	/** The first column of the row. */
	String getValue(int index);
}
