package app.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.file.FileInfo;

/**
 * The picker's file list as grid cells (the 3-column modes): a large type icon over the name;
 * a selected cell is marked by its background.
 */
public final class FolderListAdapter extends SelectableListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int pad = (int) (8 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(ctx);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(ctx);
        cell.addView(icon, new LinearLayout.LayoutParams(pad * 6, pad * 6));
        TextView name = new TextView(ctx);
        name.setTextSize(12);
        name.setMaxLines(2);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.addView(name);
        return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    protected void bind(View cell, FileInfo info, boolean selected) {
        LinearLayout layout = (LinearLayout) cell;
        ((ImageView) layout.getChildAt(0)).setImageResource(iconFor(info));
        ((TextView) layout.getChildAt(1)).setText(displayName(info));
        cell.setBackgroundColor(selected ? 0x331677FF : 0x00000000);
    }
}
