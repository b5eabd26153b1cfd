/*
 * Holds the settings of one task type: a source path, a format on the server, a schedule format,
 * one output path variable per export format, an instance name, a configuration reference and a
 * set of prompts with their values. Each per-format path setter also records its value in a
 * transient map keyed by format, and validate reads that map to check each non-empty output path
 * against the exports the schedule format allows. Diff and patch share one set of property-name
 * keys, so a change that diff records under a name is applied by patch under that same name.
 * Around marshalling, preMarshall stores the configuration UUID, postUnmarshall builds a proxy
 * configuration when only that UUID is known, and fixReferences swaps in the resolved entity and
 * rebuilds the prompts.
 */
package com.zendenia.bobjxi31.bo;

import com.zendenia.bobjxi31.ITaskBobjXi31Visitor;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.enumeration.Enms;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;
import com.zendenia.bobjxi31.processor.Boxi31Processor;
import com.zendenia.core.IVisitor;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileRuntimeException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.IVariableProtected;
import com.zendenia.core.variable.Variable;
import com.zendenia.core.variable.VariableProtected;
import com.zendenia.util.Assert;
import com.zendenia.util.DiffExcluded;
import com.zendenia.util.DiffReference;
import com.zendenia.util.ExposedProperty;
import com.zendenia.util.VariableUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Property access makes JAXB bind through the getter and setter pairs, so unmarshalling calls the
 * per-format setters, and they fill exportFormat for each path element that is read.
 */
@XmlAccessorType (XmlAccessType.PROPERTY)
public class TaskBobjXi31 extends TaskImplementation {

	public static final String ID = "TaskBobjXi31";

	private IVariable path;

	// Both format fields default to DESKI, and validate checks that pair against the
	// allowed-format rules.
	private EnmBobjXi31Format formatOnBobj = EnmBobjXi31Format.DESKI;

	private EnmBobjXi31Format scheduleFormat = EnmBobjXi31Format.DESKI;

	/* these ones are only used at run time and are not exported/imported */
	transient private Map<EnmBobjXi31Format, IVariable> exportFormat = new HashMap<EnmBobjXi31Format, IVariable>();

	// Each output path below has a matching entry in exportFormat only after its setter has run.
	private IVariable excelPath;

	private IVariable excelDataOnlyPath;

	// The PDF path alone is a protected variable, so setPath(format, path) must cast for this
	// case.
	private IVariableProtected pdfPath;

	private IVariable rtfPath;

	private IVariable rtfEditablePath;

	private IVariable textPlainPath;

	private IVariable textPaginatedPath;

	private IVariable textTabSeparatedPath;

	private IVariable textCharSeparatedPath;

	private IVariable csvPath;

	private IVariable xmlPath;

	private IVariable instanceName;

	private ObjConfigurationBobjXi31 configuration;

	// addPrompt and removePrompt keep each prompt's back-link to its task in step with this set.
	private Set<ObjPromptBobjXi31> prompts = new HashSet<ObjPromptBobjXi31>();

	// Fields are assigned directly rather than through the setters, so exportFormat stays empty
	// until a setter runs; instanceName and configuration start as null.
	public TaskBobjXi31() {
		path = new Variable();

		excelPath = new Variable();

		excelDataOnlyPath = new Variable();

		pdfPath = new VariableProtected();

		rtfPath = new Variable();

		rtfEditablePath = new Variable();

		textPlainPath = new Variable();

		textPaginatedPath = new Variable();

		textTabSeparatedPath = new Variable();

		textCharSeparatedPath = new Variable();

		csvPath = new Variable();

		xmlPath = new Variable();
	}

	// Runs the default constructor first, so every path variable exists before the repository is
	// attached.
	public TaskBobjXi31(IConnection repository) {
		this();
		this.setRepository(repository);
	}

	public EnmType getObjType() {
		return Enms.TASK_BOBJ_XI_31;
	}

