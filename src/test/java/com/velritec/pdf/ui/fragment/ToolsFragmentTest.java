package com.velritec.pdf.ui.fragment;

import static com.velritec.pdf.ui.activity.ToolsHarness.*;
import static org.junit.Assert.assertEquals;

import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The Tools panel's tiles, each on a PDF picked through the picker sheet. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Before
    public void member() throws Exception {
        signInAsMember();
    }

    @Test
    public void extractDrawsEveryPageAsAPictureOfANewDocument() throws Exception {
        MainActivity main = openTools();
        File pdf = makePdf("three.pdf", 3);
        shown(main, ToolsFragment.class).binding.tool16.performClick();
        pick(main, pdf);
        waitFor(() -> storedFiles().size() >= 3);
        List<File> stored = storedFiles();
        assertEquals(3, stored.size());
        for (File f : stored) assertEquals(true, f.getName().endsWith(".jpg") || f.getName().endsWith(".jpeg"));
    }
}
