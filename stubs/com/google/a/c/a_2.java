// Facade over Gson 2.8.5 for the short name com.google.a.c.a_2 the decompiled sources use: com.google.gson.reflect.TypeToken.
package com.google.a.c;

import com.google.gson.reflect.TypeToken;

public final class a_2<T> {
    public final TypeToken<T> a;

    private a_2(TypeToken<T> token) {
        a = token;
    }

    /** TypeToken.get(type) */
    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>(TypeToken.get(type));
    }
}
