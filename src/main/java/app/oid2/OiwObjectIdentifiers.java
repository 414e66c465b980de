/*
 * Declares object identifiers under the 1.3.14 arc as interface constants, each built as a p_2
 * from a dotted string when the interface is initialized; the two group constants take whatever
 * their builder method returns.
 */
package app.oid2;

import n6.p_2;

public interface OiwObjectIdentifiers {
    // the other identifiers of each group are created but not kept
    static p_2 buildDesAlgorithms() {
        new p_2("1.3.14.3.2.2");
        new p_2("1.3.14.3.2.3");
        new p_2("1.3.14.3.2.4");
        new p_2("1.3.14.3.2.6");
        return new p_2("1.3.14.3.2.7");
    }

    static p_2 buildSha1Algorithms() {
        new p_2("1.3.14.3.2.8");
        new p_2("1.3.14.3.2.9");
        new p_2("1.3.14.3.2.17");
        return new p_2("1.3.14.3.2.26");
    }

    /**
     * Constant initializers run in textual order, so both builder methods run before dsaWithSha1
     * is created and initialize runs last.
     */
    public static final p_2 desAlgorithms = buildDesAlgorithms();
    public static final p_2 sha1Algorithms = buildSha1Algorithms();
    public static final p_2 dsaWithSha1 = new p_2("1.3.14.3.2.27");
    public static final p_2 sha1WithRsa = new p_2("1.3.14.3.2.29");

    static boolean initialize() {
        new p_2("1.3.14.7.2.1.1");
        return true;
    }

    /**
     * Becomes true once initialize has run as part of interface initialization.
     */
    public static final boolean initialized = initialize();
}
