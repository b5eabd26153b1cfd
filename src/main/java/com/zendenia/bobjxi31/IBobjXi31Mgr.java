package com.zendenia.bobjxi31;

import com.zendenia.bobjxi31.bo.ObjPromptBobjXi31;
import com.zendenia.bobjxi31.bo.ObjPromptValueBobjXi31;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.core.exceptions.AgileDaoException;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;

import java.util.Set;

/**
 * Operations that link tasks with configurations and prompts, and prompts with their values.
 */
public interface IBobjXi31Mgr {

	public void addConfiguration(ObjConfigurationBobjXi31 configuration, TaskBobjXi31 task);

	/**
	 * When isReloadObject is true, the task is read again before its configuration is returned.
	 * Otherwise the given instance is used as is.
	 */
	public ObjConfigurationBobjXi31 getConfiguration(TaskBobjXi31 task, boolean isReloadObject)
			throws AgileException;

	/**
	 * <pre>
	 * Elimina una configuracion de la tarea
	 * </pre>
	 * @param configuration
	 * @param task
	 */
	public void removeConfiguration(ObjConfigurationBobjXi31 configuration,
			TaskBobjXi31 task);

	public Set<ObjPromptValueBobjXi31> getPromptValues(ObjPromptBobjXi31 prompt);

	/**
	 * <pre>
	 * Agrega un prompt a la tarea
	 * </pre>
	 * @param task
	 * @param prompt
	 */
	public void addPrompt(TaskBobjXi31 task, ObjPromptBobjXi31 prompt);

	/**
	 * Adds one value to the prompt. Neither argument may be null.
	 */
	public void addPromptValue(ObjPromptBobjXi31 prompt,
			ObjPromptValueBobjXi31 value);

	/**
	 * <pre>
	 * Elimina todos los prompts de una tarea
	 * </pre>
	 * @param task
	 * @throws AgileNoResultException
	 */
	public void removePrompts(TaskBobjXi31 task) throws AgileNoResultException,
			AgileDaoException;

	/**
	 * <pre>
	 * Elimina todos los valores de un prompt
	 * </pre>
	 * @param prompt
	 * @throws AgileNoResultException
	 */
	public void removePromptValues(ObjPromptBobjXi31 prompt)
			throws AgileNoResultException, AgileDaoException;

}
