/*
 * Implements the task manager by checking arguments with Assert and then delegating each change to
 * the business objects themselves: configurations keep their tasks, tasks keep their prompts, and
 * prompts keep their values. Only getConfiguration can go to persistence, through the injected
 * base manager and only when a reload is asked for. Both managers are injected through setters
 * after construction.
 */
package com.zendenia.bobjxi31;

import com.zendenia.bobjxi31.bo.ObjPromptBobjXi31;
import com.zendenia.bobjxi31.bo.ObjPromptValueBobjXi31;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.core.base.IBaseMgr;
import com.zendenia.core.exceptions.AgileDaoException;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.executionUnit.IExecutionUnitMgr;
import com.zendenia.util.Assert;

import java.util.Set;

public class BobjXi31Mgr implements IBobjXi31Mgr {

	private IExecutionUnitMgr executionUnitMgr;
	
	/**
	 * getConfiguration dereferences this only when isReloadObject is true, so it must be set
	 * before any reloading call.
	 */
	private IBaseMgr baseMgr;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addConfiguration(ObjConfigurationBobjXi31 configuration, TaskBobjXi31 task) {
		// Both checks run before the mutation, so a null task never leaves the configuration half
		// changed.
		Assert.isNotNull(configuration, "Cannot have a null Obj as parameter");
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		configuration.addTask(task);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ObjConfigurationBobjXi31 getConfiguration(TaskBobjXi31 task, boolean isReloadObject)
			throws AgileException {
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		
		TaskBobjXi31 refreshedTask;

		// Reloading looks up the stored task by its UUID, so the returned configuration reflects
		// persisted state rather than the caller's in-memory copy; the cast expects findByUuid to
		// hand back a TaskBobjXi31.
		if(isReloadObject){
			refreshedTask = (TaskBobjXi31)getBaseMgr().findByUuid(task);
		}else{
			// Without a reload, the caller's object is used as is, and any unsaved changes on it
			// show up in the result.
			refreshedTask = task;
		}
		
		
		return refreshedTask.getConfiguration();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeConfiguration(ObjConfigurationBobjXi31 configuration,
			TaskBobjXi31 task) {
		Assert.isNotNull(configuration, "Cannot have a null Obj as parameter");
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		configuration.removeTask(task);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<ObjPromptValueBobjXi31> getPromptValues(ObjPromptBobjXi31 prompt) {
		Assert.isNotNull(prompt, "Cannot have a null Obj as parameter");
		return prompt.getPromptValues();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPrompt(TaskBobjXi31 task, ObjPromptBobjXi31 prompt) {
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		Assert.isNotNull(prompt, "Cannot have a null Obj as parameter");
		task.addPrompt(prompt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPromptValue(ObjPromptBobjXi31 prompt,
			ObjPromptValueBobjXi31 value) {
		Assert.isNotNull(value, "Cannot have a null Obj as parameter");
		Assert.isNotNull(prompt, "Cannot have a null Obj as parameter");
		prompt.addPromptValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removePrompts(TaskBobjXi31 task) throws AgileNoResultException,
			AgileDaoException {
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		// Empties the collection that getPrompts returns, in place, so the removal only reaches
		// the task if that getter hands back the task's own set.
		task.getPrompts().clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removePromptValues(ObjPromptBobjXi31 prompt)
			throws AgileNoResultException, AgileDaoException {
		Assert.isNotNull(prompt, "Cannot have a null Obj as parameter");
		// Same in-place clear as removePrompts, applied to the prompt's value set; no DAO call is
		// made in this body.
		prompt.getPromptValues().clear();
	}

	public IExecutionUnitMgr getExecutionUnitMgr() {
		return executionUnitMgr;
	}
	
	public void setExecutionUnitMgr(IExecutionUnitMgr executionUnitMgr) {
		this.executionUnitMgr = executionUnitMgr;
	}

	public IBaseMgr getBaseMgr() {
		return baseMgr;
	}

	public void setBaseMgr(IBaseMgr baseMgr) {
		this.baseMgr = baseMgr;
	}
	
	
	
}
