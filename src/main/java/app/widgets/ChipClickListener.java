package app.widgets;

import android.view.View;

import app.picker.ChipGroup;
import app.picker.TabGroup;

/**
 * Click on a picker chip or type tab: kind 1 selects the chip of this type in a ChipGroup and
 * tells its listener; kind 2 selects the tab with this type as id in a TabGroup.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final int type;
    public final int kind;
    public final Object group;

    public ChipClickListener(int type, int kind, Object group) {
        this.type = type;
        this.kind = kind;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ChipGroup chips = (ChipGroup) group;
            for (int i = 0; i < chips.types.length; i++) {
                if (chips.types[i] == type) {
                    chips.select(i, true);
                    return;
                }
            }
        } else {
            ((TabGroup) group).select(type);
        }
    }
}
