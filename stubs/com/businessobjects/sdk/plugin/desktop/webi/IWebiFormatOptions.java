/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the schedule format of a Web Intelligence document. */
package com.businessobjects.sdk.plugin.desktop.webi;

/** The format a Webi document is scheduled to: 0 Webi, 1 Excel, 2 PDF. */
public interface IWebiFormatOptions {

	void setFormat(int format);
}
