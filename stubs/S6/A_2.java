// Stand-in for the obfuscated HTTP client's protocol.
package S6;

public enum A_2 {
    HTTP_1_1
}
