// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: hands experiment events to its listeners.
package com.lanner.lsim.experimentation;

import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

import java.util.ArrayList;

public class ExperimentManagerEventManager implements IExperimentManagerEventListener {
	final ArrayList<IExperimentManagerEventListener> m_listeners = new ArrayList<>();

	public void addExperimentEventListener(IExperimentManagerEventListener listener) {
		m_listeners.add(listener);
	}

	@Override
	public void onScenarioStarted(Scenario scenario) {
		m_listeners.forEach(listener -> listener.onScenarioStarted(scenario));
	}

	@Override
	public void onScenarioCompleted(Scenario scenario) {
		m_listeners.forEach(listener -> listener.onScenarioCompleted(scenario));
	}

	@Override
	public void onReplicationStarted(Scenario scenario, int replication, Model model) {
		m_listeners.forEach(listener -> listener.onReplicationStarted(scenario, replication, model));
	}

	@Override
	public void onReplicationCompleted(Scenario scenario, int replication, Model model) {
		m_listeners.forEach(listener -> listener.onReplicationCompleted(scenario, replication, model));
	}
}
