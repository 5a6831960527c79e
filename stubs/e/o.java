// Facade over Retrofit 2.5.0 for the short name e.o the decompiled sources use: retrofit2.Utils (checkNotNull).
package e;

import java.util.Objects;

public final class o {
    public static <T> T a(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}
