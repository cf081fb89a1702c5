// Stand-in for the obfuscated player library's load event info, handed to listeners as it is.
package r1;

public class t_2 {
}
