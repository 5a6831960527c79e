// Facade over Retrofit 2.5.0 for the short name e.d_2 the decompiled sources use: retrofit2.Callback.
package e;

public interface d_2<T> {
    /** onResponse: the HTTP response; its body is {@code response.a}. */
    void a(l<T> response);

    /** onFailure */
    void a(Throwable t);
}
