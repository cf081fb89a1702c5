// Stand-in for the obfuscated player library's listener-event interface: one event handed to each listener.
package X0;

public interface f_2 {
    void accept(Object listener);
}
