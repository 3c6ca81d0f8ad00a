// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: hands token events to its listeners.
package com.lanner.lsim.simulation.core;

import java.util.ArrayList;

public class TokenEventManager implements ITokenEventListener {
	final ArrayList<ITokenEventListener> m_listeners = new ArrayList<>();

	public void addTokenEventListener(ITokenEventListener listener) {
		m_listeners.add(listener);
	}

	public void removeTokenEventListener(ITokenEventListener listener) {
		m_listeners.remove(listener);
	}

	@Override
	public void onTokenLocationChanged(Token token, Symbol previous, Symbol current) {
		m_listeners.forEach(listener -> listener.onTokenLocationChanged(token, previous, current));
	}
}
