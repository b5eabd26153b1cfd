/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a caller's copy of a folder or other stored object. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IProperties;
import com.crystaldecisions.sdk.occa.infostore.ISchedulingInfo;

import java.util.Date;

/** A copy of a stored object: changes stay on it until save(). */
class InfoObject implements IInfoObject {

	final Session session;
	final Entry entry;
	private final IProperties properties = new IProperties() {
		@Override
		public void setProperty(int id, Object value) {
			entry.props.put(id, value);
		}
	};

	InfoObject(Session session, Entry entry) {
		this.session = session;
		this.entry = entry;
	}

	/** The copy as the type of its kind: a Webi, FullClient or Crystal document, another schedulable object, or a folder. */
	static InfoObject wrap(Session session, Entry e) {
		if ("Webi".equals(e.kind)) {
			return new Document.Webi(session, e);
		}
		if ("FullClient".equals(e.kind)) {
			return new Document.FullClient(session, e);
		}
		if ("CrystalReport".equals(e.kind)) {
			return new Document.Crystal(session, e);
		}
		if (e.schedulable) {
			return new Document(session, e);
		}
		return new InfoObject(session, e);
	}

	@Override
	public int getID() {
		return entry.id;
	}

	@Override
	public String getCUID() {
		return entry.cuid;
	}

	@Override
	public String getTitle() {
		return entry.title;
	}

	@Override
	public void setTitle(String title) {
		entry.title = title;
	}

	@Override
	public String getKind() {
		return entry.kind;
	}

	@Override
	public int getParentID() {
		return entry.parentId;
	}

	@Override
	public IInfoObject getParent(int propertiesToRetrieve) throws SDKException {
		session.check();
		Entry parent = Cms.get(entry.parentId);
		return parent == null ? null : wrap(session, parent);
	}

	@Override
	public ISchedulingInfo getSchedulingInfo() {
		return new ISchedulingInfo() {
			@Override
			public void setRightNow(boolean rightNow) {
				entry.rightNow = rightNow;
			}

			@Override
			public int getStatus() throws SDKException {
				session.check();
				Entry now = Cms.get(entry.id);
				if (now != null) {
					entry.status = now.status;
					entry.error = now.error;
				}
				return entry.status;
			}

			@Override
			public String getErrorMessage() {
				return entry.error;
			}

			@Override
			public IProperties properties() {
				return properties;
			}
		};
	}

	@Override
	public Date getUpdateTimeStamp() {
		return new Date(entry.updated.getTime());
	}

	@Override
	public IProperties properties() {
		return properties;
	}

	@Override
	public void save() throws SDKException {
		session.check();
		Cms.save(entry);
	}

	@Override
	public String toString() {
		return entry.kind + (entry.instance ? " instance" : "") + " '" + entry.title + "' (ID " + entry.id + ")";
	}
}
