// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a span of simulated time.
package com.lanner.lsim.simulation.calendar;

public class TimeSpan {
	public final long m_seconds;

	public TimeSpan(int days, int hours, int minutes, int seconds) {
		m_seconds = ((days * 24L + hours) * 60 + minutes) * 60 + seconds;
	}
}
