/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a Crystal report parameter. */
package com.crystaldecisions.sdk.plugin.desktop.common;

import java.util.Locale;

/** A parameter of a Crystal report. */
public interface IReportParameter {

	String getParameterName();

	/** The current values for display, joined by ", ". */
	String getValueDisplayString(Locale locale);

	/** The prompt text. */
	String getPrompt();

	boolean isEditingDisallowed();

	boolean isMultipleValuesEnabled();

	boolean isNullValueEnabled();

	/** Whether there are default values (a list of values). */
	boolean isDefaultValueSet();

	/** Whether the report uses it; unused parameters are not asked for. */
	boolean isInUse();

	IReportParameterValues getDefaultValues();

	IReportParameterValues getCurrentValues();
}
