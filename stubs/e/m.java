// Facade over Retrofit 2.5.0 for the short names e.m / e.m.a_2 the decompiled sources use: retrofit2.Retrofit and its Builder.
package e;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class m {
    private final Retrofit retrofit;

    m(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create(service) */
    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class a_2 {
        /** callFactory; Retrofit makes its own OkHttpClient when it is left null */
        public c.e_2.a_2 a;
        private final Retrofit.Builder builder = new Retrofit.Builder().addCallAdapterFactory(new CallFactory());

        /** baseUrl(url) */
        public a_2 a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** addConverterFactory(factory) */
        public a_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** build() */
        public m a() {
            if (a != null) {
                builder.callFactory(a);
            }
            return new m(builder.build());
        }
    }

    /**
     * Adapts retrofit2.Call to b_2. Callbacks go through Retrofit's callback executor, which on Android
     * (Robolectric included) posts to the main Looper; without one (plain JVM) they run on OkHttp's thread.
     */
    private static final class CallFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != b_2.class) {
                return null;
            }
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            Executor executor = retrofit.callbackExecutor() != null ? retrofit.callbackExecutor() : Runnable::run;
            return new CallAdapter<Object, b_2<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public b_2<Object> adapt(Call<Object> call) {
                    return callback -> call.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> c, Response<Object> response) {
                            executor.execute(() -> callback.a(new l<>(response.body())));
                        }

                        @Override
                        public void onFailure(Call<Object> c, Throwable t) {
                            executor.execute(() -> callback.a(t));
                        }
                    });
                }
            };
        }
    }
}
