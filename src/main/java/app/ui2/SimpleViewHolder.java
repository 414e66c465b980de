/*
 * RecyclerView holder that only wraps an item view and adds no fields or binding logic.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;


public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
