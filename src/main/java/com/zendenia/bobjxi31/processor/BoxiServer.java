package com.zendenia.bobjxi31.processor;

import com.zendenia.bobjxi31.Boxi31Context;
import com.zendenia.bobjxi31.exceptions.BobjXi31ServerException;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;
import com.zendenia.util.Assert;
import com.businessobjects.rebean.wi.ReportEngine;
import com.businessobjects.rebean.wi.ReportEngines;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;

/**
 * Represents a Business Objects server. Contains a set of static methods to handle server objects
 * 
 * 
 */
public class BoxiServer {

	/**
	 * Authentication type: "secEnterprise"
	 */
	public static final String AUTH = "secEnterprise";

	/**
	 * Info Store
	 */
	public static final String INFO_STORE = "InfoStore";

	public static final String REPORT_ENGINES = "ReportEngines";

	public static final String PROPERTY_SESSION = "PropertySession";

	public static final String PROPERTY_INFO_STORE = "PropertyInfoStore";

	public static final String PROPERTY_WEBI_REPORT_ENGINE = "PropertyWebiReportEngine";

	public static final String PROPERTY_DESKI_REPORT_ENGINE = "PropertyDeskiReportEngine";

	public static final String PROPERTY_RAS_REPORT_FACTORY = "RASReportFactory";

	/**
	 * Open a session on BO to server
	 * @param username
	 * @param password
	 * @param cmsName
	 * @return
	 * @throws BobjXi31ServerException
	 */
	public static IEnterpriseSession openSession(String username, String password, String cmsName) throws BobjXi31ServerException {
        // All three values are checked before the session manager is requested.
        Assert.isNotNull(username);
        Assert.isNotNull(password);
        Assert.isNotNull(cmsName);
        ISessionMgr sessionMgr;
        // Failures getting the manager and failures at logon are wrapped with different messages,
        // so the two causes can be told apart.
        try {
	        sessionMgr = getSessionManager();
        } catch (SDKException sdke) {
            throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_CREATING_SESSION, sdke);
        }
        IEnterpriseSession session;
        try {
        session = sessionMgr.logon(username, password, cmsName, AUTH);
        } catch (SDKException sdke) {
        	throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_OPENING_SESSION, sdke);
        }
        // A null session is treated the same as a logon exception.
        if (session == null) {
        	throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_OPENING_SESSION);
        }
        return session;
    }

	/**
	 * Session MUST be opened before calling this method
	 * @param session
	 * @return
	 * @throws BobjXi31ServerException
	 */
	public static IInfoStore getInfoStore(IEnterpriseSession session) throws BobjXi31ServerException {
		Assert.isNotNull(session, "Cannot have a null Obj as parameter");
		try {
			// "InfoStore" is the service name requested from the session. Changing INFO_STORE
			// changes which service is requested.
			return (IInfoStore) session.getService(INFO_STORE);
		} catch (SDKException sdke) {
			//exception could be thrown internally
			throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_GETTING_INFO_STORE, sdke);
		}
	}

	/**
	 * Open Web Intelligence report engine; but do nothing
	 * @param session
	 * @return
	 * @throws BobjXi31ServerException
	 */
	public static ReportEngine getWebiReportEngine(IEnterpriseSession session) throws BobjXi31ServerException {
		Assert.isNotNull(session, "Cannot have a null Obj as parameter");
		try {
			ReportEngines reportAppService = (ReportEngines) session.getService(REPORT_ENGINES);
			// WI_REPORT_ENGINE selects the Web Intelligence engine from the ReportEngines service.
			return reportAppService.getService(ReportEngines.ReportEngineType.WI_REPORT_ENGINE);
		} catch (SDKException sdke) {
			//exception could be thrown internally
			throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_GETTING_INFO_STORE, sdke);
		}
	}

	/**
	 * Open Desktop Intelligence report engine; but do nothing
	 * @param session
	 * @return
	 * @throws BobjXi31ServerException
	 */
	public static ReportEngine getDeskiReportEngine(IEnterpriseSession session) throws BobjXi31ServerException {
		Assert.isNotNull(session, "Cannot have a null Obj as parameter");
		try {
			ReportEngines reportAppService = (ReportEngines) session.getService(REPORT_ENGINES);
			// FC_REPORT_ENGINE selects the Desktop Intelligence engine from the same ReportEngines
			// service.
			return reportAppService.getService(ReportEngines.ReportEngineType.FC_REPORT_ENGINE);
		} catch (SDKException sdke) {
			//exception could be thrown internally
			throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_GETTING_INFO_STORE, sdke);
		}
	}

	/**
	 * Gets the RAS report factory
	 * @param session
	 * @return
	 * @throws BobjXi31ServerException
	 */
	public static IReportAppFactory getRasReportFactory(IEnterpriseSession session) throws BobjXi31ServerException {
		Assert.isNotNull(session, "Cannot have a null Obj as parameter");
		try {
			// The value of PROPERTY_RAS_REPORT_FACTORY is the service name given to getService,
			// despite the PROPERTY_ prefix.
			return (IReportAppFactory) session.getService(PROPERTY_RAS_REPORT_FACTORY);
		} catch (SDKException sdke) {
			//exception could be thrown internally
			throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.ERROR_GETTING_INFO_STORE, sdke);
		}
	}

	/**
	 * Closes the session held by the context. A null context throws SERVER_UNAVAILABLE; a context
	 * with no session is left unchanged.
	 */
	public static void closeSessionWithWrapper(Boxi31Context wrapper) throws BobjXi31ServerException {
		if (wrapper == null) {
			throw new BobjXi31ServerException(ExceptionMessagesBobjXi31.SERVER_UNAVAILABLE);
		}
		IEnterpriseSession session = wrapper.getSession();
		if (session != null) {
			session.logoff();
			// Clearing the session makes a second call a no-op instead of logging off twice.
			wrapper.setSession(null);
		}
	}

	/**
	 * Opens a session to the server, and return a wrapper containing all the necessary components. Room to store more information
	 * @param username
	 * @param password
	 * @param cmsName
	 * @return serverWrapper with filled session, info store, report engines and RAS report factory
	 * @throws BobjXi31ServerException
	 */
	public static Boxi31Context openSessionWithWrapper(String username, String password, String cmsName) throws BobjXi31ServerException {
		Assert.isNotNull(username);
		Assert.isNotNull(password);
		Assert.isNotNull(cmsName);
		//create server wrapper
		Boxi31Context serverWrapper = new Boxi31Context();
		//open session
		IEnterpriseSession session = openSession(username, password, cmsName);
		try {
			IInfoStore store = getInfoStore(session);
			ReportEngine webi = getWebiReportEngine(session);
			ReportEngine deski = getDeskiReportEngine(session);
			IReportAppFactory rasReportFactory = getRasReportFactory(session);
			serverWrapper.setSession(session);
			serverWrapper.setInfoStore(store);
			serverWrapper.setWebiReportEngine(webi);
			serverWrapper.setDeskiReportEngine(deski);
			serverWrapper.setRasReportFactory(rasReportFactory);
			return serverWrapper;
		} catch (BobjXi31ServerException e) {
			//no wrapper is returned to close the session, so it is closed here
			session.logoff();
			throw e;
		}
	}

	/**
	 * Returns the session manager
	 * @return an instance of the session manager
	 * @throws SDKException
	 */
	private static ISessionMgr getSessionManager() throws SDKException {
		// Kept as a separate method so that its SDKException is mapped to ERROR_CREATING_SESSION
		// in openSession.
		return CrystalEnterprise.getSessionMgr();
	}

}
