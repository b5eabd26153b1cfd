/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.transfer;

/**
 * A named property whose value differs between a source and a target.
 */
public class Diff {

	private final String name;

	private final Object source;

	private final Object target;

	public Diff(String name, Object source, Object target) {
		this.name = name;
		this.source = source;
		this.target = target;
	}

	public String getName() {
		return name;
	}

	public Object getSource() {
		return source;
	}

	public Object getTarget() {
		return target;
	}
}
