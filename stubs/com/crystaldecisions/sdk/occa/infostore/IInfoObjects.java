/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a result of the InfoStore. */
package com.crystaldecisions.sdk.occa.infostore;

/** The objects found by a search, each an IInfoObject. */
public interface IInfoObjects extends Iterable<Object> {

	int getResultSize();

	Object get(int index);
}
