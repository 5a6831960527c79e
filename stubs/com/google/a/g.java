// Facade over Gson 2.8.5 for the short name com.google.a.g the decompiled sources use: GsonBuilder's settings, with its defaults.
package com.google.a;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class g {
    public Excluder a = Excluder.DEFAULT;
    public LongSerializationPolicy b = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy c = FieldNamingPolicy.IDENTITY;
    public final Map<Type, InstanceCreator<?>> d = new HashMap<>();
    /** type adapter factories */
    public final List<x> e = new ArrayList<>();
    /** type hierarchy factories */
    public final List<x> f = new ArrayList<>();
    /** serializeNulls */
    public boolean g;
    /** datePattern */
    public String h;
    /** dateStyle */
    public int i = DateFormat.DEFAULT;
    /** timeStyle */
    public int j = DateFormat.DEFAULT;
    /** complexMapKeySerialization */
    public boolean k;
    /** serializeSpecialFloatingPointValues */
    public boolean l;
    /** escapeHtmlChars */
    public boolean m = true;
    /** prettyPrinting */
    public boolean n;
    /** generateNonExecutableJson */
    public boolean o;
    /** lenient */
    public boolean p;
}
