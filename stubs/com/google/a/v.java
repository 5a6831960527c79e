// Facade over Gson 2.8.5 for the short name com.google.a.v the decompiled sources use: TreeTypeAdapter.newFactory.
package com.google.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class v {
    /** newFactory(exactType, adapter): the date adapter for exactly that type */
    public static x a(com.google.a.c.a_2<?> exactType, a_2 dateAdapter) {
        return new x() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                return type.equals(exactType.a) ? dateAdapter.a.getAdapter(type) : null;
            }
        };
    }
}
