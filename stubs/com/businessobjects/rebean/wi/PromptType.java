/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * whether a prompt takes one value or several. */
package com.businessobjects.rebean.wi;

/** One value (Mono) or several (Multi). */
public enum PromptType {
	Mono, Multi
}
