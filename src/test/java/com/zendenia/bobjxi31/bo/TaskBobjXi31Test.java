/*
 * Unit tests of TaskBobjXi31 as the platform handles it, without any server session. They cover
 * linking the configuration, prompts and prompt values through the registered manager, each
 * validation rule in turn, and whether the format enum's allowed sets agree with
 * BobjXi31FormatUtil's codes for each kind. The rest check duplicate and clone, diff and patch,
 * the JAXB export and import path with a proxy configuration, and the property wrapper and
 * variable list. task builds a bare task from the factory, and fullTask adds a fresh
 * configuration, a Webi format, PDF and Excel paths, an instance name and one prompt.
 * assertRefused requires the exact exception class and a message prefix.
 */
package com.zendenia.bobjxi31.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zendenia.bobjxi31.BobjXi31FormatUtil;
import com.zendenia.bobjxi31.BobjXi31Mgr;
import com.zendenia.bobjxi31.IBobjXi31Mgr;
import com.zendenia.bobjxi31.app.AppBobjXi31;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.exceptions.BobjXi31Exception;
import com.zendenia.bobjxi31.factory.ObjFactoryBobjXi31;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;
import com.zendenia.core.App;
import com.zendenia.core.base.IBaseMgr;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.core.variable.VariableProtected;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * A task as the platform defines, checks, copies, compares, exports and shows it.
 */
public class TaskBobjXi31Test {

	/**
	 * The first three kinds are the original formats; Pdf stands for any other kind, so the order
	 * matters to subList(0, 3).
	 */
	private static final String[] KINDS = {"Webi", "FullClient", "CrystalReport", "Pdf"};

	/**
	 * The manager comes from the plug-in's registry, the same one Example uses.
	 */
	private final IBobjXi31Mgr mgr = AppBobjXi31.getBobjXi31Mgr();

	@Test
	public void definesTaskThroughTheRegisteredManager() throws Exception {
		ObjTaskDefinition<TaskBobjXi31> definition = ObjFactoryBobjXi31.createTaskBobjXi31("Daily revenue", null);
		assertEquals("Daily revenue", definition.getName());
		TaskBobjXi31 task = definition.getImplementation();
		ObjConfigurationBobjXi31 configuration = new ObjConfigurationBobjXi31("BOXI 3.1", null);

		// Each add below links both sides, and the assertions that follow check both directions.
		mgr.addConfiguration(configuration, task);
		ObjPromptBobjXi31 prompt = new ObjPromptBobjXi31("Enter Country:");
		mgr.addPrompt(task, prompt);
		ObjPromptValueBobjXi31 value = value("France");
		mgr.addPromptValue(prompt, value);

		// With false, the manager returns the configuration held by the task object itself.
		assertSame(configuration, mgr.getConfiguration(task, false));
		assertTrue(configuration.getTasks().contains(task));
		assertEquals(Collections.singleton(prompt), task.getPrompts());
		assertSame(task, prompt.getTask());
		assertEquals(Collections.singleton(value), mgr.getPromptValues(prompt));
		assertSame(prompt, value.getPrompt());

		// reloading reads the task stored in the platform's base manager
		IBaseMgr baseMgr = ((BobjXi31Mgr) mgr).getBaseMgr();
		// The manager's base manager must be the instance registered in App, or the save would go
		// elsewhere.
		assertSame(App.getMgrImplementationFromInterface(IBaseMgr.class), baseMgr);
		baseMgr.save(task);
		// edited shares only the UUID, so with true the manager returns the stored task's
		// configuration, and with false it returns edited's own "Other".
		TaskBobjXi31 edited = new TaskBobjXi31();
		edited.setUuid(task.getUuid());
		mgr.addConfiguration(new ObjConfigurationBobjXi31("Other", null), edited);
		assertSame(configuration, mgr.getConfiguration(edited, true));
		assertNotSame(configuration, mgr.getConfiguration(edited, false));

		// Removal runs in reverse order of building: values, then prompts, then the configuration
		// link.
		mgr.removePromptValues(prompt);
		assertTrue(prompt.getPromptValues().isEmpty());
		mgr.removePrompts(task);
		assertTrue(task.getPrompts().isEmpty());
		mgr.removeConfiguration(configuration, task);
		assertNull(task.getConfiguration());
		assertFalse(configuration.getTasks().contains(task));
	}

