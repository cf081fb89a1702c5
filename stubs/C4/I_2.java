// Stand-in for the obfuscated immutable-list library's builder: b adds, f builds.
package C4;

import collect.ImmutableListBuilder;

public final class I_2<E> extends ImmutableListBuilder<E> {
    public I_2<E> b(E item) {
        add(item);
        return this;
    }

    public e0_2 f() {
        return new e0_2(items.toArray());
    }
}
