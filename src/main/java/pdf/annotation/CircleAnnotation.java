/*
 * Wraps an annotation dictionary, adding nothing to MarkupAnnotation's accessors or appearance
 * selection.
 */
package pdf.annotation;

import objects.PdfDictionary;

public final class CircleAnnotation extends MarkupAnnotation {
    public CircleAnnotation(PdfDictionary dictionary) {
        super(dictionary);
    }
}
