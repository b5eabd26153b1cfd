/*
 * Collects the fixed message texts handed to the plugin's exceptions, one public string constant
 * per failure or validation case. The server helpers choose among them when wrapping SDK errors,
 * so one text can stand for several call sites. The notes below record which texts the server
 * helpers use and how near-duplicate texts differ.
 */
package com.zendenia.bobjxi31.messages;

/**
 * Messages class. Contains bindings for exception messages
 * 
 * 
 */
public class ExceptionMessagesBobjXi31 {

	/**
	 * Covers a null path; VALIDATION_EXPECTED_PATH_EMPTY is the separate text for a path that is
	 * present but empty, so the two checks report differently.
	 */
	public static final String VALIDATION_EXPECTED_PATH_NULL = "Expected path for a TaskBobjXi31 should not be null";

	public static final String FAKE_EXCEPTION = "TaskBobjXi31 fake exception; please ignore";

	public static final String VALIDATION_EXPECTED_FORMAT_NULL = "Expected format value should not be null";

	public static final String VALIDATION_EXPECTED_TIME_TO_SLEEP_NEGATIVE = "Time to sleep value should not be negative";

	public static final String ERROR_STORE_FIND = "Error while trying to find object in InfoStore";

	public static final String PATH_SHOULD_HAVE_NON_FOLDER_ELEMENTS = "Found only folders in path. Path should contain a document that is not folder";

	public static final String ERROR_GETTING_PARENT_INFORMATION = "Error while getting parent information";

	/**
	 * The wording admits zero as a valid document ID, not only values above it;
	 * PARENT_ID_SHOUL_BE_POSITIVE uses the same rule for parent folder IDs.
	 */
	public static final String DOC_ID_SHOUL_BE_POSITIVE = "Document ID should be zero or positive";

	public static final String PARENT_SHOULD_HAVE_ONLY_ONE_CHILD = "Parent folder should have one and only one child with this name";

	public static final String CANNOT_SCHEDULE_NON_SCHEDULABLE = "Cannot schedule a non-schedulable document";

	public static final String COULD_NOT_SCHEDULE = "Could not schedule document";

	public static final String ERROR_GETTING_OBJECT_INFORMATION = "Error while getting object information";

	/**
	 * Pairs with DAO_ERROR below, which has the same wording but names a DAO error instead of a
	 * Business Objects specific one.
	 */
	public static final String BOBJ_XI_31_ERROR = "BOBJ XI 31 specific error while executing command";

	public static final String DAO_ERROR = "DAO error while executing command";

	public static final String CANNOT_SCHEDULE_TASK_WITHOUT_INSTANCE = "Cannot schedule a SAP Business Objects XI 31 Task without an instance";

	/**
	 * BoxiServer.openSession uses this when the SDK session manager cannot be obtained, before any
	 * logon is attempted, and keeps the SDKException as the cause.
	 */
	public static final String ERROR_CREATING_SESSION = "Error creating SAP Business Objects XI 31 session";

	/**
	 * BoxiServer.openSession uses this both when logon throws an SDKException, which becomes the
	 * cause, and when logon returns a null session, which gives an exception with no cause.
	 */
	public static final String ERROR_OPENING_SESSION = "Error opening SAP Business Objects XI 31 session";

	public static final String CONFIGURATION_TYPE_INVALID = "Configuration type is invalid";

	/**
	 * BoxiServer also uses this text when fetching the Web Intelligence engine, the Desktop
	 * Intelligence engine or the RAS report factory fails, so the message alone does not show
	 * which service was requested.
	 */
	public static final String ERROR_GETTING_INFO_STORE = "Error getting Info Store";

	public static final String BOBJ_XI_31_FAILURE = "Failure executing SAP Business Objects XI 31 Task";

	public static final String USERNAME_REQUIRED = "Username required";

	public static final String PASSWORD_REQUIRED = "Password required";

	public static final String ERROR_DECRYPTING_PASSWORD_FOR_VALIDATION = "Error decrypting password for validation";

	public static final String ERROR_INSTANTIATING_DATA_ENCRYPTER = "Error instantiating Data Encrypter";

	public static final String NO_CONFIGURATION_ASSOCIATED = "Need a configuration associated with this object";

	public static final String VALIDATION_EXPECTED_PATH_EMPTY = "The path for a TaskBobjXi31 should not be empty";

	public static final String EXPECTED_PATH_INEXISTANT = "Invalid path: target does not exist";

	public static final String PARENT_ID_SHOUL_BE_POSITIVE = "Parent ID should be zero or positive";

