/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a Desktop Intelligence document (kind FullClient). */
package com.businessobjects.sdk.plugin.desktop.fullclient;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

/** A Desktop Intelligence document. */
public interface IFullClient extends IInfoObject {

	IFullClientFormatOptions getFullClientFormatOptions();
}
