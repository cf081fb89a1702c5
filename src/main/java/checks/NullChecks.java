package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /** A null argument fails at once, naming the parameter, before any other work is done. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
