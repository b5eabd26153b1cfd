package com.zendenia.bobjxi31.bo;

/**
 * ObjectWrapper interface for BobjXi31 objects (mainly used to display objects
 * in eclipse tree views).
 * 
 */
public interface IBobjXi31ObjectWrapper {
    
    Object getObject();
    
    /**
     * Display label for the wrapped object, such as a tree node's text.
     */
    String getText();
}
