/*
 * Shows each entry of the items JSONArray as a padded 15sp text row, with textOf deciding the
 * text. Every row runs the same onItemClick, which gets no position, so the handler can't tell
 * which row was tapped. items is public and can be replaced; a null array shows no rows.
 */
package adapters;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The customer-service hot questions, one text row each; tapping a row runs onItemClick.
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.Holder> {
    public JSONArray items = new JSONArray();
    public Runnable onItemClick;

    /** The row text: the item's title or question, or the item itself when it is plain text. */
    public static String textOf(Object item) {
        if (item instanceof JSONObject) {
            JSONObject o = (JSONObject) item;
            // title wins over question. When both are missing or empty the result is "", and then
            // the object's whole JSON text is shown, so {"id":3} appears as is.
            String t = o.optString("title", o.optString("question", ""));
            return t.isEmpty() ? o.toString() : t;
        }
        // A null or JSONObject.NULL entry shows as the text "null".
        return String.valueOf(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(textOf(items.opt(position)));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.run();
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull TextView view) {
            super(view);
        }
    }
}
