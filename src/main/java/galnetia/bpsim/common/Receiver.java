/*
 * Callback contract for accepting one incoming string message per call.
 */
package galnetia.bpsim.common;

public interface Receiver {
    public void onReceive(String msg);
}
