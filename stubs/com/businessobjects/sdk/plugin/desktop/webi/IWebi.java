/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a Web Intelligence document (kind Webi). */
package com.businessobjects.sdk.plugin.desktop.webi;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

/** A Web Intelligence document. */
public interface IWebi extends IInfoObject {

	IWebiFormatOptions getWebiFormatOptions();
}
