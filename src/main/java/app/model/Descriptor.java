package app.model;

/** A location or locale value held by identity settings. */
public interface Descriptor {
}
