/*
 * One class serves several interfaces; the constructor chosen fixes kind and the type stored in
 * target, and each method casts target to the type it expects. One constructor builds a thread
 * pool, another wraps a TextView, another holds a JPEG quirk looked up from a quirk set, another
 * parses a byte message into a result. convertImage repacks a captured image into a new packet and
 * always closes the source image; a() attaches a completer to a future at most once. The remaining
 * interface methods forward to shared helpers, a consumer or a log.
 */
package app.capture;

import B.M_2;
import B.N_2;
import B.m0_2;
import B.p0_2;
import B.y0_2;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.view.View;
import android.widget.TextView;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.core.util.Consumer;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import z.D_2;
import z.G;


import kotlin.jvm.internal.Intrinsics;

/**
 * Library branches split out of MultiTaskAdapter (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * They are CameraX internals (config readers, future completers, the JPEG/Exif repacking of captured
 * images, an observer adapter), OkHttp's connection pool and dispatcher executor, a signed-content parser,
 * an emoji text helper and Material's bottom-sheet insets listener. The app's kinds (2, 11, 12, 19, 20, 21
 * and the WeChat-pay result) stay in MultiTaskAdapter.
 */
final class MultiTaskAdapterLibraryParts implements m0_2, a0.j_2, O0.d_2, y0_2, OnApplyWindowInsetsListener, S2.a_2 {
   /**
    * kind never changes after construction, but target is not final; each method using it assumes
    * the type the matching constructor or caller put there.
    */
   public final int kind;
   public Object target;

   /**
    * Kind 23 keeps a c6.n_2 built with a minutes time unit; the Kotlin null check always passes
    * because the unit is a constant.
    */
   public MultiTaskAdapterLibraryParts() {
      this.kind = 23;
      TimeUnit timeUnit = TimeUnit.MINUTES;
      Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
      this.target = new c6.n_2(b6.d_2.h_2, timeUnit);
   }

   /**
    * No core threads, no upper limit and a SynchronousQueue: each task is taken by an idle thread
    * or a newly started one, and threads idle for 60 seconds are ended.
    */
   public MultiTaskAdapterLibraryParts(Z5.a_2 threadFactory) {
      this.kind = 26;
      this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
   }

   public MultiTaskAdapterLibraryParts(TextView textView) {
      this.kind = 7;
      this.target = new G0.g_2(textView);
   }

   /**
    * Kind 8 keeps the quirk, which convertFormat treats as absent when null. Any other kind keeps
    * a new kind-8 instance instead; convertFormat reads the quirk through that one extra level, as
    * target.target.
    */
   public MultiTaskAdapterLibraryParts(B.x0_2 quirks, int kind) {
      this.kind = kind;
      switch (kind) {
         default:
            this.target = new MultiTaskAdapterLibraryParts(quirks, 8);
            return;
         case 8:
            this.target = (IncorrectJpegMetadataQuirk)quirks.d(IncorrectJpegMetadataQuirk.class);
            return;
      }
   }

   /**
    * Any failure to read or shape the bytes surfaces as J6.c_2: a null message gives "No content
    * found.", an IOException and bad casts or arguments each get their own message.
    */
   public MultiTaskAdapterLibraryParts(byte[] data) throws J6.c_2 {
      this.kind = 9;
      int size = J6.e_2.a;
      n6.k_2 messageFormat = new n6.k_2(data);

      q6.b_2 message;

      try {
         message = q6.b_2.i(messageFormat.n());
         if (message == null) {
            throw new J6.c_2("No content found.");
         }
      } catch (IOException e) {
         throw new J6.c_2("IOException reading content.", e);
      } catch (ClassCastException | IllegalArgumentException e) {
         throw new J6.c_2("Malformed content.", e);
      }

      // A second stage: the envelope's payload, details.b and a pair built from details.a and
      // details.c.a produce the stored result; bad casts here are also reported as malformed.
      try {
         q6.d_2 envelope = q6.d_2.i(message.b);
         q6.l_2 header = envelope.b;
         n6.w_2 payload = envelope.c;
         q6.c_2 details = envelope.d;
         F6.a_2 verifyKey = details.b;
         m1.d_2 keyData = new m1.d_2(details.c.a);

         this.target = v1.a_2.d(payload, verifyKey, new m1.c_2(details.a, keyData));
      } catch (ClassCastException | IllegalArgumentException e) {
         throw new J6.c_2("Malformed content.", e);
      }
   }

