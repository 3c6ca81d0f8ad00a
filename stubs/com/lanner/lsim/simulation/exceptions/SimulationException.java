// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a run that failed.
package com.lanner.lsim.simulation.exceptions;

public class SimulationException extends Exception {
}
