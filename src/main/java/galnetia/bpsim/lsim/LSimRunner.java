/*
 * Runs BPSim simulations of a BPMN model and turns the engine's callbacks into progress messages
 * and three CSV logs: token moves, attribute changes and resource use. A caller sets
 * m_transmitter, then either calls InitialExecutive and Run for a single executive, or Run2 for a
 * full experiment over scenarios and replications. Either way, the listener callbacks fill the
 * three lists, and the Serialize methods write them to temporary files. The callbacks share the
 * current model, replication number and record counters. This shared state is how a resource row
 * gets linked back to the token-log row it belongs to.
 */
package galnetia.bpsim.lsim;

import com.lanner.lsim.experimentation.ExperimentManager;
import com.lanner.lsim.experimentation.ExperimentManagerEventManager;
import com.lanner.lsim.experimentation.ExperimentManagerException;
import com.lanner.lsim.simulation.calendar.CodeTimeSpanExpression;
import com.lanner.lsim.simulation.calendar.TimeSpan;
import com.lanner.lsim.simulation.core.Attribute;
import com.lanner.lsim.simulation.core.Executive;
import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.core.Resource;
import com.lanner.lsim.simulation.core.ResourceNotificationEvent;
import com.lanner.lsim.simulation.core.Symbol;
import com.lanner.lsim.simulation.core.Token;
import com.lanner.lsim.simulation.exceptions.SimulationException;
import com.lanner.lsim.simulation.serialization.Formatter;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

import galnetia.bpsim.common.Transmitter;
import galnetia.bpsim.lsim.listener.ExecutiveEventListener;
import galnetia.bpsim.lsim.listener.ExperimentManagerEventListener;
import galnetia.bpsim.lsim.listener.IExecutiveEventListenerClient;
import galnetia.bpsim.lsim.listener.IExperimentManagerEventListenerClient;
import galnetia.bpsim.lsim.listener.IResourceEventListenerClient;
import galnetia.bpsim.lsim.listener.ITokenEventListenerClient;
import galnetia.bpsim.lsim.listener.ResourceEventListener;
import galnetia.bpsim.lsim.listener.TokenEventListener;

/**
 * Receives token, executive, experiment and resource callbacks through the listener objects it
 * registers. Every method sends its messages through m_transmitter, so that field must be set
 * before any of them is called.
 */
