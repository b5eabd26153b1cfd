/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a rendered view of an instance. */
package com.businessobjects.rebean.wi;

/** A view as bytes. */
public interface BinaryView {

	byte[] getContent();
}
