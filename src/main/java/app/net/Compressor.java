package app.net;

/** Request body compressor named by an endpoint chain. */
public interface Compressor {
}
