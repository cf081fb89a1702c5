// Stand-in for the obfuscated immutable-list library's list type that the builder returns.
package C4;

import collect.ArrayFeatureList;

public final class e0_2 extends ArrayFeatureList {
    public e0_2(Object[] items) {
        super(items);
    }
}
