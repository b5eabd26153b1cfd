/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the content of an instance. */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

import java.io.InputStream;

/** An object with content. */
public interface IContent {

	/** The rendered content of a succeeded instance; anything else throws. */
	InputStream getInputStream() throws SDKException;
}