	@Test
	public void validatesEachRuleInOrder() throws Exception {
		// Rules fire in order: missing path, null format on the server, non-original format on the
		// server, schedule format not allowed, then outputs inconsistent with the schedule format;
		// each step fixes one so the next can show.
		TaskBobjXi31 task = task(null);
		task.setFormatOnBobj(null);
		assertRefused(task, IllegalArgumentException.class, ExceptionMessagesBobjXi31.VALIDATION_EXPECTED_PATH_EMPTY);
		task.setPath(new Variable("Sales/Reports/Top Customers"));
		assertRefused(task, IllegalArgumentException.class, ExceptionMessagesBobjXi31.VALIDATION_EXPECTED_FORMAT_NULL);
		// PDF is not among WEBI, DESKI and CRYSTAL_REPORT, so it fails as the format on the
		// server.
		task.setFormatOnBobj(EnmBobjXi31Format.PDF);
		task.setScheduleFormat(EnmBobjXi31Format.XML);
		assertRefused(task, AgileValidationException.class, ExceptionMessagesBobjXi31.VALIDATION_FORMAT_ON_BOBJ_INVALID);
		task.setFormatOnBobj(EnmBobjXi31Format.WEBI);
		// For WEBI the allowed schedule set is WEBI, PDF and EXCEL, so XML is refused with ": XML"
		// after the message.
		task.setPath(EnmBobjXi31Format.EXCEL, new Variable("revenue.xls"));
		assertRefused(task, AgileValidationException.class, ExceptionMessagesBobjXi31.FORMAT_NOT_ALLOWED_SCHEDULE + ": XML");
		// getAllowedExport(PDF) allows only PDF, and an Excel path is set, so the outputs are
		// inconsistent.
		task.setScheduleFormat(EnmBobjXi31Format.PDF);
		assertRefused(task, AgileValidationException.class, ExceptionMessagesBobjXi31.VALIDATION_OUTPUT_AND_PATH_NOT_CONSISTENT);
		// With EXCEL the allowed export set is EXCEL alone, which matches the Excel path.
		task.setScheduleFormat(EnmBobjXi31Format.EXCEL);
		// an empty path is not an export, even in a format the schedule format does not allow
		task.setPath(EnmBobjXi31Format.PDF, new VariableProtected(""));
		// The empty PDF path does not count as an export, so validation passes.
		task.validate();
	}

	@Test
	public void formatTablesAgreeWithTheAllowedFormatsAndRefuseOtherKinds() throws Exception {
		Set<EnmBobjXi31Format> originals = EnumSet.noneOf(EnmBobjXi31Format.class);
		for (String kind : Arrays.asList(KINDS).subList(0, 3)) {
			// Each of the three kinds maps to its original format; these are collected to compare
			// against the enum's set below.
			EnmBobjXi31Format original = BobjXi31FormatUtil.getValidFormatOnBobj(kind);
			originals.add(original);
			TaskBobjXi31 task = task(null);
			task.setFormatOnBobj(original);
			// Every schedule format the enum allows must have a code of zero or more in the kind's
			// schedule table.
			for (EnmBobjXi31Format schedule : EnmBobjXi31Format.getAllowedSchedule(original)) {
				task.setScheduleFormat(schedule);
				assertTrue(kind + " " + schedule, BobjXi31FormatUtil.getBobjScheduleFormat(kind, task) >= 0);
			}
			// The task keeps the last schedule format from the loop above; EnumSet iterates in
			// declaration order, so for Webi that is EXCEL.
			for (EnmBobjXi31Format export : EnmBobjXi31Format.getAllowedExport(original)) {
				assertTrue(kind + " " + export, BobjXi31FormatUtil.getBobjExportFormat(kind, task, export) >= 0);
			}
			// Every other kind, Pdf included, is refused with a message starting
			// VALIDATION_FORMAT_ON_BOBJ_INVALID.
			for (String other : KINDS) {
				if (!other.equals(kind)) {
					try {
						BobjXi31FormatUtil.getBobjScheduleFormat(other, task);
						fail(other + " is not " + original);
					} catch (BobjXi31Exception e) {
						assertTrue(e.getMessage(), e.getMessage().startsWith(ExceptionMessagesBobjXi31.VALIDATION_FORMAT_ON_BOBJ_INVALID));
					}
				}
			}
		}
		// The three kinds together cover exactly the enum's original formats.
		assertEquals(EnmBobjXi31Format.getOriginalAllowedFormatsOnBobj(), originals);
		// a format with no entry for the kind, such as RTF for Webi, has none
		TaskBobjXi31 webi = task(null);
		webi.setFormatOnBobj(EnmBobjXi31Format.WEBI);
		webi.setScheduleFormat(EnmBobjXi31Format.RTF);
		assertEquals(BobjXi31FormatUtil.NO_FORMAT, BobjXi31FormatUtil.getBobjScheduleFormat("Webi", webi));
		// RTF has no Webi entry, so both tables give NO_FORMAT; the cast compares the export
		// result as an int.
		assertEquals(BobjXi31FormatUtil.NO_FORMAT, (int) BobjXi31FormatUtil.getBobjExportFormat("Webi", webi, EnmBobjXi31Format.RTF));
	}

