// Facade over Retrofit 2.5.0 for the short name e.l the decompiled sources use: retrofit2.Response.
package e;

public final class l<T> {
    /** body(): the parsed body, null when the HTTP status was not 2xx */
    public final T a;

    public l(T body) {
        a = body;
    }
}
