// Stands in for com.google.android.gms.common.internal.Preconditions (Play services, here q).
package com.google.android.gms.common.internal;

public final class q {
    private q() {
    }

    /** checkNotNull(reference) */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
