/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a row of a list of values. */
package com.businessobjects.rebean.wi;

/** The columns of a row. */
public interface RowValue {

	int getCount();

	String getItem(int index);
}
