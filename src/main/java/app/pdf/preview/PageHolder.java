/*
 * Keeps the thumbnail and checkmark image views of one page item, so a RecyclerView can reuse them
 * without looking them up again.
 */
package app.pdf.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PageHolder extends RecyclerView.ViewHolder {
    public final ImageView checkmark;
    public final ImageView thumbnail;

    public PageHolder(View view) {
        super(view);
        // A view with this id that is not an ImageView makes the cast throw ClassCastException.
        View thumbnailView = view.findViewById(2131231135);
        this.thumbnail = (ImageView) thumbnailView;
        View checkmarkView = view.findViewById(2131231505);
        this.checkmark = (ImageView) checkmarkView;
    }
}
