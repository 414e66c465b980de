/*
 * Wraps an annotation dictionary, inheriting every accessor and appearance choice from
 * MarkupAnnotation unchanged.
 */
package pdf.annotation;

import objects.PdfDictionary;

public final class HighlightAnnotation extends MarkupAnnotation {
    public HighlightAnnotation(PdfDictionary dictionary) {
        super(dictionary);
    }
}
