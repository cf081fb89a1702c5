// Stand-in for the obfuscated HTTP client's event listener factory: one listener a call.
package S6;

public interface p_2 {
    q_2 create(d_2 call);
}
