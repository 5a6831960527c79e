// Facade over Gson 2.8.5 for the short name com.google.a.x the decompiled sources use: com.google.gson.TypeAdapterFactory.
package com.google.a;

public interface x extends com.google.gson.TypeAdapterFactory {
}
