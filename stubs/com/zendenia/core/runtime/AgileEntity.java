/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.runtime;

import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.variable.IVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The base of every entity: a uuid, the repository it comes from, and the hooks subclasses override.
 */
public class AgileEntity implements Cloneable {

	private String uuid;

	private IConnection repository;

	private boolean proxy;

	/** Uuids of referenced entities, by role, kept when marshalling. */
	private Map<String, String> refUuids = new HashMap<String, String>();

	/**
	 * Gives the new entity a uuid of its own.
	 */
	public AgileEntity() {
		this.uuid = UUID.randomUUID().toString();
	}

	@XmlAttribute
	@XmlID
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@XmlTransient
	public IConnection getRepository() {
		return repository;
	}

	public void setRepository(IConnection repository) {
		this.repository = repository;
	}

	/**
	 * True when this entity only stands for one not loaded yet.
	 */
	@XmlTransient
	public boolean isProxy() {
		return proxy;
	}

	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}

	public void addRefUuid(String key, String uuid) {
		refUuids.put(key, uuid);
	}

	public Map<String, String> getRefUuids() {
		return refUuids;
	}

	public void setRefUuids(Map<String, String> refUuids) {
		this.refUuids = refUuids;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * All variables of this entity; subclasses add theirs to the returned list.
	 */
	public List<IVariable> retrieveAllVariables() {
		return new ArrayList<IVariable>();
	}

	/**
	 * Loads what this entity needs.
	 */
	public void initialize() {
	}

	/**
	 * Loads this entity and what it refers to.
	 */
	public void initializeAll() {
	}

	/**
	 * An object of the given type standing for this entity, or null.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * Called on an exported copy, with the entity it was copied from.
	 */
	public void fixDependenciesIssuesDuringExport(AgileEntity source) {
	}

	/**
	 * Called before marshalling.
	 */
	public void preMarshall() {
	}

	/**
	 * Called after unmarshalling; returns the entities this one created.
	 */
	public List<AgileEntity> postUnmarshall(IConnection connection) {
		return new ArrayList<AgileEntity>();
	}

	/**
	 * Replaces references with the entities of the given map, by uuid.
	 */
	public void fixReferences(Map<String, AgileEntity> entities) {
	}
}
