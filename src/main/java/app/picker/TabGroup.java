package app.picker;

import java.util.ArrayList;

/**
 * The picker's shortcut tabs (the views are ShortcutViews). Selecting a tab marks it and, when it
 * is another tab than before, tells the listener its id.
 */
public final class TabGroup {

    /** Hears the choice of another tab, with its id. */
    public interface Listener {
        void onTabSelected(int id);
    }

    public ArrayList views;
    public Listener listener;
    public int selectedId = -1;

    /** The picker builds it as (16, false); neither value changes what it does. */
    public TabGroup(int kind, boolean flag) {
    }

    public void select(int id) {
        for (Object v : views) {
            ShortcutView view = (ShortcutView) v;
            view.setSelected(view.tabId == id);
        }
        if (id == selectedId) return;
        selectedId = id;
        if (listener != null) listener.onTabSelected(id);
    }
}
