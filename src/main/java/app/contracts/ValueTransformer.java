package app.contracts;

public interface ValueTransformer extends kotlin.Function {
    /**
     * Maps one value to another; both input and result are untyped.
     */
    Object transform(Object param);
}
