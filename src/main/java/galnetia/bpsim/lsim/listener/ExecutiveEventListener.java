/*
 * Adapts the simulation library's executive listener by forwarding each of the three model
 * lifecycle events, unchanged, to one stored client.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.IExecutiveEventListener;
import com.lanner.lsim.simulation.core.Model;

public class ExecutiveEventListener implements IExecutiveEventListener {
    IExecutiveEventListenerClient client;

    /**
     * The client is stored as given; a null client makes every later callback throw
     * NullPointerException.
     */
    public ExecutiveEventListener (IExecutiveEventListenerClient client_) {
        this.client = client_;
    }

    @Override
    public void onInitialized(Model model) {
        client.onInitialized (model);
    }

    @Override
    public void onStart(Model model) {
        client.onStart (model);
    }

    @Override
    public void onStop(Model model) {
        client.onStop (model);
    }
}
