package records;

/** A text attribute; kind says which text role it plays (0 plain, 1 to 4 the label roles). */
public final class TextValue {
    public final String value;
    public final int kind;

    public TextValue(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
