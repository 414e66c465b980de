package permissions;

import android.os.Bundle;

import analytics.Analytics;

import com.velritec.pdf.ui.adapter.PdfPhotoAdapter;

/**
 * The PDF photo page's listener of its picture grid (PdfPhotoAdapter): whenever the selection
 * changes, the page tells the wizard (event 810013, Bundle "isSelectAll") whether every picture is
 * selected, and PdfCreationActivity shows its select-all label accordingly. kind is the listener's
 * number as the page creates it (4).
 */
public final class PermissionGate implements PdfPhotoAdapter.CallBack {
    public final int kind;

    public PermissionGate(int kind) {
        this.kind = kind;
    }

    @Override
    public void isSelectedAll(boolean isSelectAll) {
        Bundle state = new Bundle();
        state.putBoolean("isSelectAll", isSelectAll);
        Analytics.getInstance().send(810013, state);
    }

    @Override
    public void onClick(int position) {
        // The adapter keeps the selection itself; a tap needs nothing more here.
    }
}
