package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * The non-null check of a Kotlin enum value that is stored unboxed.
 */
public final class UnboxedEnumChecks {
    private UnboxedEnumChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
