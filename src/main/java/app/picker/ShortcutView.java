package app.picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/** One tab of the picker's shortcut row: a label and the tab id it selects (9999 = recent files). */
public final class ShortcutView extends TextView {
    public final int tabId;

    public ShortcutView(Context context, int labelRes, int id) {
        super(context);
        this.tabId = id;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setGravity(Gravity.CENTER);
        setTextSize(15);
        setText(labelRes);
        setTextColor(new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {0xFF1677FF, 0xFF666666}));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