	// Copies references, not variable contents: after the call both tasks share the same
	// configuration and path variable instances. instanceName and the prompts are left as they
	// were. Going through the setters refills this task's exportFormat for each format.
	public void duplicateFromTask(TaskImplementation sourceTask) throws AgileException {
		if (sourceTask instanceof TaskBobjXi31) {
			TaskBobjXi31 source = (TaskBobjXi31) sourceTask;

			this.setConfiguration(source.getConfiguration());
			this.setPath(source.getPath());
			this.setFormatOnBobj(source.getFormatOnBobj());
			this.setScheduleFormat(source.getScheduleFormat());

			this.setExcelPath(source.getExcelPath());
			this.setExcelDataOnlyPath(source.getExcelDataOnlyPath());
			this.setPdfPath(source.getPdfPath());
			this.setRtfPath(source.getRtfPath());
			this.setRtfEditablePath(source.getRtfEditablePath());
			this.setTextPlainPath(source.getTextPlainPath());
			this.setTextPaginatedPath(source.getTextPaginatedPath());
			this.setTextTabSeparatedPath(source.getTextTabSeparatedPath());
			this.setTextCharSeparatedPath(source.getTextCharSeparatedPath());
			this.setCsvPath(source.getCsvPath());
			this.setXmlPath(source.getXmlPath());

		} else {
			throw new AgileException("Cannot duplicate argument. Invalid type.");
		}
	}

	// The cast to T is unchecked; a caller that picks a type other than this class gets a
	// ClassCastException where the result is assigned.
	public <T extends TaskImplementation> T duplicate() throws AgileException {
		TaskBobjXi31 dup = new TaskBobjXi31();
		dup.duplicateFromTask(this);
		return (T) dup;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 1)
	public IVariable getPath() {
		return path;
	}

	public void setPath(IVariable path) {
		this.path = path;
	}

	@ExposedProperty(order = 2)
	public EnmBobjXi31Format getFormatOnBobj() {
		return formatOnBobj;
	}

	// Unlike the per-format path setters, the two format setters do not touch exportFormat.
	public void setFormatOnBobj(EnmBobjXi31Format format) {
		formatOnBobj = format;
	}

	@ExposedProperty(order = 3)
	public EnmBobjXi31Format getScheduleFormat() {
		return scheduleFormat;
	}

	public void setScheduleFormat(EnmBobjXi31Format scheduleFormat) {
		this.scheduleFormat = scheduleFormat;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 4)
	public IVariable getExcelPath() {
		return excelPath;
	}

	public void setExcelPath(IVariable path) {
		// The map entry is written even when path is null or empty, so the format still appears in
		// getExportFormats; validate skips empty paths.
		exportFormat.put(EnmBobjXi31Format.EXCEL, path);
		excelPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 5)
	public IVariable getExcelDataOnlyPath() {
		return excelDataOnlyPath;
	}

