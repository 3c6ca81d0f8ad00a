/*
 * Implemented by objects that TokenEventListener forwards token moves to, with previous and
 * current symbols.
 */
package galnetia.bpsim.lsim.listener;

import com.lanner.lsim.simulation.core.Symbol;
import com.lanner.lsim.simulation.core.Token;

public interface ITokenEventListenerClient {
    public void onTokenLocationChanged(Token token, Symbol previous, Symbol current);
}
