// Facade over Gson 2.8.5 for the short name com.google.a.a_2 the decompiled sources use: Gson's date type adapter
// (by pattern, or by date and time style), taken from a Gson built with that date format.
package com.google.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class a_2 {
    final Gson a;

    public a_2(String datePattern) {
        a = new GsonBuilder().setDateFormat(datePattern).create();
    }

    public a_2(int dateStyle, int timeStyle) {
        a = new GsonBuilder().setDateFormat(dateStyle, timeStyle).create();
    }
}
