/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the CMS itself, one in-process store shared by every session. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.CePropertyID;
import com.crystaldecisions.sdk.occa.infostore.SearchPattern;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-process CMS. Its users and objects are read at first logon from cms-data.txt on the
 * classpath, or from the file named by the system property bobjxi31.cms.data (the format is
 * described at the top of that file). It answers to the CMS name in bobjxi31.cms.name, by
 * default localhost:6400. Every method that touches the store is synchronized.
 */
public final class Cms {

	public static final String DATA_PROPERTY = "bobjxi31.cms.data";
	public static final String NAME_PROPERTY = "bobjxi31.cms.name";
	public static final String DEFAULT_NAME = "localhost:6400";
	private static final String AUTHENTICATION = "secEnterprise";
	private static final String DATA_RESOURCE = "/cms-data.txt";

	/** Format names by code: Webi/FullClient schedule, Webi/FullClient view, Crystal schedule and export. */
	private static final String[] WEBI_SCHEDULE = {null, "Excel", "PDF"};
	private static final String[] WEBI_VIEW = {null, "PDF", "Excel"};
	private static final String[] CRYSTAL_SCHEDULE = {"Crystal Reports", "Excel", null, "PDF", "RTF", "Plain text",
			"Paginated text", "Tab separated text", "Character separated text", "Excel data only", null, "Editable RTF",
			null, "XML"};
	private static final String[] CRYSTAL_EXPORT = {null, null, "Excel", "RTF", null, "PDF", "Excel data only",
			"Plain text", "Character separated text", "Tab separated text", "Editable RTF", "XML"};

	private static final Map<Integer, Entry> objects = new LinkedHashMap<Integer, Entry>();
	private static final Map<String, String> users = new HashMap<String, String>();
	private static int nextId = 1;
	private static boolean loaded;
	private static int openSessions;

	private Cms() {
	}

	/** The session manager handed out by CrystalEnterprise. */
	public static ISessionMgr sessionMgr() {
		return new ISessionMgr() {
			@Override
			public IEnterpriseSession logon(String user, String password, String cmsName, String authentication)
					throws SDKException {
				return Cms.logon(user, password, cmsName, authentication);
			}
		};
	}

	static synchronized IEnterpriseSession logon(String user, String password, String cmsName, String authentication)
			throws SDKException {
		load();
		String name = System.getProperty(NAME_PROPERTY, DEFAULT_NAME);
		if (!AUTHENTICATION.equals(authentication)) {
			throw new SDKException("Authentication " + authentication + " is not supported, only " + AUTHENTICATION);
		}
		if (cmsName == null || !name.equalsIgnoreCase(cmsName.trim())) {
			throw new SDKException("Cannot reach CMS " + cmsName + ": this CMS is " + name);
		}
		if (user == null || password == null || !password.equals(users.get(user))) {
			throw new SDKException("Logon failed: wrong user name or password for " + user);
		}
		openSessions++;
		return new Session(user);
	}

	/** How many sessions are logged on and not yet logged off. */
	public static synchronized int openSessions() {
		return openSessions;
	}

	static synchronized void loggedOff() {
		openSessions--;
	}

	// ---------------------------------------------------------------- data file

