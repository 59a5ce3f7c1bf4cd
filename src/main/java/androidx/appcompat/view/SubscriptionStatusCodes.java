/*
 * Keeps the three subscription codes a profile can store, 0 to 2, and checks a stored int against
 * them.
 */
package androidx.appcompat.view;

import java.util.NoSuchElementException;

/**
 * A profile's subscription status as stored in its `subscription` column.
 */
public final class SubscriptionStatusCodes {
    public static final int USER_CONFIGURED = 0;
    public static final int ACTIVE = 1;
    public static final int OBSOLETE = 2;

    private SubscriptionStatusCodes() {
    }

    /** The status for a stored value; a value that is no status throws. */
    public static int fromValue(int value) {
        // The range test relies on the codes being consecutive: 1 returns 1 unchanged, while 3 or
        // -1 throws NoSuchElementException.
        if (value < USER_CONFIGURED || value > OBSOLETE) {
            throw new NoSuchElementException("No subscription status " + value);
        }
        return value;
    }
}
