/*
 * Command-line driver for the BusinessObjects XI 3.1 plug-in. main parses flags and positional
 * arguments into the static fields, then calls browse, prompts or run, so every command reads
 * those fields only after parsing has finished. browse and prompts each open a session and close
 * it in a finally block. run opens no session itself: it builds a configuration and a task through
 * the plug-in manager, executes the task through its IProcessor, and can cancel it from a timer
 * thread. Any failure after parsing goes to fail, which prints one line and exits with status 1.
 */
package com.zendenia.bobjxi31.example;

import com.zendenia.bobjxi31.BobjXi31Util;
import com.zendenia.bobjxi31.Boxi31Context;
import com.zendenia.bobjxi31.IBobjXi31Mgr;
import com.zendenia.bobjxi31.app.AppBobjXi31;
import com.zendenia.bobjxi31.bo.IBobjXi31ObjectWrapper;
import com.zendenia.bobjxi31.bo.LOVInformation;
import com.zendenia.bobjxi31.bo.ObjPromptBobjXi31;
import com.zendenia.bobjxi31.bo.ObjPromptValueBobjXi31;
import com.zendenia.bobjxi31.bo.PromptWrapper;
import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.configuration.bo.ObjConfigurationBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.factory.ObjFactoryBobjXi31;
import com.zendenia.bobjxi31.processor.BoxiServer;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.processor.TaskProcessor;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.core.variable.VariableProtected;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the platform's part for the SAP BusinessObjects XI 3.1 plug-in, through the plug-in's own
 * classes: browses the CMS, lists a document's prompts, and builds and runs a TaskBobjXi31.
 */
public class Example {

	/**
	 * Printed on any parse error, including a missing flag value, an unknown format name or an
	 * argument without '='.
	 */
	private static final String USAGE = "usage: [--user USER] [--password PASSWORD] [--cms CMS] browse [PATH] | prompts PATH"
			+ " | run PATH FORMAT_ON_BOBJ SCHEDULE_FORMAT [FORMAT=FILE]... [PROMPT=VALUE[,VALUE]]... [--instance NAME] [--cancel-after SECONDS]";

	/**
	 * These three defaults apply unless --user, --password or --cms override them.
	 */
	private static String user = "Administrator";
	private static String password = "Admin123";
	private static String cms = "localhost:6400";
	private static String instance;
	/**
	 * A negative value means no cancel: run starts the canceller thread only when this is zero or
	 * more.
	 */
	private static double cancelAfter = -1;
	/**
	 * This and scheduleFormat are set only for the run command, from the second and third
	 * positional arguments.
	 */
	private static EnmBobjXi31Format formatOnBobj;
	private static EnmBobjXi31Format scheduleFormat;
	/**
	 * Insertion order is kept, so files are reported in argument order; a repeated format keeps
	 * its last path.
	 */
	private static final Map<EnmBobjXi31Format, String> outputs = new LinkedHashMap<EnmBobjXi31Format, String>();
	/**
	 * Prompt name to values, e.g. "Enter Year:=2009,2010" maps "Enter Year:" to ["2009", "2010"].
	 */
	private static final Map<String, String[]> prompts = new LinkedHashMap<String, String[]>();

