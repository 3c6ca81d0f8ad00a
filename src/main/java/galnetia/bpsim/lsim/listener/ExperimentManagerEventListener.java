/*
 * Adapts the engine's experiment listener interface to an IExperimentManagerEventListenerClient.
 * Each of the four scenario and replication callbacks is passed on unchanged, with the same
 * arguments, to the client given at construction.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.experimentation.IExperimentManagerEventListener;
import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

public class ExperimentManagerEventListener implements IExperimentManagerEventListener {
    /**
     * Set once by the constructor; if it is null, every callback throws NullPointerException when
     * the engine fires it.
     */
    IExperimentManagerEventListenerClient client;

    public ExperimentManagerEventListener (IExperimentManagerEventListenerClient client_) {
        this.client = client_;
    }

    @Override
    public void onScenarioStarted(Scenario scnr) {
        client.onScenarioStarted (scnr);
    }

    @Override
    public void onScenarioCompleted(Scenario scnr) {
        client.onScenarioCompleted (scnr);
    }

    @Override
    public void onReplicationStarted(Scenario scnr, int replication, Model replicationModel) {
        client.onReplicationStarted (scnr, replication, replicationModel);
    }

    @Override
    public void onReplicationCompleted(Scenario scnr, int replication, Model replicationModel) {
        client.onReplicationCompleted (scnr, replication, replicationModel);
    }
}
