package com.zendenia.bobjxi31.bo;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

/**
 * ObjectWrapper implementation for BO-XI objects (mainly used to display objects
 * in eclipse tree views).
 */
public class BobjXi31ObjectWrapper implements IBobjXi31ObjectWrapper {
    
// ======================================================================
//  Implementation
// ======================================================================

    /**
     * The wrapped object to be returned when calling {@link #getObject()}.
     */
    private IInfoObject object;
    
    
// ======================================================================
//  Constructor
// ======================================================================
    
    /**
     * Class constructor.
     * 
     * @param object The corresponding BobjXi31 Object to be wrapped (must not be null);
     */
    public BobjXi31ObjectWrapper(IInfoObject object) {
        // No null check is made here; with a null object getObject returns null and getText throws
        // NullPointerException.
        this.object = object;
    }
    
       
// ======================================================================
//  Interface methods
// ======================================================================
    @Override
    public Object getObject() {
        // Returns the wrapped IInfoObject itself, with its static type widened to Object to fit
        // the interface.
        return this.object;
    }
    
    @Override
    public String getText() {
        // The label is the object's title, read on every call rather than cached.
        return this.object.getTitle();
    }
}
