// Facade over OkHttp 3.12 for the short name c.w the decompiled sources use: okhttp3.OkHttpClient.
package c;

public class w extends okhttp3.OkHttpClient implements e_2.a_2 {
}
