// Facade over Retrofit's converter-gson 2.5.0 for the short name e.a.a.a_2 the decompiled sources use: GsonConverterFactory.
package e.a.a;

import com.google.a.f;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
    /** create(gson) */
    public static Converter.Factory a(f gson) {
        return GsonConverterFactory.create(gson.a);
    }
}
