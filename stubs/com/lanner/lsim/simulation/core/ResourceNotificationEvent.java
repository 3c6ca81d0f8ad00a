// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a token taking or giving back a unit of a resource.
package com.lanner.lsim.simulation.core;

public class ResourceNotificationEvent {
	final Token m_token;
	final Resource m_resource;

	ResourceNotificationEvent(Token token, Resource resource) {
		m_token = token;
		m_resource = resource;
	}

	public Token getToken() {
		return m_token;
	}

	public Resource getResource() {
		return m_resource;
	}
}
