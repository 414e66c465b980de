/*
 * Opens the page-delete tool from the Tools panel with a three-page PDF whose pages are 200, 201
 * and 202 points wide. It deletes the middle page, confirms, and checks that one PDF is stored
 * with widths 200 and 202.
 */
package com.velritec.pdf.ui.activity;

import static com.velritec.pdf.ui.activity.ToolsHarness.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.ui.fragment.ToolsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfPageDeleteActivityTest {

    @Test
    public void theSelectedPageIsDeletedAndTheRestSaved() throws Exception {
        signInAsMember();
        MainActivity main = openTools();
        shown(main, ToolsFragment.class).binding.tool14.performClick();
        // Unlike the merge tool, the file is picked on the main screen before the delete screen
        // starts.
        pick(main, makePdf("pages.pdf", 3));
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        PdfPageDeleteActivity delete = Robolectric.buildActivity(PdfPageDeleteActivity.class, intent).setup().get();
        // The list is laid out only after document is set, so holders exist for the click.
        waitFor(() -> delete.document != null);
        RecyclerView pages = delete.binding.recyclerView;
        pages.measure(1000, 2000);
        pages.layout(0, 0, 1000, 2000);
        // Layout position 1 is the 201-wide page.
        pages.findViewHolderForLayoutPosition(1).itemView.performClick();
        delete.binding.deleteButton.performClick();
        // The page count dropping to 2 shows the deletion applied before confirm stores the
        // result.
        waitFor(() -> delete.document.getNumberOfPages() == 2);
        delete.binding.confirmButton.performClick();
        waitFor(delete::isFinishing);
        assertEquals(1, storedFiles().size());
        assertEquals(List.of(200, 202), widths(storedFiles().get(0)));
    }
}
