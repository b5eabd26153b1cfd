package com.zendenia.bobjxi31.enumeration;

import com.zendenia.core.enumeration.EnmType;

/**
 * Object types of the SAP Business Objects XI 3.1 plugin.
 */
public class Enms {

	public static final EnmType TASK_BOBJ_XI_31 = new EnmType("TaskBobjXi31");

	public static final EnmType PROMPT_BOBJ_XI_31 = new EnmType("PromptBobjXi31");

	public static final EnmType PROMPT_VALUE_BOBJ_XI_31 = new EnmType("PromptValueBobjXi31");
}
