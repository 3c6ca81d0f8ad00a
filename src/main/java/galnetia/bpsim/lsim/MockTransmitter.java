/*
 * Implements Transmitter by printing each sent string, and "finished" on completion, to standard
 * output unless suppression was requested at construction.
 */
package galnetia.bpsim.lsim;

import galnetia.bpsim.common.Transmitter;

public class MockTransmitter implements Transmitter {
	/**
	 * Public and mutable, so callers can silence output after construction.
	 */
	public boolean m_bSuppressMessage = false;
	public MockTransmitter(boolean bSuppressMessage){
		m_bSuppressMessage = bSuppressMessage;
	}
    @Override
    public void send(String s) {
		if (!m_bSuppressMessage){
			System.out.println(s);
		}
    }

    @Override
    public void finished() {
		if (!m_bSuppressMessage){
			System.out.println("finished");
		}
    }
    
}
