/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * A named object whose properties are shown, with the wrappers it refers to.
 */
public class PropertyWrapper {

	private final String name;

	private final Object object;

	private final List<PropertyWrapper> references = new ArrayList<PropertyWrapper>();

	public PropertyWrapper(String name, Object object) {
		this.name = name;
		this.object = object;
	}

	public String getName() {
		return name;
	}

	public Object getObject() {
		return object;
	}

	public void addReference(PropertyWrapper reference) {
		references.add(reference);
	}

	public List<PropertyWrapper> getReferences() {
		return references;
	}
}
