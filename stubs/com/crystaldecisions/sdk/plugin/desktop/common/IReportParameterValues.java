/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the values of a Crystal report parameter. */
package com.crystaldecisions.sdk.plugin.desktop.common;

import java.util.List;

/** Values of a parameter, each an IReportParameterSingleValue. */
public interface IReportParameterValues extends List<Object> {

	/** Adds an empty single value and returns it. */
	IReportParameterSingleValue addSingleValue();
}
