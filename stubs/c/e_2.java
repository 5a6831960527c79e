// Facade over OkHttp 3.12 for the short names c.e_2 / c.e_2.a_2 the decompiled sources use: okhttp3.Call and Call.Factory.
package c;

public interface e_2 {
    interface a_2 extends okhttp3.Call.Factory {
    }
}
