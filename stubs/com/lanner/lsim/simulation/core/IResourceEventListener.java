// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: what hears resource events.
package com.lanner.lsim.simulation.core;

public interface IResourceEventListener {
	void onResourceCompleted(ResourceNotificationEvent resourceNotificationEvent);

	void onResourceReleased(ResourceNotificationEvent resourceNotificationEvent);

	void onResourceStarted(ResourceNotificationEvent resourceNotificationEvent);
}
