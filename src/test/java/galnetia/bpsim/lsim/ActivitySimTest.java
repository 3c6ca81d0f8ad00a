/*
 * Runs ActivitySim on the example loan model with standard output captured, then checks what it
 * printed. It expects exactly four lines whose first five characters are LFILE, GFILE, AFILE and
 * RFILE in that order; the rest of each line is a path that Recorder.file reads back to check the
 * report, token, attribute and resource files.
 */
package galnetia.bpsim.lsim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class ActivitySimTest {

	@Test
	void runsModelAndWritesReportAndLogs() throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read. Restoring System.out
		// in finally keeps later tests printing to the console even when main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			ActivitySim.main(new String[] { Recorder.MODEL });
		} finally {
			System.setOut(out);
		}
		// \R matches any line break, so the check works with both \n and \r\n endings.
		List<String> printed = List.of(buffer.toString().split("\\R"));
		assertEquals(List.of("LFILE", "GFILE", "AFILE", "RFILE"), printed.stream().map(l -> l.substring(0, 5)).toList());

		String report = String.join("\n", Recorder.file(printed, "LFILE"));
		assertTrue(report.contains("<model endTime=\"5700.0\">"), report);
		assertTrue(report.contains("<resource name=\"Manager\" quantity=\"1\" utilization=\"0.947"), report);

		List<String> tokens = Recorder.file(printed, "GFILE");
		for (String node : List.of("Start", "Review", "Approve", "End")) {
			for (String action : List.of("ACTIVATE", "DEACTIVATE")) {
				// Every node is entered and left three times in this run, so each node and action
				// pair appears on exactly three lines.
				assertEquals(3, tokens.stream().filter(l -> l.contains("," + node + "," + action + ",")).count());
			}
		}
		// Token 3 enters Approve at 1500 but leaves only at 5700, because that span includes its
		// wait for the single Manager until 3900.
		assertTrue(tokens.contains("14,-1,3,1500.0,Approve,ACTIVATE,userTask,Approve loan"), tokens::toString);
		assertTrue(tokens.contains("21,-1,3,5700.0,Approve,DEACTIVATE,userTask,Approve loan"), tokens::toString);

		assertTrue(Recorder.file(printed, "AFILE").contains("2,-1,1,priority,high,ON_ENTER"));

		List<String> resources = Recorder.file(printed, "RFILE");
		// One first line is exempt from the digit check by skip(1); the other twelve lines each
		// start with digits and a comma.
		assertEquals(13, resources.size());
		assertTrue(resources.stream().skip(1).allMatch(l -> l.matches("\\d+,.*")), resources::toString);
		// token 3 reached Approve at 1500 and waited for the one manager until 3900
		assertTrue(resources.stream().anyMatch(l -> l.startsWith("19,-1,3,3900.0,Approve,allocated,Manager,1,0,")));
		assertTrue(resources.stream().anyMatch(l -> l.startsWith("3,-1,1,300.0,Review,released,Clerk,2,2,")));
	}
}
