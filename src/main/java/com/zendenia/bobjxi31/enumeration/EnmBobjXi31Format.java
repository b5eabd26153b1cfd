package com.zendenia.bobjxi31.enumeration;

import java.util.EnumSet;
import java.util.Set;

/**
 * Formats of a document on the server (WEBI, DESKI, CRYSTAL_REPORT) and the formats it can be
 * scheduled or exported to. The sets follow the tables of BobjXi31FormatUtil.
 */
public enum EnmBobjXi31Format {

	WEBI, DESKI, CRYSTAL_REPORT, PDF, EXCEL, EXCEL_DATA_ONLY, RTF, RTF_EDITABLE, TEXT_PLAIN, TEXT_PAGINATED,
	TEXT_TAB_SEPARATED, TEXT_CHAR_SEPARATED, TEXT_CSV, XML;

	/**
	 * The formats a document can have on the server.
	 */
	public static Set<EnmBobjXi31Format> getOriginalAllowedFormatsOnBobj() {
		return EnumSet.of(WEBI, DESKI, CRYSTAL_REPORT);
	}

	/**
	 * The schedule formats of the schedule table for that format on the server; none for another
	 * format.
	 */
	public static Set<EnmBobjXi31Format> getAllowedSchedule(EnmBobjXi31Format formatOnBobj) {
		if (WEBI.equals(formatOnBobj) || DESKI.equals(formatOnBobj)) {
			return EnumSet.of(formatOnBobj, PDF, EXCEL);
		}
		if (CRYSTAL_REPORT.equals(formatOnBobj)) {
			return EnumSet.of(CRYSTAL_REPORT, PDF, EXCEL, EXCEL_DATA_ONLY, RTF, RTF_EDITABLE, TEXT_PLAIN, TEXT_PAGINATED,
					TEXT_TAB_SEPARATED, TEXT_CHAR_SEPARATED, TEXT_CSV, XML);
		}
		return EnumSet.noneOf(EnmBobjXi31Format.class);
	}

	/**
	 * For an original format, the export formats of the export table; for PDF and EXCEL that
	 * format alone, the only outputs written from a scheduled instance; none for any other.
	 */
	public static Set<EnmBobjXi31Format> getAllowedExport(EnmBobjXi31Format scheduleFormat) {
		if (WEBI.equals(scheduleFormat) || DESKI.equals(scheduleFormat)) {
			return EnumSet.of(PDF, EXCEL);
		}
		if (CRYSTAL_REPORT.equals(scheduleFormat)) {
			return EnumSet.of(PDF, EXCEL, EXCEL_DATA_ONLY, RTF, RTF_EDITABLE, TEXT_PLAIN, TEXT_TAB_SEPARATED,
					TEXT_CHAR_SEPARATED, TEXT_CSV, XML);
		}
		if (PDF.equals(scheduleFormat) || EXCEL.equals(scheduleFormat)) {
			return EnumSet.of(scheduleFormat);
		}
		return EnumSet.noneOf(EnmBobjXi31Format.class);
	}
}
