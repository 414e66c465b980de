/*
 * Keeps a page item's thumbnail and checkmark views for PdfPageAdapter; when the adapter is
 * clickable, it also attaches a click listener that receives both the adapter and this holder.
 */
package app.pdf.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.ActionClickListener;

public final class SelectablePageHolder extends RecyclerView.ViewHolder {
    public final ImageView checkmark;
    public final ImageView thumbnail;

    public SelectablePageHolder(final PdfPageAdapter pdfPageAdapter, View itemView) {
        super(itemView);
        View thumbnailView = itemView.findViewById(2131231135);
        this.thumbnail = (ImageView) thumbnailView;
        View checkmarkView = itemView.findViewById(2131231505);
        this.checkmark = (ImageView) checkmarkView;
        // Items of a non-clickable adapter get no listener, so tapping them does nothing.
        if (pdfPageAdapter.clickable) {
            itemView.setOnClickListener(new ActionClickListener(5, pdfPageAdapter, this));
        }
    }
}
