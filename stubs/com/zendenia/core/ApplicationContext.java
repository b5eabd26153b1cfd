/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core;

import com.zendenia.core.key.bo.Key;

import java.util.Collection;
import java.util.Collections;

/**
 * The running platform's context.
 */
public class ApplicationContext {

	private static final ApplicationContext INSTANCE = new ApplicationContext();

	private ApplicationContext() {
	}

	public static ApplicationContext getInstance() {
		return INSTANCE;
	}

	/**
	 * The installed licence keys. The stand-in has none, so this is always empty.
	 */
	public Collection<Key> getLicenseKeys() {
		return Collections.emptyList();
	}
}
