/*
 * Drives report documents in a BusinessObjects repository through an IInfoStore. It resolves
 * slash-separated paths to info objects starting from a fixed root folder, and lists folders and
 * schedulable children for browsing. It also reads and applies prompt values, runs a document
 * right away and writes the resulting instance to files. A typical run is scheduleTask (find by
 * path, apply prompts, set the title, schedule, poll until finished), then exportTask or
 * saveScheduledToFile with the returned instance ID. Webi and FullClient documents go through a
 * ReportEngine from the Boxi31Context, and Crystal reports through their processing info or the
 * RAS factory. SDK exceptions are wrapped in BobjXi31Exception, and the class holds no state
 * beyond its static fields.
 */
package com.zendenia.bobjxi31;

import com.zendenia.bobjxi31.bo.BobjXi31ObjectWrapper;
import com.zendenia.bobjxi31.bo.IBobjXi31ObjectWrapper;
import com.zendenia.bobjxi31.bo.LOVInformation;
import com.zendenia.bobjxi31.bo.ObjPromptBobjXi31;
import com.zendenia.bobjxi31.bo.ObjPromptValueBobjXi31;
import com.zendenia.bobjxi31.bo.PromptBoxiWrapper;
import com.zendenia.bobjxi31.bo.PromptCrWrapper;
import com.zendenia.bobjxi31.bo.PromptWrapper;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.exceptions.BobjXi31Exception;
import com.zendenia.bobjxi31.exceptions.BobjXi31FailureException;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;
import com.zendenia.core.ApplicationContext;
import com.zendenia.core.exceptions.AgileDaoException;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.key.bo.Key;
import com.zendenia.core.log.provider.ILogProvider;
import com.zendenia.core.pdf.PDFUtil;
import com.zendenia.core.variable.IVariable;
import com.zendenia.util.Assert;
import com.zendenia.util.FileUtil;
import com.zendenia.util.LogUtil;
import com.zendenia.util.MemUtil;
import com.zendenia.util.StringUtil;
import com.zendenia.util.TimeUtil;
import com.zendenia.util.VariableUtil;
import com.businessobjects.rebean.wi.BinaryView;
import com.businessobjects.rebean.wi.DocumentInstance;
import com.businessobjects.rebean.wi.Lov;
import com.businessobjects.rebean.wi.OutputFormatType;
import com.businessobjects.rebean.wi.Prompt;
import com.businessobjects.rebean.wi.PromptType;
import com.businessobjects.rebean.wi.Prompts;
import com.businessobjects.rebean.wi.ReportEngine;
import com.businessobjects.rebean.wi.RowValue;
import com.businessobjects.rebean.wi.ServerException;
import com.businessobjects.rebean.wi.Values;
import com.businessobjects.sdk.plugin.desktop.fullclient.IFullClient;
import com.businessobjects.sdk.plugin.desktop.webi.IWebi;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.CePropertyID;
import com.crystaldecisions.sdk.occa.infostore.IContent;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.infostore.ISchedulable;
import com.crystaldecisions.sdk.occa.infostore.ISchedulingInfo;
import com.crystaldecisions.sdk.occa.infostore.SearchPattern;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.exportoptions.ReportExportFormat;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.plugin.desktop.common.IPDFFormat;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportFormatOptions;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportParameter;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportParameterSingleValue;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportProcessingInfo;
import com.crystaldecisions.sdk.plugin.desktop.common.ITextFormatCharacterSeparated;
import com.crystaldecisions.sdk.plugin.desktop.report.IReport;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BobjXi31Util {
	
	/**
	 * CUID of the folder every path is resolved from. getRoot requires exactly one object to carry
	 * it, and getSelfAndAllParents stops before adding it, so it never shows up in a path built by
	 * getFullPath.
	 */
	public static final String ROOT_FOLDER = "ASHnC0S_Pw5LhKFbZ.iA_j4";
	
	/**
	 * Sentinel for "no ID filter". findInfoObjects and getLastInstanceWithAllParams skip an ID
	 * argument equal to it, while any other negative value fails an assertion.
	 */
	public static int NO_DOC_ID = -1;
	public static final String PATH_SEPARATOR = "/";
	
	/**
	 * Parent ID that getSelfAndAllParents treats as the top of the tree, ending the walk upwards
	 * after the object that carries it.
	 */
	public static final int ALL_PARENT_ID = 0;

	/**
	 * The two halves wrap a parent CUID. Together they select the direct children of that folder
	 * that are either folders or non-instance objects flagged schedulable, which is what a browser
	 * needs to drill down or pick a job.
	 */
	public static final String QUERY_FOLDER_AND_SCHEDULABLE_CHILDREN1 = "SELECT * FROM CI_INFOOBJECTS WHERE SI_PARENT_FOLDER_CUID='";
	public static final String QUERY_FOLDER_AND_SCHEDULABLE_CHILDREN2 = "'AND (SI_KIND='Folder' OR (SI_INSTANCE=0  AND SI_IS_SCHEDULABLE=1))";
	
	public static final String QUERY_SERVER = "select SI_ID from CI_SYSTEMOBJECTS where SI_PROGID='CrystalEnterprise.Server'";

	/**
	 * Resolves the task's expanded path, sets the output format of the next scheduled run for the
	 * document's kind, and saves the document. The numeric format comes from BobjXi31FormatUtil
	 * for the kind and task; only the Webi, CrystalReport and FullClient kinds are accepted.
	 */
	public static void setOutput(IInfoStore infoStore, TaskBobjXi31 task) throws BobjXi31Exception {
		
		IInfoObject doc = findByPath(infoStore, task.getPath().expand());
		// The document's string form is logged here and again just before save, so the log shows
		// the object on both sides of the format change.
		fetchLogProvider().logError(doc.toString());

		try {
			
			String kind = doc.getKind();
			// The format is computed before the kind is checked, so BobjXi31FormatUtil sees every
			// kind, including ones rejected below.
			int bobjFormat = BobjXi31FormatUtil.getBobjScheduleFormat(kind, task);
			if("Webi".equals(kind)) {
				IWebi webi = (IWebi) doc;
				webi.getWebiFormatOptions().setFormat(bobjFormat);
			
			} else if ("CrystalReport".equals(kind)) {
				IReport report = (IReport) doc;
				// Get the report format options object (IReportFormatOptions)
				IReportFormatOptions formatOptions = report.getReportFormatOptions();
				formatOptions.setFormat(bobjFormat);

				// Configure the format specific options
				if (EnmBobjXi31Format.PDF.equals(task.getScheduleFormat())) {
					IPDFFormat formatInterface = (IPDFFormat)formatOptions.getFormatInterface();
			        formatInterface.setAllPageExported(true);				
				}
				if (EnmBobjXi31Format.TEXT_CSV.equals(task.getScheduleFormat())) {
					ITextFormatCharacterSeparated formatCsv = (ITextFormatCharacterSeparated)formatOptions.getFormatInterface();
					formatCsv.setSeparator(",");
					formatCsv.setDelimiter("\"");
				}
			} else if ("FullClient".equals(kind)) {
				IFullClient fullClient = (IFullClient) doc;
				fullClient.getFullClientFormatOptions().setFormat(bobjFormat);
			} else {
				// An unsupported kind throws before save, so the stored document is left
				// unchanged.
				throw new BobjXi31Exception(ExceptionMessagesBobjXi31.UNSUPPORTED_SOURCE_DOCUMENT_TYPE + ": " + doc.getClass().getName());
			}
			fetchLogProvider().logError(doc.toString());
			// Only the saved object carries the new format to the server; an SDKException here or
			// above surfaces as ERROR_TRYING_TO_SET_OUTPUT_FORMAT.
			doc.save();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_TRYING_TO_SET_OUTPUT_FORMAT, e); 
		}
	}

	/**
	 * Resolution always starts at ROOT_FOLDER, so a path is read relative to that folder. Example:
	 * "Sales/Monthly/Report" becomes three segments, and each is matched by name under the
	 * previous folder.
	 */
	public static IInfoObject findByPath(IInfoStore store, String path) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(path, "Cannot have a null Obj as parameter");

		IInfoObject root = getRoot(store, ROOT_FOLDER); 
		List<String> splittedPath = splitPathInFolders(path);
		return getChildWithPath(store, root, splittedPath);
	}

	public static IInfoObject getRoot(IInfoStore store, String rootFolder) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(rootFolder, "Cannot have a null Obj as parameter");

		// Looks the root up by its CUID. Zero or several matches fail the assertion rather than
		// returning null.
		IInfoObjects roots = findInfoObjectsWithStandardParams(store, NO_DOC_ID, rootFolder, null, NO_DOC_ID, null);
		Assert.isEquals(1, roots.getResultSize(), "Should have only one root folder");
		return (IInfoObject) roots.get(0);
	}

	public static List<String> splitPathInFolders(String path) {
		Assert.isNotNull(path, "Cannot have a null Obj as parameter");

		// String.split drops trailing empty strings but keeps leading ones, so "a/b/" gives [a, b]
		// while "/a/b" gives ["", a, b]. The returned list is fixed-size.
		return Arrays.asList(path.split(PATH_SEPARATOR));
	}

	/**
	 * Walks down one segment per call. While the current object is a folder, the first segment
	 * must match exactly one child by name under the folder's CUID, and the call recurses on that
	 * child with the segment removed. The first non-folder reached ends the walk and is re-read by
	 * CUID through findSingleInfoObjectWithAllParams. Example: root, then "Sales" (a folder), then
	 * "Report" (Webi) returns the Webi object. A path that ends on a folder runs out of segments
	 * and throws PATH_SHOULD_HAVE_NON_FOLDER_ELEMENTS.
	 */
	public static IInfoObject getChildWithPath(IInfoStore store, IInfoObject parent, List<String> splittedPath) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(parent, "Cannot have a null Obj as parameter");
		Assert.isNotNull(splittedPath, "Cannot have a null Obj as parameter");
		
		String parentCuid;
		String parentKind;
		try {
			parentCuid = parent.getCUID();
			parentKind = parent.getKind();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_PARENT_INFORMATION, e);
		}
		// Copied because the incoming list may be the fixed-size one from Arrays.asList, which
		// throws on remove. The copy also leaves the caller's list untouched.
		List<String> pathImpl = new ArrayList<String>(splittedPath);

		if ("Folder".equals(parentKind)) {
			if (pathImpl.size() == 0) {
				throw new BobjXi31Exception(ExceptionMessagesBobjXi31.PATH_SHOULD_HAVE_NON_FOLDER_ELEMENTS);
			
			} else {
				// splittedPath and pathImpl hold the same elements at this point, so index 0 is
				// the current segment.
				IInfoObjects children = findInfoObjectsWithStandardParams(store, NO_DOC_ID, null, splittedPath.get(0), NO_DOC_ID, parentCuid);
				
				int resultSize = children.getResultSize();
				// Duplicate names under one folder are rejected instead of picking one, and no
				// match means the path does not exist.
				if (resultSize > 1) {
					throw new BobjXi31Exception(ExceptionMessagesBobjXi31.PARENT_SHOULD_HAVE_ONLY_ONE_CHILD);
				} else if (resultSize == 0) {
					throw new BobjXi31Exception(ExceptionMessagesBobjXi31.EXPECTED_PATH_INEXISTANT);
				} else {
					IInfoObject child = (IInfoObject)children.get(0);
					pathImpl.remove(0);
					return getChildWithPath(store, child, pathImpl);
				}
			}
		} else {
			return findSingleInfoObjectWithAllParams(store, NO_DOC_ID, parentCuid);
		}
	}
	
	/**
	 * Builds a SearchPattern from whichever criteria are given; callers pass NO_DOC_ID or null for
	 * each one they do not filter on. propertiesToRetrieve goes straight to IInfoStore.find.
	 * Example: docId -1 with only parentCuid set searches the children of that parent, while docId
	 * -3 fails the assertion.
	 */
	public static IInfoObjects findInfoObjects(IInfoStore store, int propertiesToRetrieve, int docId, String docCuid, String docName, 
			int parentId, String parentCuid) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");

		SearchPattern searchPattern = new SearchPattern();
		if (docId != NO_DOC_ID) {
			Assert.isTrue(docId >= 0, ExceptionMessagesBobjXi31.DOC_ID_SHOUL_BE_POSITIVE);
			searchPattern.setID(docId);
		}
		if (docCuid != null) {
			searchPattern.setCUID(docCuid);
		}
		if (docName != null) {
			searchPattern.setName(docName);
		}
		if (parentId != NO_DOC_ID) {
			Assert.isTrue(parentId >= 0, ExceptionMessagesBobjXi31.PARENT_ID_SHOUL_BE_POSITIVE);
			searchPattern.setParentID(parentId);
		}
		if (parentCuid != null) {
			searchPattern.setParentCUID(parentCuid);
		}
		
		try {
			return (IInfoObjects) store.find(propertiesToRetrieve, searchPattern, null);
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_STORE_FIND, e);
		}
	}
	
	/**
	 * Differs from findInfoObjectsWithStandardParams only in the property-set argument passed
	 * through. It is the variant used when a resolved object is read for use, as in
	 * findSingleInfoObjectWithAllParams.
	 */
	public static IInfoObjects findInfoObjectsWithAllParams(IInfoStore store, int docId, String docCuid, String docName, 
			int parentId, String parentCuid) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		
		return findInfoObjects(store, 7, docId, docCuid, docName, parentId, parentCuid);		
	}
	
	/**
	 * Variant used for navigation: the root lookup, child lookups while walking a path, and
	 * listing the root for a browser.
	 */
	public static IInfoObjects findInfoObjectsWithStandardParams(IInfoStore store, int docId, String docCuid, String docName, 
			int parentId, String parentCuid) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		
		return findInfoObjects(store, 2, docId, docCuid, docName, parentId, parentCuid);		
	}
	
	/**
	 * Exactly one match is required; none or several fail the assertion instead of returning null.
	 */
	public static IInfoObject findSingleInfoObjectWithAllParams(IInfoStore store, int docId, String docCuid) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		
		IInfoObjects objects = findInfoObjectsWithAllParams(store, docId, docCuid, null, NO_DOC_ID, null);
		Assert.isEquals(1, objects.getResultSize(), "Should have one and only one object with this CUID");
		return (IInfoObject) objects.get(0);
	}

	/**
	 * Maps the wrapped object's kind to the format BobjXi31FormatUtil reports as valid for it. The
	 * wrapper's object is cast to IInfoObject without a check.
	 */
	public static EnmBobjXi31Format getScheduleFormatFromKind(IBobjXi31ObjectWrapper objectWrapper) throws BobjXi31Exception {
		IInfoObject infoObject = (IInfoObject)objectWrapper.getObject();
		try {
			String kind = infoObject.getKind();
			return BobjXi31FormatUtil.getValidFormatOnBobj(kind);
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_KIND_INFORMATION, e);
		}
	}

	/**
	 * Only a folder has children here. A folder yields wrappers for its subfolders and schedulable
	 * non-instance objects, while any other kind throws AgileNoResultException, so a leaf is
	 * reported by exception rather than by an empty list.
	 */
	public static List<IBobjXi31ObjectWrapper> getSchedulableChildren(IInfoStore store, IBobjXi31ObjectWrapper objectWrapper) throws BobjXi31Exception, AgileNoResultException {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(objectWrapper, "Cannot have a null Obj as parameter");
		Assert.isLegal(objectWrapper instanceof BobjXi31ObjectWrapper, "Wrong object instance");

		IInfoObject infoObject = (IInfoObject)objectWrapper.getObject();
		String objectCuid;
		String objectKind;
		try {
			objectCuid = infoObject.getCUID();
			objectKind = infoObject.getKind();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_PARENT_INFORMATION, e);
		}

		if ("Folder".equals(objectKind)) {
			IInfoObjects children = findFoldersAndSchedulableChildren(store, objectCuid);
			return getWrappersFromInfoObjects(children);
		}
		
		throw new AgileNoResultException(ExceptionMessagesBobjXi31.CURRENT_HAVE_NO_CHILDREN);
	}

	public static IInfoObjects findFoldersAndSchedulableChildren(IInfoStore store, String parentCuid) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(parentCuid, "Cannot have a null Obj as parameter");
		
		try {
			// The query is assembled as first half, CUID, second half, so the CUID ends up inside
			// the quoted SI_PARENT_FOLDER_CUID literal.
			return store.query(QUERY_FOLDER_AND_SCHEDULABLE_CHILDREN1 + parentCuid+QUERY_FOLDER_AND_SCHEDULABLE_CHILDREN2);
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_CHILDREN, e);
		}		
	}


	/**
	 * Wraps each returned object in result order; an empty result gives an empty list. Each item
	 * is cast to IInfoObject.
	 */
	private static List<IBobjXi31ObjectWrapper> getWrappersFromInfoObjects(final IInfoObjects children) {
		List<IBobjXi31ObjectWrapper> returnObjectWrappers = new ArrayList<IBobjXi31ObjectWrapper>();
		for (Object object : children) {
			returnObjectWrappers.add(new BobjXi31ObjectWrapper((IInfoObject)object));
		}
		return returnObjectWrappers;
	}

	/**
	 * Entry point for browsing. A null object means start at the top and returns a list holding
	 * the root folder itself, found by its CUID; otherwise the object's schedulable children are
	 * listed. store is typed Object and is checked to be an IInfoStore before any cast.
	 */
	public static List<IBobjXi31ObjectWrapper> getSchedulableChildrenOrRoot(Object store, IBobjXi31ObjectWrapper object) throws BobjXi31Exception, AgileNoResultException {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");

		Assert.isLegal(store instanceof IInfoStore, "Wrong object instance");
		if (object == null) {
			return getWrappersFromInfoObjects(findInfoObjectsWithStandardParams((IInfoStore) store, BobjXi31Util.NO_DOC_ID, BobjXi31Util.ROOT_FOLDER, null, BobjXi31Util.NO_DOC_ID, null));
		} else {
			Assert.isLegal(object instanceof BobjXi31ObjectWrapper, "Wrong object instance");
			return getSchedulableChildren((IInfoStore) store, object);
		}
	}

	/**
	 * Builds the slash path of an object below the root folder from the objects' titles.
	 * getSelfAndAllParents returns the chain leaf first, so it is reversed; each title is followed
	 * by a separator, and the last separator is cut. Example: [Report, Monthly, Sales] becomes
	 * "Sales/Monthly/Report/", then "Sales/Monthly/Report". The root folder itself yields an empty
	 * string.
	 */
	public static String getFullPath(Object infoStore, IBobjXi31ObjectWrapper object) throws BobjXi31Exception {
		Assert.isNotNull(infoStore, "Cannot have a null Obj as parameter");
		Assert.isLegal(infoStore instanceof IInfoStore, "Wrong object instance");
		Assert.isNotNull(object, "Cannot have a null Obj as parameter");
		Assert.isLegal(object instanceof BobjXi31ObjectWrapper, "Wrong object instance");
		
		List<IInfoObject> parents = getSelfAndAllParents((IInfoStore)infoStore, (IInfoObject) object.getObject(), new ArrayList<IInfoObject>());
		
		Collections.reverse(parents);
		String path = "";
		for (IInfoObject parent : parents) {
			path += parent.getTitle() + PATH_SEPARATOR;
		}
		// Guards the trim, so an empty chain returns "" instead of calling substring with a
		// negative end.
		if (path.length() > 0) {
			path = path.substring(0, path.length()-1);
		}
		return path;
	}

	/**
	 * Asks the schedulable object for its most recent instance, optionally narrowed by parent ID
	 * and parent CUID. Callers in this class pass the document's own CUID as the parent CUID and
	 * treat a null result as no instance yet.
	 */
	public static IInfoObject getLastInstanceWithAllParams(IInfoStore store, ISchedulable schedulable, int parentId, String parentCuid) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(schedulable, "Cannot have a null Obj as parameter");

        SearchPattern searchPattern = new SearchPattern();
		if (parentId != NO_DOC_ID) {
			Assert.isTrue(parentId >= 0, ExceptionMessagesBobjXi31.DOC_ID_SHOUL_BE_POSITIVE);
			searchPattern.setParentID(parentId);
		}
		if (parentCuid != null) {
			searchPattern.setParentCUID(parentCuid);
		}
		
        try {
        	return schedulable.getLatestInstance(7, searchPattern);
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_OBJECT_INFORMATION, e);
		}
	}
	
	/**
	 * Walks up the parent chain recursively, adding the object and then each ancestor, leaf first,
	 * to the caller's list, which is also returned. The walk ends without adding anything at the
	 * root folder's CUID, or right after adding an object whose parent ID is ALL_PARENT_ID. The
	 * parent is fetched before the root check, so even the final step costs one parent lookup.
	 */
	public static List<IInfoObject> getSelfAndAllParents(IInfoStore infoStore, IInfoObject object, List<IInfoObject> parents) throws BobjXi31Exception {
		Assert.isNotNull(infoStore, "Cannot have a null Obj as parameter");
		Assert.isNotNull(object, "Cannot have a null Obj as parameter");
		Assert.isNotNull(parents, "Cannot have a null Obj as parameter");

		IInfoObject parent = null;
		String objectCuid = null;
		try {
			parent = object.getParent(2);
			objectCuid = object.getCUID();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_PARENT_INFORMATION);
		}
		
		if (BobjXi31Util.ROOT_FOLDER.equals(objectCuid)) {
			return parents;
		}

		parents.add(object);		
		if (object.getParentID() == ALL_PARENT_ID) {
			return parents;
			
		} else {
			return getSelfAndAllParents(infoStore, parent, parents);
		}
	}
	
	/**
	 * Marks the object to run right away, schedules it, then polls for the instance that the
	 * schedule created and returns it. Only ISchedulable objects are accepted; any other object
	 * throws CANNOT_SCHEDULE_NON_SCHEDULABLE.
	 */
	public static IInfoObject scheduleNow(IInfoStore store, IInfoObject schedulable) throws BobjXi31Exception {
		Assert.isNotNull(store, "Cannot have a null Obj as parameter");
		Assert.isNotNull(schedulable, "Cannot have a null Obj as parameter");
		
		if (schedulable instanceof ISchedulable) {
			try {
				ISchedulingInfo schedulingInfo = schedulable.getSchedulingInfo();
				schedulingInfo.setRightNow(true);
				((ISchedulable) schedulable).schedule();
				String cuid = schedulable.getCUID();
				IInfoObject lastInstance = null;
				int count = 0;
				// Poll until the scheduled instance shows up
				while (lastInstance == null) {
					lastInstance = getLastInstanceWithAllParams(store, (ISchedulable) schedulable, NO_DOC_ID, cuid);
					// The counter is bumped after each lookup and each retry waits 500 ms. The
					// instance therefore gets about ten tries, roughly five seconds, before
					// ERROR_GETTING_LAST_INSTANCE is thrown.
					if (++count > 10) {
						throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_LAST_INSTANCE);
					}
					TimeUtil.sleep(500L);
				}
				
				return lastInstance;
			} catch (SDKException e) {
				throw new BobjXi31Exception(ExceptionMessagesBobjXi31.COULD_NOT_SCHEDULE, e);
			}
		} else {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.CANNOT_SCHEDULE_NON_SCHEDULABLE);
		}
	}
	
	/**
	 * Looks at the most recent instance of the task's document. Only when its status code is 9
	 * does it rewrite the instance's progress, outcome, instance flag, schedule status and end
	 * time, and then save it. It returns false when there is no instance or the status differs,
	 * and true after a successful save.
	 */
	public static boolean resetStatusToFailure(TaskBobjXi31 task, Boxi31Context context) throws AgileException {
		Assert.isNotNull(task);
		Assert.isNotNull(context);

		IInfoStore infoStore = context.getInfoStore();
		IInfoObject infoObject = findByPath(infoStore, task.getPath().expand());
		
		if (!(infoObject instanceof ISchedulable)) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.CANNOT_SCHEDULE_NON_SCHEDULABLE);
		}
		
		String cuid;
		try {
			cuid = infoObject.getCUID();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_OBJECT_INFORMATION, e);
		}
		
		IInfoObject lastInstance = BobjXi31Util.getLastInstanceWithAllParams(infoStore, (ISchedulable) infoObject, NO_DOC_ID, cuid);
		// No instance means there is nothing to reset, which is reported as false rather than as
		// an error.
		if (lastInstance == null) {
			return false;
		}
		int status;
		try {
			status = lastInstance.getSchedulingInfo().getStatus();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_OBJECT_INFORMATION, e);
		}
		if (status != 9) {
			return false;
		}
		
		try {
			// Progress and outcome are set on the scheduling info's properties, the other three on
			// the instance's own properties. The end time is copied from the document's update
			// timestamp, not from the current clock, and all five are written before the single
			// save below.
			lastInstance.getSchedulingInfo().properties().setProperty(CePropertyID.SI_PROGRESS, 3);
			lastInstance.getSchedulingInfo().properties().setProperty(CePropertyID.SI_OUTCOME, 5);
			lastInstance.properties().setProperty(CePropertyID.SI_INSTANCE_OBJECT, true);
			lastInstance.properties().setProperty(CePropertyID.SI_SCHEDULE_STATUS, 3);
			lastInstance.properties().setProperty(CePropertyID.SI_ENDTIME, infoObject.getUpdateTimeStamp());
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_LAST_UPDATE_TIME, e);
		}
		try {
			lastInstance.save();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_SAVING_INSTANCE, e);
		}
		
		return true;
	}
	
	/**
	 * Re-reads an instance by ID with property set 7, as findInfoObjectsWithAllParams does, so its
	 * status and content come from the server rather than from an earlier copy. More than one hit
	 * throws ERROR_GETTING_LAST_INSTANCE.
	 */
	private static IInfoObject refreshLastInstance(IInfoStore store, int id) throws BobjXi31Exception {
		IInfoObjects objects = findInfoObjects(store, 7, id, null, null, NO_DOC_ID, null);
		if (objects.getResultSize() > 1) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_LAST_INSTANCE);
		}
		return (IInfoObject) objects.get(0);
	}
	
	/**
	 * Blocks until the given instance finishes, re-reading it from the store about every second,
	 * and returns its ID. On failure it re-reads the instance once more for its error message and
	 * throws BobjXi31FailureException carrying that message, so reaching the return means the run
	 * succeeded.
	 */
	public static int waitScheduled(IInfoStore store, IInfoObject schedulable, IInfoObject lastInstance) throws BobjXi31Exception {
		Assert.isNotNull(store);
		Assert.isNotNull(schedulable);
		Assert.isNotNull(lastInstance);
		
		if (!(schedulable instanceof ISchedulable)) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.CANNOT_SCHEDULE_NON_SCHEDULABLE);
		}
		
		IInfoObject refreshedLastInstance = lastInstance;
		// Seeded with 9 so the loop runs at least once. The status of the object passed in is
		// never read; only refreshed copies are.
		int status = 9;
		int id = refreshedLastInstance.getID();
		// Poll until the instance has either succeeded (1) or failed (3)
		while(status != 1 && status != 3) {
			refreshedLastInstance = refreshLastInstance(store, id);
			
			try {
				status = refreshedLastInstance.getSchedulingInfo().getStatus();
			} catch (SDKException e) {
				throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_GETTING_OBJECT_INFORMATION, e);
			}
			
			TimeUtil.sleep(1000L);
		}
		if (status == 3) {
			refreshedLastInstance = refreshLastInstance(store, id);
			String errorMessage = refreshedLastInstance.getSchedulingInfo().getErrorMessage();
			throw new BobjXi31FailureException(ExceptionMessagesBobjXi31.BOBJ_XI_31_FAILURE + ":\n" + errorMessage);
		}
		return id;
	}
	
	/**
	 * Runs a task end to end on the server and returns the finished instance's ID, for use by
	 * exportTask or saveScheduledToFile. Prompts and title are put on the document before
	 * scheduleNow creates the instance from it, and waitScheduled throws if the run fails.
	 */
	public static int scheduleTask(Boxi31Context context, TaskBobjXi31 taskBobjXi31) throws AgileException {
		Assert.isNotNull(context);
		Assert.isNotNull(taskBobjXi31);
		Assert.isNotNull(taskBobjXi31.getPath());

		IInfoObject doc = BobjXi31Util.findByPath(context.getInfoStore(), taskBobjXi31.getPath().expand());
		doc = applyPrompts(context, doc, taskBobjXi31);

		//Set doc title, which will be the name of the resulting instance
		if (taskBobjXi31.getInstanceName() != null && !StringUtil.isStringEmptyOrNull(taskBobjXi31.getInstanceName().expand())) {
			doc.setTitle(taskBobjXi31.getInstanceName().expand());
		}

		IInfoObject lastInstance = BobjXi31Util.scheduleNow(context.getInfoStore(), doc);
		return BobjXi31Util.waitScheduled(context.getInfoStore(), doc, lastInstance);
	}
	
	/**
	 * Returns the document unchanged when the task has no prompts. Webi and FullClient values are
	 * entered through a document instance opened in the matching report engine and saved there.
	 * Crystal values are set on the object's report parameters in memory, and in every case the
	 * same object is returned.
	 */
	public static IInfoObject applyPrompts(Boxi31Context context, IInfoObject doc, TaskBobjXi31 task) throws AgileException {
		Assert.isNotNull(context);
		Assert.isNotNull(doc);
		Assert.isNotNull(task);

		if (task.getPrompts().size() < 1) {
			return doc;
		}
		
		if (doc instanceof IWebi) {
			applyPromptsWebiDeski(context, context.getWebiReportEngine(), doc, task);
			return doc;
		} else if (doc instanceof IFullClient) {
			applyPromptsWebiDeski(context, context.getDeskiReportEngine(), doc, task);
			return doc;
		} else if (doc instanceof IReport) {
			return applyPromptsCrystalReport(context, doc, task);
		} else {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.UNKNOWN_TYPE_PROMPTS_NOT_SUPPORTED);
		}
	}

	/**
	 * Expands each prompt value into a plain string, in the set's iteration order, filling an
	 * array sized to the set; an empty set gives an empty array.
	 */
	private static String[] getStringArray(Set<ObjPromptValueBobjXi31> promptValues) throws AgileException {
		String[] returnValue = new String[promptValues.size()];
		int i = 0;
		for (ObjPromptValueBobjXi31 promptValue : promptValues) {
			returnValue[i] = promptValue.getPromptValue().expand();
			i++;
		}
		return returnValue;
	}

	/**
	 * Matches each task prompt against the report parameters by exact name. Every matching
	 * parameter has its current values replaced by the task's values, one single value each. A
	 * prompt with no matching parameter is still logged by name but changes nothing. Nothing is
	 * saved here; the changes stay on the returned object for the caller to schedule.
	 */
	private static IInfoObject applyPromptsCrystalReport(Boxi31Context context,
			IInfoObject doc, TaskBobjXi31 task) throws AgileException {
		
		IReportProcessingInfo procInfo = (IReportProcessingInfo)doc;
		List<IReportParameter> reportParameters;
		try {
			reportParameters = procInfo.getReportParameters();
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_APPLYING_PROMPTS, e);
		}
		
		// Each prompt name and value is also appended to the context's execution info, recording
		// what the run was given.
		context.appendExecutionInfo("Execution Prompt(s):");
		for (ObjPromptBobjXi31 prompt : task.getPrompts()) {
			Set<ObjPromptValueBobjXi31> promptValues = prompt.getPromptValues();
			context.appendExecutionInfo("Name:", prompt.getName());

		    for(int i=0; i<reportParameters.size(); i++) {
		    	IReportParameter reportParameter = reportParameters.get(i);
		    	if (prompt.getName().equals(reportParameter.getParameterName())) {
		    		String[] promptsArray = BobjXi31Util.getStringArray(promptValues);
		    		// Clearing first makes the task's values replace, rather than add to, what the
		    		// report held. Example: stored [2019] and task values {2020, 2021} give [2020,
		    		// 2021].
		    		reportParameter.getCurrentValues().clear();
		    		for (String promptValue : promptsArray) {
						IReportParameterSingleValue newParameter = reportParameter.getCurrentValues().addSingleValue();
			    		newParameter.setValue(promptValue);
			    		context.appendExecutionInfo(promptValue);
					}
		    	}
		    }
		}
		return doc;
	}

	/**
	 * Opens the document by ID in the given engine and enters the task's values into each prompt
	 * of the same name. It then commits with setPrompts and saves the document instance.
	 * setPrompts runs once, after all values are entered, so every prompt is submitted together.
	 */
	private static void applyPromptsWebiDeski(Boxi31Context context, ReportEngine reportEngine, IInfoObject doc,
			TaskBobjXi31 task) throws AgileNoResultException, AgileDaoException, AgileException {
		DocumentInstance docInstance = reportEngine.openDocument(doc.getID());
		Prompts boxiPrompts = docInstance.getPrompts();
		
		context.appendExecutionInfo("Execution Prompt(s):");
		for (ObjPromptBobjXi31 prompt : task.getPrompts()) {
			Set<ObjPromptValueBobjXi31> promptValues = prompt.getPromptValues();
			context.appendExecutionInfo("Name:", prompt.getName());
			
			
			for (int i = 0; i < boxiPrompts.getCount(); i++) {
				Prompt boxiPrompt = boxiPrompts.getItem(i);
				if (prompt.getName().equals(boxiPrompt.getName())) {
					String[] promptsArray = BobjXi31Util.getStringArray(promptValues);
					// enterValues takes the whole array, so a multi-value prompt gets all its
					// values in one call.
					boxiPrompt.enterValues(promptsArray);
					for (String promptValue : promptsArray) {
						context.appendExecutionInfo(promptValue);
					}
				}
			}
		}
		docInstance.setPrompts();
		docInstance.save();
	}	
	
	/**
	 * Writes the finished instance to each listed export format that has a non-empty target path,
	 * then encrypts the file at the task's PDF path if that path is password-protected. It does
	 * nothing when the schedule format is outside the original allowed formats, or when no export
	 * formats are listed.
	 */
	public static void exportTask(Boxi31Context context, int lastInstanceId, TaskBobjXi31 task) throws AgileException {
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");

		if (!EnmBobjXi31Format.getOriginalAllowedFormatsOnBobj().contains(task.getScheduleFormat())) {
			return;
		}
		
		if (task.getExportFormats().isEmpty()) {
			return;
		}
		
		for (EnmBobjXi31Format format : task.getExportFormats()) {
			IVariable path = task.getExportFormatMap().get(format);
			if (!VariableUtil.isEmptyOrNull(path)) {
				// Each format's path variable is expanded at export time; formats mapped to a
				// missing or empty path are skipped.
				BobjXi31Util.exportToFormat(context, lastInstanceId, new File(path.expand()), task, format);
			}
		}
		
		if(!VariableUtil.isEmptyOrNull(task.getPdfPath()) && task.getPdfPath().isPasswordProtected()) {
			// The first license key's client name, with a fixed suffix, is passed as the third
			// argument to PDFUtil.encrypt.
			Key license = (Key) ApplicationContext.getInstance().getLicenseKeys().iterator().next();
			Assert.isNotNull(license);
			PDFUtil.encrypt(task.getPdfPath().expand(), task.getPdfPath().getPassword(), license.getInfo().getClientName()+"1001");
		}
	}

	/**
	 * Writes the scheduled instance's own content to disk when the schedule format is PDF or EXCEL
	 * and the matching path is set; any other format, or an empty path, writes nothing. The
	 * instance is re-read by ID and cast to IContent to reach its stream. A PDF is encrypted after
	 * writing when its path is password-protected.
	 */
	public static void saveScheduledToFile(IInfoStore store, int idLastInstance, TaskBobjXi31 taskBobjXi31) throws AgileException {
		Assert.isNotNull(store);
		Assert.isNotNull(taskBobjXi31);
		
		IContent content = (IContent)BobjXi31Util.refreshLastInstance(store, idLastInstance);
		try {
			if (EnmBobjXi31Format.PDF.equals(taskBobjXi31.getScheduleFormat()) && !VariableUtil.isEmptyOrNull(taskBobjXi31.getPdfPath())) {
				String outputPath = taskBobjXi31.getPdfPath().expand();
				FileUtil.writeContentToFile(content.getInputStream(), outputPath);
				if (taskBobjXi31.getPdfPath().isPasswordProtected()) {
					Key license = (Key) ApplicationContext.getInstance().getLicenseKeys().iterator().next();
					Assert.isNotNull(license);
					PDFUtil.encrypt(outputPath, taskBobjXi31.getPdfPath().getPassword(), license.getInfo().getClientName()+"1001");
				}
			} else if (EnmBobjXi31Format.EXCEL.equals(taskBobjXi31.getScheduleFormat()) && !VariableUtil.isEmptyOrNull(taskBobjXi31.getExcelPath())) {
				String outputPath = taskBobjXi31.getExcelPath().expand();
				FileUtil.writeContentToFile(content.getInputStream(), outputPath);
			} 
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_RETRIEVING_CONTENT, e);
		}
	}

	/**
	 * The instance is re-fetched by ID and opened in the engine that matches its kind. A format
	 * value of NO_FORMAT from the format util means there is no export mapping for that kind and
	 * format, and it throws before anything is opened.
	 */
	public static void exportToFormat(Boxi31Context context, int lastInstanceId, File file, TaskBobjXi31 task,
			EnmBobjXi31Format exportFormat) throws AgileException {
		Assert.isNotNull(context, "Cannot have a null Obj as parameter");
		IInfoObject lastInstance = BobjXi31Util.refreshLastInstance(context.getInfoStore(), lastInstanceId);
		try {
			
			String kind = lastInstance.getKind();
			int bobjFormat = BobjXi31FormatUtil.getBobjExportFormat(kind, task, exportFormat);
			if("Webi".equals(kind)) {
				if (bobjFormat == BobjXi31FormatUtil.NO_FORMAT) {
					throw new BobjXi31Exception(ExceptionMessagesBobjXi31.MISSING_EXPORT_FORMAT + ": " + lastInstance.getClass().getName());
				}
				DocumentInstance docInstance = context.getWebiReportEngine().openDocument(lastInstance.getID());
				BinaryView view = (BinaryView) docInstance.getView(OutputFormatType.from_int(bobjFormat));
		        
        		// try-with-resources closes the file even when the write fails. The rendered view
        		// is taken as one byte array and written in a single call.
        		try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file))) {
        			output.write(view.getContent());
        		}
			} else if ("CrystalReport".equals(kind)) {
				
				if (bobjFormat == BobjXi31FormatUtil.NO_FORMAT) {
					throw new BobjXi31Exception(ExceptionMessagesBobjXi31.MISSING_EXPORT_FORMAT + ": " + lastInstance.getClass().getName());
				}
				// Crystal instances are opened through the RAS report factory instead of a
				// ReportEngine. The export stream is cast to ByteArrayInputStream and copied to
				// the file by FileUtil.
				ReportClientDocument clientDoc = context.getRasReportFactory().openDocument(lastInstance.getID(), 0, Locale.getDefault());
				ByteArrayInputStream inputStream = (ByteArrayInputStream)clientDoc.getPrintOutputController().export(ReportExportFormat.from_int(bobjFormat));
				FileUtil.writeContentToFile(inputStream, file);
			} else if ("FullClient".equals(kind)) {
				if (bobjFormat == BobjXi31FormatUtil.NO_FORMAT) {
					throw new BobjXi31Exception(ExceptionMessagesBobjXi31.MISSING_EXPORT_FORMAT + ": " + lastInstance.getClass().getName());
				}
				DocumentInstance docInstance = context.getDeskiReportEngine().openDocument(lastInstance.getID());
				BinaryView view = (BinaryView) docInstance.getView(OutputFormatType.from_int(bobjFormat));
		        
        		try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file))) {
        			output.write(view.getContent());
        		}
			} else {
				throw new BobjXi31Exception(ExceptionMessagesBobjXi31.UNSUPPORTED_SOURCE_DOCUMENT_TYPE + ": " + lastInstance.getClass().getName());
			}
		} catch (ReportSDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_EXPORTING_TO_FORMAT, e);
		}catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_EXPORTING_TO_FORMAT, e);
		} catch (FileNotFoundException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_EXPORTING_TO_FORMAT, e);
		} catch (IOException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_EXPORTING_TO_FORMAT, e);
		}
	}

	/**
	 * Lists a document's prompts for display and editing as PromptWrapper subtypes chosen by
	 * document kind. Webi and FullClient prompts are read through their report engines, Crystal
	 * prompts from their report parameters, and any other kind throws
	 * UNKNOWN_TYPE_PROMPTS_NOT_SUPPORTED.
	 */
	public static List<? extends PromptWrapper> getPromptsFromBoxi(Boxi31Context serverWrapper, String path) throws BobjXi31Exception {
		Assert.isNotNull(serverWrapper, "Cannot have a null Obj as parameter");
		Assert.isNotNull(path, "Cannot have a null Obj as parameter");

		List<PromptWrapper> returnValue = new ArrayList<PromptWrapper>();

		IInfoObject doc = findByPath(serverWrapper.getInfoStore(), path);
		if (doc instanceof IWebi) {
			returnValue.addAll(getPromptsFromBoxiWebiDeski(serverWrapper.getWebiReportEngine(), serverWrapper, doc));
		} else if (doc instanceof IFullClient) {
			returnValue.addAll(getPromptsFromBoxiWebiDeski(serverWrapper.getDeskiReportEngine(), serverWrapper, doc));
		} else if (doc instanceof IReport) {
			returnValue.addAll(getPromptsFromCrystalReport(doc));
		} else {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.UNKNOWN_TYPE_PROMPTS_NOT_SUPPORTED);
		}
		return returnValue;
	}

	/**
	 * Converts each in-use report parameter into a PromptCrWrapper, and skips parameters not in
	 * use. The parameter's default values become single-column LOV rows, hence a header count of
	 * 1, and its current values become the wrapper's default values. Any value that is not a
	 * single value, such as a range, throws CRYSTAL_REPORTS_RANGE_PROMPTS_NOT_SUPPORTED for the
	 * whole call.
	 */
	private static Collection<PromptCrWrapper> getPromptsFromCrystalReport(IInfoObject doc) throws BobjXi31Exception {
		List<PromptCrWrapper> returnValue = new ArrayList<PromptCrWrapper>();
		
		IReportProcessingInfo procInfo = (IReportProcessingInfo)doc;
		List<IReportParameter> reportParameters;
		try {
			reportParameters = procInfo.getReportParameters();

			for (IReportParameter reportParameter : reportParameters) {
				if (reportParameter.isInUse()) {
					PromptCrWrapper wrapper = new PromptCrWrapper(reportParameter.getParameterName());
					wrapper.setValueDisplayString(reportParameter.getValueDisplayString(Locale.getDefault()));
					wrapper.setPromptString(reportParameter.getPrompt());
					wrapper.setEditingDisallowed(reportParameter.isEditingDisallowed());
					wrapper.setMulti(reportParameter.isMultipleValuesEnabled());
					wrapper.setNullValueEnabled(reportParameter.isNullValueEnabled());
					wrapper.setLovPresent(reportParameter.isDefaultValueSet());
					wrapper.setHeaderCount(1);
					
					List<LOVInformation> lovInfoArray = new ArrayList<LOVInformation>();
					for (Object objectValue : reportParameter.getDefaultValues()) {
						if (objectValue instanceof IReportParameterSingleValue) {
							IReportParameterSingleValue singleValue = (IReportParameterSingleValue)objectValue;
							LOVInformation lovInfo = new LOVInformation();
							lovInfo.add(singleValue.getValue());
							lovInfoArray.add(lovInfo);
						} else {
							throw new BobjXi31Exception(ExceptionMessagesBobjXi31.CRYSTAL_REPORTS_RANGE_PROMPTS_NOT_SUPPORTED);
						}
					}
					
					wrapper.setLOVInformation(lovInfoArray );
					
					List<String> defaultValues = new ArrayList<String>();
					for (Object objectValue : reportParameter.getCurrentValues()) {
						if (objectValue instanceof IReportParameterSingleValue) {
							IReportParameterSingleValue singleValue = (IReportParameterSingleValue)objectValue;
							defaultValues.add(singleValue.getValue());
						} else {
							throw new BobjXi31Exception(ExceptionMessagesBobjXi31.CRYSTAL_REPORTS_RANGE_PROMPTS_NOT_SUPPORTED);
						}
					}
					// toArray with a presized array returns exactly the collected values; an empty
					// list gives an empty array, not null.
					wrapper.setDefaultValues(defaultValues.toArray(new String[defaultValues.size()]));
					
					returnValue.add(wrapper);
				}
			}
		} catch (SDKException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_WHILE_RETRIEVING_PROMPTS, e);
		}
		return returnValue;
	}

	/**
	 * Opens the document in the given engine and wraps every prompt, using the prompt's name as
	 * its display string too. Default values come from the prompt's defaults, else its previous
	 * values, else an empty array, so the wrapper never gets null. Null-value entry is always
	 * switched off for these prompts.
	 */
	private static List<PromptBoxiWrapper> getPromptsFromBoxiWebiDeski(ReportEngine reportEngine, Boxi31Context serverWrapper, IInfoObject doc) throws BobjXi31Exception {
		List<PromptBoxiWrapper> returnValue = new ArrayList<PromptBoxiWrapper>();
		try {
			DocumentInstance docInstance = reportEngine.openDocument(doc.getID());
			Prompts prompts = docInstance.getPrompts();
			for(int i = 0; i < prompts.getCount(); i++) {
				Prompt prompt = prompts.getItem(i);
				PromptBoxiWrapper wrapper = new PromptBoxiWrapper(prompt.getName());
				wrapper.setPromptString(prompt.getName());
				
				if (prompt.getDefaultValues().length > 0) {
					wrapper.setDefaultValues(prompt.getDefaultValues());
				} else if (prompt.getPreviousValues().length > 0) {
					wrapper.setDefaultValues(prompt.getPreviousValues());
				} else {
					wrapper.setDefaultValues(new String[]{});
				}
				
				wrapper.setLovPresent(prompt.hasLOV());
				wrapper.setEditingDisallowed(prompt.isConstrained());
				wrapper.setMulti(PromptType.Multi.equals(prompt.getType()));
				wrapper.setNullValueEnabled(false);
				
				// The LOV is refreshed before its values are read, and each value becomes one
				// LOVInformation row. For a multi-column LOV every cell of the row is added; a
				// single-column LOV, or a row with no cells, falls back to the plain value at that
				// index. Example: a two-column row (FR, France) gives [FR, France], and a
				// single-column value gives [FR].
				if (prompt.hasLOV()) {
					Lov lov = prompt.getLOV();
					lov.refresh();
					Values lovValues = lov.getAllValues();
					
					// The header count follows the LOV's column count, unlike Crystal prompts,
					// which always report one column.
					wrapper.setHeaderCount(lov.getMaxColumns());
					List<LOVInformation> lovInfoArray = new ArrayList<LOVInformation>();
					for (int j = 0; j < lovValues.getCount(); j++) {
						LOVInformation lovInfo = new LOVInformation();
						if (lovValues.isMultiColumns()) {
							RowValue row = (RowValue) lovValues.getRowValue(j);
							for (int n=0; n<row.getCount();n++) {
								lovInfo.add((String) row.getItem(n));
							}
						}
						if (lovInfo.size() == 0) {
							lovInfo.add((String) lovValues.getValue(j));
						}
						lovInfoArray.add(lovInfo);
					}
					wrapper.setLovMultiColumns(lovValues.isMultiColumns());
					wrapper.setLOVInformation(lovInfoArray );
				}
				
				returnValue.add(wrapper);
			}

			return returnValue;
		} catch (ServerException e) {
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.ERROR_WHILE_RETRIEVING_PROMPTS, e);
		}
	}
	
	/**
	 * Fetches the provider on each call instead of keeping it in a static field.
	 */
	private static ILogProvider fetchLogProvider() {
		return LogUtil.getLogProvider(MemUtil.class);
	}
}
