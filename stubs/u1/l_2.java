// Stand-in for the obfuscated track selector's item factory: one list of items per track group.
package u1;

import C4.e0_2;
import U0.S_2;

public interface l_2 {
    e0_2 c(int groupIndex, S_2 group, int[] support);
}
