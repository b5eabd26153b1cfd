/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a RAS export format code. */
package com.crystaldecisions.sdk.occa.report.exportoptions;

/** An export format: 2 Excel, 3 RTF, 5 PDF, 6 Excel data only, 7 text, 8 character separated, ... */
public final class ReportExportFormat {

	private final int value;

	private ReportExportFormat(int value) {
		this.value = value;
	}

	/** Any code is accepted here; export refuses the unknown ones. */
	public static ReportExportFormat from_int(int value) {
		return new ReportExportFormat(value);
	}

	public int value() {
		return value;
	}
}
