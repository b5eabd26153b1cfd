/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.executionUnit.bo;

import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.Diff;

import java.util.Map;
import java.util.Set;

/**
 * The base of what a task does; plug-ins extend it.
 */
public class TaskImplementation extends AgileEntity {

	/**
	 * Records in diffMap how the given entity differs from this one; the base has nothing to compare.
	 */
	public <T extends TaskImplementation> void diff(T entity, Set<String> filters, Map<String, Diff> diffMap) {
	}

	/**
	 * Copies from the given entity what diffMap names; the base has nothing to copy.
	 */
	public <T extends TaskImplementation> void patch(T entity, Map<String, Diff> diffMap) {
	}
}
