// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: units of a resource that tokens take in first-come order.
package com.lanner.lsim.simulation.core;

import java.util.ArrayDeque;

public class Resource {
	final Model m_model;
	final String m_loggableName;
	final int m_quantity;
	int m_available;
	final ArrayDeque<Token> m_waiting = new ArrayDeque<>();
	double m_busy;
	double m_changed;

	public Resource(Model model, String loggableName, int quantity) {
		m_model = model;
		m_loggableName = loggableName;
		m_quantity = quantity;
		m_available = quantity;
	}

	public String getLoggableName() {
		return m_loggableName;
	}

	public int getQuantity() {
		return m_quantity;
	}

	public int getAvailable() {
		return m_available;
	}

	// unit-seconds in use over unit-seconds held, from time 0 to now
	public double getDegreeOfUtilization() {
		double now = m_model.getCurrentTime();
		return now == 0 ? 0 : (m_busy + (m_quantity - m_available) * (now - m_changed)) / (m_quantity * now);
	}

	void change(int units) {
		m_busy += (m_quantity - m_available) * (m_model.getCurrentTime() - m_changed);
		m_changed = m_model.getCurrentTime();
		m_available += units;
	}
}
