/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a view format code. */
package com.businessobjects.rebean.wi;

/** A view format: 1 PDF, 2 Excel. */
public final class OutputFormatType {

	private final int value;

	private OutputFormatType(int value) {
		this.value = value;
	}

	/** Any code is accepted here; getView refuses the unknown ones. */
	public static OutputFormatType from_int(int value) {
		return new OutputFormatType(value);
	}

	public int value() {
		return value;
	}
}
