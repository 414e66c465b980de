/*
 * RecyclerView adapter with two modes. Mode 0 shows numbered StartupStep titles, and each row
 * holds its own nested RecyclerView, which this same adapter fills in mode 1 with the step's
 * subItems strings. The mode fixes both the cast applied to items and the row layout that is
 * inflated.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.steps.StartupStep;
import app.ui2.SimpleViewHolder;

// Mode 0 lists StartupStep entries, each with a nested list of its sub-items; any other mode lists plain strings.
public final class DocListFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final Object[] items;

    public DocListFragment(int i, Object[] objects) {
        this.mode = i;
        this.items = objects;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                Object[] objects = (StartupStep[]) this.items;
                // Only mode 0 accepts a null array, counting it as zero rows; other modes read the
                // length directly.
                return objects == null ? 0 : objects.length;
            default:
                return ((String[]) this.items).length;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                View view = viewHolder.itemView;
                StartupStep step = ((StartupStep[]) this.items)[i];
                TextView titleView = (TextView) view.findViewById(2131231621);
                // A new layout manager and nested adapter are set on every bind, so a recycled row
                // replaces the previous step's sub-list instead of showing stale entries.
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
                RecyclerView recyclerView = (RecyclerView) view.findViewById(2131231456);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new DocListFragment(1, step.subItems));
                // Positions are 0-based, so a first step titled "Setup" shows as "1.Setup", with
                // no space after the dot.
                titleView.setText((i + 1) + "." + step.title);
                return;
            default:
                TextView textView = (TextView) viewHolder.itemView.findViewById(2131231619);
                textView.setText(((String[]) this.items)[i]);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                return new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427535, viewGroup, false));
            default:
                return new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427536, viewGroup, false));
        }
    }
}
