// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: hands executive events to its listeners.
package com.lanner.lsim.simulation.core;

import java.util.ArrayList;

public class ExecutiveEventManager implements IExecutiveEventListener {
	final ArrayList<IExecutiveEventListener> m_listeners = new ArrayList<>();

	public void addExecutiveEventListener(IExecutiveEventListener listener) {
		m_listeners.add(listener);
	}

	@Override
	public void onInitialized(Model model) {
		m_listeners.forEach(listener -> listener.onInitialized(model));
	}

	@Override
	public void onStart(Model model) {
		m_listeners.forEach(listener -> listener.onStart(model));
	}

	@Override
	public void onStop(Model model) {
		m_listeners.forEach(listener -> listener.onStop(model));
	}
}
