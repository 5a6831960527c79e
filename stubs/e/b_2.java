// Facade over Retrofit 2.5.0 for the short name e.b_2 the decompiled sources use: retrofit2.Call.
package e;

public interface b_2<T> {
    /** enqueue: sends the request; the callback runs on Retrofit's callback executor (main thread on Android). */
    void a(d_2<T> callback);
}
