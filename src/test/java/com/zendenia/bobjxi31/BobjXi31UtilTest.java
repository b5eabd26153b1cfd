/*
 * Integration tests that run against a live CMS holding fixed content: one session is opened
 * before each test and closed after it. The tests cover what an editor reads through BobjXi31Util:
 * the schedulable folder tree and the formats of its objects, round trips from full path back to
 * object, Webi prompts and Crystal parameters with their lists of values, and the errors for bad
 * paths, unsupported kinds and a closed session. One test checks that exporting a task whose
 * schedule format is not an original format writes no file. Another checks equality and sort order
 * of prompt wrappers. Small helpers turn wrapper lists into titles, formats, strings and rows so
 * the tests can compare them as plain lists.
 */
package com.zendenia.bobjxi31;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zendenia.bobjxi31.bo.IBobjXi31ObjectWrapper;
import com.zendenia.bobjxi31.bo.LOVInformation;
import com.zendenia.bobjxi31.bo.PromptBoxiWrapper;
import com.zendenia.bobjxi31.bo.PromptCrWrapper;
import com.zendenia.bobjxi31.bo.PromptWrapper;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.exceptions.BobjXi31Exception;
import com.zendenia.bobjxi31.factory.ObjFactoryBobjXi31;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;
import com.zendenia.bobjxi31.processor.BoxiServer;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.core.variable.VariableProtected;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What a task editor asks the server through a session: the tree, the prompts, the paths.
 */
public class BobjXi31UtilTest {

	/**
	 * A fresh temporary folder for each test, deleted afterwards; it gives the export test a
	 * destination that starts out empty.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set in openSession before each test; store is taken from it at the same time.
	 */
	private Boxi31Context context;

	private IInfoStore store;

	@Before
	public void openSession() throws Exception {
		// Each test gets its own session, so one test closing its session does not affect the
		// others.
		context = BoxiServer.openSessionWithWrapper("Administrator", "Admin123", "localhost:6400");
		store = context.getInfoStore();
	}

	@After
	public void closeSession() throws Exception {
		// This also runs after browsesFoldersAndSchedulableDocuments has already closed the
		// session, so that test passes only if a second close on the same context does not throw.
		BoxiServer.closeSessionWithWrapper(context);
	}

	@Test
	public void browsesFoldersAndSchedulableDocuments() throws Exception {
		// A null parent asks for the root, which holds a single folder.
		List<IBobjXi31ObjectWrapper> root = BobjXi31Util.getSchedulableChildrenOrRoot(store, null);
		assertEquals(Arrays.asList("Public Folders"), titles(root));
		List<IBobjXi31ObjectWrapper> top = children(root.get(0));
		// Order is checked as well as content, so the listing is expected in the server's order,
		// not sorted by title.
		assertEquals(Arrays.asList("Sales", "Finance", "Human Resources"), titles(top));
		List<IBobjXi31ObjectWrapper> sales = children(child(top, "Sales"));
		// the unschedulable "Old Logo" is left out, and objects of other kinds have no format
		List<IBobjXi31ObjectWrapper> archive = children(child(sales, "Archive"));
		assertEquals(Arrays.asList("Revenue 2008", "Price List"), titles(archive));
		// Objects of kinds without a schedule format give null rather than an exception.
		assertEquals(Arrays.asList(null, null), formats(archive));
		List<IBobjXi31ObjectWrapper> monthly = children(child(children(child(top, "Finance")), "Monthly"));
		// A Desktop Intelligence document is reported as DESKI, and Crystal reports as
		// CRYSTAL_REPORT.
		assertEquals(Arrays.asList(EnmBobjXi31Format.DESKI, EnmBobjXi31Format.CRYSTAL_REPORT,
				EnmBobjXi31Format.CRYSTAL_REPORT), formats(monthly));
		// instances of documents that have run are not listed
		List<IBobjXi31ObjectWrapper> reports = children(child(sales, "Reports"));
		// "Quarterly Summary" appears twice under one folder;
		// refusesMissingAmbiguousAndFolderOnlyPaths relies on this duplicate.
		assertEquals(Arrays.asList("Revenue by Country", "Top Customers", "Customer Detail", "Quarterly Summary",
				"Quarterly Summary", "Orders Backlog"), titles(reports));

		IBobjXi31ObjectWrapper revenue = reports.get(0);
		assertEquals(EnmBobjXi31Format.WEBI, BobjXi31Util.getScheduleFormatFromKind(revenue));
		String path = BobjXi31Util.getFullPath(store, revenue);
		// The full path leaves out the root folder's title and joins the titles below it with "/".
		assertEquals("Sales/Reports/Revenue by Country", path);
		// Objects are compared by ID, since findByPath returns a fresh object rather than the
		// wrapper.
		assertEquals(((IInfoObject) revenue.getObject()).getID(), BobjXi31Util.findByPath(store, path).getID());
		try {
			// Asking a document for children throws instead of returning an empty list.
			children(revenue);
			fail("a document has no children");
		} catch (AgileNoResultException e) {
			assertEquals(ExceptionMessagesBobjXi31.CURRENT_HAVE_NO_CHILDREN, e.getMessage());
		}

		// Closing the session mid-test leaves store pointing at a closed session, and the next
		// lookup must fail with ERROR_STORE_FIND.
		BoxiServer.closeSessionWithWrapper(context);
		assertNull(context.getSession());
		try {
			BobjXi31Util.getSchedulableChildrenOrRoot(store, null);
			fail("the session is closed");
		} catch (BobjXi31Exception e) {
			assertEquals(ExceptionMessagesBobjXi31.ERROR_STORE_FIND, e.getMessage());
		}
	}

