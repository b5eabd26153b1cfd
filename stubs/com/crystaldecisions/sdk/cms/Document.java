/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a caller's copy of a document or instance, per kind. */
package com.crystaldecisions.sdk.cms;

import com.businessobjects.sdk.plugin.desktop.fullclient.IFullClient;
import com.businessobjects.sdk.plugin.desktop.fullclient.IFullClientFormatOptions;
import com.businessobjects.sdk.plugin.desktop.webi.IWebi;
import com.businessobjects.sdk.plugin.desktop.webi.IWebiFormatOptions;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IContent;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.ISchedulable;
import com.crystaldecisions.sdk.occa.infostore.SearchPattern;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportFormatOptions;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportParameter;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportProcessingInfo;
import com.crystaldecisions.sdk.plugin.desktop.report.IReport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A schedulable object of a kind without prompts (Pdf, Excel...), and the base of the document kinds. */
class Document extends InfoObject implements ISchedulable, IContent {

	Document(Session session, Entry entry) {
		super(session, entry);
	}

	/**
	 * This stub runs only objects set to run right now and throws otherwise, unlike the SDK, whose
	 * schedule() also accepts schedules for a later time or recurring ones.
	 */
	@Override
	public void schedule() throws SDKException {
		session.check();
		if (!entry.rightNow) {
			throw new SDKException("Only runs right now are supported: call setRightNow(true) first");
		}
		Cms.schedule(entry);
	}

	@Override
	public IInfoObject getLatestInstance(int propertiesToRetrieve, SearchPattern pattern) throws SDKException {
		session.check();
		Entry latest = Cms.latest(pattern, entry.id);
		return latest == null ? null : wrap(session, latest);
	}

	@Override
	public InputStream getInputStream() throws SDKException {
		session.check();
		Entry now = Cms.get(entry.id);
		if (now == null || !now.instance) {
			throw new SDKException(this + " is not an instance and has no content");
		}
		if (now.status != 1) {
			throw new SDKException(this + " has not succeeded (status " + now.status + ") and has no content");
		}
		return new ByteArrayInputStream(Cms.render(now, Cms.scheduleFormat(now.kind, now.format), true));
	}

	/** A Web Intelligence document or instance. */
	static final class Webi extends Document implements IWebi {

		Webi(Session session, Entry entry) {
			super(session, entry);
		}

		@Override
		public IWebiFormatOptions getWebiFormatOptions() {
			return new FormatOptions(entry);
		}
	}

	/** A Desktop Intelligence document or instance. */
	static final class FullClient extends Document implements IFullClient {

		FullClient(Session session, Entry entry) {
			super(session, entry);
		}

		@Override
		public IFullClientFormatOptions getFullClientFormatOptions() {
			return new FormatOptions(entry);
		}
	}

	/** A Crystal report or instance, with its parameters. */
	static final class Crystal extends Document implements IReport, IReportProcessingInfo {

		Crystal(Session session, Entry entry) {
			super(session, entry);
		}

		@Override
		public IReportFormatOptions getReportFormatOptions() {
			return new FormatOptions(entry);
		}

		@Override
		public List<IReportParameter> getReportParameters() {
			return new ArrayList<IReportParameter>(entry.params);
		}
	}
}
