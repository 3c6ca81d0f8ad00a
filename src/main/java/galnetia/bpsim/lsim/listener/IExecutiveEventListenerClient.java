/*
 * Implemented by whatever ExecutiveEventListener wraps; it receives the same Model object the
 * library passed.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.Model;

public interface IExecutiveEventListenerClient {
    public void onInitialized(Model model);
    public void onStart(Model model);
    public void onStop(Model model);
}
