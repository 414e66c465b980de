/*
 * Shows a list of text paragraphs in a RecyclerView, each row a plain TextView built in code.
 * Callers fill items, and the adapter reads its size and entries on each bind.
 */
package handlers;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of the privacy consent screen, one paragraph each.
 */
public class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.Holder> {
    public final int kind;
    public final List<CharSequence> items = new ArrayList<>();

    public PrivacyAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Turns 8 dp into pixels for this screen. For example, density 2.0 gives 16 px on every
        // side.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Full width and wrapped height let each paragraph span the list and grow to its line
        // count.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Taking a TextView lets onBindViewHolder cast itemView back without a check.
         */
        public Holder(@NonNull TextView view) {
            super(view);
        }
    }
}
