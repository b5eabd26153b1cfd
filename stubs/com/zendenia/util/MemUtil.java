/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

/**
 * Memory helpers; the plug-in only uses the type.
 */
public class MemUtil {
}
