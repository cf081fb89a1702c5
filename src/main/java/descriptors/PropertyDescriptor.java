package descriptors;

/** A property of a map-backed record. */
public interface PropertyDescriptor {
}
