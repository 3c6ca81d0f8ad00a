// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a named value that a token carries.
package com.lanner.lsim.simulation.core;

public class Attribute {
	final String m_name;
	String m_value;

	Attribute(String name, String value) {
		m_name = name;
		m_value = value;
	}

	public String getName() {
		return m_name;
	}

	@Override
	public String toString() {
		return m_value;
	}
}
