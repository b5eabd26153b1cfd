/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a single value of a Crystal report parameter. */
package com.crystaldecisions.sdk.plugin.desktop.common;

/** One value of a parameter. */
public interface IReportParameterSingleValue {

	String getValue();

	void setValue(String value);
}
