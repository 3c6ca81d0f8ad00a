// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: how long a run lasts.
package com.lanner.lsim.simulation.calendar;

public class CodeTimeSpanExpression {
	public final TimeSpan m_timeSpan;

	public CodeTimeSpanExpression(TimeSpan timeSpan) {
		m_timeSpan = timeSpan;
	}
}
