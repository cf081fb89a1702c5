/*
 * Immutable holder of one boolean, fixed at construction.
 */
package records;

public final class BooleanValue {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
