package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.dialogs.ExitDialogFragment;
import app.storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private static Fragment consent(LauncherActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.class.getName());
    }

    @Test
    public void firstStartShowsConsentAndAgreeingGoesOnToTheGuide() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ExitDialogFragment dialog = (ExitDialogFragment) consent(activity);
        assertNotNull(dialog);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        dialog.getDialog().findViewById(2131230803).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(KeyValueStore.getFlag("mmkv_first_in"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theConsentLinksOpenThePagesTheirLabelsName() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ((ExitDialogFragment) consent(activity)).getDialog();
        int[] ids = {2131231001, 2131231409};
        String[][] links = {{"User agreement", "pdfyonghu.html"}, {"Privacy policy", "pdfyinsi.html"}};
        for (int i = 0; i < 2; i++) {
            android.widget.TextView link = dialog.findViewById(ids[i]);
            assertEquals(links[i][0], link.getText().toString());
            link.performClick();
            assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getDataString().endsWith(links[i][1]));
        }
    }

    @Test
    public void laterStartSkipsConsentAndOpensMain() {
        KeyValueStore.edit().putBoolean("mmkv_first_in", true).putBoolean("notFirst", true).commit();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(consent(activity));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
