/*
 * Lazily creates one shared SecureRandom with double-checked locking. The volatile field lets the
 * unlocked fast path see a fully built instance, and the lock lets only one thread create it.
 */
package C1;

import java.security.SecureRandom;

public abstract class SecureRandomProvider {
    public static volatile SecureRandom secureRandom = null;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static SecureRandom getSecureRandom() {
        if (secureRandom != null) {
            return secureRandom;
        }

        // The second null check inside the lock keeps two racing threads from each creating an
        // instance.
        synchronized (SecureRandomProvider.class) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }

        }
        return secureRandom;
    }
}
