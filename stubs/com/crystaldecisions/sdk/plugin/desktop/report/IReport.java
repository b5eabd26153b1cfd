/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a Crystal report object (kind CrystalReport). */
package com.crystaldecisions.sdk.plugin.desktop.report;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportFormatOptions;

/** A Crystal report; its objects are also IReportProcessingInfo. */
public interface IReport extends IInfoObject {

	IReportFormatOptions getReportFormatOptions();
}
