// Stand-in for the obfuscated HTTP client's interceptor chain (its callers cast it to X6.f_2).
package S6;

public interface v_2 {
}
