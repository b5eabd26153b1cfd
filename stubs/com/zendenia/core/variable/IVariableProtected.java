/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.variable;

/**
 * A variable that may carry a password.
 */
public interface IVariableProtected extends IVariable {

	boolean isPasswordProtected();

	String getPassword();
}
