// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: what hears a token move.
package com.lanner.lsim.simulation.core;

public interface ITokenEventListener {
	void onTokenLocationChanged(Token token, Symbol previous, Symbol current);
}
