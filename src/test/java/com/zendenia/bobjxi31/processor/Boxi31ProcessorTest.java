/*
 * Runs Boxi31Processor end to end against the in-process CMS stub, one task per test, and checks
 * the text files the stub renders. The task, prompt and output helpers build a task: logon
 * configuration, prompt values attached through the shared manager, and one output path per
 * format. The processor is then fetched from the task's adapter and executed. The rendered files
 * are read back as UTF-8, and the values helper turns their "Prompt"/"Parameter" lines into sets,
 * so the order of values does not matter.
 */
package com.zendenia.bobjxi31.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zendenia.bobjxi31.Boxi31Context;
import com.zendenia.bobjxi31.IBobjXi31Mgr;
import com.zendenia.bobjxi31.app.AppBobjXi31;
import com.zendenia.bobjxi31.bo.ObjPromptBobjXi31;
import com.zendenia.bobjxi31.bo.ObjPromptValueBobjXi31;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.exceptions.BobjXi31FailureException;
import com.zendenia.bobjxi31.exceptions.BobjXi31ServerException;
import com.zendenia.bobjxi31.factory.ObjFactoryBobjXi31;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.processor.ProcessorStatus;
import com.zendenia.core.variable.Variable;
import com.zendenia.core.variable.VariableProtected;
import com.crystaldecisions.sdk.cms.Cms;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs tasks as the platform does, against the CMS of stubs/cms-data.txt: each test is one job.
 */
public class Boxi31ProcessorTest {

	/**
	 * Cms.logon compares this with the user's password loaded from the CMS data, so any other
	 * value fails logon. The task helper stores it Base64-encoded in the configuration.
	 */
	private static final String PASSWORD = "Admin123";

	/**
	 * Cms.logon accepts only its own name (by default localhost:6400), compared after trimming and
	 * ignoring case, so "otherhost:6400" is refused.
	 */
	private static final String CMS = "localhost:6400";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final IBobjXi31Mgr mgr = AppBobjXi31.getBobjXi31Mgr();

	@Test
	public void runsWebiDocumentWithPromptValuesAndExportsPdfAndExcel() throws Exception {
		TaskBobjXi31 task = task("Sales/Reports/Revenue by Country", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.WEBI);
		prompt(task, "Enter Country:", "Spain", "Italy");
		task.setInstanceName(new Variable("Revenue South"));
		File pdf = output(task, EnmBobjXi31Format.PDF, "revenue.pdf");
		File excel = output(task, EnmBobjXi31Format.EXCEL, "revenue.xls");
		Boxi31Processor processor = processor(task);

		assertEquals(ProcessorStatus.OK, processor.execute());

		String content = read(pdf);
		// Only the prefix is compared because the instance title is followed by " (ID n)", and n
		// grows with every object the shared CMS has created so far.
		assertTrue(content, content.startsWith("Document: Revenue by Country\nKind: Webi\nInstance: Revenue South ("));
		assertTrue(content, content.contains("\nFormat: PDF\n"));
		// the values given replace the document's previous ones (France; Germany); the other prompt keeps its own
		assertEquals(set("Spain", "Italy"), values(content, "Prompt 'Enter Country:': "));
		assertEquals(set("2009"), values(content, "Prompt 'Enter Year:': "));
		// Both files are views of the same instance, so they may differ only in their Format line.
		assertEquals(content.replace("\nFormat: PDF\n", "\nFormat: Excel\n"), read(excel));
		// The log lists each prompt's name and then each value, one per line with a trailing
		// space, as appendExecutionInfo writes them.
		String log = processor.getExecutionLog().getProperties();
		assertTrue(log, log.startsWith("Execution Prompt(s): \nName: Enter Country: \n"));
		assertTrue(log, log.contains("\nSpain \n") && log.contains("\nItaly \n"));
	}

	@Test
	public void runsCrystalReportScheduledAsPdfToThePdfPath() throws Exception {
		TaskBobjXi31 task = task("Finance/Monthly/Cash Flow", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.PDF);
		prompt(task, "Period", "2009-02");
		File pdf = output(task, EnmBobjXi31Format.PDF, "cash-flow.pdf");

		assertEquals(ProcessorStatus.OK, processor(task).execute());

		String content = read(pdf);
		assertTrue(content, content.contains("Kind: CrystalReport\n"));
		// Crystal output carries an Option line for each schedule option, which comes right after
		// the Format line.
		assertTrue(content, content.contains("\nFormat: PDF\nOption All pages exported: true\n"));
		assertEquals(set("2009-02"), values(content, "Parameter 'Period': "));
	}

