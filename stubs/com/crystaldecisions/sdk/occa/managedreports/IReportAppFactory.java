/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the RAS report factory. */
package com.crystaldecisions.sdk.occa.managedreports;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;

import java.util.Locale;

/** Opens Crystal reports and their instances for export. */
public interface IReportAppFactory {

	/** An ID that does not exist or is not a Crystal report throws. */
	ReportClientDocument openDocument(int id, int options, Locale locale) throws SDKException;
}
