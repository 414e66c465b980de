package listener;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * How the steps of an OCR or scan task hand their result to the host activity, which returns it
 * to its caller and closes.
 */
public interface OcrResultListener {
    void finishWithImagesAndUri(List<Uri> imageUris, Uri result);

    void finishWithPdf(List<Uri> imageUris, Uri result, boolean pdfNeedOpen);

    void finishWithImages(ArrayList<Uri> list);

    void finishWithText(String result, List<Uri> imageUris);

    void finishWithPictureList(ArrayList<Uri> pictureList);
}
