/*
 * Tests EAController through a Recorder that keeps every message it is sent. run calls Run for
 * EXECUTIVE arguments and Run2 otherwise. runPaused starts an executive run that pauses at its
 * first token move while a second thread feeds it commands. The tests cover pausing, stepping,
 * resuming and quitting, load errors, commands sent when no run is going, and experiments over
 * scenarios and replications.
 */
package galnetia.bpsim.lsim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fails any test that runs past 20 seconds, such as a paused run that is never resumed or a
 * spin-wait that never ends.
 */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class EAControllerTest {

	static List<String> run(String... args) {
		Recorder recorder = new Recorder();
		// Only the exact string EXECUTIVE selects Run; the tests reach Run2 with EXPERIMENT.
		if (args[0].equals("EXECUTIVE")) {
			new EAController().Run(recorder, args);
		} else {
			new EAController().Run2(recorder, args);
		}
		return recorder.m_messages;
	}

	// pauses at the first token move, then another thread hands on the commands
	static List<String> runPaused(String... commands) {
		EAController controller = new EAController();
		Recorder recorder = new Recorder();
		recorder.m_pauseOnFirstToken = controller;
		// This thread waits for the controller to report the pause. It then sends each command and
		// spins while controller.step is true, so a step is under way or done before the next
		// command goes out.
		new Thread(() -> {
			// m_messages is a CopyOnWriteArrayList, so this thread can scan it safely while the
			// run appends to it on the other thread.
			while (!recorder.m_messages.contains("INFOM Simulation Paused.")) {
				Thread.onSpinWait();
			}
			for (String command : commands) {
				controller.onReceive(command);
				while (controller.step) {
					Thread.onSpinWait();
				}
			}
		}).start();
		// The run happens on the calling thread. The pause is requested by Recorder, which calls
		// onReceive("p") when the first TOKEN message arrives.
		controller.Run(recorder, new String[] { "EXECUTIVE", Recorder.MODEL, "1", "0", "0", "0" });
		return recorder.m_messages;
	}

	@Test
	void pauseStepResume() throws IOException {
		List<String> messages = runPaused("s", "r");
		int paused = messages.indexOf("INFOM Simulation Paused.");
		int step = messages.indexOf("STEP0 Simulation Moved 1 Step.");
		int resumed = messages.indexOf("RESUM Simulation Resumed.");
		assertTrue(messages.indexOf("PAUSE Simulation Paused.") < paused && paused < step && step < resumed, messages::toString);
		// Exactly one token move, to Review, happens between the pause and the resume: the one
		// step.
		assertEquals(List.of("TOKENReview"), messages.subList(paused, resumed).stream().filter(m -> m.startsWith("TOKEN")).toList());
		assertTrue(messages.contains("INFOM Simulation Finished."));
		// 25 lines means 24 activate and deactivate lines (three per node and action, as in
		// ActivitySimTest) plus one other line, so pausing and stepping lose no moves.
		assertEquals(25, Recorder.file(messages, "GFILE").size());
	}

	@Test
	void quitStopsPausedRun() throws IOException {
		List<String> messages = runPaused("q");
		assertTrue(messages.contains("STOP0 Simulation Stopped."));
		assertFalse(messages.contains("INFOM Simulation Finished."));
		// Quitting during the first pause leaves only two lines in the token file, and the
		// resource file is still announced as the very last message.
		assertEquals(2, Recorder.file(messages, "GFILE").size());
		assertTrue(messages.get(messages.size() - 1).startsWith("RFILE"));
	}

	@Test
	void loadErrorsEndTheRun(@TempDir Path dir) throws IOException {
		// A file that exists but is not XML gives the parse error rather than the not-found error.
		String notXml = Files.writeString(dir.resolve("notes.bpmn"), "not xml").toString();
		// A missing file yields exactly these three messages and nothing more.
		assertEquals(List.of("INFOM Input File Path:missing.bpmn", "ERROR Loading BPMN Model - BPMN File Not Found.",
				"ERROR Initialize Model Failed."), run("EXECUTIVE", "missing.bpmn", "1", "0", "0", "0"));
		assertTrue(run("EXECUTIVE", notXml, "1", "0", "0", "0").contains("ERROR Loading BPMN Model - Parse Input File Failed."));
		// This model loads, but it has no scenario with the id or name Nope.
		assertTrue(run("EXECUTIVE", Recorder.MODEL, "1", "0", "0", "0", "Nope")
				.contains("ERROR Loading BPMN Model - Scenario 'Nope' Not Found."));
	}

	@Test
	void commandsWithoutARunAreIgnored() {
		EAController controller = new EAController();
		// A p before any run and a q after a failed run must neither throw nor add a message, so
		// the last message stays the load failure.
		controller.onReceive("p");
		Recorder recorder = new Recorder();
		controller.Run(recorder, new String[] { "EXECUTIVE", "missing.bpmn", "1", "0", "0", "0" });
		controller.onReceive("q");
		assertEquals("ERROR Initialize Model Failed.", recorder.m_messages.get(recorder.m_messages.size() - 1));
	}

	@Test
	void experimentRunsEveryScenarioAndReplication() throws IOException {
		List<String> messages = run("EXPERIMENT", Recorder.MODEL, "1", "0", "0", "0");
		assertTrue(messages.containsAll(List.of("SFSST Simulation for Scenario 'Base' Started.",
				"SFSCD Simulation for Scenario 'Two managers' Completed.", "INFOM Replication 2 Completed.")));
		// Column 1 of the first token file announced holds the replication: Replication on the
		// header and 1 or 2 on the others, so both replications write to that one file.
		assertEquals(Set.of("Replication", "1", "2"),
				Recorder.file(messages, "GFILE").stream().map(l -> l.split(",")[1]).collect(Collectors.toSet()));
		String report = String.join("\n", Recorder.file(messages, "BFILE"));
		// Replication 2 of some scenario ends at 3900, earlier than the 5700 end seen with the
		// single Manager.
		assertTrue(report.contains("endTime=\"5700.0\"") && report.contains("<scenario id=\"S2\" name=\"Two managers\">")
				&& report.contains("<replication number=\"2\">\n            <model endTime=\"3900.0\">"), report);
	}

	@Test
	void experimentWithUnknownScenarioFails() {
		List<String> messages = run("EXPERIMENT", Recorder.MODEL, "1", "0", "0", "0", "Nope");
		assertTrue(messages.contains("ERROR Failed to execute BPMN interchange model."));
		assertFalse(messages.stream().anyMatch(m -> m.startsWith("SFSST") || m.startsWith("INFOM BPSim Executed")));
		// The unknown scenario stops the experiment before any scenario starts, but the report
		// file is still announced.
		assertTrue(messages.contains("BFILE"));
	}
}
