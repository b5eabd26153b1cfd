/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.factory;

import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.repository.bo.IConnection;

/**
 * Creates platform objects.
 */
public class ObjFactory {

	/**
	 * Creates a task definition with the given name, repository and implementation.
	 */
	public static <T extends TaskImplementation> ObjTaskDefinition<T> createTask(String name, IConnection connection, T implementation) {
		ObjTaskDefinition<T> task = new ObjTaskDefinition<T>();
		task.setName(name);
		task.setRepository(connection);
		task.setImplementation(implementation);
		return task;
	}
}
