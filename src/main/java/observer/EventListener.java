/*
 * Single-method callback that takes one StateUpdate for each event.
 */
package observer;

import updates.StateUpdate;

public interface EventListener {
    void onEvent(StateUpdate update);
}
