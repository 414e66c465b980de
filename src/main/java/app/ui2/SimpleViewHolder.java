package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.x0_2;

public final class SimpleViewHolder extends x0_2 {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
