/*
 * A MarkupAnnotation that draws its appearance with LineAppearance. It overrides the author and
 * subject readers to pass null as the fallback to getString, where the base passes "None". Action
 * and border style are read the same way the base reads them.
 */
package pdf.annotation;

import appearance.LineAppearance;

import document.ActionHandle;
import document.PdfDocument;

import objects.ColorKeys;
import objects.ColorList;
import objects.PdfDictionary;
import objects.PdfObject;

import style.BorderStyle;

public final class LineAnnotation extends MarkupAnnotation {
    public LineAnnotation(PdfDictionary dictionary) {
        super(dictionary);
    }

    @Override
    public String getAuthor() {
        PdfObject obj = dictionary.getObject(ColorKeys.AUTHOR_AND_SUBJECT);
        // Author and subject share one array entry, with item 0 as the author. A non-array value,
        // or an array of fewer than two items, gives "None".
        if (obj instanceof ColorList) {
            ColorList list = (ColorList) obj;
            if (list.items.size() >= 2) {
                // The fallback is null here, so when item 0 cannot be read as a string the result
                // may be null rather than "None".
                return list.getString(0, null);
            }
        }

        return "None";
    }

    @Override
    public void generateAppearance(PdfDocument document) {
        new LineAppearance(this, document).generate();
    }

    @Override
    public ActionHandle getAction() {
        PdfObject obj = dictionary.getObject(ColorKeys.ACTION);
        // A non-dictionary or missing action returns null. The tag is 12, the same as in
        // MarkupAnnotation.getAction.
        if (obj instanceof PdfDictionary)
            return new ActionHandle((PdfDictionary) obj, 12);
        return null;
    }

    @Override
    public String getSubject() {
        PdfObject obj = dictionary.getObject(ColorKeys.AUTHOR_AND_SUBJECT);
        if (obj instanceof ColorList) {
            ColorList list = (ColorList) obj;
            if (list.items.size() >= 2) {
                // Item 1 of the shared author-and-subject array is the subject, read with a null
                // fallback.
                return list.getString(1, null);
            }
        }

        return "None";
    }

    @Override
    public BorderStyle getBorderStyle() {
        // Reads the border style under the same key that MarkupAnnotation uses.
        return readBorderStyle(ColorKeys.BORDER_STYLE);
    }
}
