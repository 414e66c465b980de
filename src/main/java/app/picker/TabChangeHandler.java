package app.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.R;

import app.dialogs.FilePickerDialog;
import app.filetypes.FileTypes;

/**
 * Loads the picker's list for the chosen tab and source chip. A tab narrows the picked types
 * (9999 recent files of all types, 0 all files, else one type; with one picked type every tab
 * keeps it), kept in recentDays, pickTypes and extensions for FileLoadTask; the selected chip
 * names the source that requestStorageAccess loads. Each new list shows the empty text when it
 * has no file, and the selected chip shows how many files its source has.
 */
public final class TabChangeHandler implements TabGroup.Listener, ChipGroup.Listener {
    public final FilePickerDialog owner;
    /** The types the picker was opened with. */
    public final int[] allTypes;

    public TabChangeHandler(FilePickerDialog owner) {
        this.owner = owner;
        this.allTypes = owner.pickTypes;
        owner.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showCounts();
            }
        });
    }

    private void showCounts() {
        FilePickerDialog d = owner;
        boolean empty = d.adapter.getItemCount() == 0;
        if (d.emptyText != null) {
            d.emptyText.setText(R.string.no_files_found);
            d.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        ChipGroup chips = d.chipGroup;
        if (chips != null && chips.selectedIndex >= 0 && chips.selectedIndex < chips.chips.size()) {
            ((ChipView) chips.chips.get(chips.selectedIndex)).setFileCount(d.adapter.items == null ? 0 : d.adapter.items.size());
        }
    }

    @Override
    public void onTabSelected(int id) {
        FilePickerDialog d = owner;
        d.recentDays = id;
        d.pickTypes = (id == 9999 || allTypes.length == 1) ? allTypes : new int[] {id};
        d.extensions = FileTypes.extensionsFor(d.pickTypes);
        d.requestStorageAccess(d.chipGroup == null ? 0 : d.chipGroup.selectedType());
    }

    @Override
    public void onChipSelected(int type) {
        owner.requestStorageAccess(type);
    }
}
