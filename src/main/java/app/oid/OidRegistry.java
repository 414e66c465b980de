package app.oid;

import identifiers.ObjectIdentifier;

public interface OidRegistry {
    /**
     * Interface fields are implicitly public static final, so each is built once, when the
     * interface initializes.
     */
    ObjectIdentifier primaryOid = new ObjectIdentifier("1.2.410.200004.1.4");

    ObjectIdentifier legacyOid = buildLegacyOid();

    static ObjectIdentifier buildLegacyOid() {
        // The first two identifiers are created and discarded.
        new ObjectIdentifier("1.2.410.200004.1.7");
        new ObjectIdentifier("1.2.410.200004.1.15");
        return new ObjectIdentifier("1.2.410.200004.7.1.1.1");
    }

    /**
     * Always true; only the side effect of building the identifier runs.
     */
    boolean flagOidValid = checkFlagOid();

    static boolean checkFlagOid() {
        // Creates and discards an identifier; always reports true.
        new ObjectIdentifier("1.2.840.113549.1.9.16.0.24");
        return true;
    }
}
