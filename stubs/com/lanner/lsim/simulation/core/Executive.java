// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: runs a model's events in time order; stop, resume, step and halt it.
package com.lanner.lsim.simulation.core;

import com.lanner.lsim.simulation.calendar.CodeTimeSpanExpression;
import com.lanner.lsim.simulation.exceptions.SimulationException;

public class Executive {
	final Model m_model;
	final ExecutiveEventManager m_executiveEventManager = new ExecutiveEventManager();
	double m_end;
	volatile boolean m_stopped;
	volatile boolean m_halted;

	public Executive(Model model) {
		m_model = model;
		model.m_executive = this;
	}

	public ExecutiveEventManager getExecutiveEventManager() {
		return m_executiveEventManager;
	}

	public void run(CodeTimeSpanExpression span) throws SimulationException {
		m_end = span.m_timeSpan.m_seconds;
		m_executiveEventManager.onInitialized(m_model);
		m_model.start();
		m_executiveEventManager.onStart(m_model);
		resume();
	}

	public void resume() throws SimulationException {
		m_stopped = false;
		while (!m_stopped && step()) {
		}
		m_executiveEventManager.onStop(m_model);
	}

	public boolean step() throws SimulationException {
		return !m_halted && m_model.next(m_end);
	}

	public void stop() {
		m_stopped = true;
	}

	public void halt() {
		m_halted = true;
	}
}