	public void setExcelDataOnlyPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.EXCEL_DATA_ONLY, path);
		excelDataOnlyPath = path;
	}

	@XmlElement(type = VariableProtected.class)
	@ExposedProperty(order = 6)
	public IVariableProtected getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(IVariableProtected path) {
		exportFormat.put(EnmBobjXi31Format.PDF, path);
		pdfPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 7)
	public IVariable getRtfPath() {
		return rtfPath;
	}

	public void setRtfPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.RTF, path);
		rtfPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 8)
	public IVariable getRtfEditablePath() {
		return rtfEditablePath;
	}

	public void setRtfEditablePath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.RTF_EDITABLE, path);
		rtfEditablePath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 9)
	public IVariable getTextPlainPath() {
		return textPlainPath;
	}

	public void setTextPlainPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.TEXT_PLAIN, path);
		textPlainPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 10)
	public IVariable getTextPaginatedPath() {
		return textPaginatedPath;
	}

	public void setTextPaginatedPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.TEXT_PAGINATED, path);
		textPaginatedPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 11)
	public IVariable getTextTabSeparatedPath() {
		return textTabSeparatedPath;
	}

	public void setTextTabSeparatedPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.TEXT_TAB_SEPARATED, path);
		textTabSeparatedPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 12)
	public IVariable getTextCharSeparatedPath() {
		return textCharSeparatedPath;
	}

	public void setTextCharSeparatedPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.TEXT_CHAR_SEPARATED, path);
		textCharSeparatedPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 13)
	public IVariable getCsvPath() {
		return csvPath;
	}

	public void setCsvPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.TEXT_CSV, path);
		csvPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 14)
	public IVariable getXmlPath() {
		return xmlPath;
	}

	public void setXmlPath(IVariable path) {
		exportFormat.put(EnmBobjXi31Format.XML, path);
		xmlPath = path;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 15)
	public IVariable getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(IVariable instanceName) {
		this.instanceName = instanceName;
	}

	// Dispatches to the matching per-format setter, so exportFormat is updated too. A null format
	// or one with no branch here changes nothing. For PDF the argument must be an
	// IVariableProtected, or the cast throws ClassCastException.
	public void setPath(EnmBobjXi31Format format, IVariable path) {
		if (EnmBobjXi31Format.EXCEL.equals(format))
			this.setExcelPath(path);
		if (EnmBobjXi31Format.EXCEL_DATA_ONLY.equals(format))
			this.setExcelDataOnlyPath(path);
		if (EnmBobjXi31Format.PDF.equals(format))
			this.setPdfPath((IVariableProtected)path);
		if (EnmBobjXi31Format.RTF.equals(format))
			this.setRtfPath(path);
		if (EnmBobjXi31Format.RTF_EDITABLE.equals(format))
			this.setRtfEditablePath(path);
		if (EnmBobjXi31Format.TEXT_PLAIN.equals(format))
			this.setTextPlainPath(path);
		if (EnmBobjXi31Format.TEXT_PAGINATED.equals(format))
			this.setTextPaginatedPath(path);
		if (EnmBobjXi31Format.TEXT_TAB_SEPARATED.equals(format))
			this.setTextTabSeparatedPath(path);
		if (EnmBobjXi31Format.TEXT_CHAR_SEPARATED.equals(format))
			this.setTextCharSeparatedPath(path);
		if (EnmBobjXi31Format.TEXT_CSV.equals(format))
			this.setCsvPath(path);
		if (EnmBobjXi31Format.XML.equals(format))
			this.setXmlPath(path);
	}

	// Serialized as an ID reference attribute rather than nested content; preMarshall and
	// postUnmarshall carry its UUID.
	@XmlAttribute
	@XmlIDREF
	@DiffReference
	public ObjConfigurationBobjXi31 getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ObjConfigurationBobjXi31 configuration) {
		this.configuration = configuration;
	}

	// Excluded from the generic diff; diff compares prompts separately through their rendered
	// strings.
	@XmlElementWrapper
	@XmlElement(name = "prompt")
	@DiffExcluded
	public Set<ObjPromptBobjXi31> getPrompts() {
		return prompts;
	}

	public void setPrompts(Set<ObjPromptBobjXi31> prompts) {
		this.prompts = prompts;
	}

	// Sets the back-link after adding, so the prompt belongs to this task; a null prompt is
	// rejected by Assert before any change.
	public void addPrompt(ObjPromptBobjXi31 prompt) {
		Assert.isNotNull(prompt);
		this.prompts.add(prompt);
		prompt.setTask(this);
	}

	public void removePrompt(ObjPromptBobjXi31 prompt) {
		Assert.isNotNull(prompt);
		// The back-link is cleared even when the prompt was not in the set.
		this.prompts.remove(prompt);
		prompt.setTask(null);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone gives a shallow copy, so the collections are replaced with new ones. The
		// prompt objects themselves are still shared, and their task link still points at this
		// task.
		TaskBobjXi31 clone = (TaskBobjXi31) super.clone();

		clone.prompts = new HashSet<ObjPromptBobjXi31>(this.prompts);
		// The clone's path setters record into a map of its own.
		clone.exportFormat = new HashMap<EnmBobjXi31Format, IVariable>(this.exportFormat);

		return clone;
	}

	@Override
	public List<IVariable> retrieveAllVariables() {
		// Appends to the list from the superclass. instanceName is null until set, so the list can
		// hold a null entry; each prompt value's variable is included as well.
		List<IVariable> variables = super.retrieveAllVariables();

		variables.add(path);

		variables.add(excelPath);

		variables.add(excelDataOnlyPath);

		variables.add(pdfPath);

		variables.add(rtfPath);

		variables.add(rtfEditablePath);

		variables.add(textPlainPath);

		variables.add(textPaginatedPath);

		variables.add(textTabSeparatedPath);

		variables.add(textCharSeparatedPath);

		variables.add(csvPath);

		variables.add(xmlPath);

		variables.add(instanceName);

		for (ObjPromptBobjXi31 prompt : this.getPrompts()) {
			for (ObjPromptValueBobjXi31 pv : prompt.getPromptValues()) {
				variables.add(pv.getPromptValue());
			}
		}

		return variables;
	}

	@Override
	public void initialize() {
		super.initialize();

		// The size is discarded; the call is made only for the effect of reading the prompt set,
		// as are the reads in initializeAll.
		this.getPrompts().size();
	}

	@Override
	public void initializeAll() {
		super.initializeAll();

		// The configuration's name and categories are read only when one is set, which avoids a
		// NullPointerException.
		if (this.getConfiguration() != null) {
			this.getConfiguration().getName();
			this.getConfiguration().getCategories().size();
		}

		for (ObjPromptBobjXi31 prompt : this.getPrompts()) {
			prompt.getPromptValues().size();
			prompt.getCategories().size();
		}
	}

	@Override
	public void fixDependenciesIssuesDuringExport(AgileEntity source) {
		super.fixDependenciesIssuesDuringExport(source);

		// The source must be of this class, or the cast throws ClassCastException.
		TaskBobjXi31 sourceTask = (TaskBobjXi31) source;

		// Drops the current prompts and rebuilds each one as a new object with the source's name.
		// The values are new objects too, but they share the source's prompt-value variables.
		this.getPrompts().clear();
		for (ObjPromptBobjXi31 sp : sourceTask.getPrompts()) {
			ObjPromptBobjXi31 np = new ObjPromptBobjXi31();
			np.setName(sp.getName());
			np.setTask(this);
			for (ObjPromptValueBobjXi31 sv : sp.getPromptValues()) {
				ObjPromptValueBobjXi31 nv = new ObjPromptValueBobjXi31();
				nv.setName(sv.getName());
				nv.setPrompt(sv.getPrompt());
				nv.setPromptValue(sv.getPromptValue());
				np.addPromptValue(nv);
			}
			this.addPrompt(np);
		}
	}

	public void accept(IVisitor visitor) throws AgileException {
		// Visitors that do not implement the task visitor interface are ignored without error.
		if (visitor instanceof ITaskBobjXi31Visitor) {
			((ITaskBobjXi31Visitor) visitor).visitTaskBobjXi31(this);
		}
	}

	// Returns a live view of the map's keys: only formats whose setter has run, including ones set
	// to null or empty; later setter calls change it.
	public Set<EnmBobjXi31Format> getExportFormats() {
		return exportFormat.keySet();
	}

	public Map<EnmBobjXi31Format, IVariable> getExportFormatMap() {
		return exportFormat;
	}

	// Checks in order: path non-empty, formatOnBobj non-null and among the formats allowed on the
	// server, scheduleFormat allowed for that formatOnBobj, then each recorded export path. For
	// example, a non-empty CSV path with a scheduleFormat whose allowed exports lack TEXT_CSV
	// fails at the last step.
	public void validate() throws AgileValidationException {
		Assert.isTrue(!VariableUtil.isEmptyOrNull(this.getPath()), ExceptionMessagesBobjXi31.VALIDATION_EXPECTED_PATH_EMPTY);

		Assert.isNotNull(this.getFormatOnBobj(), ExceptionMessagesBobjXi31.VALIDATION_EXPECTED_FORMAT_NULL);

		if (!EnmBobjXi31Format.getOriginalAllowedFormatsOnBobj().contains(this.getFormatOnBobj())) {
			throw new AgileValidationException(ExceptionMessagesBobjXi31.VALIDATION_FORMAT_ON_BOBJ_INVALID + ": " + this.getFormatOnBobj());
		}

		if (!EnmBobjXi31Format.getAllowedSchedule(this.getFormatOnBobj()).contains(this.getScheduleFormat())) {
			throw new AgileValidationException(ExceptionMessagesBobjXi31.FORMAT_NOT_ALLOWED_SCHEDULE + ": " + this.getScheduleFormat());
		}

		// Only formats recorded through setters are checked; a path held in a field but never
		// passed through its setter is not seen here.
		for (EnmBobjXi31Format format : this.exportFormat.keySet()) {
			IVariable path = this.exportFormat.get(format);

			if (!VariableUtil.isEmptyOrNull(path)) {
				if (format != null && !EnmBobjXi31Format.getAllowedExport(this.getScheduleFormat()).contains(format)) {
					throw new AgileValidationException(ExceptionMessagesBobjXi31.VALIDATION_OUTPUT_AND_PATH_NOT_CONSISTENT);
				}
			}
		}
	}

	@XmlTransient
	@DiffExcluded
	public boolean isCancelable() {
		return true;
	}

	public Object getAdapter(Class adapter) {
		// Builds a root wrapper named "Implementation" with one reference for the configuration,
		// when set, and one reference per prompt, labelled with the prompt's name.
		if (adapter == PropertyWrapper.class) {
			PropertyWrapper wrapper = DefaultEntityProperties.newPropertyWrapper("Implementation", this);

			if (this.getConfiguration() != null) {
				wrapper.addReference(DefaultEntityProperties.newPropertyWrapper("Configuration", this.getConfiguration()));
			}

			for (ObjPromptBobjXi31 prompt : this.getPrompts()) {
				wrapper.addReference(DefaultEntityProperties.newPropertyWrapper(prompt.getName(), prompt));
			}

			return wrapper;
		} else if (adapter == IProcessor.class) {
			// A new processor is made on each call and is bound to this task.
			return new Boxi31Processor(this);
		} else {
			return null;
		}
	}

	@Override
	public <T extends TaskImplementation> void diff(T entity, Set<String> filters, Map<String, Diff> diffMap) {
		super.diff(entity, filters, diffMap);

		// The entity passed in is the source side of each comparison and this task is the other
		// side. These key strings must match the ones patch looks up.
		TaskBobjXi31 source = (TaskBobjXi31) entity;

		/* configuration */
		CoreDiffUtil.diff("configuration", filters, diffMap, source.getConfiguration(), this.getConfiguration());

		/* csvPath */
		CoreDiffUtil.diff("csvPath", filters, diffMap, source.getCsvPath(), this.getCsvPath());

		/* excelDataOnlyPath */
		CoreDiffUtil.diff("excelDataOnlyPath", filters, diffMap, source.getExcelDataOnlyPath(), this.getExcelDataOnlyPath());

		/* excelPath */
		CoreDiffUtil.diff("excelPath", filters, diffMap, source.getExcelPath(), this.getExcelPath());

		/* formatOnBobj */
		CoreDiffUtil.diff("formatOnBobj", filters, diffMap, source.getFormatOnBobj(), this.getFormatOnBobj());

		/* instanceName */
		CoreDiffUtil.diff("instanceName", filters, diffMap, source.getInstanceName(), this.getInstanceName());

		/* path */
		CoreDiffUtil.diff("path", filters, diffMap, source.getPath(), this.getPath());

		/* pdfPath */
		CoreDiffUtil.diff("pdfPath", filters, diffMap, source.getPdfPath(), this.getPdfPath());

		/* rtfEditablePath */
		CoreDiffUtil.diff("rtfEditablePath", filters, diffMap, source.getRtfEditablePath(), this.getRtfEditablePath());

		/* rtfPath */
		CoreDiffUtil.diff("rtfPath", filters, diffMap, source.getRtfPath(), this.getRtfPath());

		/* scheduleFormat */
		CoreDiffUtil.diff("scheduleFormat", filters, diffMap, source.getScheduleFormat(), this.getScheduleFormat());

		/* textCharSeparatedPath */
		CoreDiffUtil.diff("textCharSeparatedPath", filters, diffMap, source.getTextCharSeparatedPath(), this.getTextCharSeparatedPath());

		/* textPaginatedPath */
		CoreDiffUtil.diff("textPaginatedPath", filters, diffMap, source.getTextPaginatedPath(), this.getTextPaginatedPath());

		/* textPlainPath */
		CoreDiffUtil.diff("textPlainPath", filters, diffMap, source.getTextPlainPath(), this.getTextPlainPath());

		/* textTabSeparatedPath */
		CoreDiffUtil.diff("textTabSeparatedPath", filters, diffMap, source.getTextTabSeparatedPath(), this.getTextTabSeparatedPath());

		/* xmlPath */
		CoreDiffUtil.diff("xmlPath", filters, diffMap, source.getXmlPath(), this.getXmlPath());

		/* prompts */
		CoreDiffUtil.diff("prompts", filters, diffMap, source.getPrompts(), this.getPrompts(), buildPromptString(source), buildPromptString(this));
	}

	// Renders prompts for the diff. For a prompt "Region" with values A and B it gives prompts:
	// \nprompt: "Region" values [ AB]\n, with values joined without a separator, in the sets'
	// iteration order.
	private static String buildPromptString(TaskBobjXi31 task) {
		StringBuilder builder = new StringBuilder("prompts: \n");

		for (ObjPromptBobjXi31 prompt : task.getPrompts()) {
			builder.append("prompt: \"").append(prompt.getName()).append("\" values [ ");

			for (ObjPromptValueBobjXi31 val : prompt.getPromptValues()) {
				builder.append(val.getPromptValue().getValue());
			}

			builder.append("]\n");
		}

		return builder.toString();
	}

	@Override
	public <T extends TaskImplementation> void patch(T entity, Map<String, Diff> diffMap) {
		// Only properties whose names are keys in diffMap are copied from the entity; the path
		// setters also refresh exportFormat.
		super.patch(entity, diffMap);

		TaskBobjXi31 source = (TaskBobjXi31) entity;

		/* configuration */
		if (diffMap.containsKey("configuration")) {
			this.setConfiguration(source.getConfiguration());
		}

		/* csvPath */
		if (diffMap.containsKey("csvPath")) {
			this.setCsvPath(source.getCsvPath());
		}

		/* excelDataOnlyPath */
		if (diffMap.containsKey("excelDataOnlyPath")) {
			this.setExcelDataOnlyPath(source.getExcelDataOnlyPath());
		}

		/* excelPath */
		if (diffMap.containsKey("excelPath")) {
			this.setExcelPath(source.getExcelPath());
		}

		/* formatOnBobj */
		if (diffMap.containsKey("formatOnBobj")) {
			this.setFormatOnBobj(source.getFormatOnBobj());
		}

		/* instanceName */
		if (diffMap.containsKey("instanceName")) {
			this.setInstanceName(source.getInstanceName());
		}

		/* path */
		if (diffMap.containsKey("path")) {
			this.setPath(source.getPath());
		}

		/* pdfPath */
		if (diffMap.containsKey("pdfPath")) {
			this.setPdfPath(source.getPdfPath());
		}

		/* rtfEditablePath */
		if (diffMap.containsKey("rtfEditablePath")) {
			this.setRtfEditablePath(source.getRtfEditablePath());
		}

		/* rtfPath */
		if (diffMap.containsKey("rtfPath")) {
			this.setRtfPath(source.getRtfPath());
		}

		/* scheduleFormat */
		if (diffMap.containsKey("scheduleFormat")) {
			this.setScheduleFormat(source.getScheduleFormat());
		}

		/* textCharSeparatedPath */
		if (diffMap.containsKey("textCharSeparatedPath")) {
			this.setTextCharSeparatedPath(source.getTextCharSeparatedPath());
		}

		/* textPaginatedPath */
		if (diffMap.containsKey("textPaginatedPath")) {
			this.setTextPaginatedPath(source.getTextPaginatedPath());
		}

		/* textPlainPath */
		if (diffMap.containsKey("textPlainPath")) {
			this.setTextPlainPath(source.getTextPlainPath());
		}

		/* textTabSeparatedPath */
		if (diffMap.containsKey("textTabSeparatedPath")) {
			this.setTextTabSeparatedPath(source.getTextTabSeparatedPath());
		}

		/* xmlPath */
		if (diffMap.containsKey("xmlPath")) {
			this.setXmlPath(source.getXmlPath());
		}

		/* prompts */
		if (diffMap.containsKey("prompts")) {
			// The source's prompt objects are added directly rather than through addPrompt, so
			// their task link is not changed and both tasks share them.
			this.getPrompts().clear();
			this.getPrompts().addAll(source.getPrompts());
		}
	}

	@Override
	public void preMarshall() {
		super.preMarshall();

		// Records the configuration UUID so it can be written as a reference; configuration must
		// be non-null here.
		this.addRefUuid("configuration", this.configuration.getUuid());
	}

	@Override
	public List<AgileEntity> postUnmarshall(IConnection connection) {
		List<AgileEntity> returnValue = super.postUnmarshall(connection);

		// When the configuration was not resolved during reading but its UUID was stored, a proxy
		// configuration linked to this task is made and returned with the other entities.
		if (this.getConfiguration() == null && this.getRefUuids().get("configuration") != null) {
			String uuid = this.getRefUuids().get("configuration");
			ObjConfigurationBobjXi31 config = new ObjConfigurationBobjXi31(uuid, connection);
			config.setUuid(uuid);
			config.setProxy(true);
			config.addTask(this);
			returnValue.add(config);
		}

		return returnValue;
	}

	@Override
	public void fixReferences(Map<String, AgileEntity> entities) {
		super.fixReferences(entities);

		try {
			// A null configuration makes getUuid throw, and that NullPointerException is turned
			// into an AgileRuntimeException; a UUID missing from the map sets the configuration to
			// null without error.
			this.setConfiguration((ObjConfigurationBobjXi31) entities.get(this.getConfiguration().getUuid()));
		} catch (NullPointerException npe) {
			throw new AgileRuntimeException("Could not find object: Configuration in Task SAP Business Objects XI 3.1");
		}

		// Iterates over a copy because addPrompt inserts into the very set being cleared and
		// refilled, which would break iteration over the live set.
		Set<ObjPromptBobjXi31> prompts = new HashSet<ObjPromptBobjXi31>(this.getPrompts());
		this.getPrompts().clear();
		for (ObjPromptBobjXi31 sourceP : prompts) {
			ObjPromptBobjXi31 newP = new ObjPromptBobjXi31();
			newP.setName(sourceP.getName());
			// addPrompt links the new prompt to this task before its values are attached; the
			// values keep the source's variable instances.
			this.addPrompt(newP);

			for (ObjPromptValueBobjXi31 sourceVal : sourceP.getPromptValues()) {
				ObjPromptValueBobjXi31 newVal = new ObjPromptValueBobjXi31();
				newVal.setName(sourceVal.getName());
				newVal.setPromptValue(sourceVal.getPromptValue());

				newP.addPromptValue(newVal);
			}
		}
	}
}
