/*
 * Tests the main screen's home and tools panels: the recent list holds the ten newest stored
 * documents and opens the viewer when a row is tapped, and every tile in both panels shows a label
 * and an icon. assertLabelled walks a view tree with collect to gather each ToolsView and checks
 * its label text and icon size; it is public so other tests can call it. The panel test goes
 * through ToolsHarness to wait for the start-up config, open the tools panel and find the fragment
 * shown.
 */
package com.velritec.pdf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.utils.RecyclerUtilsKt;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.documents.DocumentRecord;
import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.ToolsHarness;
import com.velritec.pdf.ui.widget.ToolsView;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void recentListShowsTheTenNewestAndARowsTapOpensTheViewer() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        // Twelve folders doc0 to doc11, each 1000 ms newer than the last, with doc11 a txt; the
        // ten newest run from doc11 down to doc2, which positions 0 and 9 check.
        for (int i = 0; i < 12; i++) DocFragmentTest.store("doc" + i, i == 11 ? "txt" : "pdf", 1_600_000_000_000L + i * 1000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = home.binding.recentList;
        List<?> rows = RecyclerUtilsKt.getBindingAdapter(list).getModels();
        assertEquals(10, rows.size());
        assertEquals("doc11", ((DocumentRecord) rows.get(0)).fileName);
        assertEquals("doc2", ((DocumentRecord) rows.get(9)).fileName);
        // Measured and laid out by hand at 1080 by 1920 so view holders are bound; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231155).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        // The viewer gets the tapped record's file path in the "path" extra, the same extra
        // ViewActivityTest starts it with.
        assertEquals(((DocumentRecord) rows.get(0)).file.getPath(), next.getStringExtra("path"));
    }

    @Test
    public void theHomeAndToolsPanelsShowEachTilesWordAndIconAndTheConfigsTitle() throws Exception {
        // the start-up config comes from the backend before the main screen, as the launcher waits for it
        ToolsHarness.waitFor(() -> AccountManager.getInstance().ready);
        MainActivity main = ToolsHarness.openTools();
        // The tools panel must hold exactly 19 tiles and the home panel 11, so adding or removing
        // a tile means changing these counts.
        assertLabelled(ToolsHarness.shown(main, ToolsFragment.class).requireView(), 19);
        main.binding.extraPanel.performClick();
        ShadowLooper.idleMainLooper();
        HomeFragment home = ToolsHarness.shown(main, HomeFragment.class);
        assertLabelled(home.requireView(), 11);
        assertEquals("PDF工具箱", home.binding.titleText.getText().toString());
    }

    /** Each of the [count] tiles under [root] shows a word and an icon. */
    public static void assertLabelled(View root, int count) {
        List<ToolsView> tiles = new ArrayList<>();
        collect(root, tiles);
        assertEquals(count, tiles.size());
        for (ToolsView tile : tiles) {
            // The tile's resource entry name is the failure message, so a failing assertion names
            // the tile.
            String name = tile.getResources().getResourceEntryName(tile.getId());
            assertTrue(name, ((TextView) tile.findViewById(R.id.label)).getText().length() > 0);
            // A tile with no drawable throws NullPointerException here rather than failing the
            // assertion.
            assertTrue(name, ((ImageView) tile.findViewById(R.id.img)).getDrawable().getIntrinsicHeight() > 0);
        }
    }

    private static void collect(View view, List<ToolsView> tiles) {
        // Recursion stops at a ToolsView, so any ToolsView nested inside another tile is not
        // counted.
        if (view instanceof ToolsView) tiles.add((ToolsView) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), tiles);
    }
}