	public static void main(String[] args) {
		List<String> rest = new ArrayList<String>();
		try {
			// Flags may appear anywhere; a flag given last with no value makes args[++i] throw,
			// which the catch below turns into the usage message.
			for (int i = 0; i < args.length; i++) {
				switch (args[i]) {
				case "--user": user = args[++i]; break;
				case "--password": password = args[++i]; break;
				case "--cms": cms = args[++i]; break;
				case "--instance": instance = args[++i]; break;
				case "--cancel-after": cancelAfter = Double.parseDouble(args[++i]); break;
				default: rest.add(args[i]);
				}
			}
			// With no positional argument the command is empty, which matches no branch and is
			// rejected.
			String command = rest.isEmpty() ? "" : rest.get(0);
			// run needs a path and both formats; with fewer than four tokens it falls into the
			// else-if and is refused there, because it is neither browse nor prompts.
			if ("run".equals(command) && rest.size() >= 4) {
				formatOnBobj = EnmBobjXi31Format.valueOf(rest.get(2));
				scheduleFormat = EnmBobjXi31Format.valueOf(rest.get(3));
				for (String arg : rest.subList(4, rest.size())) {
					// An argument with no '=' makes indexOf return -1, and substring(0, -1)
					// throws, which ends in the usage message.
					String key = arg.substring(0, arg.indexOf('='));
					String value = arg.substring(arg.indexOf('=') + 1);
					// A key that names a format is an output path, e.g. "PDF=out.pdf"; any other
					// key is a prompt name, so a prompt named exactly like a format cannot be set
					// here.
					if (Arrays.stream(EnmBobjXi31Format.values()).anyMatch(f -> f.name().equals(key))) {
						outputs.put(EnmBobjXi31Format.valueOf(key), value);
					} else {
						prompts.put(key, value.split(","));
					}
				}
			} else if (!("browse".equals(command) && rest.size() <= 2) && !("prompts".equals(command) && rest.size() == 2)) {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			System.err.println(USAGE);
			// Exiting here keeps the dispatch below from ever seeing arguments that failed the
			// checks.
			System.exit(1);
		}
		try {
			// Parsing lets only browse, prompts and run through, so the default branch can only be
			// run.
			switch (rest.get(0)) {
			case "browse": browse(rest.size() == 2 ? rest.get(1) : null); break;
			case "prompts": prompts(rest.get(1)); break;
			default: run(rest.get(1));
			}
		} catch (Exception e) {
			fail(e);
		}
	}

	private static void browse(String path) throws Exception {
		// The session is opened before the try, so a failed logon leaves nothing to close.
		Boxi31Context context = BoxiServer.openSessionWithWrapper(user, password, cms);
		try {
			IBobjXi31ObjectWrapper folder = null;
			if (path != null) {
				// Path titles are resolved below the first root entry, so a path never names that
				// root folder itself.
				folder = BobjXi31Util.getSchedulableChildrenOrRoot(context.getInfoStore(), null).get(0);
				// Each segment is matched by exact title, and the first match wins; e.g.
				// "Sales/Reports" takes two steps down.
				for (String title : path.split("/")) {
					folder = BobjXi31Util.getSchedulableChildrenOrRoot(context.getInfoStore(), folder).stream()
							.filter(w -> w.getText().equals(title)).findFirst()
							.orElseThrow(() -> new IllegalArgumentException("No " + title + " in " + path));
				}
			}
			// A null folder makes list start from the root entries.
			list(context, folder);
		} finally {
			BoxiServer.closeSessionWithWrapper(context);
		}
	}

	/**
	 * Depth-first listing: folder kinds get a trailing "/" and are recursed into, and other
	 * objects print the schedule format derived from their kind, which prints as "null" when the
	 * kind has none.
	 */
	private static void list(Boxi31Context context, IBobjXi31ObjectWrapper folder) throws Exception {
		for (IBobjXi31ObjectWrapper child : BobjXi31Util.getSchedulableChildrenOrRoot(context.getInfoStore(), folder)) {
			String fullPath = BobjXi31Util.getFullPath(context.getInfoStore(), child);
			if ("Folder".equals(((IInfoObject) child.getObject()).getKind())) {
				System.out.println(fullPath + "/");
				list(context, child);
			} else {
				System.out.println(fullPath + "  [" + BobjXi31Util.getScheduleFormatFromKind(child) + "]");
			}
		}
	}

	private static void prompts(String path) throws Exception {
		Boxi31Context context = BoxiServer.openSessionWithWrapper(user, password, cms);
		try {
			for (PromptWrapper prompt : BobjXi31Util.getPromptsFromBoxi(context, path)) {
				System.out.println(prompt.getName());
				System.out.println("  prompt text: " + prompt.getPromptString());
				System.out.println("  multi: " + prompt.isMulti() + ", constrained: " + prompt.isEditingDisallowed()
						+ ", null allowed: " + prompt.isNullValueEnabled());
				// Default values are printed through expand, so variables inside them are shown
				// resolved.
				System.out.println("  default values: " + Arrays.stream(prompt.getDefaultValues()).map(IVariable::expand).toList());
				List<LOVInformation> lov = prompt.getLOVInformation();
				// A prompt without a list of values returns null rather than an empty list, hence
				// the "none" case; otherwise each row prints its column values.
				System.out.println("  list of values: " + (lov == null ? "none" : lov.stream().map(LOVInformation::getValues).toList()));
			}
		} finally {
			BoxiServer.closeSessionWithWrapper(context);
		}
	}

	private static void run(String path) throws Exception {
		ObjConfigurationBobjXi31 configuration = new ObjConfigurationBobjXi31("example", null);
		configuration.setUsername(user);
		// The password is stored Base64-encoded from its UTF-8 bytes rather than as typed.
		configuration.setPassword(Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
		configuration.setCmsName(cms);

		TaskBobjXi31 task = ObjFactoryBobjXi31.createTaskBobjXi31("example", null).getImplementation();
		IBobjXi31Mgr mgr = AppBobjXi31.getBobjXi31Mgr();
		// The manager links the configuration and the task both ways before the prompts are
		// attached.
		mgr.addConfiguration(configuration, task);
		// Each prompt value is wrapped in its own Variable, in the order the values were given.
		for (Map.Entry<String, String[]> entry : prompts.entrySet()) {
			ObjPromptBobjXi31 prompt = new ObjPromptBobjXi31(entry.getKey());
			mgr.addPrompt(task, prompt);
			for (String value : entry.getValue()) {
				ObjPromptValueBobjXi31 promptValue = new ObjPromptValueBobjXi31(value);
				promptValue.setPromptValue(new Variable(value));
				mgr.addPromptValue(prompt, promptValue);
			}
		}
		// The one-argument setPath sets the document's path on the server; the two-argument form
		// below sets an output file per format.
		task.setPath(new Variable(path));
		task.setFormatOnBobj(formatOnBobj);
		task.setScheduleFormat(scheduleFormat);
		for (Map.Entry<EnmBobjXi31Format, String> output : outputs.entrySet()) {
			// The plug-in casts the PDF path to a protected variable.
			IVariable file = output.getKey() == EnmBobjXi31Format.PDF ? new VariableProtected(output.getValue()) : new Variable(output.getValue());
			task.setPath(output.getKey(), file);
		}
		if (instance != null) {
			task.setInstanceName(new Variable(instance));
		}

		IProcessor processor = (IProcessor) task.getAdapter(IProcessor.class);
		// The thread is always created so that it can be interrupted and joined below; it is
		// started only when --cancel-after was given, e.g. 2.5 sleeps 2500 ms before cancelling.
		Thread canceller = new Thread(() -> {
			try {
				Thread.sleep((long) (cancelAfter * 1000));
			} catch (InterruptedException e) {
				return;
			}
			System.out.println("cancel: " + processor.cancel());
		});
		if (cancelAfter >= 0) {
			canceller.start();
		}
		// The exception is held so that the execution log is printed before fail exits.
		Exception error = null;
		try {
			processor.execute();
		} catch (Exception e) {
			error = e;
		}
		// A cancel still sleeping is dropped; one under way is waited for, so its result prints first.
		canceller.interrupt();
		// Interrupting or joining a thread that was never started returns at once, so this is
		// harmless without --cancel-after.
		canceller.join();

		// The cast relies on the adapter returning a TaskProcessor; trailing whitespace is
		// stripped so an empty log prints "none".
		String log = ((TaskProcessor<?>) processor).getExecutionLog().getProperties().stripTrailing();
		String errors = ((TaskProcessor<?>) processor).getExecutionLog().getErrors().stripTrailing();
		System.out.println("execution log: " + (log.isEmpty() ? "none" : "\n" + log));
		System.out.println("execution errors: " + (errors.isEmpty() ? "none" : "\n" + errors));
		if (error != null) {
			fail(error);
		}
		// Only files that exist are reported, with their size in bytes.
		for (String file : outputs.values()) {
			if (new File(file).exists()) {
				System.out.println("wrote " + file + " (" + new File(file).length() + " bytes)");
			}
		}
	}

	private static void fail(Exception e) {
		// Only the direct cause's message is added, not the whole chain.
		String cause = e.getCause() == null ? "" : " (cause: " + e.getCause().getMessage() + ")";
		// Every line break, together with the whitespace around it, becomes one space, e.g. "a\n
		// b" prints as "a b".
		System.err.println((e.getClass().getSimpleName() + ": " + e.getMessage() + cause).replaceAll("\\s*\\n\\s*", " "));
		System.exit(1);
	}
}
