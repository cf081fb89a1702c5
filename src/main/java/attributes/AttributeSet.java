/*
 * Public fields with no constructor or methods, so whatever decodes a stream's attributes writes
 * them directly and each reader must null-check before use.
 */
package attributes;

import records.BooleanValue;
import records.DoubleValue;
import records.IntValue;
import records.TextValue;

/** A stream's typed attributes; a field is null when its key was missing. */
public final class AttributeSet {
    public TextValue first;
    public TextValue second;
    public TextValue third;
    public TextValue fourth;
    public TextValue fifth;
    public TextValue sixth;
    public TextValue seventh;
    public TextValue eighth;
    public TextValue ninth;
    public TextValue tenth;
    public TextValue eleventh;
    public TextValue twelfth;
    /**
     * Seventeen of the twenty fields hold text; only thirteenth holds an int, fifteenth a boolean
     * and seventeenth a double.
     */
    public IntValue thirteenth;
    public TextValue fourteenth;
    public BooleanValue fifteenth;
    public TextValue sixteenth;
    public DoubleValue seventeenth;
    public TextValue eighteenth;
    public TextValue nineteenth;
    public TextValue twentieth;
}
