/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the parameters of a Crystal report. */
package com.crystaldecisions.sdk.plugin.desktop.common;

import com.crystaldecisions.sdk.exception.SDKException;

import java.util.List;

/** Processing information of a Crystal report. */
public interface IReportProcessingInfo {

	/** The parameters of this copy; their current values are used when the copy is scheduled. */
	List<IReportParameter> getReportParameters() throws SDKException;
}
