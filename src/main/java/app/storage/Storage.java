package app.storage;

/** Where a feature keeps its data; a settings layer only carries it. */
public interface Storage {
}
