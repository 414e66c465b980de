package app.picker;

import android.view.View;

/** Click on a fixed shortcut: kind 0 selects the recent-files tab (9999), any other kind the all-files tab (0). */
public final class ShortcutClickListener implements View.OnClickListener {
    public final TabGroup group;
    public final int kind;

    public ShortcutClickListener(TabGroup group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        group.select(kind == 0 ? 9999 : 0);
    }
}
