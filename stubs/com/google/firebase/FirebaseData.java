// Stand-in plumbing shared by the Firebase Realtime Database and Firebase Auth stand-ins: reads the
// JSON object file whose path is the system property `firebase.data` (read afresh on every call).
package com.google.firebase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class FirebaseData {
    private FirebaseData() {
    }

    /** The value under key, or null when the property, the file or the key is missing or unreadable. */
    public static JsonElement get(String key) {
        String path = System.getProperty("firebase.data");
        if (path == null) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            JsonElement root = new JsonParser().parse(in);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement value = ((JsonObject) root).get(key);
            return value == null || value.isJsonNull() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value under key as a string, or null. */
    public static String getString(String key) {
        JsonElement value = get(key);
        return value == null ? null : value.getAsString();
    }
}
