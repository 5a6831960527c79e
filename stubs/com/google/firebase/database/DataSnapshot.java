// Stands in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /**
     * Gson maps the value by field names, not by Firebase's getter and setter mapping.
     */
    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(value, type);
    }
}
