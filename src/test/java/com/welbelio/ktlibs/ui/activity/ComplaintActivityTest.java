/*
 * Fills the complaint form and sends it first without a category, which must leave the screen
 * open. It then picks a category and sends again, waiting until the screen finishes.
 */
package com.welbelio.ktlibs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.SignInTest;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    /** A complaint needs a category; with one chosen, it goes to the backend as "category,text" and the screen closes. */
    @Test
    public void aComplaintWithItsCategoryIsSent() {
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)).setup().get();
        complaint.binding.contentInput.setText("copied pages");
        // "copied pages" is 12 characters, so the counter reads 12 out of the 300 limit.
        assertEquals("12/300", complaint.binding.contentLengthText.getText().toString());
        complaint.binding.contactInput.setText("13800001111");
        complaint.binding.eighthAction.performClick();
        ShadowLooper.idleMainLooper();
        // With no category chosen, the send leaves the screen open.
        assertFalse(complaint.isFinishing());

        complaint.binding.fifthAction.performClick();
        // The fifth action sets the complaint's category text.
        assertEquals("侵权", complaint.complaintText);
        complaint.binding.eighthAction.performClick();
        // Polls the condition instead of asserting at once, since the finish follows the backend's
        // answer.
        SignInTest.await(complaint::isFinishing);
    }
}
