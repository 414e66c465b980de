/*
 * Static wrappers around single newer-platform calls: turning off the system bar contrast scrim on
 * a window, recording styleable attribute data for inspection, loading a content thumbnail,
 * creating a YUV image writer and enabling TLS session tickets. Each method forwards its arguments
 * to one framework call with no checks.
 */
package app.media.files;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.ImageWriter;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelper {

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveViewPagerStyleable(ViewPager2 child, Context context, int[] attrs, AttributeSet set, TypedArray a) {
        // Both default style attribute and default style resource are 0, so no default style is
        // recorded.
        child.saveAttributeDataForStyleable(context, attrs, set, a, 0, 0);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void saveCoordinatorStyleable(CoordinatorLayout child, Context context, int[] attrs, AttributeSet set, TypedArray a) {
        // 2130903411: default style attribute from the app's resources
        child.saveAttributeDataForStyleable(context, attrs, set, a, 2130903411, 0);
    }

    public static Bitmap loadThumbnail(ContentResolver r, Uri uri, Size size) throws IOException {
        // A null cancellation signal means the load cannot be cancelled; failures surface as
        // IOException.
        return r.loadThumbnail(uri, size, null);
    }

    public static ImageWriter createImageWriter(Surface surface) {
        // At most 2 images may be dequeued at once, and YUV_420_888 is used regardless of the
        // surface's own format.
        return ImageWriter.newInstance(surface, 2, ImageFormat.YUV_420_888);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
