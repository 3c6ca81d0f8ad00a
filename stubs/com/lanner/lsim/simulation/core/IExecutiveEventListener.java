// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: what hears an executive start and stop.
package com.lanner.lsim.simulation.core;

public interface IExecutiveEventListener {
	void onInitialized(Model model);

	void onStart(Model model);

	void onStop(Model model);
}
