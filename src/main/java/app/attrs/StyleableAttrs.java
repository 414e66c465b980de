/*
 * Groups attribute identifiers into five public static int arrays (layout, padding, text, icon and
 * gravity), with no behaviour of its own. 16842960 appears in both layoutAttrs and gravityAttrs,
 * so each array is an independent list.
 */
package app.attrs;

public abstract class StyleableAttrs {

    public static final int[] layoutAttrs = {
            16842960,
            2130903461,
            2130903519,
            2130903531,
            2130903731,
            2130904057,
            2130904058,
            2130904059,
            2130904060
    };

    public static final int[] paddingAttrs = {
            16842755,
            16843245,
            2130903100,
            2130904010
    };

    public static final int[] textAttrs = {
            16844014,
            2130903042,
            2130903940,
            2130904465
    };

    public static final int[] iconAttrs = {
            2130904237
    };

    public static final int[] gravityAttrs = {
            16842753,
            16842960
    };

}
