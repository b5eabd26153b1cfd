/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the Webi and FullClient report engines and their opened documents. */
package com.crystaldecisions.sdk.cms;

import com.businessobjects.rebean.wi.BinaryView;
import com.businessobjects.rebean.wi.DocumentInstance;
import com.businessobjects.rebean.wi.OutputFormatType;
import com.businessobjects.rebean.wi.Prompt;
import com.businessobjects.rebean.wi.Prompts;
import com.businessobjects.rebean.wi.ReportEngine;
import com.businessobjects.rebean.wi.ReportEngines;
import com.businessobjects.rebean.wi.ServerException;

/** The ReportEngines service: one engine for Webi, one for FullClient documents. */
final class Engines implements ReportEngines {

	private final Session session;

	Engines(Session session) {
		this.session = session;
	}

	@Override
	public ReportEngine getService(ReportEngineType type) {
		if (type == null) {
			throw new ServerException("No report engine type");
		}
		final String kind = type == ReportEngineType.WI_REPORT_ENGINE ? "Webi" : "FullClient";
		return new ReportEngine() {
			@Override
			public DocumentInstance openDocument(int id) {
				open();
				Entry e = Cms.get(id);
				if (e == null) {
					throw new ServerException("No document with ID " + id);
				}
				if (!kind.equals(e.kind)) {
					throw new ServerException(e.kind + " object " + id + " cannot be opened by the " + kind + " engine");
				}
				return new Opened(e);
			}
		};
	}

	private void open() {
		if (!session.isOpen()) {
			throw new ServerException(session.closedMessage());
		}
	}

	/** A document or instance opened in an engine, holding its own copy of the prompts. */
	private final class Opened implements DocumentInstance {

		private final Entry entry;

		Opened(Entry entry) {
			this.entry = entry;
		}

		@Override
		public Prompts getPrompts() {
			return new Prompts() {
				@Override
				public int getCount() {
					return entry.prompts.size();
				}

				@Override
				public Prompt getItem(int index) {
					return entry.prompts.get(index);
				}
			};
		}

		@Override
		public void setPrompts() {
			for (WebiPrompt p : entry.prompts) {
				p.apply();
			}
		}

		@Override
		public void save() {
			open();
			if (entry.instance) {
				throw new ServerException("An instance cannot be saved");
			}
			if (!Cms.savePrompts(entry)) {
				throw new ServerException("Document " + entry.id + " does not exist any more");
			}
		}

		@Override
		public BinaryView getView(OutputFormatType format) {
			open();
			Entry now = Cms.get(entry.id);
			if (now == null || !now.instance) {
				throw new ServerException(entry.kind + " '" + entry.title + "' is not an instance and has no view");
			}
			if (now.status != 1) {
				throw new ServerException("Instance " + now.id + " has not succeeded (status " + now.status + ")");
			}
			String name = format == null ? null : Cms.viewFormat(format.value());
			if (name == null) {
				throw new ServerException("Unsupported output format " + (format == null ? null : format.value()));
			}
			// In this stub the content is always UTF-8 text listing the document, kind, format
			// name and prompt values, whatever format is asked for, unlike the SDK, which returns
			// an actual PDF or Excel file.
			final byte[] content = Cms.render(now, name, false);
			return new BinaryView() {
				@Override
				public byte[] getContent() {
					return content.clone();
				}
			};
		}
	}
}