	public static final String CMS_REQUIRED = "CMS required";

	public static final String CURRENT_HAVE_NO_CHILDREN = "Current object have no children";

	public static final String COULD_NOT_INTERRUPT_TASK = "Could not interrupt SAP Business Objects XI 31 scheduled document";

	public static final String SERVER_PROPERTIES_DOES_NOT_CONTAIN_INFORMATION = "Server properties does not contain information. Properties should contain necessary information prior to this operation.";

	public static final String NO_SERVER_OR_CMS = "No servers or CMS found";

	public static final String ERROR_GETTING_SERVER_CURRENT_TIME = "Error while getting server current time";

	public static final String SHOULD_NOT_INTERRUPT_TASK_NOT_PENDING_AND_NOT_RUNNING = "Should not interrupt a document that is not PENDING or RUNNING";

	public static final String ERROR_SAVING_INSTANCE = "Error while saving instance";

	/**
	 * Applies only when the PDF export flag is true; VALIDATION_EXPECTED_XLS_PATH_EMPTY below is
	 * the same rule for XLS.
	 */
	public static final String VALIDATION_EXPECTED_PDF_PATH_EMPTY = "The path for a TaskBobjXi31 PDF export should not be empty if corrensponding flag is true";

	public static final String VALIDATION_EXPECTED_XLS_PATH_EMPTY = "The path for a TaskBobjXi31 XLS export should not be empty if corresponding flag is true";

	public static final String VALIDATION_ONLY_ONE_SCHEDULE_ALLOWED = "Only one schedule flag is allowed for a SAP Business Objects XI 31 task: as original document, as PDF OR as XLS";

	public static final String ERROR_TRYING_TO_SET_OUTPUT_FORMAT = "Error trying to set output format";

	public static final String UNSUPPORTED_SOURCE_DOCUMENT_TYPE = "Unsupported source document type";

	public static final String ERROR_GETTING_PROMPTS = "Error while getting prompts";

	public static final String ERROR_WHILE_RETRIEVING_PROMPTS = "Error while retrieving prompts";

	/**
	 * Ends with a colon and a space, so it serves as a prefix with the prompt details appended
	 * after it rather than as a full message.
	 */
	public static final String PROMPTS = "Prompts: ";

	public static final String ERROR_RETRIEVING_CONTENT = "Error while retrieving content from stream";

	public static final String CRYSTAL_REPORTS_RANGE_PROMPTS_NOT_SUPPORTED = "Range Prompts for Crystal Reports are not supported";

	public static final String UNKNOWN_TYPE_PROMPTS_NOT_SUPPORTED = "Unknown type of document. Prompts are not supported.";

	public static final String ERROR_SELECTING_PROMPTS = "Error while selecting prompts";

	public static final String MULTI_COLUMN_PROMPTS_NOT_SUPPORTED = "Multi-column prompts are not supported";

	public static final String ERROR_APPLYING_PROMPTS = "Error while applying prompts";

	public static final String ERROR_GETTING_LAST_INSTANCE = "Could not get instance for scheduled document";

	public static final String ERROR_EXPORTING_TO_FORMAT = "Error while exporting Original Document to format";

	/**
	 * Complements the two empty-path checks above: it reports a mismatch between the chosen
	 * schedule format and which export path, PDF or XLS, is supplied.
	 */
	public static final String VALIDATION_OUTPUT_AND_PATH_NOT_CONSISTENT = "The schedule format and the required export format path are not consistent (PDF/XLS)";

	/**
	 * BoxiServer.closeSessionWithWrapper throws with this text when it is handed a null context,
	 * before any logoff is attempted.
	 */
	public static final String SERVER_UNAVAILABLE = "Business Objects server unavailable";

	public static final String PROMPTS_UNAVAILABLE = "Prompts are unavailable. Server may be down.";

	public static final String MISSING_EXPORT_FORMAT = "Missing export format";

	public static final String FORMAT_NOT_ALLOWED_SCHEDULE = "Format not allowed for scheduling";

	public static final String VALIDATION_FORMAT_ON_BOBJ_INVALID = "This format on SAP Business Objects server is not valid. Should be Deski, Webi or Crystal Reports";

	public static final String ERROR_GETTING_KIND_INFORMATION = "Error while getting object kind information";

	public static final String ERROR_GETTING_CHILDREN = "Error getting children of object";

	public static final String ERROR_GETTING_LAST_UPDATE_TIME = "Error getting last update time of object";

}
