/*
 * Fills the feedback text and contact fields, taps the send view, and waits for the screen to
 * finish.
 */
package com.welbelio.ktlibs.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.SignInTest;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The other build's form sends its text with the contact from its own field; the backend's answer closes it. */
    @Test
    public void feedbackIsSentWithItsContact() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(com.priratra.globallibs.R.id.input_field)).setText("pages come out blank");
        ((EditText) feedback.findViewById(2131230953)).setText("reader@example.org");
        // Views are found by raw numeric resource id, so these lookups break if the generated ids
        // change.
        feedback.findViewById(2131230905).performClick();
        // Polls because the finish only follows the backend's answer.
        SignInTest.await(feedback::isFinishing);
    }
}
