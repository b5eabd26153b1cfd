/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the prompts of a document. */
package com.businessobjects.rebean.wi;

/** The prompts of an opened document. */
public interface Prompts {

	int getCount();

	Prompt getItem(int index);
}
