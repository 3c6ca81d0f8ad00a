// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a token that moves through the model's nodes.
package com.lanner.lsim.simulation.core;

import java.util.ArrayList;

public class Token {
	final int m_id;
	final ArrayList<Attribute> m_attributes = new ArrayList<>();
	Symbol m_location;

	Token(int id) {
		m_id = id;
	}

	public int getId() {
		return m_id;
	}

	public ArrayList<Attribute> getAttributes() {
		return m_attributes;
	}

	public Symbol getLocation() {
		return m_location;
	}

	void set(String name, String value) {
		for (Attribute attribute : m_attributes) {
			if (attribute.m_name.equals(name)) {
				attribute.m_value = value;
				return;
			}
		}
		m_attributes.add(new Attribute(name, value));
	}
}
