// Stand-in for the obfuscated futures library's resolver: given the completer, it starts the work
// and returns a label for the future.
package q0;

import concurrent.Completer;

public interface j_2 {
    Object runAsync(Completer completer);
}
