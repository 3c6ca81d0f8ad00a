// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: what hears scenarios and replications.
package com.lanner.lsim.experimentation;

import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

public interface IExperimentManagerEventListener {
	void onScenarioStarted(Scenario scenario);

	void onScenarioCompleted(Scenario scenario);

	void onReplicationStarted(Scenario scenario, int replication, Model model);

	void onReplicationCompleted(Scenario scenario, int replication, Model model);
}
