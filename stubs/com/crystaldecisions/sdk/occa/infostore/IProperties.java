/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the property bag of an object. */
package com.crystaldecisions.sdk.occa.infostore;

/** Properties set on a copy, written to the CMS by save(). */
public interface IProperties {

	/** id is one of the CePropertyID constants. */
	void setProperty(int id, Object value);
}
