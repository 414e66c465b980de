/*
 * Extends the non-stroking sc handler to cover the scn, k, g and rg operators. k, g and rg first
 * replace the non-stroking colour space with DeviceCMYK, DeviceGray or DeviceRGB from the
 * resources. All kinds then reuse the parent's operand check and colour update.
 */
package pdf.colorops;

import java.io.IOException;
import java.util.List;

import u4.OperatorContext;

import A4.ColorKeys;

import S4.ColorSpace;

public final class SetColorSpaceOperator extends SetColorOperator
{
    public final int kind;

    public SetColorSpaceOperator(int kind)
    {
        // Fixing mode 0 makes every kind act on the non-stroking colour.
        super(0);
        this.kind = kind;
    }

    @Override
    public final String operatorName()
    {
        switch (kind)
        {
            case 0:
                return "scn";
            case 1:
                return "k";
            case 2:
                return "g";
            default:
                return "rg";
        }
    }

    @Override
    public void execute(OperatorContext context, List list) throws IOException
    {
            switch (kind)
            {
                case 1:
                    // The space is set before delegating so that the parent's operand count check
                    // uses it, for example four operands for k with CMYK.
                    ColorSpace cs = engine.resources.colorSpace(ColorKeys.DEVICE_CMYK, false);
                    engine.graphicsState().nonStrokingColorSpace = cs;
                    super.execute(context, list);
                    break;
                case 2:
                    cs = engine.resources.colorSpace(ColorKeys.DEVICE_GRAY, false);
                    engine.graphicsState().nonStrokingColorSpace = cs;
                    super.execute(context, list);
                    break;
                case 3:
                    cs = engine.resources.colorSpace(ColorKeys.DEVICE_RGB, false);
                    engine.graphicsState().nonStrokingColorSpace = cs;
                    super.execute(context, list);
                    break;
                default:
                    // Kind 0 and any other unlisted kind keep the current non-stroking space.
                    super.execute(context, list);
            }
    }
}
