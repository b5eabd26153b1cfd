/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.base;

import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.runtime.AgileEntity;

/**
 * Stores and finds entities.
 */
public interface IBaseMgr {

	/**
	 * Returns the stored entity with the same uuid as the given one.
	 */
	AgileEntity findByUuid(AgileEntity entity) throws AgileException;

	void save(AgileEntity entity);
}