	@Test
	public void exportsCrystalReportScheduledAsItselfThroughRas() throws Exception {
		TaskBobjXi31 task = task("Finance/Monthly/Balance Sheet", EnmBobjXi31Format.CRYSTAL_REPORT,
				EnmBobjXi31Format.CRYSTAL_REPORT);
		prompt(task, "Currency", "GBP");
		File csv = output(task, EnmBobjXi31Format.TEXT_CSV, "balance.csv");
		File xml = output(task, EnmBobjXi31Format.XML, "balance.xml");

		assertEquals(ProcessorStatus.OK, processor(task).execute());

		String content = read(csv);
		assertTrue(content, content.contains("\nFormat: Character separated text\n"));
		// a value given replaces the parameter's current ones (EUR; USD); the other parameter keeps its own
		assertEquals(set("GBP"), values(content, "Parameter 'Currency': "));
		assertEquals(set("ACME"), values(content, "Parameter 'Company': "));
		assertTrue(read(xml).contains("\nFormat: XML\n"));
	}

	@Test
	public void runsFullClientDocument() throws Exception {
		TaskBobjXi31 task = task("Finance/Monthly/Budget Review", EnmBobjXi31Format.DESKI, EnmBobjXi31Format.DESKI);
		prompt(task, "Enter Department:", "IT");
		File excel = output(task, EnmBobjXi31Format.EXCEL, "budget.xls");

		assertEquals(ProcessorStatus.OK, processor(task).execute());

		String content = read(excel);
		assertTrue(content, content.contains("Kind: FullClient\n"));
		assertTrue(content, content.contains("\nFormat: Excel\n"));
		assertEquals(set("IT"), values(content, "Prompt 'Enter Department:': "));
	}

