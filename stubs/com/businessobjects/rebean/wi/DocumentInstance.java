/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a document or instance opened in a report engine. */
package com.businessobjects.rebean.wi;

/** An opened document (prompts) or instance (views). */
public interface DocumentInstance {

	Prompts getPrompts();

	/** Applies the values entered on the prompts. */
	void setPrompts();

	/** Stores the applied prompt values in the document. */
	void save();

	/** A succeeded instance rendered in the format. */
	BinaryView getView(OutputFormatType format);
}
