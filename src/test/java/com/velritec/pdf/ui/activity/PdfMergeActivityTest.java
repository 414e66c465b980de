/*
 * Drives the merge tool end to end on a 360×760 dp screen. It opens the merge screen from the
 * Tools panel and adds three one-page PDFs, 300, 400 and 500 points wide. It then drags and
 * removes entries and checks that the single stored PDF's page widths follow the final list order.
 */
package com.velritec.pdf.ui.activity;

import static com.velritec.pdf.ui.activity.ToolsHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.ScreenWords;
import com.velritec.pdf.ui.fragment.ToolsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfMergeActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void addedFilesAreMergedInTheListOrderLessTheRemovedOne() throws Exception {
        signInAsMember();
        MainActivity main = openTools();
        shown(main, ToolsFragment.class).binding.tool13.performClick();
        // Robolectric records a started activity instead of launching it, so the test waits for
        // the record and builds the merge screen from that intent.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        PdfMergeActivity merge = Robolectric.buildActivity(PdfMergeActivity.class, intent).setup().get();
        // the screen reads and takes taps, empty and with three files, added through both add controls
        android.view.View screen = merge.getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        ScreenWords.assertReadable(screen);
        ScreenWords.assertTappable(screen);
        // The 400 file goes through llMerge and the others through ivAdd, covering both add
        // controls; one page per file lets each width identify its file in the output.
        for (int width : new int[]{300, 400, 500}) {
            // The count from before this add lets the wait below end only when this file has
            // joined the list.
            int before = merge.mergeItems.size();
            (width == 400 ? merge.binding.llMerge : merge.binding.ivAdd).performClick();
            pick(merge, makePdf("m" + width + ".pdf", 1, width));
            waitFor(() -> merge.mergeItems.size() > before);
        }
        RecyclerView list = merge.binding.recyclerView;
        waitFor(() -> list.getChildCount() == 3);
        ScreenWords.assertReadable(screen);
        ScreenWords.assertTappable(screen);
        // Manual measure and layout give findViewHolderForLayoutPosition holders to return; it is
        // repeated after the drag so positions follow the new order.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // the last file dragged to the top
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(
                com.drake.brv.utils.RecyclerUtilsKt.getBindingAdapter(list).getItemTouchHelper(), "mCallback");
        // onMove is called on the helper's private mCallback, read by reflection, moving 500 from
        // position 2 to 0: the list becomes 500, 300, 400.
        drag.onMove(list, list.findViewHolderForLayoutPosition(2), list.findViewHolderForLayoutPosition(0));
        ShadowLooper.idleMainLooper();
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // the file now second removed
        list.findViewHolderForLayoutPosition(1).itemView.findViewById(com.velritec.pdf.R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, merge.mergeItems.size());
        // sortButton starts the merge; widths [500, 400] in the one stored file prove that both
        // the drag and the removal were applied.
        merge.binding.sortButton.performClick();
        waitFor(merge::isFinishing);
        List<java.io.File> stored = storedFiles();
        assertEquals(1, stored.size());
        assertEquals(List.of(500, 400), widths(stored.get(0)));
        assertTrue(stored.get(0).getName().endsWith(".pdf"));
    }
}
