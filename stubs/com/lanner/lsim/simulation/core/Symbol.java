// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a node of the model, read from a BPMN element.
package com.lanner.lsim.simulation.core;

import java.util.LinkedHashMap;

public class Symbol {
	final String m_name;
	final String m_loggableName;
	final String m_bpmnTypeName;
	public Symbol m_next;
	public Resource m_resource;
	public double m_processingTime;
	public double m_interval;
	public double m_count;
	public final LinkedHashMap<String, String> m_properties = new LinkedHashMap<>();
	public int m_entered;

	public Symbol(String name, String loggableName, String bpmnTypeName) {
		m_name = name;
		m_loggableName = loggableName;
		m_bpmnTypeName = bpmnTypeName;
	}

	public String getName() {
		return m_name;
	}

	public String getLoggableName() {
		return m_loggableName;
	}

	public String getBpmnTypeName() {
		return m_bpmnTypeName;
	}
}
