/*
 * Carries the handles for one BusinessObjects XI execution: the enterprise session, the info
 * store, the RAS report factory and the Webi and Deski report engines. It also collects a text log
 * of that execution. The object is filled either through the five-argument constructor or through
 * the setters, and a caller reads back whatever was stored. isSessionOpen only tells whether a
 * session reference is held.
 */
package com.zendenia.bobjxi31;

import com.businessobjects.rebean.wi.ReportEngine;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;

public class Boxi31Context {
	
	/** Collected execution info */
	private StringBuilder buffer = new StringBuilder();
	
	private IInfoStore infoStore;
	
	/** Enterprise session */
	private IEnterpriseSession session;
	
	/** Cache the webi engine */
	private ReportEngine webiReportEngine;
	
	/** Cache the full client engine */
	private ReportEngine deskiReportEngine;
	
	/** Report App Factory (using on RAS sdk) */
	private IReportAppFactory rasReportFactory;
	
	public Boxi31Context() {
	}
	
	public Boxi31Context(IEnterpriseSession session, IInfoStore infoStore, IReportAppFactory rasReportFactory, ReportEngine webiReportEngine, ReportEngine deskiReportEngine){
		// The arguments are stored exactly as given, with no null checks, so any handle can still
		// be null after construction.
		this();
		this.session = session;
		this.infoStore = infoStore;
		this.rasReportFactory = rasReportFactory;
		this.webiReportEngine = webiReportEngine;
		this.deskiReportEngine = deskiReportEngine;
	}
	
	
	public IEnterpriseSession getSession() {
		return session;
	}



	public IInfoStore getInfoStore() {
		return infoStore;
	}



	public IReportAppFactory getRasReportFactory() {
		return rasReportFactory;
	}



	public ReportEngine getWebiReportEngine() {
		return webiReportEngine;
	}



	public ReportEngine getDeskiReportEngine() {
		return deskiReportEngine;
	}
	
	/**
	 * Tests only for a non-null reference and does not ask the session whether it is still valid;
	 * after setSession(null), for example, this returns false.
	 */
	public boolean isSessionOpen(){
		if(this.session!=null){
			return true;
		}
		
		return false;
	}
	
	

	public void setInfoStore(IInfoStore infoStore) {
		this.infoStore = infoStore;
	}



	public void setSession(IEnterpriseSession session) {
		this.session = session;
	}



	public void setWebiReportEngine(ReportEngine webiReportEngine) {
		this.webiReportEngine = webiReportEngine;
	}



	public void setDeskiReportEngine(ReportEngine deskiReportEngine) {
		this.deskiReportEngine = deskiReportEngine;
	}



	public void setRasReportFactory(IReportAppFactory rasReportFactory) {
		this.rasReportFactory = rasReportFactory;
	}
	

	/**
	 * <pre>
	 * Agrega una linea con los textos separados por espacios
	 * </pre>
	 * @param info
	 */
	public void appendExecutionInfo(String... info){
		// A space follows every item, including the last: appendExecutionInfo("a", "b") adds "a b
		// " and then a newline, and a call with no arguments adds just the newline.
		for(String item : info){
			buffer.append(item);
			buffer.append(' ');//espacio
		}
		buffer.append('\n');//salto de linea
	}

	/**
	 * The buffer is never cleared, so each call returns every line appended since construction.
	 */
	public String getExecutionInfo(){
		return buffer.toString();
	}
	
	

}
