package app.net;

/** Request formatter named by an endpoint chain. */
public interface Formatter {
}
