/*
 * Runs the document picker under Robolectric with all-files access denied. The pick must first
 * send the user to the system's all-files access settings page and start nothing else. The test
 * then switches the AppOps mode for the app's uid and package to allowed and pauses and resumes
 * the activity, and expects the picker to start on that resume.
 */
package com.velritec.pdf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import base.BaseActivity;
import droidninja.filepicker.SystemPickerActivity;
import droidninja.filepicker.models.sort.StorageTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Picking documents from all of the storage, which needs the all-files access the user grants in the system's settings. */
@RunWith(RobolectricTestRunner.class)
public class SelectFileUtilTest {

    @Test
    public void thePickerOpensWhenTheUserComesBackFromGrantingAllFilesAccess() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        ShadowActivity shadow = Shadows.shadowOf(controller.get());
        ShadowEnvironment.addExternalDir("storage");
        AppOpsManager appOps = controller.get().getSystemService(AppOpsManager.class);
        String pkg = controller.get().getPackageName();
        // MODE_IGNORED leaves access ungranted, so the pick cannot go straight to the picker.
        Shadows.shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), pkg, AppOpsManager.MODE_IGNORED);
        new SelectFileUtil(controller.get()).onPickDoc(StorageTypes.MANAGE, new String[][]{{"pdf"}}, 1);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadow.getNextStartedActivity().getAction());
        // No second activity is queued, so the picker must not start alongside the settings page.
        assertNull(shadow.getNextStartedActivity());
        // the user grants the access on the settings page and comes back
        Shadows.shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
        // Pausing then resuming the activity replays the return from the settings page; the picker
        // is expected to start here and not earlier.
        controller.pause().resume();
        Intent picker = shadow.getNextStartedActivity();
        assertNotNull("no picker after the grant", picker);
        // Checks the started component, not just that some intent was sent.
        assertEquals(SystemPickerActivity.class.getName(), picker.getComponent().getClassName());
    }
}
