// Stands in for the Firebase Realtime Database snapshot (DataSnapshot, here com.google.firebase.a.a_2).
package com.google.firebase.a;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class a_2 {
    private final JsonElement value;

    a_2(JsonElement value) {
        this.value = value;
    }

    /** getValue(type) */
    public <T> T a(Class<T> type) {
        return new Gson().fromJson(value, type);
    }
}
