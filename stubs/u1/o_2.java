// Stand-in for the obfuscated track selector itself; handed to the selection criteria as it is.
package u1;

public class o_2 {
}
