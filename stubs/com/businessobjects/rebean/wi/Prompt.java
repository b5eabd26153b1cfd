/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a prompt of a Webi or FullClient document. */
package com.businessobjects.rebean.wi;

/** A prompt. */
public interface Prompt {

	String getName();

	String[] getDefaultValues();

	/** The values last stored for the document. */
	String[] getPreviousValues();

	boolean hasLOV();

	/** Whether only values of the list of values may be given. */
	boolean isConstrained();

	PromptType getType();

	/** The list of values; a prompt without one throws. */
	Lov getLOV();

	void enterValues(String[] values);
}
