/*
 * Bridges the library's token listener to an ITokenEventListenerClient, passing each location
 * change through with its arguments in the same order.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.ITokenEventListener;
import com.lanner.lsim.simulation.core.Symbol;
import com.lanner.lsim.simulation.core.Token;

public class TokenEventListener implements ITokenEventListener {
    ITokenEventListenerClient client;

    /**
     * The client is kept without checks, so a null fails only when the first token event arrives.
     */
    public TokenEventListener (ITokenEventListenerClient client_) {
        this.client = client_;
    }

    @Override
    public void onTokenLocationChanged(Token token, Symbol previous, Symbol current) {
        client.onTokenLocationChanged (token, previous, current);
    }
}
