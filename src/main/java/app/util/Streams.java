/*
 * Holds a static helper for closing resources where a failure to close should not propagate; the
 * class cannot be instantiated.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class Streams {
    private Streams() {
    }

    /** Closes c, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
