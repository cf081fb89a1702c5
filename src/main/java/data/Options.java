package data;

/** The options a visitor is shown with. */
public final class Options {
}
