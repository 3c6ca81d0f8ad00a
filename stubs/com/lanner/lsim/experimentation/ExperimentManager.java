// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: runs every replication of a model's BPSim scenarios and reports them.
package com.lanner.lsim.experimentation;

import com.lanner.lsim.simulation.calendar.CodeTimeSpanExpression;
import com.lanner.lsim.simulation.calendar.TimeSpan;
import com.lanner.lsim.simulation.core.Executive;
import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.serialization.Formatter;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ExperimentManager {
	final ExperimentManagerEventManager m_experimentEventManager = new ExperimentManagerEventManager();
	final ConcurrentHashMap<String, Model> m_running = new ConcurrentHashMap<>();
	volatile boolean m_stopped;

	public ExperimentManagerEventManager getExperimentEventManager() {
		return m_experimentEventManager;
	}

	public void run2(String file, String report) throws ExperimentManagerException {
		run2(file, report, "");
	}

	public void run2(String file, String report, String scenario) throws ExperimentManagerException {
		try (FileOutputStream out = new FileOutputStream(report)) {
			Model first = read(file, scenario, 0);
			Formatter formatter = new Formatter();
			formatter.open(out, "experiment");
			for (Scenario running : scenario.isEmpty() ? first.m_scenarios : List.of(first.m_scenario)) {
				if (m_stopped) {
					break;
				}
				m_experimentEventManager.onScenarioStarted(running);
				formatter.start("scenario", "id", running.m_id, "name", running.getName());
				for (int replication = 1; replication <= running.m_replication && !m_stopped; replication++) {
					Model model = read(file, running.m_id, replication);
					Executive executive = new Executive(model);
					String key = running.getName() + "/" + replication;
					m_running.put(key, model);
					m_experimentEventManager.onReplicationStarted(running, replication, model);
					// no Duration in the scenario: until no event is left
					executive.run(new CodeTimeSpanExpression(new TimeSpan(0, 0, 0, (int) running.m_duration)));
					m_running.remove(key);
					m_experimentEventManager.onReplicationCompleted(running, replication, model);
					formatter.start("replication", "number", replication);
					formatter.write(model);
					formatter.end("replication");
				}
				m_experimentEventManager.onScenarioCompleted(running);
				formatter.end("scenario");
			}
			formatter.close("experiment");
		} catch (Exception ex) {
			throw new ExperimentManagerException(ex);
		}
	}

	public Model getRunningReplication(String scenario, int replication) {
		return m_running.get(scenario + "/" + replication);
	}

	public void stop() {
		m_stopped = true;
	}

	Model read(String file, String scenario, int replication) throws Exception {
		Model model = new Model();
		try (FileInputStream stream = new FileInputStream(file)) {
			new com.lanner.lsim.simulation.serialization.bpmn.Formatter().deserialize(model, stream, scenario, replication);
		}
		return model;
	}
}
