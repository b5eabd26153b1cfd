/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.repository.bo;

/**
 * A repository objects are kept in.
 */
public interface IConnection {
}
