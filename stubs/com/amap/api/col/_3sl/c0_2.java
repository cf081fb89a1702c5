// Stand-in for the obfuscated holder of two values and a flag whose kind selects their role.
package com.amap.api.col._3sl;

public final class c0_2 {
    public final int kind;
    public final Object b_3;
    public final Object c_3;
    public final boolean flag;

    public c0_2(int kind, Object b_3, Object c_3, boolean flag) {
        this.kind = kind;
        this.b_3 = b_3;
        this.c_3 = c_3;
        this.flag = flag;
    }
}
