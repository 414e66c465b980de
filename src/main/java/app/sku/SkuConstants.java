package app.sku;

/** The membership products the app lists: lifetime, one year, three months, one month. */
public final class SkuConstants {
    public static final int LIFETIME = 52;
    public static final int YEAR = 331;
    public static final int MONTH = 54;
    public static final int[] SKU_TYPES = {LIFETIME, YEAR, 53, MONTH};
}