	@Test
	public void readsWebiPromptsWithTheirListsOfValues() throws Exception {
		List<? extends PromptWrapper> prompts = BobjXi31Util.getPromptsFromBoxi(context, "Sales/Reports/Revenue by Country");
		assertEquals(2, prompts.size());

		// Webi prompts come back as PromptBoxiWrapper, which gives the cast access to the
		// list-of-values header and column queries.
		PromptBoxiWrapper country = (PromptBoxiWrapper) prompts.get(0);
		assertEquals("Enter Country:", country.getName());
		assertTrue(country.isMulti());
		assertTrue(country.isEditingDisallowed());
		assertFalse(country.isNullValueEnabled());
		// defaults come before the previous values (France; Germany, or those of a run)
		assertEquals(Arrays.asList("France"), strings(country.getDefaultValues()));
		assertTrue(country.isLovPresent());
		assertTrue(country.isLovMultiColumns());
		// The header count matches the two columns in each row below.
		assertEquals(2, country.getHeaderCount());
		assertEquals(Arrays.asList(Arrays.asList("France", "FR"), Arrays.asList("Germany", "DE"),
				Arrays.asList("Spain", "ES"), Arrays.asList("Italy", "IT")), rows(country));

		PromptWrapper year = prompts.get(1);
		assertEquals("Enter Year:", year.getName());
		assertFalse(year.isMulti());
		assertFalse(year.isEditingDisallowed());
		assertEquals(Arrays.asList("2009"), strings(year.getDefaultValues()));
		assertFalse(year.isLovPresent());
		// Without a list of values, getLOVInformation returns null, not an empty list.
		assertNull(year.getLOVInformation());

		// without defaults, the previous values are offered
		PromptWrapper site = BobjXi31Util.getPromptsFromBoxi(context, "Human Resources/Headcount/Staff by Site").get(0);
		assertEquals(Arrays.asList("Paris"), strings(site.getDefaultValues()));
	}

	@Test
	public void readsCrystalParametersInUse() throws Exception {
		List<? extends PromptWrapper> parameters = BobjXi31Util.getPromptsFromBoxi(context, "Finance/Monthly/Balance Sheet");
		assertEquals(2, parameters.size());

		// Crystal parameters come back as PromptCrWrapper, which also carries a display string for
		// the current value.
		PromptCrWrapper company = (PromptCrWrapper) parameters.get(0);
		assertEquals("Company", company.getName());
		assertEquals("Choose a company", company.getPromptString());
		assertEquals("ACME", company.getValueDisplayString());
		assertTrue(company.isEditingDisallowed());
		assertFalse(company.isMulti());
		assertFalse(company.isNullValueEnabled());
		assertTrue(company.isLovPresent());
		assertEquals(1, company.getHeaderCount());
		assertEquals(Arrays.asList(Arrays.asList("ACME"), Arrays.asList("Globex")), rows(company));
		// The single default equals the current display value, "ACME".
		assertEquals(Arrays.asList("ACME"), strings(company.getDefaultValues()));

		PromptWrapper currency = parameters.get(1);
		assertEquals("Currency", currency.getName());
		assertTrue(currency.isMulti());
		assertTrue(currency.isNullValueEnabled());
		assertFalse(currency.isEditingDisallowed());
		// A multi-value parameter keeps its defaults in order.
		assertEquals(Arrays.asList("EUR", "USD"), strings(currency.getDefaultValues()));
	}

	@Test
	public void refusesPromptsOfAnObjectOfAnotherKind() throws Exception {
		try {
			// The path resolves to a Pdf object, which has neither Webi prompts nor Crystal
			// parameters, so the call is refused by kind.
			BobjXi31Util.getPromptsFromBoxi(context, "Sales/Archive/Revenue 2008");
			fail("a Pdf object has no prompts");
		} catch (BobjXi31Exception e) {
			assertEquals(ExceptionMessagesBobjXi31.UNKNOWN_TYPE_PROMPTS_NOT_SUPPORTED, e.getMessage());
		}
	}

