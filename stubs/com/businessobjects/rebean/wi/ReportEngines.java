/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the ReportEngines service. */
package com.businessobjects.rebean.wi;

/** Gives the report engine of a type. */
public interface ReportEngines {

	/** Engine types: Web Intelligence or Desktop Intelligence (FullClient). */
	enum ReportEngineType {
		WI_REPORT_ENGINE, FC_REPORT_ENGINE
	}

	ReportEngine getService(ReportEngineType type);
}
