package app.picker;

import android.widget.LinearLayout;

import com.velritec.pdf.R;

import java.util.ArrayList;

/**
 * The picker's row of source chips. A chip's type is the source FileLoadTask reads (0 the
 * phone's media store); CHIP_DATA holds each type's label and icon. One chip is selected.
 */
public final class ChipGroup {

    /** Hears the choice of another chip, with that chip's type. */
    public interface Listener {
        void onChipSelected(int type);
    }

    /** Per chip type: {label string, icon drawable}. */
    public static final int[][] CHIP_DATA = {
            {R.string.all, R.drawable.icon_file_unknown},
    };

    public ArrayList chips;
    public int selectedIndex;
    public LinearLayout container;
    public int[] types;
    public Listener listener;

    /** Marks the chip at index as selected; when notify is set the listener hears a change. */
    public void select(int index, boolean notify) {
        if (index < 0 || index >= chips.size()) return;
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        for (int i = 0; i < chips.size(); i++) {
            ((ChipView) chips.get(i)).setSelected(i == index);
        }
        if (notify && changed && listener != null) {
            listener.onChipSelected(((ChipView) chips.get(index)).type);
        }
    }

    /** The type of the selected chip, or 0 while none is selected. */
    public int selectedType() {
        if (chips == null || selectedIndex < 0 || selectedIndex >= chips.size()) return 0;
        return ((ChipView) chips.get(selectedIndex)).type;
    }
}
