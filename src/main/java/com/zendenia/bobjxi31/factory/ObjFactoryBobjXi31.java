package com.zendenia.bobjxi31.factory;

import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.factory.ObjFactory;
import com.zendenia.core.repository.bo.IConnection;

/**
 * Factory from the SAP Business Objects XI 3.1 plugin
 * 
 * 
 */
public class ObjFactoryBobjXi31 extends ObjFactory {

	/**
	 * Creates a Bobj XI 3.1 TaskDefinition, returning an ObjTaskDefinition wrapper
	 * @param name
	 * @param configuration
	 * @return
	 */
	public static ObjTaskDefinition<TaskBobjXi31> createTaskBobjXi31(String name, IConnection configuration) {
		// The same configuration goes to the implementation and the wrapper. Boxi31Processor reads
		// it back from the task and asserts it is not null.
		TaskBobjXi31 taskImplementation = new TaskBobjXi31(configuration);
		// The name is given only to the wrapper, not to the implementation.
		return createTask(name, configuration, taskImplementation);
	}

}
