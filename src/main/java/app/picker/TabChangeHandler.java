package app.picker;

import app.dialogs.FilePickerDialog;
import app.filetypes.FileTypes;

/**
 * Loads the picker's list for the chosen tab and source chip. A tab narrows the picked types
 * (9999 recent files of all types, 0 all files, else one type; with one picked type every tab
 * keeps it), kept in recentDays, pickTypes and extensions for FileLoadTask; the selected chip
 * names the source that requestStorageAccess loads.
 */
public final class TabChangeHandler implements TabGroup.Listener, ChipGroup.Listener {
    public final FilePickerDialog owner;
    /** The types the picker was opened with. */
    public final int[] allTypes;

    public TabChangeHandler(FilePickerDialog owner) {
        this.owner = owner;
        this.allTypes = owner.pickTypes;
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