	@Test
	public void refusesMissingAmbiguousAndFolderOnlyPaths() throws Exception {
		// Each case gives a path and its expected message: a missing leaf, a title shared by two
		// siblings, and a path made only of folders.
		String[][] cases = {
				{"Sales/Reports/Quarterly Report", ExceptionMessagesBobjXi31.EXPECTED_PATH_INEXISTANT},
				{"Sales/Reports/Quarterly Summary", ExceptionMessagesBobjXi31.PARENT_SHOULD_HAVE_ONLY_ONE_CHILD},
				{"Sales/Reports", ExceptionMessagesBobjXi31.PATH_SHOULD_HAVE_NON_FOLDER_ELEMENTS}};
		for (String[] c : cases) {
			try {
				BobjXi31Util.findByPath(store, c[0]);
				fail(c[0] + " should not be found");
			} catch (BobjXi31Exception e) {
				// The path is passed as the assertion message, so a failure names the case that
				// broke.
				assertEquals(c[0], c[1], e.getMessage());
			}
		}
	}

	@Test
	public void exportsNothingForAScheduleFormatThatIsNotOriginal() throws Exception {
		TaskBobjXi31 task = ObjFactoryBobjXi31.createTaskBobjXi31("Top Customers", null).getImplementation();
		task.setPath(new Variable("Sales/Reports/Top Customers"));
		task.setFormatOnBobj(EnmBobjXi31Format.WEBI);
		// PDF is not an original format, so exportTask finds nothing to export and the PDF path
		// set below stays unused.
		task.setScheduleFormat(EnmBobjXi31Format.PDF);
		File pdf = new File(folder.getRoot(), "customers.pdf");
		task.setPath(EnmBobjXi31Format.PDF, new VariableProtected(pdf.getPath()));

		BobjXi31Util.exportTask(context, 0, task);

		// Success means only that the file is absent afterwards.
		assertFalse(pdf.exists());
	}

	@Test
	public void promptWrappersAreEqualByNameAndSortedByNameNamelessLast() {
		// Wrappers are equal by name across both subclasses, both ways, with equal hash codes.
		PromptWrapper boxi = new PromptBoxiWrapper("Period");
		PromptWrapper crystal = new PromptCrWrapper("Period");
		assertEquals(boxi, crystal);
		assertEquals(crystal, boxi);
		assertEquals(boxi.hashCode(), crystal.hashCode());
		// Name comparison is case-sensitive, and a plain String is never equal to a wrapper.
		assertNotEquals(boxi, new PromptCrWrapper("period"));
		assertNotEquals(boxi, "Period");

		List<PromptWrapper> prompts = new ArrayList<PromptWrapper>(Arrays.asList(new PromptCrWrapper("b"),
				new PromptBoxiWrapper(null), new PromptBoxiWrapper("B"), new PromptCrWrapper("a")));
		Collections.sort(prompts);
		List<String> names = new ArrayList<String>();
		for (PromptWrapper prompt : prompts) {
			names.add(prompt.getName());
		}
		// Names sort by String order, so "B" (code 66) comes before "a" (97) and "b", and a null
		// name goes last.
		assertEquals(Arrays.asList("B", "a", "b", null), names);
	}

	private List<IBobjXi31ObjectWrapper> children(IBobjXi31ObjectWrapper parent) throws Exception {
		return BobjXi31Util.getSchedulableChildrenOrRoot(store, parent);
	}

	private static IBobjXi31ObjectWrapper child(List<IBobjXi31ObjectWrapper> children, String title) {
		// The first child with that title is returned; a missing title gives index -1, and get
		// then throws.
		return children.get(titles(children).indexOf(title));
	}

	private static List<String> titles(List<IBobjXi31ObjectWrapper> objects) {
		List<String> titles = new ArrayList<String>();
		for (IBobjXi31ObjectWrapper object : objects) {
			titles.add(object.getText());
		}
		return titles;
	}

	private static List<EnmBobjXi31Format> formats(List<IBobjXi31ObjectWrapper> objects) throws Exception {
		List<EnmBobjXi31Format> formats = new ArrayList<EnmBobjXi31Format>();
		for (IBobjXi31ObjectWrapper object : objects) {
			formats.add(BobjXi31Util.getScheduleFormatFromKind(object));
		}
		return formats;
	}

	private static List<String> strings(IVariable[] variables) {
		List<String> strings = new ArrayList<String>();
		for (IVariable variable : variables) {
			// getValue gives the stored text of each variable, unexpanded.
			strings.add(variable.getValue());
		}
		return strings;
	}

	/**
	 * Meant only for prompts that have a list of values, since getLOVInformation returns null
	 * otherwise.
	 */
	private static List<List<String>> rows(PromptWrapper prompt) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (LOVInformation row : prompt.getLOVInformation()) {
			rows.add(row.getValues());
		}
		return rows;
	}
}
