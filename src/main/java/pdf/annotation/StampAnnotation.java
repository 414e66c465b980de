/*
 * Wraps a stamp annotation dictionary directly on Annotation, without MarkupAnnotation's
 * accessors.
 */
package pdf.annotation;

import objects.PdfDictionary;

public final class StampAnnotation extends Annotation {
    public StampAnnotation(PdfDictionary dictionary) {
        super(dictionary);
    }
}
