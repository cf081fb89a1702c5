// Stand-in for the obfuscated two-value holder whose kind selects the role of b_3 and c_3.
package com.amap.api.col._3sl;

public final class X4_2 {
    public final int kind;
    public final Object b_3;
    public final Object c_3;

    public X4_2(int kind, Object b_3, Object c_3) {
        this.kind = kind;
        this.b_3 = b_3;
        this.c_3 = c_3;
    }
}
