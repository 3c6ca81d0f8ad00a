/*
 * Receives the scenario and replication start and end callbacks that
 * ExperimentManagerEventListener passes on, with the engine's own arguments.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

public interface IExperimentManagerEventListenerClient {
    public void onScenarioStarted(Scenario scnr);
    public void onScenarioCompleted(Scenario scnr);
    public void onReplicationStarted(Scenario scnr, int replication, Model replicationModel);
    public void onReplicationCompleted(Scenario scnr, int replication, Model replicationModel);
}
