/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.base;

import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.util.Assert;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps entities in memory, under their uuid.
 */
public class BaseMgr implements IBaseMgr {

	private final Map<String, AgileEntity> entities = new HashMap<String, AgileEntity>();

	/**
	 * {@inheritDoc}
	 * Throws AgileNoResultException when nothing is stored under that uuid.
	 */
	@Override
	public synchronized AgileEntity findByUuid(AgileEntity entity) throws AgileException {
		Assert.isNotNull(entity, "Cannot have a null Obj as parameter");
		AgileEntity found = entities.get(entity.getUuid());
		if (found == null) {
			throw new AgileNoResultException("No object found with uuid " + entity.getUuid());
		}
		return found;
	}

	/**
	 * Stores the entity, replacing any stored under the same uuid.
	 */
	@Override
	public synchronized void save(AgileEntity entity) {
		Assert.isNotNull(entity, "Cannot have a null Obj as parameter");
		entities.put(entity.getUuid(), entity);
	}
}
