/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.enumeration;

/**
 * An object type. Not an enum, so plug-ins can add their own.
 */
public class EnmType {

	private final String name;

	public EnmType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
