/*
 * Handles three text-showing content stream operators, picked by the kind given at construction.
 * For TJ it walks the array operand against the engine's current text state: numbers shift the
 * engine's text matrix, and strings are passed to the engine to be shown. For ' and " it sends
 * other operators back through the engine's processOperator. Their effect therefore depends on the
 * handlers the engine has for T*, Tj, Tw, Tc and '. It reads and changes only state held by the
 * shared context engine.
 */
package pdf.text;

import android.util.Log;

import cos.PdfArray;
import cos.PdfNumber;
import cos.PdfObject;
import cos.PdfString;

import engine.ContentEngine;

import font.PdfFont;

import geometry.TransformMatrix;

import graphics.TextState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import operator.OperandCountException;
import operator.OperatorHandler;
import operator.OperatorToken;

/**
 * Text showing operators: kind 0 is TJ, kind 1 is ', any other kind is ".
 */
public final class TextShowOperator extends OperatorHandler {
    /**
     * Fixed at construction; it chooses both the name that getName reports and the branch that
     * process runs.
     */
    public final int kind;

    public TextShowOperator(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return "TJ";
            case 1:
                return "'";
            default:
                return "\"";
        }
    }

    @Override
    public final void process(OperatorToken operator, List operands) throws IOException {
        switch (this.kind) {
            case 0:
                // An empty operand list, a first operand that is not an array, or a missing text
                // matrix makes TJ do nothing, with no error.
                if (!operands.isEmpty()) {
                    boolean vertical = false;
                    PdfObject first = (PdfObject) operands.get(0);
                    if (first instanceof PdfArray) {
                        ContentEngine engine = context;
                        if (engine.textMatrix != null) {
                            PdfArray array = (PdfArray) first;
                            TextState textState = engine.getGraphicsState().textState;
                            float fontSize = textState.fontSize;
                            // The state stores scaling as a percentage, so 100 becomes a factor of
                            // 1.0.
                            float horizontalScaling = textState.horizontalScaling / 100.0F;
                            PdfFont font = textState.font;
                            if (font != null) {
                                // When there is no font, the text is treated as horizontal.
                                vertical = font.isVertical();
                            }
                            for (PdfObject item : (ArrayList<PdfObject>) array.items) {
                                if (item instanceof PdfNumber) {
                                    // numbers move the text position, in thousandths of text space
                                    float adjustment = ((PdfNumber) item).floatValue();
                                    float tx = 0.0F;
                                    float ty;
                                    if (vertical) {
                                        // Vertical text moves along y, and horizontal scaling is
                                        // not applied; for example, adjustment 500 with fontSize
                                        // 10 gives ty = -5.
                                        ty = -adjustment / 1000.0F * fontSize;
                                    } else {
                                        // Example: adjustment 250, fontSize 12 and scaling 100
                                        // give tx = -0.25 * 12 * 1 = -3, so a positive number
                                        // moves the position back.
                                        tx = -adjustment / 1000.0F * fontSize * horizontalScaling;
                                        ty = 0.0F;
                                    }
                                    TransformMatrix textMatrix = engine.textMatrix;
                                    TransformMatrix translation = TransformMatrix.translation(tx, ty);
                                    // The text matrix is passed as both operand and target, so the
                                    // shift builds up in the engine's matrix for the items that
                                    // follow.
                                    translation.multiply(textMatrix, textMatrix);
                                    continue;
                                }
                                if (item instanceof PdfString) {
                                    // The string's raw bytes go to the engine unchanged.
                                    engine.showText(((PdfString) item).bytes);
                                    continue;
                                }
                                if (item instanceof PdfArray) {
                                    // Nested arrays and unknown item types are logged and skipped,
                                    // and the rest of the array is still processed.
                                    Log.e("PdfBox-Android",
                                            "Nested arrays are not allowed in an array for TJ operation: " + item);
                                    continue;
                                }
                                Log.e("PdfBox-Android",
                                        "Unknown type " + item.getClass().getSimpleName()
                                        + " in array for TJ operation: " + item);
                            }
                        }
                    }
                }
                return;
            case 1:
                {
                    // ' is T* followed by Tj
                    ContentEngine engine = context;
                    // T* is given null operands.
                    engine.processOperator(OperatorToken.get("T*"), null);
                    ContentEngine engine2 = context;
                    // All operands are passed on to Tj, and no operand count is checked here.
                    engine2.processOperator(OperatorToken.get("Tj"), operands);
                    return;
                }
            default:
                {
                    // " is Tw, Tc and ' with one operand each
                    if (operands.size() < 3) {
                        // With fewer than three operands nothing is applied; any operands after
                        // the third are ignored.
                        throw new OperandCountException(operator, operands);
                    }
                    ContentEngine engine = context;
                    // Each subList is a one-element view of the original operand list.
                    List wordSpacing = operands.subList(0, 1);
                    engine.processOperator(OperatorToken.get("Tw"), wordSpacing);
                    ContentEngine engine2 = context;
                    List charSpacing = operands.subList(1, 2);
                    engine2.processOperator(OperatorToken.get("Tc"), charSpacing);
                    ContentEngine engine3 = context;
                    List text = operands.subList(2, 3);
                    // Word and character spacing are set before ' runs, so the text it shows uses
                    // the new spacing.
                    engine3.processOperator(OperatorToken.get("'"), text);
                    return;
                }
        }
    }
}
