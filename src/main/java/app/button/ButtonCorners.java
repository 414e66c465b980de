package app.button;

public final class ButtonCorners {

    public static final g3.a_2 ZERO_CORNER = new g3.a_2(0.0F);

    public final g3.c_2 topLeftCorner;
    public final g3.c_2 bottomLeftCorner;
    public final g3.c_2 topRightCorner;
    public final g3.c_2 bottomRightCorner;

    /**
     * Argument order is topLeft, topRight, bottomLeft, bottomRight, which differs from the field
     * declaration order.
     */
    public ButtonCorners(g3.c_2 topLeftCorner, g3.c_2 topRightCorner, g3.c_2 bottomLeftCorner, g3.c_2 bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.topRightCorner = topRightCorner;
    }
}
