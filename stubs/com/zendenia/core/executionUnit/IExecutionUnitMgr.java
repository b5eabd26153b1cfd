/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.executionUnit;

/**
 * Manager of execution units.
 */
public interface IExecutionUnitMgr {
}
