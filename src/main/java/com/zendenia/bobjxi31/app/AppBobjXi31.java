/*
 * Static access points for the four BobjXi31 manager interfaces. Each getter passes its interface
 * class to App.getMgrImplementationFromInterface and casts the result to that interface, so a
 * lookup that returns an object of another type fails with ClassCastException at the caller.
 * Nothing is stored here, and every call repeats the lookup.
 */
package com.zendenia.bobjxi31.app;

import com.zendenia.bobjxi31.IBobjXi31Mgr;
import com.zendenia.bobjxi31.businesslogic.IBusinessLogicBobjXi31;
import com.zendenia.bobjxi31.businesslogic.IBusinessLogicBobjXi31Internal;
import com.zendenia.bobjxi31.validation.IValidationBobjXi31Mgr;
import com.zendenia.core.App;

/**
 * Provides easy access to BobjXi31 levels Managers and its related objects.
 * 
 */
public class AppBobjXi31 {
    public AppBobjXi31() {
        super();
    }
    
    public static IBobjXi31Mgr getBobjXi31Mgr() {
        return (IBobjXi31Mgr) App.getMgrImplementationFromInterface(IBobjXi31Mgr.class);
    }
    
        
    public static IValidationBobjXi31Mgr getValidationBobjXi31Mgr() {
        return (IValidationBobjXi31Mgr) App.getMgrImplementationFromInterface(IValidationBobjXi31Mgr.class);
    }
    
    
    public static IBusinessLogicBobjXi31 getBusinessLogicBobjXi31() {
        return (IBusinessLogicBobjXi31) App.getMgrImplementationFromInterface(IBusinessLogicBobjXi31.class);
    }
    
    public static IBusinessLogicBobjXi31Internal getBusinessLogicBobjXi31Internal() {
        return (IBusinessLogicBobjXi31Internal) App.getMgrImplementationFromInterface(IBusinessLogicBobjXi31Internal.class);
    }
}