   @Override
   public void z(Object value) {
      ((Consumer)this.target).accept(value);
   }

   /**
    * The completer may be attached only once; a second call fails the check. Kind 4 attaches it to
    * an E.d_2, every other kind to an E.o_2, and the returned text only labels the result.
    */
   @Override
   public Object a(a0.i_2 completer) {
      switch (this.kind) {
         case 4: {
            E.d_2 chain = (E.d_2)this.target;
            V6.a_2.i("The result can only set once!", chain.b == null);
            chain.b = completer;
            return "FutureChain[" + chain + "]";
         }
         default: {
            E.o_2 future = (E.o_2)this.target;
            V6.a_2.i("The result can only set once!", future.f == null);
            future.f = completer;
            return "ListFuture[" + this + "]";
         }
      }
   }

   /**
    * Copies the first plane's bytes; with the quirk present, the copy is trimmed to begin at a
    * usable JPEG start, and the new packet keeps the old packet's exif and other fields under the
    * given format.
    */
   public K.b_2 convertFormat(DialogCallback value, int format) {
      K.b_2 packet = value.a;
      G image = (G)packet.a;
      IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk)((MultiTaskAdapterLibraryParts)this.target).target;
      int startIndex = 0;
      byte[] bytes;

      if (quirk != null) {
         ByteBuffer buffer = image.h()[0].D();
         int capacity = buffer.capacity();
         bytes = new byte[capacity];
         ((Buffer)buffer).rewind();
         buffer.get(bytes);

         int searchIndex = 2;
         int markerIndex = 2;
         while (true) {
            // walk the JPEG segment markers up to the start-of-scan marker
            if (markerIndex + 4 <= capacity && bytes[markerIndex] == -1) {
               if (bytes[markerIndex + 1] != -38) {
                  // Each segment's length is the two big-endian bytes after the marker, plus 2.
                  // Example: length bytes 0x01 and 0x02 advance the index by 258 + 2 = 260.
                  markerIndex += ((bytes[markerIndex + 2] & 0xff) << 8 | bytes[markerIndex + 3] & 0xff) + 2;
                  continue;
               }
            } else {
               // the markers cannot be parsed: look for the next start-of-image marker
               while (true) {
                  int nextIndex = searchIndex + 1;
                  if (nextIndex >= capacity) {
                     // With no start marker found, bytes stays the full-capacity copy, untrimmed.
                     startIndex = -1;
                     break;
                  }
                  if (bytes[searchIndex] == -1 && bytes[nextIndex] == -40) {
                     startIndex = searchIndex;
                     break;
                  }
                  searchIndex = nextIndex;
               }
               if (startIndex == -1) {
                  break;
               }
            }
            // Reached both when the scan marker is found (startIndex still 0) and after a start
            // marker is found. Example: capacity 1000, limit 800, startIndex 30 gives 770 bytes,
            // dropping what lies past the limit.
            bytes = Arrays.copyOfRange(bytes, startIndex, buffer.limit());
            break;
         }
      } else {
         ByteBuffer buffer = image.h()[0].D();
         bytes = new byte[buffer.capacity()];
         ((Buffer)buffer).rewind();
         buffer.get(bytes);
      }

