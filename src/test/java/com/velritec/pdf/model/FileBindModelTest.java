/*
 * Checks that FileBindModel keeps a source string for each file name, read back through new
 * instances on the same context, and that moving a binding by get, remove and put leaves
 * getFileAll with exactly the current names.
 */
package com.velritec.pdf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class FileBindModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsEachFilesSourceAndListsThemAllAfterARename() {
        new FileBindModel(context).addFileBindModel("a.docx", "http://host/a.pdf");
        // An empty source is stored and read back as "", not dropped.
        new FileBindModel(context).addFileBindModel("b.pdf", "");
        // a rename moves the binding, as the file list's rename does
        String source = (String) FileBindModel.get(context, "a.docx", "");
        FileBindModel.remove(context, "a.docx");
        FileBindModel.put(context, "c.docx", source);

        LinkedHashMap<String, String> all = new FileBindModel(context).getFileAll();
        // Two entries: a.docx is gone, c.docx holds the moved source, and b.pdf is unchanged.
        assertEquals(2, all.size());
        assertEquals("http://host/a.pdf", all.get("c.docx"));
        assertEquals("", all.get("b.pdf"));
        assertFalse(FileBindModel.contains(context, "a.docx"));
    }
}
