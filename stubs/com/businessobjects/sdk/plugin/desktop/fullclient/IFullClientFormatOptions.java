/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the schedule format of a Desktop Intelligence document. */
package com.businessobjects.sdk.plugin.desktop.fullclient;

/** The format a FullClient document is scheduled to: 0 Deski, 1 Excel, 2 PDF. */
public interface IFullClientFormatOptions {

	void setFormat(int format);
}
