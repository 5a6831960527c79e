// Facade over Gson 2.8.5 for the short name com.google.a.f the decompiled sources use: com.google.gson.Gson.
package com.google.a;

import com.google.a.a.c_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class f {
    /** the real Gson this hands on to */
    public final Gson a;

    public f() {
        this(Excluder.DEFAULT, FieldNamingPolicy.IDENTITY, Collections.emptyMap(), false, false, false, true,
                false, false, false, LongSerializationPolicy.DEFAULT, Collections.emptyList());
    }

    /** factories are in their final order (the caller has already reversed the user's ones). */
    public f(Excluder excluder, FieldNamingStrategy fieldNamingStrategy, Map<Type, InstanceCreator<?>> instanceCreators,
             boolean serializeNulls, boolean complexMapKeySerialization, boolean generateNonExecutableJson,
             boolean htmlSafe, boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
             LongSerializationPolicy longSerializationPolicy, List<x> factories) {
        GsonBuilder builder = new GsonBuilder()
                // a field's key is its @c_2 value, else the given strategy's name
                .setFieldNamingStrategy(field -> field.isAnnotationPresent(c_2.class)
                        ? field.getAnnotation(c_2.class).a() : fieldNamingStrategy.translateName(field))
                .setLongSerializationPolicy(longSerializationPolicy);
        try { // GsonBuilder takes no whole Excluder through its API
            Field excluderField = GsonBuilder.class.getDeclaredField("excluder");
            excluderField.setAccessible(true);
            excluderField.set(builder, excluder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        instanceCreators.forEach(builder::registerTypeAdapter);
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (generateNonExecutableJson) builder.generateNonExecutableJson();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setLenient();
        if (serializeSpecialFloatingPointValues) builder.serializeSpecialFloatingPointValues();
        // GsonBuilder.create() reverses what was registered; register backwards to keep the given order
        for (int i = factories.size() - 1; i >= 0; i--) {
            builder.registerTypeAdapterFactory(factories.get(i));
        }
        a = builder.create();
    }
}
