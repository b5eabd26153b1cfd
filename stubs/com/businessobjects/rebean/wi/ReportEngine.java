/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a Webi or FullClient report engine. */
package com.businessobjects.rebean.wi;

/** Opens documents and instances of its own kind. */
public interface ReportEngine {

	/** An ID that does not exist, or of another kind, throws ServerException. */
	DocumentInstance openDocument(int id);
}
