package com.zendenia.bobjxi31.validation;

/**
 * Validation manager of the SAP Business Objects XI 3.1 plugin, as registered in App.
 */
public interface IValidationBobjXi31Mgr {

}