	@Test
	public void cancelStopsThePendingInstanceAndTheRunFails() throws Exception {
		TaskBobjXi31 task = task("Sales/Reports/Orders Backlog", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.WEBI);
		File pdf = output(task, EnmBobjXi31Format.PDF, "backlog.pdf");
		Boxi31Processor processor = processor(task);
		// The CMS session counter is static and shared by every test in the JVM, so this test
		// compares against the count taken here rather than against zero.
		int sessions = Cms.openSessions();
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			// Execute runs on another thread so that cancel can be called while the run waits for
			// its pending instance.
			Future<ProcessorStatus> run = executor.submit(processor::execute);
			// its instance stays pending for 5 s
			Thread.sleep(1000);
			assertTrue(processor.cancel());
			try {
				// The timeout bounds the wait if the cancel does not end the run. A normal return
				// reaches fail, while the expected failure arrives wrapped in ExecutionException.
				run.get(10, TimeUnit.SECONDS);
				fail("a cancelled run should fail");
			} catch (ExecutionException e) {
				assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof BobjXi31FailureException);
			}
		} finally {
			executor.shutdownNow();
		}
		// The cancelled run must leave no output file behind.
		assertFalse(pdf.exists());
		// nothing is pending any more
		assertFalse(processor.cancel());
		// A cancel must leave no entry in the errors of the execution log.
		assertEquals("", processor.getExecutionLog().getErrors());
		// the run and both cancels logged off their sessions
		assertEquals(sessions, Cms.openSessions());
	}

	@Test
	public void instanceWithoutPromptValueFailsWithTheServerMessage() throws Exception {
		// Period has no current value, and Crystal values are never saved back
		TaskBobjXi31 task = task("Finance/Monthly/Cash Flow", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.PDF);
		File pdf = output(task, EnmBobjXi31Format.PDF, "cash-flow.pdf");
		try {
			processor(task).execute();
			fail("a run without a value for Period should fail");
		} catch (BobjXi31FailureException e) {
			// The server's own failure text (here about the Period parameter having no value) is
			// expected after the standard failure prefix.
			assertTrue(e.getMessage(), e.getMessage().startsWith(ExceptionMessagesBobjXi31.BOBJ_XI_31_FAILURE));
			assertTrue(e.getMessage(), e.getMessage().contains("'Period'"));
		}
		assertFalse(pdf.exists());
	}

	@Test
	public void wrongPasswordOrUnknownCmsFailsToLogOn() throws Exception {
		String path = "Sales/Reports/Top Customers";
		// The first task fails on its password and the second on its CMS name. Both must surface
		// as the same session-opening message.
		for (TaskBobjXi31 task : Arrays.asList(task(path, EnmBobjXi31Format.WEBI, EnmBobjXi31Format.WEBI, "Admin321", CMS),
				task(path, EnmBobjXi31Format.WEBI, EnmBobjXi31Format.WEBI, PASSWORD, "otherhost:6400"))) {
			// An output path is set so that the run reaches logon.
			output(task, EnmBobjXi31Format.PDF, "customers.pdf");
			try {
				processor(task).execute();
				fail("logon should fail for " + task.getConfiguration().getCmsName());
			} catch (BobjXi31ServerException e) {
				assertEquals(ExceptionMessagesBobjXi31.ERROR_OPENING_SESSION, e.getMessage());
			}
		}
	}

	@Test
	public void executionInfoIsOneLineOfSpaceFollowedItemsACall() {
		Boxi31Context context = new Boxi31Context();
		context.appendExecutionInfo("a", "b");
		// Each call writes its items each followed by a space and ends with a newline: ("a", "b")
		// gives "a b \n".
		assertEquals("a b \n", context.getExecutionInfo());
		context.appendExecutionInfo("Name:", "Period");
		assertEquals("a b \nName: Period \n", context.getExecutionInfo());
	}

	private TaskBobjXi31 task(String path, EnmBobjXi31Format onBobj, EnmBobjXi31Format schedule) {
		return task(path, onBobj, schedule, PASSWORD, CMS);
	}

	private TaskBobjXi31 task(String path, EnmBobjXi31Format onBobj, EnmBobjXi31Format schedule, String password,
			String cms) {
		// The factory's task is replaced field by field below, so only its implementation object
		// is kept.
		TaskBobjXi31 task = ObjFactoryBobjXi31.createTaskBobjXi31(path, null).getImplementation();
		ObjConfigurationBobjXi31 configuration = new ObjConfigurationBobjXi31("BOXI 3.1", null);
		configuration.setUsername("Administrator");
		configuration.setPassword(Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
		configuration.setCmsName(cms);
		// The configuration must be attached before execute, since it holds the logon user,
		// password and CMS name.
		mgr.addConfiguration(configuration, task);
		task.setPath(new Variable(path));
		task.setFormatOnBobj(onBobj);
		task.setScheduleFormat(schedule);
		return task;
	}

	private void prompt(TaskBobjXi31 task, String name, String... values) {
		// Each value gets its own prompt-value object, whose Variable carries the value the run
		// enters.
		ObjPromptBobjXi31 prompt = new ObjPromptBobjXi31(name);
		mgr.addPrompt(task, prompt);
		for (String value : values) {
			ObjPromptValueBobjXi31 promptValue = new ObjPromptValueBobjXi31(value);
			promptValue.setPromptValue(new Variable(value));
			mgr.addPromptValue(prompt, promptValue);
		}
	}

	private File output(TaskBobjXi31 task, EnmBobjXi31Format format, String name) {
		File file = new File(folder.getRoot(), name);
		String path = file.getPath();
		// The PDF path is wrapped in VariableProtected and every other format in a plain Variable,
		// so both variable kinds are exercised as output paths.
		task.setPath(format, EnmBobjXi31Format.PDF.equals(format) ? new VariableProtected(path) : new Variable(path));
		return file;
	}

	private static Boxi31Processor processor(TaskBobjXi31 task) {
		// The cast assumes that a BOXI 3.1 task adapts IProcessor to Boxi31Processor.
		return (Boxi31Processor) task.getAdapter(IProcessor.class);
	}

	private static String read(File file) throws IOException {
		// Reads the file as UTF-8, the charset Cms.render encodes with.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static Set<String> set(String... values) {
		// A set ignores order and collapses duplicates, so values rendered in any order compare
		// equal.
		return new HashSet<String>(Arrays.asList(values));
	}

	/**
	 * The values on the content's line starting with the label, e.g. "Prompt 'X': a; b" gives {a, b}.
	 */
	private static Set<String> values(String content, String label) {
		// Only the first line that starts with the label counts, and the label must include the
		// trailing ": " so the values start right after it.
		for (String line : content.split("\n")) {
			if (line.startsWith(label)) {
				// The split uses "; " to match the separator render joins values with. A prompt
				// without values renders "(none)", which gives {"(none)"}.
				return set(line.substring(label.length()).split("; "));
			}
		}
		// A missing label fails the test and shows the whole content, which makes a format
		// mismatch visible.
		throw new AssertionError(label + " not in:\n" + content);
	}
}
