// Stand-in for the obfuscated player library's media load data, handed to listeners as it is.
package o1;

public class g_2 {
}
