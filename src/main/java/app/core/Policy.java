package app.core;

/** Policy a layered settings chain may carry. */
public interface Policy {
}