	private static void load() throws SDKException {
		if (loaded) {
			return;
		}
		String path = System.getProperty(DATA_PROPERTY);
		String source = path != null ? path : "classpath:" + DATA_RESOURCE;
		int n = 0;
		try {
			InputStream in = path != null ? new FileInputStream(path) : Cms.class.getResourceAsStream(DATA_RESOURCE);
			if (in == null) {
				throw new SDKException("CMS data file not found: " + source);
			}
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				Entry doc = null;
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					n++;
					line = line.trim();
					if (!line.isEmpty() && !line.startsWith("#")) {
						doc = record(line, doc);
					}
				}
			}
			n = 0;
			if (root() == null) {
				throw new SDKException("no root record");
			}
			loaded = true;
		} catch (IOException | SDKException e) {
			objects.clear();
			users.clear();
			nextId = 1;
			throw new SDKException("Cannot load CMS data " + source + (n > 0 ? " line " + n : "") + ": " + e.getMessage(), e);
		}
	}

	/** Reads a record; returns the document that following prompts and parameters belong to. */
	private static Entry record(String line, Entry doc) throws SDKException {
		String[] fields = line.split("\\|", -1);
		String type = fields[0].trim();
		String name = fields.length > 1 ? fields[1].trim() : "";
		Map<String, String> kv = new HashMap<String, String>();
		for (int i = 2; i < fields.length; i++) {
			int eq = fields[i].indexOf('=');
			if (eq < 0) {
				throw new SDKException("expected key=value, found " + fields[i].trim());
			}
			kv.put(fields[i].substring(0, eq).trim(), fields[i].substring(eq + 1).trim());
		}
		if (name.isEmpty()) {
			throw new SDKException("missing name");
		}
		int slash = name.lastIndexOf('/');
		String title = name.substring(slash + 1);
		switch (type) {
		case "user":
			users.put(name, kv.containsKey("password") ? kv.get("password") : "");
			return null;
		case "root":
			if (root() != null) {
				throw new SDKException("a second root");
			}
			add(name, "Folder", null).cuid = required(kv, "cuid");
			return null;
		case "folder":
			add(title, "Folder", folder(slash < 0 ? "" : name.substring(0, slash)));
			return null;
		case "doc":
			Entry d = add(title, required(kv, "kind"), folder(slash < 0 ? "" : name.substring(0, slash)));
			d.delay = number(kv, "delay", 0);
			d.schedulable = number(kv, "schedulable", 1) == 1;
			return d;
		case "prompt":
			if (doc == null || !("Webi".equals(doc.kind) || "FullClient".equals(doc.kind))) {
				throw new SDKException("a prompt must follow a Webi or FullClient doc");
			}
			WebiPrompt p = new WebiPrompt();
			p.name = name;
			p.multi = "multi".equals(kv.get("type"));
			p.constrained = number(kv, "constrained", 0) == 1;
			p.defaults = list(kv.get("default"));
			p.previous = list(kv.get("previous"));
			for (String row : list(kv.get("lov"))) {
				String[] columns = row.split(",");
				for (int i = 0; i < columns.length; i++) {
					columns[i] = columns[i].trim();
				}
				p.lov.add(columns);
			}
			doc.prompts.add(p);
			return doc;
		case "param":
			if (doc == null || !"CrystalReport".equals(doc.kind)) {
				throw new SDKException("a param must follow a CrystalReport doc");
			}
			ReportParameter r = new ReportParameter();
			r.name = name;
			r.prompt = kv.containsKey("prompt") ? kv.get("prompt") : name;
			r.inUse = number(kv, "inuse", 1) == 1;
			r.multi = number(kv, "multi", 0) == 1;
			r.nullAllowed = number(kv, "null", 0) == 1;
			r.editingDisallowed = number(kv, "noedit", 0) == 1;
			r.defaults.addAll(ReportParameter.single(list(kv.get("default"))));
			r.current.addAll(ReportParameter.single(list(kv.get("current"))));
			doc.params.add(r);
			return doc;
		default:
			throw new SDKException("unknown record " + type);
		}
	}

	private static Entry add(String title, String kind, Entry parent) {
		Entry e = new Entry();
		e.id = nextId++;
		e.cuid = String.format("Ab%021d", e.id);
		e.title = title;
		e.kind = kind;
		if (parent != null) {
			e.parentId = parent.id;
			e.parentCuid = parent.cuid;
			e.folderCuid = "Folder".equals(parent.kind) ? parent.cuid : parent.folderCuid;
		}
		objects.put(e.id, e);
		return e;
	}

	private static Entry root() {
		for (Entry e : objects.values()) {
			if (e.parentId == 0) {
				return e;
			}
		}
		return null;
	}

	/** The folder at a path of titles below the root ("" is the root). */
	private static Entry folder(String path) throws SDKException {
		Entry at = root();
		if (at == null) {
			throw new SDKException("the root record must come first");
		}
		for (String title : path.isEmpty() ? new String[0] : path.split("/")) {
			Entry next = null;
			for (Entry e : objects.values()) {
				if (e.parentId == at.id && "Folder".equals(e.kind) && e.title.equals(title)) {
					next = e;
				}
			}
			if (next == null) {
				throw new SDKException("no folder " + path);
			}
			at = next;
		}
		return at;
	}

	private static String required(Map<String, String> kv, String key) throws SDKException {
		String value = kv.get(key);
		if (value == null || value.isEmpty()) {
			throw new SDKException("missing " + key + "=");
		}
		return value;
	}

	private static int number(Map<String, String> kv, String key, int absent) throws SDKException {
		String value = kv.get(key);
		try {
			return value == null || value.isEmpty() ? absent : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new SDKException(key + " is not a number: " + value);
		}
	}

	/** A ';' separated list, trimmed, without empty items. */
	private static List<String> list(String text) {
		List<String> items = new ArrayList<String>();
		if (text != null) {
			for (String item : text.split(";")) {
				if (!item.trim().isEmpty()) {
					items.add(item.trim());
				}
			}
		}
		return items;
	}

	// ---------------------------------------------------------------- store

	/** A pending instance whose delay has passed succeeds, or fails with the error found when scheduled. */
	private static void settle(Entry e) {
		if (e.instance && e.status == 9 && System.currentTimeMillis() >= e.due) {
			if (e.failure == null) {
				e.status = 1;
			} else {
				e.status = 3;
				e.error = e.failure;
			}
			e.updated = new Date();
		}
	}

	private static Entry copyOf(Entry e) {
		settle(e);
		return e.copy();
	}

	private static boolean matches(Entry e, SearchPattern p) {
		return (p.getID() == null || p.getID().intValue() == e.id)
				&& (p.getCUID() == null || p.getCUID().equals(e.cuid))
				&& (p.getName() == null || p.getName().equals(e.title))
				&& (p.getParentID() == null || p.getParentID().intValue() == e.parentId)
				&& (p.getParentCUID() == null || p.getParentCUID().equals(e.parentCuid));
	}

	/** Copies of the objects matching every criterion set on the pattern. */
	static synchronized List<Entry> find(SearchPattern pattern) {
		List<Entry> found = new ArrayList<Entry>();
		for (Entry e : objects.values()) {
			if (matches(e, pattern)) {
				found.add(copyOf(e));
			}
		}
		return found;
	}

	/** Copies of the objects a query selects; system and application objects are none here. */
	static synchronized List<Entry> query(String text) throws SDKException {
		Query query = new Query(text);
		List<Entry> found = new ArrayList<Entry>();
		if ("CI_INFOOBJECTS".equals(query.table)) {
			for (Entry e : objects.values()) {
				settle(e);
				if (query.matches(e)) {
					found.add(e.copy());
				}
			}
		} else if (!"CI_SYSTEMOBJECTS".equals(query.table) && !"CI_APPOBJECTS".equals(query.table)) {
			throw new SDKException("Unknown table " + query.table);
		}
		return found;
	}

	/** A copy of the object, or null. */
	static synchronized Entry get(int id) {
		Entry e = objects.get(id);
		return e == null ? null : copyOf(e);
	}

	/** A copy of the newest instance matching the pattern; with no parent in it, of the owner. */
	static synchronized Entry latest(SearchPattern pattern, int ownerId) {
		boolean owner = pattern == null || (pattern.getParentID() == null && pattern.getParentCUID() == null);
		Entry newest = null;
		for (Entry e : objects.values()) {
			boolean under = owner ? e.parentId == ownerId : matches(e, pattern);
			if (e.instance && under && (newest == null || e.id > newest.id)) {
				newest = e;
			}
		}
		return newest == null ? null : copyOf(newest);
	}

	/**
	 * Creates a pending instance of a document copy: the copy's title, format and options; the
	 * prompt values stored in the document (Webi, FullClient) or the copy's parameter values
	 * (Crystal). A value that is missing, or an unknown format, makes it fail once it runs.
	 */
	static synchronized void schedule(Entry doc) throws SDKException {
		Entry stored = objects.get(doc.id);
		if (stored == null) {
			throw new SDKException("Object " + doc.id + " does not exist");
		}
		if (stored.instance || !stored.schedulable) {
			throw new SDKException(stored.kind + " " + stored.title + " cannot be scheduled");
		}
		Entry inst = add(doc.title, stored.kind, stored);
		inst.instance = true;
		inst.schedulable = true;
		inst.format = doc.format;
		inst.options.putAll(doc.options);
		inst.docTitle = stored.title;
		inst.status = 9;
		inst.due = System.currentTimeMillis() + stored.delay * 1000L;
		String failure = null;
		if (scheduleFormat(stored.kind, doc.format) == null) {
			failure = "Format " + doc.format + " is not supported for " + stored.kind + " documents";
		}
		for (WebiPrompt p : stored.prompts) {
			List<String> values = p.runValues();
			inst.prompts.add(p.copy());
			inst.values.put(p.name, values);
			if (values.isEmpty() && failure == null) {
				failure = "Prompt '" + p.name + "' has no value";
			}
		}
		for (ReportParameter p : doc.params) {
			inst.params.add(p.copy());
			if (p.inUse) {
				List<String> values = p.current.strings();
				inst.values.put(p.name, values);
				if (values.isEmpty() && !p.nullAllowed && failure == null) {
					failure = "Parameter '" + p.name + "' has no current value";
				}
			}
		}
		inst.failure = failure;
	}

	/** Writes a copy's format, options and properties back; SI_SCHEDULE_STATUS sets the status. */
	static synchronized void save(Entry copy) throws SDKException {
		Entry stored = objects.get(copy.id);
		if (stored == null) {
			throw new SDKException("Object " + copy.id + " does not exist");
		}
		settle(stored);
		stored.format = copy.format;
		stored.options = new LinkedHashMap<String, String>(copy.options);
		for (Map.Entry<Integer, Object> p : copy.props.entrySet()) {
			stored.props.put(p.getKey(), p.getValue());
			if (p.getKey().intValue() == CePropertyID.SI_SCHEDULE_STATUS) {
				stored.status = status(p.getValue());
				if (stored.status == 3 && stored.error.isEmpty()) {
					stored.error = "Stopped: the instance was set to failure";
				}
			}
		}
		copy.props.clear();
		stored.updated = new Date();
	}

	private static int status(Object value) throws SDKException {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			throw new SDKException("Not a schedule status: " + value);
		}
	}

	/** Stores the prompt values applied on a copy as the document's previous values. */
	static synchronized boolean savePrompts(Entry copy) {
		Entry stored = objects.get(copy.id);
		if (stored == null) {
			return false;
		}
		for (WebiPrompt s : stored.prompts) {
			for (WebiPrompt p : copy.prompts) {
				if (p.name.equals(s.name)) {
					s.previous = new ArrayList<String>(p.previous);
				}
			}
		}
		stored.updated = new Date();
		return true;
	}

	// ---------------------------------------------------------------- rendering

	/** The name of a schedule format code of a kind, or null if the kind has no such format. */
	static String scheduleFormat(String kind, int code) {
		if ("Webi".equals(kind) || "FullClient".equals(kind)) {
			if (code == 0) {
				return "Webi".equals(kind) ? "Web Intelligence" : "Desktop Intelligence";
			}
			return pick(WEBI_SCHEDULE, code);
		}
		if ("CrystalReport".equals(kind)) {
			return pick(CRYSTAL_SCHEDULE, code);
		}
		return code == 0 ? kind : null;
	}

	/** The name of an OutputFormatType code, or null. */
	static String viewFormat(int code) {
		return pick(WEBI_VIEW, code);
	}

	/** The name of a ReportExportFormat code, or null. */
	static String exportFormat(int code) {
		return pick(CRYSTAL_EXPORT, code);
	}

	private static String pick(String[] names, int code) {
		return code >= 0 && code < names.length ? names[code] : null;
	}

	/** An instance rendered as UTF-8 text: its document, kind, format and each prompt's values. */
	static byte[] render(Entry e, String format, boolean withOptions) {
		StringBuilder b = new StringBuilder();
		b.append("Document: ").append(e.docTitle).append('\n');
		b.append("Kind: ").append(e.kind).append('\n');
		b.append("Instance: ").append(e.title).append(" (ID ").append(e.id).append(")\n");
		b.append("Format: ").append(format).append('\n');
		if (withOptions) {
			for (Map.Entry<String, String> o : e.options.entrySet()) {
				b.append("Option ").append(o.getKey()).append(": ").append(o.getValue()).append('\n');
			}
		}
		String label = "CrystalReport".equals(e.kind) ? "Parameter " : "Prompt ";
		for (Map.Entry<String, List<String>> v : e.values.entrySet()) {
			String values = v.getValue().isEmpty() ? "(none)" : String.join("; ", v.getValue());
			b.append(label).append('\'').append(v.getKey()).append("': ").append(values).append('\n');
		}
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}
}