	@Test
	public void duplicateSharesConfigurationAndPathsButNotInstanceNameNorPrompts() throws Exception {
		TaskBobjXi31 task = fullTask("France");
		// duplicate gives a new UUID, but the checks below use assertSame: the configuration and
		// paths are shared references, not copies.
		TaskBobjXi31 copy = task.duplicate();

		assertNotEquals(task.getUuid(), copy.getUuid());
		assertSame(task.getConfiguration(), copy.getConfiguration());
		assertSame(task.getPath(), copy.getPath());
		assertEquals(task.getFormatOnBobj(), copy.getFormatOnBobj());
		assertEquals(task.getScheduleFormat(), copy.getScheduleFormat());
		// The export map holds the same objects the PDF and Excel getters return.
		assertSame(task.getPdfPath(), copy.getExportFormatMap().get(EnmBobjXi31Format.PDF));
		assertSame(task.getExcelPath(), copy.getExportFormatMap().get(EnmBobjXi31Format.EXCEL));
		// The instance name and prompts are not carried over.
		assertNull(copy.getInstanceName());
		assertTrue(copy.getPrompts().isEmpty());
		// a clone's path setters leave the original's export paths alone
		TaskBobjXi31 clone = (TaskBobjXi31) task.clone();
		// Setting a path on the clone must not change the original task's map entry.
		clone.setPath(EnmBobjXi31Format.PDF, new VariableProtected("other.pdf"));
		assertSame(task.getPdfPath(), task.getExportFormatMap().get(EnmBobjXi31Format.PDF));
		try {
			// Duplicating from a plain TaskImplementation throws AgileException.
			copy.duplicateFromTask(new TaskImplementation());
			fail("another task type cannot be duplicated");
		} catch (AgileException e) {
			// expected
		}
	}

	@Test
	public void diffNamesWhatDiffersOutsideTheFiltersAndPatchCopiesIt() throws Exception {
		// Each fullTask call creates its own configuration, so the two tasks differ in
		// configuration as well as in the fields changed below.
		TaskBobjXi31 target = fullTask("France");
		TaskBobjXi31 source = fullTask("Spain");
		source.setPath(new Variable("Sales/Reports/Top Customers"));
		source.setScheduleFormat(EnmBobjXi31Format.PDF);
		source.setExcelPath(new Variable("other.xls"));

		Map<String, Diff> diffs = new HashMap<String, Diff>();
		// The filter leaves excelPath out of the comparison, though it differs.
		target.diff(source, Collections.singleton("excelPath"), diffs);
		// formatOnBobj, instanceName and pdfPath are not listed, since both tasks were built with
		// equal values for them; the prompts differ by value.
		assertEquals(new HashSet<String>(Arrays.asList("configuration", "path", "scheduleFormat", "prompts")), diffs.keySet());
		// Each Diff holds the source and target values themselves, not copies.
		assertSame(source.getPath(), diffs.get("path").getSource());
		assertSame(target.getPath(), diffs.get("path").getTarget());

		IVariable excelPath = target.getExcelPath();
		// patch copies only the listed fields, so the filtered Excel path keeps its original
		// object.
		target.patch(source, diffs);
		assertSame(source.getConfiguration(), target.getConfiguration());
		assertSame(source.getPath(), target.getPath());
		assertEquals(EnmBobjXi31Format.PDF, target.getScheduleFormat());
		assertEquals(source.getPrompts(), target.getPrompts());
		assertSame(excelPath, target.getExcelPath());

		Map<String, Diff> left = new HashMap<String, Diff>();
		// With an empty filter, the Excel path is the only difference left after the patch.
		target.diff(source, Collections.<String>emptySet(), left);
		assertEquals(Collections.singleton("excelPath"), left.keySet());
	}

