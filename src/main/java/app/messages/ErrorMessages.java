package app.messages;

/**
 * The server error codes that the app shows its own message for, by number: entry n (from 1) has
 * the code CODES[n-1] and the message MESSAGES[n-1]. Codes not listed show the server's own text or
 * the generic failure message. The app names no such code, so the table is empty.
 */
public final class ErrorMessages {
    public static final int[] CODES = {};
    public static final int[] MESSAGES = {};

    public static int codeOf(int number) {
        return CODES[number - 1];
    }

    public static int getMessageRes(int number) {
        return MESSAGES[number - 1];
    }
}
