/*
 * Holds one shared immutable empty list; adding to it throws UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyListHolder {
    private EmptyListHolder() {
    }

    public static final List<Object> instance = Collections.emptyList();
}
