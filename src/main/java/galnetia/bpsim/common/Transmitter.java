/*
 * Outbound counterpart to Receiver: send passes one string, finished takes no arguments.
 */
package galnetia.bpsim.common;

public interface Transmitter {
    public void send(String s);
    public void finished();
}
