package galnetia.bpsim.lsim;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import galnetia.bpsim.common.Transmitter;

// Keeps every message; pauses the controller it is given at the first token move.
class Recorder implements Transmitter {
	static final String MODEL = "examples/loan.bpmn";
	/**
	 * Copy-on-write, so the command thread can call contains() while the run keeps adding
	 * messages.
	 */
	final List<String> m_messages = new CopyOnWriteArrayList<>();
	EAController m_pauseOnFirstToken;

	@Override
	public void send(String s) {
		m_messages.add(s);
		EAController controller = m_pauseOnFirstToken;
		if (s.startsWith("TOKEN") && controller != null) {
			// Cleared before onReceive, so only the first token move sends p.
			m_pauseOnFirstToken = null;
			controller.onReceive("p");
		}
	}

	@Override
	public void finished() {
	}

	// the lines of the file that the message with this code names
	static List<String> file(List<String> messages, String code) throws IOException {
		for (String message : messages) {
			if (message.startsWith(code)) {
				// Drops the five-character code; the rest of the message is the path.
				return Files.readAllLines(Path.of(message.substring(5)));
			}
		}
		// A code that was never sent fails the test instead of giving an empty list.
		throw new AssertionError(code + " not sent");
	}
}
