package com.zendenia.bobjxi31.processor;

import com.zendenia.bobjxi31.BobjXi31Util;
import com.zendenia.bobjxi31.Boxi31Context;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.exceptions.BobjXi31ServerException;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.processor.ProcessorStatus;
import com.zendenia.core.processor.TaskProcessor;
import com.zendenia.util.DataEncrypter;
import com.zendenia.util.ExceptionUtil;
import com.businessobjects.rebean.wi.ReportEngine;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;

import org.eclipse.core.runtime.Assert;

/**
 * TaskProcessor for Boxi Task
 * 
 * 
 */
public class Boxi31Processor extends TaskProcessor<TaskBobjXi31> {

	private ObjConfigurationBobjXi31 configuration;

	/**
	 * Task processor for Boxi; TaskBobjXi31 is the type of Implementation this TaskProcessor is supposed to handle
	 * @param task
	 */
	public Boxi31Processor(TaskBobjXi31 task) {
		super(task);
		// Every later call reads credentials from this configuration, so a task without one is
		// rejected here at construction.
		this.configuration = task.getConfiguration();
		Assert.isNotNull(this.configuration);
	}

	@Override
	public boolean cancel() {
		Boxi31Context serverWrapper;
		try {
			// Cancelling opens a new session of its own; it does not reuse the session opened by
			// execute.
			serverWrapper = initializeContext();
			if (serverWrapper == null) {
				return false;
			}
			try {
				return BobjXi31Util.resetStatusToFailure(this.getTaskImplementation(), serverWrapper);
			} finally {
				//ensure session is closed
				serverWrapper.getSession().logoff();
			}
		} catch (Exception e) {
			//full stack trace in log
			this.getExecutionLog().appendErrors(ExceptionUtil.getFullStackTrace(e), "\n");
			// Any failure, including a failure to log on, is reported as false with the full stack
			// trace logged, never as a thrown exception.
			return false;
		}
	}

	@Override
	public ProcessorStatus execute() throws AgileException {
		//do nothing if no default schedule format or no export format
		if (this.getTaskImplementation().getScheduleFormat() == null || this.getTaskImplementation().getExportFormats().isEmpty()) {
			return ProcessorStatus.OK;
		}
		// Validation happens before the session is opened, so invalid settings never cause a
		// logon.
		getTaskImplementation().validate();
		//open context
		Boxi31Context serverWrapper = initializeContext();
		try {
			//set schedule output
			BobjXi31Util.setOutput(serverWrapper.getInfoStore(), getTaskImplementation());
			//creates a schedule on BOBJ
			int lastInstance = BobjXi31Util.scheduleTask(serverWrapper, getTaskImplementation());
			//append logs from the execution to the ExecutionLog
			this.getExecutionLog().appendProperties(serverWrapper.getExecutionInfo(), "\n");
			// Schedule formats in the original-allowed set are exported from the scheduled
			// instance. Any other format is saved to file from that instance.
			if (EnmBobjXi31Format.getOriginalAllowedFormatsOnBobj().contains(getTaskImplementation().getScheduleFormat())) {
				BobjXi31Util.exportTask(serverWrapper, lastInstance, getTaskImplementation());
			} else {
				BobjXi31Util.saveScheduledToFile(serverWrapper.getInfoStore(), lastInstance, getTaskImplementation());
			}
		} finally {
			//ensure session is closed
			serverWrapper.getSession().logoff();
		}
		return ProcessorStatus.OK;
	}

	/**
	 * Initializes the context used internally for SAP Business Objects XI 3.1 task
	 * @return
	 * @throws BobjXi31ServerException
	 * @throws AgileException
	 */
	private Boxi31Context initializeContext() throws BobjXi31ServerException, AgileException {
		// The configuration stores the password encrypted; only the decrypted value is passed to
		// logon.
		String decryptedPassword = DataEncrypter.getInstance().decryptString(getConfiguration().getPassword());
		//open session
		IEnterpriseSession session = BoxiServer.openSession(getConfiguration().getUsername(), decryptedPassword, getConfiguration().getCmsName());
		try {
			//get InfoStore (root of BOBJ)
			IInfoStore store = BoxiServer.getInfoStore(session);
			//get RAS report factory
			IReportAppFactory rasReportFactory = BoxiServer.getRasReportFactory(session);
			//get Web Intelligence engine
			ReportEngine webiReportEngine = BoxiServer.getWebiReportEngine(session);
			//get Desktop Intelligence engine
			ReportEngine deskiReportEngine = BoxiServer.getDeskiReportEngine(session);
			//return context, can be used to store information about the ongoing operation
			return new Boxi31Context(session, store, rasReportFactory, webiReportEngine, deskiReportEngine);
		} catch (BobjXi31ServerException e) {
			//no context holds the session, so it is closed here
			session.logoff();
			throw e;
		}
	}

	/**
	 * Configuration of the task
	 * @return
	 */
	public ObjConfigurationBobjXi31 getConfiguration() {
		return this.configuration;
	}
}
