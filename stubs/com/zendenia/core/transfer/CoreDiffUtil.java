/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.transfer;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Helpers to compare properties.
 */
public class CoreDiffUtil {

	/**
	 * Records a Diff under the name when the name is not filtered out and the values differ.
	 */
	public static void diff(String name, Set<String> filters, Map<String, Diff> diffMap, Object source, Object target) {
		if (!filters.contains(name) && !Objects.equals(source, target)) {
			diffMap.put(name, new Diff(name, source, target));
		}
	}

	/**
	 * As above, but compares the two texts instead of the values; the Diff still holds the values.
	 */
	public static void diff(String name, Set<String> filters, Map<String, Diff> diffMap, Object source, Object target,
			String sourceText, String targetText) {
		if (!filters.contains(name) && !Objects.equals(sourceText, targetText)) {
			diffMap.put(name, new Diff(name, source, target));
		}
	}
}
