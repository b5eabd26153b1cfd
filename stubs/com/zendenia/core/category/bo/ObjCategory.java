/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.category.bo;

/**
 * A category objects can belong to.
 */
public class ObjCategory {
}
