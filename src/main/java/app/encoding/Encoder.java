package app.encoding;

/** Request body encoder named by an endpoint chain. */
public interface Encoder {
}
