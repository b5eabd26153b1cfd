package com.zendenia.bobjxi31.configuration.bo;

import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.util.Assert;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Class to represent a BO-XI server connection, shared by the tasks that use it.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjConfigurationBobjXi31 extends Obj {

// ======================================================================
//  Constructors
// ======================================================================

	/**
	 * Default constructor.
	 */
	public ObjConfigurationBobjXi31() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param name The configuration name.
	 * @param repository The repository which contains this object
	 */
	public ObjConfigurationBobjXi31(String name, IConnection repository) {
		this();

		this.setName(name);
		this.setRepository(repository);
	}

// ======================================================================
//  Connection
// ======================================================================

	private String username;

	/**
	 * Kept as the platform keeps passwords; Boxi31Processor decrypts it before logon.
	 */
	private String password;

	private String cmsName;

	private Set<TaskBobjXi31> tasks = new HashSet<TaskBobjXi31>();

// ======================================================================
//  Getters and setters
// ======================================================================

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCmsName() {
		return cmsName;
	}

	public void setCmsName(String cmsName) {
		this.cmsName = cmsName;
	}

	@XmlTransient
	public Set<TaskBobjXi31> getTasks() {
		return tasks;
	}

// ======================================================================
//  Helper methods
// ======================================================================

	public void addTask(TaskBobjXi31 task) {
		// Keeps both sides of the link: the set holds the task and the task points to this
		// configuration.
		Assert.isNotNull(task);

		this.tasks.add(task);
		task.setConfiguration(this);
	}

	public void removeTask(TaskBobjXi31 task) {
		Assert.isNotNull(task);

		this.tasks.remove(task);
		task.setConfiguration(null);
	}
}
