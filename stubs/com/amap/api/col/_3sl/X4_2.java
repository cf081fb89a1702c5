// Stand-in for the obfuscated library's merged two-value holder, selected by kind; kind 16 is a flow.
package com.amap.api.col._3sl;

import app.prefs.PreferenceKey;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class X4_2 implements Flow<Object> {
    public final int kind;
    public final Object b_3;
    public final Object c_3;

    public X4_2(int kind, Object b_3, Object c_3) {
        this.kind = kind;
        this.b_3 = b_3;
        this.c_3 = c_3;
    }

    /** Kind 16: b_3 is the preferences data, c_3 the key; emits the key's String value. */
    @SuppressWarnings("unchecked")
    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return ((PreferenceKey) c_3).valuesIn((Flow<java.util.Map<String, ?>>) b_3, String.class)
                .collect(collector, continuation);
    }
}