public class LSimRunner implements ITokenEventListenerClient, IExecutiveEventListenerClient, IExperimentManagerEventListenerClient,
		IResourceEventListenerClient {

	/**
	 * Chooses the message onStop sends; NONE sends nothing.
	 */
	public enum ExecutiveStatus {
		NONE, PAUSE, STOP, FINISH
	};

	/**
	 * Set by InitialExecutive and used only by Run; Run2 lets the experiment manager create its
	 * own executives.
	 */
	Executive executive = null;
	private Model model = null;
	/**
	 * Run sets this to FINISH before starting; it is public so other code can change it before
	 * onStop reads it.
	 */
	public ExecutiveStatus status = ExecutiveStatus.NONE;
	ExperimentManager experimentManager = null;

	TokenEventListener experimentTokenEventListener = null;
	ResourceEventListener experimentResourceEventListener = null;

	/**
	 * Both fields are set by experiment callbacks and cleared on completion; -1 means no
	 * replication is running, and that value also fills the Replication column of rows logged
	 * outside one.
	 */
	Scenario currentScenarioInExperiment = null;
	int currentReplicationInExperiment = -1;

	/**
	 * Each message starts with a five-letter tag such as INFOM or ERROR.
	 */
	public Transmitter m_transmitter = null;

	private String fileName;
	/**
	 * Together these give the simulated run length for Run; for example, 5, 0, 0, 0 runs five
	 * simulated days.
	 */
	int days = 0;
	int hours = 0;
	int minutes = 0;
	int seconds = 0;

	/**
	 * Each list starts with a CSV header row added by Run or Run2, and rows are appended by the
	 * callbacks.
	 */
	ArrayList<String> tokenLogArrayList = new ArrayList<String>();
	ArrayList<String> attributeValueSnapshotList = new ArrayList<String>();
	ArrayList<String> resourceSnapshotList = new ArrayList<String>();

	/**
	 * Keyed by replication, token id, attribute name and trigger, this map holds the last logged
	 * value so an attribute is logged only when it changes.
	 */
	HashMap<String, String> mapTokenIdAttributeNameToValue = new HashMap<>();

	/**
	 * One counter numbers token-log rows; attribute rows reuse the number of the token row they
	 * belong to. Run and Run2 do not reset it, so numbering continues across runs on the same
	 * instance.
	 */
	int tokenLogRecordIndex = 0;
	/**
	 * Number of the most recent ACTIVATE row, stamped on "allocated" resource rows.
	 */
	int tokenLogRecordIndexOnEnter = 0;

	public LSimRunner(String fileName_, int days_, int hours_, int minutes_, int seconds_) {
		fileName = fileName_;
		days = days_;
		hours = hours_;
		minutes = minutes_;
		seconds = seconds_;
	}

	// Set Tranmitter
	void SetTransmeter(Transmitter t) {
		m_transmitter = t;
	}

	// Initial Executive
	public boolean InitialExecutive(String requiredScenario) {
		// The token listener is added before load so tokens created while deserializing are also
		// observed.
		model = new Model();
		TokenEventListener tokenEventListener = new TokenEventListener(this);
		model.getTokenEventManager().addTokenEventListener(tokenEventListener);

		// On failure, load has already sent the ERROR message, so this only returns false.
		boolean bModelLoaded = load(model, requiredScenario);
		if (!bModelLoaded) {
			return false;
		}

		// The executive is built only after the model is loaded, since it wraps the filled model.
		executive = new Executive(model);
		ExecutiveEventListener executiveEventListener = new ExecutiveEventListener(this);
		executive.getExecutiveEventManager().addExecutiveEventListener(executiveEventListener);

		// Add Resource Event Listener
		ResourceEventListener resourceEventListener = new ResourceEventListener(this);
		model.getResourceEventManager().addResourceEventListener(resourceEventListener);

		return true;
	}

	// Run
	public void Run() {
		// Clearing and re-adding headers lets the same runner be run again without rows from
		// earlier runs.
		tokenLogArrayList.clear();
		String tokenLogHeader = "Index,Replication,Token,Time,ElementId,Action,BPMNType,ElementName";
		tokenLogArrayList.add(tokenLogHeader);

		attributeValueSnapshotList.clear();
		String attributeLogHeader = "Index,Replication,Token,Attribute,Value,Trigger";
		attributeValueSnapshotList.add(attributeLogHeader);

		resourceSnapshotList.clear();
		String resourceLogHeader = "Index,Replication,Token,Time,TaskId,Action,ResourceName,Quantity,Available,DegreeOfUtilization,TaskName";
		resourceSnapshotList.add(resourceLogHeader);

		try {
			// Set before run so that onStop, fired when the executive stops, reports "Finished"
			// unless other code changes the status.
			status = ExecutiveStatus.FINISH;
			// Blocks until the executive stops; failures are reported through the transmitter
			// rather than thrown.
			executive.run(new CodeTimeSpanExpression(new TimeSpan(days, hours, minutes, seconds)));
		} catch (SimulationException ex) {
			// Execute failed
			m_transmitter.send("ERROR Simulation Failed.");
		} catch (RuntimeException ex) {
			// Execute failed
			String errorMsg = ex.getMessage();
			// Engine messages are cut at "Entity:"; for example, "Bad value Entity: Task_1"
			// becomes "Bad value ". A null message gets a generic text instead.
			if (errorMsg != null) {
				int indexOf = errorMsg.indexOf("Entity:");
				if (indexOf != -1) {
					errorMsg = errorMsg.substring(0, indexOf);
				}
			} else {
				errorMsg = "Simulation Failed.";
			}
			m_transmitter.send("ERROR " + errorMsg);
		}
	}

	// Out the result
	public String SerializeResult() {
		// out result
		Formatter formatter = new Formatter();
		String reportFilePath = "";

		try {
			// The report goes to a new temporary file; if anything fails, the returned path may
			// still point to an empty or partial file.
			File temp = File.createTempFile("bpsimresult", ".xml");
			reportFilePath = temp.getAbsolutePath();
			File reportFile = new File(reportFilePath);
			try (FileOutputStream report_fop = new FileOutputStream(reportFile)) {
				if (!reportFile.exists()) {
					reportFile.createNewFile();
				}
				// Writes the report for the current model, which after Run2 is the model of the
				// last replication started.
				formatter.serializeReport(model, report_fop);
				report_fop.flush();
			}
			m_transmitter.send("INFOM Simulation Result Generated.");
		} catch (IOException ex) {
			m_transmitter.send("ERROR Simulation Report Create Failed.");
			Logger.getLogger(LSimRunner.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SAXException ex) {
			Logger.getLogger(LSimRunner.class.getName()).log(Level.SEVERE, null, ex);
		}
		// out file path
		m_transmitter.send("INFOM Result File Path:" + reportFilePath);
		// The path is sent and returned even after an exception, and is "" only if createTempFile
		// failed.
		return reportFilePath;
	}

	/**
	 * Writes the token log, header first, to a new temporary CSV file and returns its path, or ""
	 * if creation failed. The next two methods do the same for their lists.
	 */
	public String SerializeLog() {
		String tokenLogFilePath = "";
		try {
			File tokenLogFile = File.createTempFile("tokenLog_", ".csv");
			tokenLogFilePath = tokenLogFile.getAbsolutePath();
			Path file = Paths.get(tokenLogFilePath);
			// Each list element becomes one UTF-8 line.
			Files.write(file, tokenLogArrayList, Charset.forName("UTF-8"));
        } catch (IOException ex) {
            m_transmitter.send("ERROR Simulation Token Log File Create Failed.");
            Logger.getLogger(LSimRunner.class.getName()).log(Level.SEVERE, null, ex);
        }

		return tokenLogFilePath;
	}

	/**
	 * Attribute rows carry the index of the token-log row that caused them, plus ON_ENTER or
	 * ON_LEAVE.
	 */
	public String SerializeAttributeValueSnapshot() {
		String attributeLogFilePath = "";
		try {
			File attributeLogFile = File.createTempFile("attributeLog_", ".csv");
			attributeLogFilePath = attributeLogFile.getAbsolutePath();
			Path file = Paths.get(attributeLogFilePath);
			Files.write(file, attributeValueSnapshotList, Charset.forName("UTF-8"));
        } catch (IOException ex) {
            m_transmitter.send("ERROR Simulation Attribute Log File Create Failed.");
            Logger.getLogger(LSimRunner.class.getName()).log(Level.SEVERE, null, ex);
        }

		return attributeLogFilePath;
	}

	/**
	 * Resource rows whose release was never matched to a token departure keep the CALLBACK_INDEX
	 * placeholder in the Index column.
	 */
	public String SerializeResourceSnapshot() {
		String resourceLogFilePath = "";
		try {
			File resourceLogFile = File.createTempFile("resourceLog_", ".csv");
			resourceLogFilePath = resourceLogFile.getAbsolutePath();
			Path file = Paths.get(resourceLogFilePath);
			Files.write(file, resourceSnapshotList, Charset.forName("UTF-8"));
        } catch (IOException ex) {
            m_transmitter.send("ERROR Simulation Resource Log File Create Failed.");
            Logger.getLogger(LSimRunner.class.getName()).log(Level.SEVERE, null, ex);
        }

		return resourceLogFilePath;
	}

	/**
	 * Execute the experiment and write out the result
	 *
	 * @return the result file path
	 */
	public String Run2(String requiredScenario) {
		tokenLogArrayList.clear();
		String tokenLogHeader = "Index,Replication,Token,Time,ElementId,Action,BPMNType,ElementName";
		tokenLogArrayList.add(tokenLogHeader);

		attributeValueSnapshotList.clear();
		String attributeLogHeader = "Index,Replication,Token,Attribute,Value,Trigger";
		attributeValueSnapshotList.add(attributeLogHeader);

		resourceSnapshotList.clear();
		String resourceLogHeader = "Index,Replication,Token,Time,TaskId,Action,ResourceName,Quantity,Available,DegreeOfUtilization,TaskName";
		resourceSnapshotList.add(resourceLogHeader);

		// Execute
		experimentManager = new ExperimentManager();
		// The listener makes the experiment call onScenarioStarted and onReplicationStarted, which
		// attach token and resource listeners to each replication's model.
		ExperimentManagerEventManager experimentManagerEventManager = experimentManager.getExperimentEventManager();
		ExperimentManagerEventListener experimentEventListener = new ExperimentManagerEventListener(this);
		experimentManagerEventManager.addExperimentEventListener(experimentEventListener);

		// out result
		String reportFilePath = "";
		try {
			File temp = File.createTempFile("bpmnInterchangeSimResult", ".xml");

			// Get the absolute path of file
			reportFilePath = temp.getAbsolutePath();
			// An empty scenario name uses the overload without a scenario argument; otherwise only
			// the named scenario is run.
			if (requiredScenario.isEmpty()) {
				experimentManager.run2(fileName, reportFilePath);
			} else {
				experimentManager.run2(fileName, reportFilePath, requiredScenario);
			}
			m_transmitter.send("INFOM BPSim Executed successfully.");
			m_transmitter.send("INFOM Result File Path:" + reportFilePath);
			// Reached only if run2 returns without throwing; every caught failure falls through to
			// return "".
			return reportFilePath;
		} catch (IOException ex) {
			m_transmitter.send("ERROR Simulation Report Create Failed.");
			Logger.getLogger(LSimRunner.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ExperimentManagerException ex) {
			m_transmitter.send("ERROR Failed to execute BPMN interchange model.");
		} catch (RuntimeException ex) {
			// Execute failed
			String errorMsg = ex.getMessage();
			if (errorMsg != null) {
				int indexOf = errorMsg.indexOf("Entity:");
				if (indexOf != -1) {
					errorMsg = errorMsg.substring(0, indexOf);
				}
			} else {
				errorMsg = "Simulation Failed to execute BPMN interchange model.";
			}
			m_transmitter.send("ERROR " + errorMsg);
		}
		return "";
	}

	/**
	 * Reads fileName into the given model and reports the result through the transmitter. Returns
	 * true only when deserializing completes without an exception.
	 */
	private boolean load(Model model, String requiredScenario) {
		m_transmitter.send("INFOM Input File Path:" + fileName);

		try (FileInputStream stream = new FileInputStream(fileName)) {
			com.lanner.lsim.simulation.serialization.bpmn.Formatter formatter = new com.lanner.lsim.simulation.serialization.bpmn.Formatter();
			// An empty name deserializes the model with no scenario chosen; otherwise the named
			// scenario is passed along with a fixed 0.
			if (requiredScenario.equals("")) {
				formatter.deserialize(model, stream);
			} else {
				formatter.deserialize(model, stream, requiredScenario, 0);
			}
			m_transmitter.send("INFOM Loading BPMN Model - Succeeded.");

			return true;
		} catch (IOException ex) {
			m_transmitter.send("ERROR Loading BPMN Model - BPMN File Not Found.");
		} catch (TransformerException ex) {
			m_transmitter.send("ERROR Loading BPMN Model - Transform Input File Failed.");
		} catch (ParserConfigurationException ex) {
			m_transmitter.send("ERROR Loading BPMN Model - Parse BPSim Configuration Failed.");
		} catch (SAXException ex) {
			m_transmitter.send("ERROR Loading BPMN Model - Parse Input File Failed.");
		} catch (RuntimeException ex) {
			// Uses the same "Entity:" trimming as Run, with a loading-specific fallback text; any
			// other exception type is caught by the final clause.
			String errorMsg = ex.getMessage();
			if (errorMsg != null) {
				int indexOf = errorMsg.indexOf("Entity:");
				if (indexOf != -1) {
					errorMsg = errorMsg.substring(0, indexOf);
				}
			} else {
				errorMsg = "Loading BPMN Model - BPMN File (including BPSim Configuration) Not Valid.";
			}
			m_transmitter.send("ERROR " + errorMsg);
		} catch (Exception ex) {
			m_transmitter.send("ERROR Loading BPMN Model - BPMN File (including BPSim Configuration) Not Valid.");
		}
		return false;
	}

	public void haltCurrentExecutiveInExperimentManager() {
		// Acts only while a scenario and replication are both active, which lies between
		// onReplicationStarted and onReplicationCompleted; otherwise it does nothing.
		if (experimentManager != null && currentScenarioInExperiment != null && currentReplicationInExperiment != -1) {
			Model modelForCurrentScenarioAndReplication = experimentManager
					.getRunningReplication(currentScenarioInExperiment.getName(), currentReplicationInExperiment);
			if (modelForCurrentScenarioAndReplication != null) {
				Executive executiveForCurrentScenarioAndReplication = modelForCurrentScenarioAndReplication
						.getExecutive();
				if (executiveForCurrentScenarioAndReplication != null) {
					executiveForCurrentScenarioAndReplication.halt();
				}
			}
		}
	}

	@Override
	public void onTokenLocationChanged(Token token, Symbol previous, Symbol current) {
		// Every non-null target is announced, even a symbol whose empty BPMN type keeps it out of
		// the log below.
		if (current != null) {
			m_transmitter.send("TOKEN" + current.getName());
		}

		// A move from A to B logs DEACTIVATE for A and then ACTIVATE for B, using consecutive
		// indexes n and n+1.
		if (previous != null && !previous.getBpmnTypeName().isEmpty()) {
			String tokenLogString = tokenLogRecordIndex + "," + currentReplicationInExperiment + "," + token.getId()
					+ "," + model.getCurrentTime() + "," + previous.getName() + "," + "DEACTIVATE" + ","
					+ previous.getBpmnTypeName() + "," + previous.getLoggableName();
			tokenLogArrayList.add(tokenLogString);

			// attach this record's index to the matching pending "released" resource entry
			if (!resourceSnapshotList.isEmpty()) {
				// Only the newest resource row is checked, so the release must be the last row
				// added before the token leaves the task.
				int lastIndex = resourceSnapshotList.size() - 1;
				String lastResourceEntry = resourceSnapshotList.get(lastIndex);
				String key = currentReplicationInExperiment + "," + token.getId() + "," + model.getCurrentTime() + ","
						+ previous.getName() + "," + "released";

				// Resource rows have the form index,replication,token,time,task,action,..., so
				// this key matches a row for the same token, time and task. For example,
				// "CALLBACK_INDEX,1,7,12.5,Task_A,released,..." matches when token 7 leaves Task_A
				// at 12.5 in replication 1.
				if (lastResourceEntry.contains(key)) {
					resourceSnapshotList.remove(lastIndex);
					// The placeholder is replaced with this DEACTIVATE row's index, and the row is
					// moved back to the end of the list.
					lastResourceEntry = lastResourceEntry.replaceFirst("CALLBACK_INDEX",
							String.valueOf(tokenLogRecordIndex));
					resourceSnapshotList.add(lastResourceEntry);
				}
			}

			// log attributes that changed after token leave the previous node
			for (int i = 0; i < token.getAttributes().size(); i++) {
				Attribute attr = token.getAttributes().get(i);
				if (attr != null) {
					String sValue = attr.toString();
					// ON_LEAVE and ON_ENTER keys are tracked separately, so a value unchanged
					// since the last leave is still logged on the first enter.
					String sKey = currentReplicationInExperiment + "_" + token.getId() + "_" + attr.getName()
							+ "_ON_LEAVE";

					String sPreviousValue = mapTokenIdAttributeNameToValue.get(sKey);

					// A null previous value means this attribute is seen for the first time for
					// this trigger, so it is always logged once.
					if (sPreviousValue == null || !sPreviousValue.equals(sValue)) {
						mapTokenIdAttributeNameToValue.put(sKey, sValue);
						String attributeLogString = tokenLogRecordIndex + "," + currentReplicationInExperiment + ","
								+ token.getId() + "," + attr.getName() + "," + attr.toString() + "," + "ON_LEAVE";
						attributeValueSnapshotList.add(attributeLogString);
					}

				}
			}

			tokenLogRecordIndex++;
		}

		// Symbols with an empty BPMN type name are left out of the token and attribute logs.
		if (current != null && !current.getBpmnTypeName().isEmpty()) {
			String tokenLogString = tokenLogRecordIndex + "," + currentReplicationInExperiment + "," + token.getId()
					+ "," + model.getCurrentTime() + "," + current.getName() + "," + "ACTIVATE" + ","
					+ current.getBpmnTypeName() + "," + current.getLoggableName();
			tokenLogArrayList.add(tokenLogString);

			// log attributes that changed when token enter into node
			for (int i = 0; i < token.getAttributes().size(); i++) {
				Attribute attr = token.getAttributes().get(i);
				if (attr != null) {
					String sValue = attr.toString();
					String sKey = currentReplicationInExperiment + "_" + token.getId() + "_" + attr.getName()
							+ "_ON_ENTER";
					String sPreviousValue = mapTokenIdAttributeNameToValue.get(sKey);
					if (sPreviousValue == null || !sPreviousValue.equals(sValue)) {
						mapTokenIdAttributeNameToValue.put(sKey, sValue);
						String attributeLogString = tokenLogRecordIndex + "," + currentReplicationInExperiment + ","
								+ token.getId() + "," + attr.getName() + "," + attr.toString() + "," + "ON_ENTER";
						attributeValueSnapshotList.add(attributeLogString);
					}
				}
			}

			// Stored so that a resource allocated right after entry can cite this ACTIVATE row.
			tokenLogRecordIndexOnEnter = tokenLogRecordIndex;
			tokenLogRecordIndex++;
		}
	}

	@Override
	public void onStart(Model model) {
		m_transmitter.send("INFOM Simulation Started.");
	}

	@Override
	public void onStop(Model model) {
		// Reads the status set by Run or by other code; with NONE no message is sent.
		if (status == ExecutiveStatus.PAUSE) {
			m_transmitter.send("INFOM Simulation Paused.");
		} else if (status == ExecutiveStatus.STOP) {
			m_transmitter.send("INFOM Simulation Stopped.");
		} else if (status == ExecutiveStatus.FINISH) {
			m_transmitter.send("INFOM Simulation Finished.");
		}
	}

	@Override
	public void onInitialized(Model model) {
		m_transmitter.send("INFOM Simulation Engine Initialized");
	}

	@Override
	public void onScenarioStarted(Scenario scnr) {
		// Kept so haltCurrentExecutiveInExperimentManager can look up the running replication by
		// scenario name.
		currentScenarioInExperiment = scnr;
		m_transmitter.send("SFSST Simulation for Scenario '" + scnr.getName() + "' Started.");
	}

	@Override
	public void onScenarioCompleted(Scenario scnr) {
		currentScenarioInExperiment = null;
		m_transmitter.send("SFSCD Simulation for Scenario '" + scnr.getName() + "' Completed.");
	}

	@Override
	public void onReplicationStarted(Scenario scnr, int replication, Model replicationModel) {
		// Switching model here makes getCurrentTime in the loggers read this replication's clock.
		currentReplicationInExperiment = replication;
		model = replicationModel;
		m_transmitter.send("INFOM Replication " + Integer.toString(replication) + " Started.");

		// The new listeners are stored in fields so onReplicationCompleted can detach these exact
		// instances.
		experimentTokenEventListener = new TokenEventListener(this);
		replicationModel.getTokenEventManager().addTokenEventListener(experimentTokenEventListener);

		// Add Resource Event Listener
		experimentResourceEventListener = new ResourceEventListener(this);
		model.getResourceEventManager().addResourceEventListener(experimentResourceEventListener);

	}

	@Override
	public void onReplicationCompleted(Scenario scnr, int replication, Model replicationModel) {
		currentReplicationInExperiment = -1;
		m_transmitter.send("INFOM Replication " + Integer.toString(replication) + " Completed.");
		// Detaching stops further callbacks from a finished replication's model.
		replicationModel.getTokenEventManager().removeTokenEventListener(experimentTokenEventListener);
		replicationModel.getResourceEventManager().removeResourceEventListener(experimentResourceEventListener);
	}

	@Override
	public void onResourceCompleted(ResourceNotificationEvent resourceNotificationEvent) {
	}

	@Override
	public void onResourceReleased(ResourceNotificationEvent resourceNotificationEvent) {
		// The task's token-log index is not known yet, so a placeholder is written;
		// onTokenLocationChanged fills it in when the token leaves the task.
		onResourceEvent("CALLBACK_INDEX", resourceNotificationEvent, "released");
	}

	@Override
	public void onResourceStarted(ResourceNotificationEvent resourceNotificationEvent) {
		// Allocation is stamped with the most recent ACTIVATE index, taken to be the token's entry
		// into the task.
		onResourceEvent(String.valueOf(tokenLogRecordIndexOnEnter), resourceNotificationEvent, "allocated");
	}

	public void onResourceEvent(String sIndex, ResourceNotificationEvent resourceNotificationEvent, String action) {
		if (resourceNotificationEvent == null)
			return;

		Token token = resourceNotificationEvent.getToken();

		Resource resource = resourceNotificationEvent.getResource();

		// Events without a token or resource are dropped; the task id and name come from the
		// token's current location.
		if (token != null && resource != null) {
			String resourceEventString = sIndex + "," + currentReplicationInExperiment + "," + token.getId() + ","
					+ model.getCurrentTime() + "," + token.getLocation().getName() + "," + action + ","
					+ resource.getLoggableName() + "," + resource.getQuantity() + "," + resource.getAvailable() + ","
					+ resource.getDegreeOfUtilization() + "," + token.getLocation().getLoggableName();
			resourceSnapshotList.add(resourceEventString);
		}
	}

	public static void main(String[] args) {
		// Runs a full experiment for five simulated days on a local model file, writes the report,
		// and sends its path with an LFILE tag.
		LSimRunner r = new LSimRunner("C:\\Temp\\FinanceManagementSimple.bpmn", 5, 0, 0, 0);
		r.m_transmitter = new MockTransmitter(false);
		r.InitialExecutive("");
		r.Run2("Scenario1");
		String reportFilePath = r.SerializeResult();
		r.m_transmitter.send("LFILE" + reportFilePath);
	}
}
