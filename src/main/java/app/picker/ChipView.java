package app.picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One source chip: the icon of layout item_picker_type (inflated into it by the picker) and a
 * label that shows the number of files once it is known.
 */
public final class ChipView extends LinearLayout {
    public int type;
    public int label;
    private TextView text;

    public ChipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Shows the label, followed by the count when count is 0 or more (-1: not loaded yet). */
    public void setFileCount(int count) {
        if (text == null) {
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(text);
        }
        String name = label != 0 ? getContext().getString(label) : "";
        text.setText(count >= 0 ? name + " (" + count + ")" : name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.5f);
    }
}
