/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core;

/**
 * Marker for visitors of platform objects.
 */
public interface IVisitor {
}
