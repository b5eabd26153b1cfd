/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the InfoStore service of a session. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.infostore.SearchPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Finds and queries the CMS objects, as copies bound to the session. */
final class InfoStore implements IInfoStore {

	private final Session session;

	InfoStore(Session session) {
		this.session = session;
	}

	@Override
	public IInfoObjects find(int propertiesToRetrieve, SearchPattern pattern, Object sortArg) throws SDKException {
		session.check();
		return results(Cms.find(pattern != null ? pattern : new SearchPattern()));
	}

	@Override
	public IInfoObjects query(String query) throws SDKException {
		session.check();
		return results(Cms.query(query));
	}

	private IInfoObjects results(List<Entry> entries) {
		final List<Object> found = new ArrayList<Object>();
		for (Entry e : entries) {
			found.add(InfoObject.wrap(session, e));
		}
		return new IInfoObjects() {
			@Override
			public int getResultSize() {
				return found.size();
			}

			@Override
			public Object get(int index) {
				return found.get(index);
			}

			@Override
			public Iterator<Object> iterator() {
				return Collections.unmodifiableList(found).iterator();
			}
		};
	}
}
