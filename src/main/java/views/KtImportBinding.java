/*
 * Holds the import screen's views in final fields set once by the constructor; nothing here finds
 * or checks a view, so each field is whatever view the caller passed in.
 */
package views;

import android.view.View;

/** Views of the import screen's layout (activity_kt_import_file). */
public final class KtImportBinding {
    public final View root;
    public final View backButton;
    public final View confirmText;
    public final View searchInput;
    public final View tabLayout;
    public final View header;
    public final View viewPager;

    public KtImportBinding(View root, View backButton, View confirmText, View searchInput, View tabLayout,
            View header, View viewPager) {
        this.root = root;
        this.backButton = backButton;
        this.confirmText = confirmText;
        this.searchInput = searchInput;
        this.tabLayout = tabLayout;
        this.header = header;
        this.viewPager = viewPager;
    }
}
