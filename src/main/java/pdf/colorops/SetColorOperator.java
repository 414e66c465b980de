/*
 * Executes the PDF sc and SC content-stream operators. It picks the non-stroking or stroking
 * colour space from the graphics state and checks the operand count against that space. It then
 * stores the operands as the new colour of the same kind.
 */
package pdf.colorops;

import java.io.IOException;
import java.util.List;

import u4.OperatorContext;
import u4.OperatorException;
import u4.OperatorHandler;

import A4.ColorList;

import S4.ColorSpace;
import S4.ColorValue;

public class SetColorOperator extends OperatorHandler
{
    public final int mode;

    public SetColorOperator(int mode)
    {
        this.mode = mode;
    }

    @Override
    public String operatorName()
    {
        switch (mode)
        {
            case 0:
                return "sc";
            default:
                return "SC";
        }
    }

    @Override
    public void execute(OperatorContext context, List arguments) throws IOException
    {
        // mode 0 works on the non-stroking colour, any other mode on the stroking one
        ColorSpace cs;
        switch (mode)
        {
            case 0:
                cs = engine.graphicsState().nonStrokingColorSpace;
                break;
            default:
                cs = engine.graphicsState().strokingColorSpace;
                break;
        }
        // Fewer operands than the space has components is an error; for a three-component space,
        // two operands throw.
        if (arguments.size() < cs.componentCount())
        {
            throw new OperatorException(context, arguments);
        }
        // Operands that fail the shared check are ignored silently, leaving the current colour
        // unchanged.
        if (!OperatorHandler.hasValidOperands(arguments))
        {
            return;
        }
        ColorList values = new ColorList();
        // All operands are copied, including any beyond the component count.
        values.items.addAll(arguments);
        ColorValue color = new ColorValue(values, cs);
        switch (mode)
        {
            case 0:
                engine.graphicsState().nonStrokingColor = color;
                break;
            default:
                engine.graphicsState().strokingColor = color;
                break;
        }
    }
}
