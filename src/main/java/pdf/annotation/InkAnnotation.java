/*
 * Wraps an ink annotation dictionary directly on Annotation. It draws its appearance with
 * InkDrawing and exposes the popup entry as an ActionHandle.
 */
package pdf.annotation;

import appearance.InkDrawing;

import document.ActionHandle;
import document.PdfDocument;

import objects.ColorKeys;
import objects.PdfDictionary;
import objects.PdfObject;

public final class InkAnnotation extends Annotation {
    public InkAnnotation(PdfDictionary dictionary) {
        super(dictionary);
    }

    @Override
    public void generateAppearance(PdfDocument document) {
        new InkDrawing(this, document).generate();
    }

    public ActionHandle getPopup() {
        PdfObject obj = dictionary.getObject(ColorKeys.POPUP);
        // Only a dictionary value gives a handle. A missing entry or any other type returns null.
        // The tag 11 matches the one MarkupAnnotation.getPopup uses.
        if (obj instanceof PdfDictionary)
            return new ActionHandle((PdfDictionary) obj, 11);
        return null;
    }
}
