/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the schedule format of a Crystal report. */
package com.crystaldecisions.sdk.plugin.desktop.common;

/** The format a Crystal report is scheduled to: 0 report, 1 Excel, 3 PDF, 8 character separated, ... */
public interface IReportFormatOptions {

	void setFormat(int format);

	/** An IPDFFormat for format 3, an ITextFormatCharacterSeparated for 8, else null. */
	Object getFormatInterface();
}
