/*
 * Immutable holder of one double, fixed at construction.
 */
package records;

public final class DoubleValue {
    public final double value;

    public DoubleValue(double value) {
        this.value = value;
    }
}
