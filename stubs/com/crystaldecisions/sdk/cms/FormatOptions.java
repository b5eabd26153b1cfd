/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the schedule format of a document copy. */
package com.crystaldecisions.sdk.cms;

import com.businessobjects.sdk.plugin.desktop.fullclient.IFullClientFormatOptions;
import com.businessobjects.sdk.plugin.desktop.webi.IWebiFormatOptions;
import com.crystaldecisions.sdk.plugin.desktop.common.IPDFFormat;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportFormatOptions;
import com.crystaldecisions.sdk.plugin.desktop.common.ITextFormatCharacterSeparated;

/** Keeps the format code, and its options, on the copy; save() stores them. */
final class FormatOptions implements IWebiFormatOptions, IFullClientFormatOptions, IReportFormatOptions {

	private final Entry entry;

	FormatOptions(Entry entry) {
		this.entry = entry;
	}

	/** Another format drops the options of the previous one. */
	@Override
	public void setFormat(int format) {
		if (format != entry.format) {
			entry.options.clear();
		}
		entry.format = format;
	}

	@Override
	public Object getFormatInterface() {
		if (entry.format == 3) {
			return new IPDFFormat() {
				@Override
				public void setAllPageExported(boolean allPages) {
					entry.options.put("All pages exported", String.valueOf(allPages));
				}
			};
		}
		if (entry.format == 8) {
			return new ITextFormatCharacterSeparated() {
				@Override
				public void setSeparator(String separator) {
					entry.options.put("Separator", separator);
				}

				@Override
				public void setDelimiter(String delimiter) {
					entry.options.put("Delimiter", delimiter);
				}
			};
		}
		return null;
	}
}
