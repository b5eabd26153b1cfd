/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the character separated text options of a Crystal schedule. */
package com.crystaldecisions.sdk.plugin.desktop.common;

/** Character separated text options. */
public interface ITextFormatCharacterSeparated {

	void setSeparator(String separator);

	void setDelimiter(String delimiter);
}
