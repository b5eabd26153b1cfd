/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.properties;

import com.zendenia.core.base.bo.Obj;

/**
 * Makes property wrappers.
 */
public class DefaultEntityProperties {

	/**
	 * Wraps the object, named after it: its name when it is an Obj, else its class's simple name.
	 */
	public static PropertyWrapper newPropertyWrapper(Object object) {
		String name;
		if (object instanceof Obj) {
			name = ((Obj) object).getName();
		} else {
			name = object.getClass().getSimpleName();
		}
		return newPropertyWrapper(name, object);
	}

	public static PropertyWrapper newPropertyWrapper(String name, Object object) {
		return new PropertyWrapper(name, object);
	}
}
