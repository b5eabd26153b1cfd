/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the export of a report opened in RAS. */
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.exportoptions.ReportExportFormat;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.io.InputStream;

/** Exports a succeeded instance. */
public interface PrintOutputController {

	/** A ByteArrayInputStream of the instance rendered in the format. */
	InputStream export(ReportExportFormat format) throws ReportSDKException;
}
