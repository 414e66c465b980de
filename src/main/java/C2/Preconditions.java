/*
 * Static guards that throw IllegalArgumentException for a false condition and NullPointerException
 * for a null reference, each with the given message. The class also holds two shared StrategyType
 * constants.
 */
package C2;

import D.StrategyType;

public abstract class Preconditions {
    public static final StrategyType STRATEGY_ONE = new StrategyType(1);
    public static final StrategyType STRATEGY_TWO = new StrategyType(2);

    /**
     * The message comes first and the condition second, the reverse of the usual order.
     */
    public static void checkArgument(String str, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotNull(Object object) {
        checkNotNullWithMessage(object, "Argument must not be null");
    }

    public static void checkNotNullWithMessage(Object object, String str) {
        if (object == null) {
            throw new NullPointerException(str);
        }
    }
}
