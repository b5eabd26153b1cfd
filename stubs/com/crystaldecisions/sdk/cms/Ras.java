/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the RAS report factory and the export of Crystal instances. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;
import com.crystaldecisions.sdk.occa.report.application.PrintOutputController;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.exportoptions.ReportExportFormat;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Locale;

/** Opens Crystal reports by ID; exports their succeeded instances. */
final class Ras implements IReportAppFactory {

	private final Session session;

	Ras(Session session) {
		this.session = session;
	}

	/**
	 * This stub ignores the options and locale arguments, which the RAS factory uses to control
	 * how the report opens, and it exports only succeeded instances, whereas RAS can also export
	 * an opened report itself.
	 */
	@Override
	public ReportClientDocument openDocument(final int id, int options, Locale locale) throws SDKException {
		session.check();
		Entry e = Cms.get(id);
		if (e == null) {
			throw new SDKException("No report with ID " + id);
		}
		if (!"CrystalReport".equals(e.kind)) {
			throw new SDKException(e.kind + " object " + id + " is not a Crystal report");
		}
		final PrintOutputController printer = new PrintOutputController() {
			@Override
			public InputStream export(ReportExportFormat format) throws ReportSDKException {
				if (!session.isOpen()) {
					throw new ReportSDKException(session.closedMessage());
				}
				Entry now = Cms.get(id);
				if (now == null || !now.instance) {
					throw new ReportSDKException("Report " + id + " is not an instance and cannot be exported");
				}
				if (now.status != 1) {
					throw new ReportSDKException("Instance " + id + " has not succeeded (status " + now.status + ")");
				}
				String name = format == null ? null : Cms.exportFormat(format.value());
				if (name == null) {
					throw new ReportSDKException("Unsupported export format " + (format == null ? null : format.value()));
				}
				return new ByteArrayInputStream(Cms.render(now, name, false));
			}
		};
		return new ReportClientDocument() {
			@Override
			public PrintOutputController getPrintOutputController() {
				return printer;
			}
		};
	}
}
