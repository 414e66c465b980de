/*
 * Passes the picker's search text to its adapter: a null query counts as empty, and the adapter is
 * refreshed only when the text differs from its current query, e.g. the same text again does
 * nothing.
 */
package app.dialogs;

import android.widget.SearchView;

import app.picker.SelectableListAdapter;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final FilePickerDialog owner;
    
    public SearchQueryListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        SelectableListAdapter adapter = owner.adapter;
        String query2 = query == null ? "" : query;
        String cur = adapter.query;
        if (!query2.equals(cur)) {
            adapter.query = query2;
            adapter.refresh();
        }
        // Returning false lets SearchView keep its default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
