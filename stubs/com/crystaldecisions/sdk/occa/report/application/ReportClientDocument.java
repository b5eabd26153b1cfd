/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a Crystal report opened in RAS. */
package com.crystaldecisions.sdk.occa.report.application;

/** A Crystal report or instance opened in RAS. */
public interface ReportClientDocument {

	PrintOutputController getPrintOutputController();
}
