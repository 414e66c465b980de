package app.picker;

import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;

import app.dialogs.FilePickerDialog;

/**
 * A click on a file in the picker. With one file allowed the click picks it and completes the
 * request; otherwise it toggles the file in the selection, up to maxSelection files, and the
 * bottom bar's button delivers them.
 */
public final class ItemClickHandler implements SelectableListAdapter.ItemListener {
    public final FilePickerDialog owner;

    public ItemClickHandler(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(SelectableListAdapter adapter, int position) {
        FileInfo info = (FileInfo) adapter.visibleItems.get(position);
        if (adapter.maxSelection <= 1) {
            ArrayList picked = new ArrayList();
            picked.add(info);
            adapter.selectedItems = picked;
            if (owner.callback != null) owner.callback.completeWithList(picked);
            return;
        }
        if (adapter.selectedItems.contains(info)) {
            adapter.selectedItems.remove(info);
        } else if (adapter.selectedItems.size() < adapter.maxSelection) {
            adapter.selectedItems.add(info);
        }
        adapter.notifyItemChanged(position);
    }
}
