package functions;

/** Makes a value on demand; ObjectFactory's kinds are its branches. */
public interface Producer {
    Object produce();
}
