/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.key.bo;

/**
 * What a licence key says.
 */
public class KeyInfo {

	private String clientName;

	public String getClientName() {
		return clientName;
	}
}
