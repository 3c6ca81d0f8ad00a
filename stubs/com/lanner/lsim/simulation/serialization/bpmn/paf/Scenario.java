// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a BPSim scenario.
package com.lanner.lsim.simulation.serialization.bpmn.paf;

public class Scenario {
	public final String m_id;
	final String m_name;
	public final int m_replication;
	public final double m_duration;

	public Scenario(String id, String name, int replication, double duration) {
		m_id = id;
		m_name = name;
		m_replication = replication;
		m_duration = duration;
	}

	public String getName() {
		return m_name;
	}
}
