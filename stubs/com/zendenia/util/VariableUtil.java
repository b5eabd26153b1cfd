/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

import com.zendenia.core.variable.IVariable;

/**
 * Variable helpers.
 */
public class VariableUtil {

	/**
	 * True for a null variable, or one whose value is null or empty.
	 */
	public static boolean isEmptyOrNull(IVariable variable) {
		return variable == null || StringUtil.isStringEmptyOrNull(variable.getValue());
	}
}
