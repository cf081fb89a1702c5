package data;

/** Data carried with a timestamp by TimedValue. */
public interface Payload {
}
