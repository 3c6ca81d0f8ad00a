/*
 * Declares the three callbacks a client implements to receive resource started, completed and
 * released events passed on by ResourceEventListener.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.ResourceNotificationEvent;

public interface IResourceEventListenerClient {
    public void onResourceCompleted(ResourceNotificationEvent resourceNotificationEvent);
    public void onResourceReleased(ResourceNotificationEvent resourceNotificationEvent);
    public void onResourceStarted(ResourceNotificationEvent resourceNotificationEvent);
}
