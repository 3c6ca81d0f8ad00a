/*
 * Adapts the simulation library's IResourceEventListener to an IResourceEventListenerClient: each
 * library callback hands its event, unchanged, to the client method of the same name, so the
 * client need not implement the library interface itself.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.IResourceEventListener;
import com.lanner.lsim.simulation.core.ResourceNotificationEvent;

public class ResourceEventListener implements IResourceEventListener {
    /**
     * Set only by the constructor; if it is null, every callback throws NullPointerException when
     * the library invokes it.
     */
    IResourceEventListenerClient client;

    public ResourceEventListener (IResourceEventListenerClient client_) {
        this.client = client_;
    }

    @Override
    public void onResourceCompleted(ResourceNotificationEvent resourceNotificationEvent) {
        client.onResourceCompleted (resourceNotificationEvent);
    }

    @Override
    public void onResourceReleased(ResourceNotificationEvent resourceNotificationEvent) {
        client.onResourceReleased (resourceNotificationEvent);
    }

    @Override
    public void onResourceStarted(ResourceNotificationEvent resourceNotificationEvent) {
        client.onResourceStarted (resourceNotificationEvent);
    }
}
