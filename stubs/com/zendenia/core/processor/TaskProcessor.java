/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.processor;

import com.zendenia.core.executionUnit.bo.TaskImplementation;

/**
 * The base of processors that run one task implementation.
 */
public abstract class TaskProcessor<T extends TaskImplementation> implements IProcessor {

	private final T task;

	private final ExecutionLog executionLog = new ExecutionLog();

	public TaskProcessor(T task) {
		this.task = task;
	}

	public T getTaskImplementation() {
		return task;
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}
}
