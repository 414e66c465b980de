package helper;

/**
 * Digits and lower-case letters, in order.
 */
public final class CharTable {
    public static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
}
