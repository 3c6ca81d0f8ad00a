// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: an experiment that could not be run.
package com.lanner.lsim.experimentation;

public class ExperimentManagerException extends Exception {
	public ExperimentManagerException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
