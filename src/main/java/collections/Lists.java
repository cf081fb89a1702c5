package collections;

import java.util.Arrays;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /** The values in order, nulls kept: the argument list of a message to Dart. */
    public static List<Object> listOf(Object... values) {
        return Arrays.asList(values);
    }
}
