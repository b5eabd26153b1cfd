/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.key.bo;

/**
 * A licence key. The stand-in never makes one.
 */
public class Key {

	private KeyInfo info;

	public KeyInfo getInfo() {
		return info;
	}
}