      C.g_2 exif = packet.b;
      Objects.requireNonNull(exif);
      return new K.b_2(
            bytes,
            exif,
            format,
            packet.d,
            packet.e,
            packet.f,
            packet.g,
            packet.h
      );
   }

   /**
    * The packet's format picks the path: 35 goes through toJpegWithExif, 256 and 4101 through
    * convertFormat, anything else throws. The finally block closes the source image on every
    * outcome, so callers must not use it afterwards.
    */
   public Object convertImage(Object value) throws Exception {
      DialogCallback request = (DialogCallback)value;
      K.b_2 packet = request.a;
      int format = packet.c;
      Object image = packet.a;
      K.b_2 result;
      try {
         switch (format) {
            case 35: {
               result = toJpegWithExif(request);
               break;
            }
            case 256:
            case 4101: {
               result = this.convertFormat(request, format);
               break;
            }
            default: {
               throw new IllegalArgumentException("Unexpected format: " + format);
            }
         }
      } finally {
         ((G)image).close();
      }

      return result;
   }

   /**
    * The config-reading methods from C to j all forward to A4.j_2's static helpers, passing this
    * instance.
    */
   @Override
   public Set C() {
      return A4.j_2.l(this);
   }

   @Override
   public void D(CallbackBinder binder) {
      A4.j_2.b(this, binder);
   }

   @Override
   public Object M(B.c_2 option) {
      return A4.j_2.n(this, option);
   }

   @Override
   public boolean N(B.c_2 option) {
      return A4.j_2.a(this, option);
   }

   @Override
   public Object S(B.c_2 option, Object value) {
      return A4.j_2.o(this, option, value);
   }

   @Override
   public Object Y(B.c_2 option, M_2 priority) {
      return A4.j_2.p(this, option, priority);
   }

   @Override
   public M_2 e(B.c_2 option) {
      return A4.j_2.e(this, option);
   }

   @Override
   public Set j(B.c_2 option) {
      return A4.j_2.g(this, option);
   }

   @Override
   public void w(Throwable throwable) {
      D5.f_2.i("ObserverToConsumerAdapter", "Unexpected error in Observable", throwable);
   }

   /**
    * Valid only when target holds a p0_2.
    */
   @Override
   public N_2 t() {
      return (p0_2)this.target;
   }

   @Override
   public void l(float progress) {
   }

   /**
    * Replaces the insets callback on each call: the old one leaves the bottom sheet's W list, a
    * new one is built from dialog.i and these insets and applied to the window, then added only if
    * not already listed. The insets are returned unchanged.
    */
   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      R2.l_2 dialog = (R2.l_2)this.target;
      R2.k_2 previousCallback = dialog.m;

      if (previousCallback != null) {
         dialog.f.W.remove(previousCallback);
      }

      dialog.m = new R2.k_2(dialog.i, insets);
      dialog.m.e(dialog.getWindow());
      BottomSheetBehavior behavior = dialog.f;
      R2.k_2 callback = dialog.m;
      ArrayList callbacks = behavior.W;
      if (!callbacks.contains(callback)) {
         callbacks.add(callback);
      }

      return insets;
   }

   /**
    * Encodes the crop region to JPEG, reads Exif back from the encoded bytes, and builds a
    * format-256 packet whose size and rect are those of the crop. Example: crop (100,50)-(740,530)
    * gives size 640x480, rect (0,0,640,480) and the sensor matrix shifted by (-100,-50).
    */
   public static K.b_2 toJpegWithExif(DialogCallback value) throws D_2 {
      K.b_2 packet = value.a;
      G image = (G)packet.a;
      Rect cropRect = packet.e;
      byte[] jpegBytes;

      try {
         jpegBytes = g6.d_2.m(
               image,
               cropRect,
               value.b,
               packet.f
         );
      } catch (J.a_2 e) {
         throw new D_2("Failed to encode the image to JPEG.", e);
      }

      C.g_2 exif;
      try {
         ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(jpegBytes);
         exif = new C.g_2(new H0.g_2(byteArrayInputStream));
      } catch (IOException e) {
         throw new D_2("Failed to extract Exif from YUV-generated JPEG", e);
      }

      Size size = new Size(cropRect.width(), cropRect.height());
      Rect rect = new Rect(0, 0, cropRect.width(), cropRect.height());
      Matrix sensorMatrix = packet.g;
      RectF normalizedRect = C.q_2.a;

      Matrix matrix = new Matrix(sensorMatrix);
      matrix.postTranslate((float)-cropRect.left, (float)-cropRect.top);

      return new K.b_2(
            jpegBytes,
            exif,
            256,
            size,
            rect,
            packet.f,
            matrix,
            packet.h
      );
   }
}