	@Test
	public void exportsAndImportsAsXmlWithConfigurationReferenceAndPrompts() throws Exception {
		TaskBobjXi31 task = fullTask("Spain", "Italy");
		ObjConfigurationBobjXi31 configuration = task.getConfiguration();
		ObjPromptBobjXi31 prompt = task.getPrompts().iterator().next();

		TaskBobjXi31 export = (TaskBobjXi31) task.clone();
		// The clone gets its own prompt objects pointing back to it, while the original's prompts
		// still point to task.
		export.fixDependenciesIssuesDuringExport(task);
		ObjPromptBobjXi31 exported = export.getPrompts().iterator().next();
		assertNotSame(prompt, exported);
		assertSame(export, exported.getTask());
		assertSame(task, prompt.getTask());
		// preMarshall runs before JAXB marshals the clone.
		export.preMarshall();
		JAXBContext jaxb = JAXBContext.newInstance(TaskBobjXi31.class);
		StringWriter xml = new StringWriter();
		// The task is wrapped in a JAXBElement named "task" so that it can be marshalled as the
		// root element.
		jaxb.createMarshaller().marshal(new JAXBElement<TaskBobjXi31>(new QName("task"), TaskBobjXi31.class, export), xml);

		TaskBobjXi31 imported = jaxb.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), TaskBobjXi31.class).getValue();
		// The configuration is only referenced in the XML, so it is null until postUnmarshall
		// creates a proxy.
		assertNull(imported.getConfiguration());
		// postUnmarshall returns one created entity, the proxy configuration, which carries the
		// original configuration's UUID.
		List<AgileEntity> created = imported.postUnmarshall(null);
		assertEquals(1, created.size());
		ObjConfigurationBobjXi31 proxy = (ObjConfigurationBobjXi31) created.get(0);
		assertTrue(proxy.isProxy());
		assertEquals(configuration.getUuid(), proxy.getUuid());
		assertSame(proxy, imported.getConfiguration());
		// fixReferences swaps the proxy for the real configuration found by UUID in the map.
		imported.fixReferences(Collections.<String, AgileEntity>singletonMap(configuration.getUuid(), configuration));

		assertSame(configuration, imported.getConfiguration());
		assertEquals(task.getPath(), imported.getPath());
		assertEquals(EnmBobjXi31Format.WEBI, imported.getScheduleFormat());
		assertEquals(task.getPdfPath(), imported.getPdfPath());
		assertEquals(task.getExcelPath(), imported.getExcelPath());
		assertEquals(1, imported.getPrompts().size());
		ObjPromptBobjXi31 back = imported.getPrompts().iterator().next();
		assertEquals("Enter Country:", back.getName());
		// Prompts and their values get their back-links to the imported task restored.
		assertSame(imported, back.getTask());
		Set<String> values = new HashSet<String>();
		for (ObjPromptValueBobjXi31 value : back.getPromptValues()) {
			assertSame(back, value.getPrompt());
			values.add(value.getPromptValue().getValue());
		}
		assertEquals(new HashSet<String>(Arrays.asList("Spain", "Italy")), values);
	}

	@Test
	public void exposesPropertiesAndVariablesOfConfigurationAndPrompts() throws Exception {
		TaskBobjXi31 task = fullTask("Spain", "Italy");
		ObjPromptBobjXi31 country = task.getPrompts().iterator().next();
		ObjPromptBobjXi31 year = new ObjPromptBobjXi31("Enter Year:");
		mgr.addPrompt(task, year);
		ObjPromptValueBobjXi31 y2009 = value("2009");
		mgr.addPromptValue(year, y2009);

		// The task's property wrapper is named "Implementation" and wraps the task itself.
		PropertyWrapper wrapper = (PropertyWrapper) task.getAdapter(PropertyWrapper.class);
		assertEquals("Implementation", wrapper.getName());
		assertSame(task, wrapper.getObject());
		Map<String, Object> expected = new HashMap<String, Object>();
		// References are keyed by name: the configuration as "Configuration" and each prompt under
		// its own name.
		expected.put("Configuration", task.getConfiguration());
		expected.put("Enter Country:", country);
		expected.put("Enter Year:", year);
		assertEquals(expected, references(wrapper));
		PropertyWrapper yearWrapper = (PropertyWrapper) year.getAdapter(PropertyWrapper.class);
		// A prompt's references are its values, keyed by their names.
		assertEquals(Collections.singletonMap("2009", (Object) y2009), references(yearWrapper));

		List<IVariable> variables = task.retrieveAllVariables();
		// the path, the 11 export paths, the instance name and one per prompt value
		assertEquals(13 + 3, variables.size());
		// containsAll matches new Variable("Spain") by equals, so this depends on variables being
		// equal by value.
		assertTrue(variables.containsAll(Arrays.asList(task.getPath(), task.getPdfPath(), task.getExcelPath(),
				task.getInstanceName(), y2009.getPromptValue(), new Variable("Spain"), new Variable("Italy"))));
	}

	private TaskBobjXi31 task(String path) {
		TaskBobjXi31 task = ObjFactoryBobjXi31.createTaskBobjXi31("Revenue", null).getImplementation();
		if (path != null) {
			task.setPath(new Variable(path));
		}
		return task;
	}

	/**
	 * A Webi task with a configuration, two export paths, an instance name and the values of one
	 * prompt.
	 */
	private TaskBobjXi31 fullTask(String... countries) {
		TaskBobjXi31 task = task("Sales/Reports/Revenue by Country");
		// Each call creates a new configuration; the diff test depends on this.
		mgr.addConfiguration(new ObjConfigurationBobjXi31("BOXI 3.1", null), task);
		task.setFormatOnBobj(EnmBobjXi31Format.WEBI);
		task.setScheduleFormat(EnmBobjXi31Format.WEBI);
		// The PDF path is a VariableProtected, matching how the plug-in treats the PDF entry.
		task.setPath(EnmBobjXi31Format.PDF, new VariableProtected("revenue.pdf"));
		task.setPath(EnmBobjXi31Format.EXCEL, new Variable("revenue.xls"));
		task.setInstanceName(new Variable("Revenue by Country"));
		ObjPromptBobjXi31 prompt = new ObjPromptBobjXi31("Enter Country:");
		mgr.addPrompt(task, prompt);
		for (String country : countries) {
			mgr.addPromptValue(prompt, value(country));
		}
		return task;
	}

	private static ObjPromptValueBobjXi31 value(String value) {
		// The value object's name and its variable carry the same text.
		ObjPromptValueBobjXi31 promptValue = new ObjPromptValueBobjXi31(value);
		promptValue.setPromptValue(new Variable(value));
		return promptValue;
	}

	/**
	 * Names are keys, so two references with the same name would keep only the last.
	 */
	private static Map<String, Object> references(PropertyWrapper wrapper) {
		Map<String, Object> references = new HashMap<String, Object>();
		for (PropertyWrapper reference : wrapper.getReferences()) {
			references.put(reference.getName(), reference.getObject());
		}
		return references;
	}

	/**
	 * The exception class must match exactly, not a subclass, and the message is checked only as a
	 * prefix because some messages carry a suffix such as ": XML".
	 */
	private static void assertRefused(TaskBobjXi31 task, Class<? extends Exception> type, String message) {
		try {
			task.validate();
			fail("should be refused: " + message);
		} catch (Exception e) {
			assertEquals(type, e.getClass());
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}
}
