/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the PDF options of a Crystal schedule. */
package com.crystaldecisions.sdk.plugin.desktop.common;

/** PDF options. */
public interface IPDFFormat {

	void setAllPageExported(boolean allPages);
}
