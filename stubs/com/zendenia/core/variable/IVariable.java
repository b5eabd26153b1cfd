/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.variable;

/**
 * A value that may refer to other variables.
 */
public interface IVariable {

	String getValue();

	/**
	 * The value, with the variables it refers to replaced.
	 */
	String expand();
}
