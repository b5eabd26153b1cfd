package com.zendenia.bobjxi31.businesslogic;

/**
 * Business logic of the SAP Business Objects XI 3.1 plugin, as registered in App.
 */
public interface IBusinessLogicBobjXi31 {

}
