package app.core;

public final class TextBuilder {
    private TextBuilder() {
    }

    /** Starts a message: head, first, middle, second, tail. */
    public static StringBuilder begin(int first, int second, String head, String middle, String tail) {
        return new StringBuilder(head).append(first).append(middle).append(second).append(tail);
    }
}
