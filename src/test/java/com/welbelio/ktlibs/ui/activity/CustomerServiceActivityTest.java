/*
 * Opens the customer-service screen, waits until its list has loaded items, then taps the first
 * action and checks which chat activity starts.
 */
package com.welbelio.ktlibs.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.dialog.SignInTest;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    /** The other build's hub lists the backend's hot questions; its first entry opens the chat. */
    @Test
    public void listsTheBackendsQuestionsAndOpensTheChat() {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class)).setup().get();
        // Waits for at least one item, since the list only fills once the backend answers.
        SignInTest.await(() -> service.adapter.getItemCount() > 0);
        service.binding.firstAction.performClick();
        // The expected target is the ChatActivity of the com.priratra package, not the one in this
        // test's package.
        assertEquals(com.priratra.globallibs.ui.activities.ChatActivity.class.getName(),
                Shadows.shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }
}
