/*
 * Single-method callback taking a StateResult, so a lambda can implement it.
 */
package consumers;

import state.StateResult;

public interface ResultConsumer {
    void accept(StateResult result);
}
