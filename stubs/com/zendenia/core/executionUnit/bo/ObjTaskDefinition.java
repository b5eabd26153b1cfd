/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.executionUnit.bo;

import com.zendenia.core.base.bo.Obj;

/**
 * A named task, wrapping its implementation.
 */
public class ObjTaskDefinition<T extends TaskImplementation> extends Obj {

	private T implementation;

	public T getImplementation() {
		return implementation;
	}

	public void setImplementation(T implementation) {
		this.implementation = implementation;
	}
}
