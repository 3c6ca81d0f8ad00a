// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: hands resource events to its listeners.
package com.lanner.lsim.simulation.core;

import java.util.ArrayList;

public class ResourceEventManager implements IResourceEventListener {
	final ArrayList<IResourceEventListener> m_listeners = new ArrayList<>();

	public void addResourceEventListener(IResourceEventListener listener) {
		m_listeners.add(listener);
	}

	public void removeResourceEventListener(IResourceEventListener listener) {
		m_listeners.remove(listener);
	}

	@Override
	public void onResourceCompleted(ResourceNotificationEvent event) {
		m_listeners.forEach(listener -> listener.onResourceCompleted(event));
	}

	@Override
	public void onResourceReleased(ResourceNotificationEvent event) {
		m_listeners.forEach(listener -> listener.onResourceReleased(event));
	}

	@Override
	public void onResourceStarted(ResourceNotificationEvent event) {
		m_listeners.forEach(listener -> listener.onResourceStarted(event));
	}
}
