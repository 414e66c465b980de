package com.priratra.ocr.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.priratra.globallibs.AppInfo;

import java.io.InputStream;

/**
 * One captured or picked picture of the OCR flow, kept as a bitmap while it is edited.
 */
public class PicModel {
    public Uri picuri;
    public Bitmap picbmp;

    /** The picture at uri, decoded through the content resolver; picbmp is null if it cannot be read. */
    public static PicModel Create(Uri uri) {
        PicModel pic = new PicModel();
        pic.picuri = uri;
        try (InputStream in = AppInfo.appContext.getContentResolver().openInputStream(uri)) {
            pic.picbmp = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            pic.picbmp = null;
        }
        return pic;
    }

    /** Replaces the bitmap after a crop or a rotation. */
    public void updateBmp(Bitmap bmp) {
        picbmp = bmp;
    }
}
