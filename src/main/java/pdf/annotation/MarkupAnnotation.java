/*
 * Reads and writes the common entries of a markup annotation dictionary, and picks an appearance
 * generator by subtype. Each getter looks up a ColorKeys entry, checks the value's type with
 * instanceof, and falls back to null, "None", an empty array or a default number when the entry is
 * missing or of the wrong type. The setters write the RECT entry back into the same dictionary, so
 * later reads see the new value. LineAnnotation overrides the author, subject, action, border and
 * appearance methods.
 */
package pdf.annotation;

import appearance.AppearanceBase;
import appearance.CaretAppearance;
import appearance.FileAttachmentAppearance;
import appearance.FreeTextAppearance;
import appearance.InkAppearance;
import appearance.PolyLineAppearance;
import appearance.PolygonAppearance;
import appearance.SoundAppearance;

import document.ActionHandle;
import document.PdfDocument;

import geometry.PageSize;

import objects.ColorKeys;
import objects.ColorList;
import objects.PdfDictionary;
import objects.PdfNumber;
import objects.PdfObject;

import style.BorderStyle;

public class MarkupAnnotation extends Annotation {
    public MarkupAnnotation(PdfDictionary dictionary) {
        super(dictionary);
    }

    public ActionHandle getPopup() {

        // A missing entry or a value that isn't a dictionary gives null.
        PdfObject popup = dictionary.getObject(ColorKeys.POPUP);
        if (popup instanceof PdfDictionary) {
            // The tag is 11 here, while getAction builds its handle from a different entry with
            // 12.
            return new ActionHandle((PdfDictionary) popup, 11);
        }

        return null;
    }

    public ActionHandle getAction() {
        PdfObject obj = dictionary.getObject(ColorKeys.ACTION);
        if (obj instanceof PdfDictionary)
            return new ActionHandle((PdfDictionary) obj, 12);
        return null;
    }

    public String getAuthor() {
        PdfObject obj = dictionary.getObject(ColorKeys.AUTHOR_AND_SUBJECT);
        if (obj instanceof ColorList) {
            ColorList list = (ColorList) obj;
            // Both names need at least two items. A one-item array such as ["Ann"] therefore
            // returns "None" even though item 0 exists.
            if (list.items.size() >= 2) {
                return list.getString(0, "None");
            }
        }

        return "None";
    }

    public PageSize getRectangleObject() {
        // Builds a PageSize from the RECT array. A missing or non-array entry returns null,
        // whereas getRect returns an empty array in that case.
        PdfObject obj = dictionary.getObject(ColorKeys.RECT);
        if (obj instanceof ColorList) {
            return new PageSize((ColorList) obj);
        }

        return null;
    }

    public final float getOpacity() {
        // If the opacity entry is missing, the value is 1.0.
        return dictionary.getFloat(ColorKeys.OPACITY, 1.0F);
    }

    public BorderStyle getBorderStyle() {
        return readBorderStyle(ColorKeys.BORDER_STYLE);
    }

    public float[] getRect() {
        // Reads the same RECT entry, but through getRaw rather than getObject, and returns a
        // zero-length array instead of null when the value is not an array.
        PdfObject obj = dictionary.getRaw(ColorKeys.RECT);
        return obj instanceof ColorList
                ? ((ColorList) obj).toFloatArray()
                : new float[0];
    }

    public final float[][] getInkPaths() {
        // Each item of the ink list becomes one path. An item that is not itself an array becomes
        // an empty path, so the result has one row per list item. For example, [[1 2 3 4] 5] gives
        // {{1,2,3,4},{}}. A missing list gives a zero-length outer array.
        PdfObject obj = dictionary.getObject(ColorKeys.INK_LIST);
        if (obj instanceof ColorList) {
            ColorList list = (ColorList) obj;
            float[][] result = new float[list.items.size()][];
            for (int i = 0; i < list.items.size(); i++) {
                PdfObject item = list.get(i);
                result[i] = item instanceof ColorList
                        ? ((ColorList) item).toFloatArray()
                        : new float[0];
            }
            return result;
        }
        return new float[0][0];
    }

    public String getSubject() {
        PdfObject obj = dictionary.getObject(ColorKeys.AUTHOR_AND_SUBJECT);
        if (obj instanceof ColorList) {
            ColorList list = (ColorList) obj;
            if (list.items.size() >= 2) {
                // Item 1 of the same shared array is the subject; fewer than two items gives
                // "None".
                return list.getString(1, "None");
            }
        }

        return "None";
    }

    public void setRectDiff(PageSize rectDiff) {
        // Stores the PageSize under the RECT key that getRect and getRectangleObject read,
        // replacing any earlier rectangle.
        dictionary.putPageSize(ColorKeys.RECT, rectDiff);
    }

    public void setUniformInset(float inset) {
        // All four sides get the same value, so setUniformInset(2) stores [2 2 2 2].
        this.setInset(inset, inset, inset, inset);
    }

    public void setInset(float left, float bottom, float right, float top) {
        // The values are stored in the order left, bottom, right, top. setInset(1, 2, 3, 4) writes
        // [1 2 3 4] to RECT, replacing the rectangle that getRect returns.
        ColorList array = new ColorList();
        array.add(new PdfNumber(left));
        array.add(new PdfNumber(bottom));
        array.add(new PdfNumber(right));
        array.add(new PdfNumber(top));
        dictionary.putObject(ColorKeys.RECT, array);
    }

    @Override
    public void generateAppearance(PdfDocument document) {
        // Subtypes are compared as exact, case-sensitive strings. An unmatched subtype such as
        // "Square" leaves appearance null, so nothing is generated.
        AppearanceBase appearance = null;
        if ("Caret".equals(getSubtype())) {
            appearance = new CaretAppearance(this, document);
        } else if ("FreeText".equals(getSubtype())) {
            appearance = new FreeTextAppearance(this, document);
            ((FreeTextAppearance) appearance).fontSize = 10.0F;
            ((FreeTextAppearance) appearance).styleKey = ColorKeys.DEFAULT_STYLE;
        } else if ("Ink".equals(getSubtype())) {
            appearance = new InkAppearance(this, document);
        } else if ("Polygon".equals(getSubtype())) {
            appearance = new PolygonAppearance(this, document);
        } else if ("PolyLine".equals(getSubtype())) {
            appearance = new PolyLineAppearance(this, document);
        } else if ("Sound".equals(getSubtype())) {
            appearance = new SoundAppearance(this, document);
        } else if ("FileAttachment".equals(getSubtype())) {
            appearance = new FileAttachmentAppearance(this, document);
        }

        if (appearance != null) {
            appearance.generate();
        }
    }
}
