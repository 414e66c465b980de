/*
 * Passes results from two kinds of callbacks to their receivers, and each method decides how to
 * read the `target` and `extra` fields. `b()` takes a picker's Intent, keeps only the first chosen
 * Uri, and hands it to the ApiClient's pending `ValueCallback`. When the Uri's MIME type is an
 * image, it is compressed before it is handed over. `onCropPointsChanged` converts crop corners
 * into fractions of the bitmap size. It passes both forms to `applyPictureData`, which stores them
 * on the PictureBean bound at the view holder's current layout position.
 */
package app.capture;



import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;

import com.velritec.pdf.data.bean.DoublePair;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.widget.CropView;

import app.api.ImageCompressOptions;
import app.cursor.CursorUtils;
import app.editor2.EditorView;
import app.web.ApiClient;


import config.AppContext;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



public final class CallbackBinder implements CropView.CropPointsListener {
   public final int kind;
   /**
    * `b()` reads `target` as an ApiClient and `extra` as the picker Intent. The crop methods read
    * `target` as the binding adapter and `extra` as its view holder, so a mismatched pair fails
    * with a ClassCastException.
    */
   public final Object target;
   public final Object extra;

   public CallbackBinder(int kind, Object target, Object extra) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   public void b() {
      ApiClient client = (ApiClient)this.target;
      client.getClass();
      List selectedUris = CursorUtils.getUris((Intent)this.extra);
      // An empty selection clears the pending callback without calling it.
      if (selectedUris.size() == 0) {
         client.callback = null;
      } else {
         List firstUri = selectedUris.subList(0, 1);
         Uri uri = (Uri)firstUri.get(0);
         String type = AppContext.context.getContentResolver().getType(uri);
         Logger2.debug("mimetype=" + type);
         // A null or non-image type skips compression. Images are first compressed with `maxSize`
         // 1920 and quality 80. Either way the callback is set to null after one delivery.
         if (type != null && type.startsWith("image/")) {
            ImageCompressOptions options = new ImageCompressOptions(1);
            options.maxSize = 1920;
            options.quality = 80;
            Uri[] uris = CursorUtils.compressImages(firstUri, options, ((EditorView)client.owner).activity);
            ((ValueCallback)client.callback).onReceiveValue(uris);
            client.callback = null;
         } else {
            ((ValueCallback)client.callback).onReceiveValue((Uri[])firstUri.toArray(new Uri[0]));
            client.callback = null;
         }
      }
   }

   public void applyPictureData(List items, ArrayList extras) {
      BindingAdapter setup = (BindingAdapter)this.target;
      Intrinsics.checkNotNullParameter(setup, "$this_setup");
      RecyclerView.ViewHolder onBind = (BindingAdapter.BindingViewHolder)this.extra;
      Intrinsics.checkNotNullParameter(onBind, "$this_onBind");
      ((PictureBean)setup.getModel(onBind.getLayoutPosition())).setCropPoints(items);
      ((PictureBean)setup.getModel(onBind.getLayoutPosition())).setRatioPoints(extras);
   }

   /**
    * Kind 1: the crop frame of a crop-list page was let go. The picture keeps the corners in bitmap
    * pixels and, for BatchCropper, as fractions of the bitmap's width and height.
    */
   @Override
   public void onCropPointsChanged(Point[] points) {
      // Without a bitmap the view has no frame yet, so there is nothing to keep.
      if (points == null) {
         return;
      }
      Bitmap bitmap = ((CropView)((BindingAdapter.BindingViewHolder)this.extra).itemView).getBitmap();
      ArrayList ratios = new ArrayList();
      for (Point point : points) {
         // Dividing as doubles keeps the fraction: a corner at (540, 960) on a 1080x1920 bitmap
         // gives (0.5, 0.5), where int division would give 0 for x.
         ratios.add(new DoublePair((double)point.x / bitmap.getWidth(), (double)point.y / bitmap.getHeight()));
      }
      this.applyPictureData(Arrays.asList(points), ratios);
   }
}
