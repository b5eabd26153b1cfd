/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * an object stored in the CMS, or a caller's copy of one. */
package com.crystaldecisions.sdk.cms;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The fields of a folder, document or instance. */
final class Entry {

	int id;
	String cuid;
	String title;
	String kind;
	int parentId;
	String parentCuid;
	/** CUID of the nearest folder above. */
	String folderCuid;
	boolean instance;
	boolean schedulable;
	Date updated = new Date();
	/** Documents: seconds their instances stay pending. */
	int delay;
	boolean rightNow;
	int format;
	/** Options of the format, such as the separator of character separated text. */
	Map<String, String> options = new LinkedHashMap<String, String>();
	List<WebiPrompt> prompts = new ArrayList<WebiPrompt>();
	List<ReportParameter> params = new ArrayList<ReportParameter>();
	/** Properties set on a copy, or saved on the stored object. */
	Map<Integer, Object> props = new LinkedHashMap<Integer, Object>();

	/** Instances: 9 pending, 1 success, 3 failure. */
	int status;
	String error = "";
	/** Instances: when they stop being pending, and the error they will fail with (null: none). */
	long due;
	String failure;
	String docTitle;
	/** Instances: each prompt or parameter with the values it ran with. */
	Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

	/** A deep copy, without the properties. */
	Entry copy() {
		Entry c = new Entry();
		c.id = id;
		c.cuid = cuid;
		c.title = title;
		c.kind = kind;
		c.parentId = parentId;
		c.parentCuid = parentCuid;
		c.folderCuid = folderCuid;
		c.instance = instance;
		c.schedulable = schedulable;
		c.updated = new Date(updated.getTime());
		c.delay = delay;
		c.format = format;
		c.options.putAll(options);
		for (WebiPrompt p : prompts) {
			c.prompts.add(p.copy());
		}
		for (ReportParameter p : params) {
			c.params.add(p.copy());
		}
		c.status = status;
		c.error = error;
		c.due = due;
		c.failure = failure;
		c.docTitle = docTitle;
		for (Map.Entry<String, List<String>> v : values.entrySet()) {
			c.values.put(v.getKey(), new ArrayList<String>(v.getValue()));
		}
		return c;
	}

	/** The value of a query property, or null for an unknown one. */
	String property(String name) {
		switch (name) {
		case "SI_ID":
			return String.valueOf(id);
		case "SI_CUID":
			return cuid;
		case "SI_NAME":
			return title;
		case "SI_KIND":
			return kind;
		case "SI_PARENTID":
			return String.valueOf(parentId);
		case "SI_PARENT_CUID":
			return parentCuid;
		case "SI_PARENT_FOLDER_CUID":
			return folderCuid;
		case "SI_INSTANCE":
			return instance ? "1" : "0";
		case "SI_IS_SCHEDULABLE":
			return schedulable ? "1" : "0";
		case "SI_SCHEDULE_STATUS":
			return String.valueOf(status);
		default:
			return null;
		}
	}
}
