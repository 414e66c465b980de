/*
 * Builds the customer-service activity and waits for its list to fill from the network, then
 * expects exactly four entries.
 */
package com.priratra.globallibs.ui.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The customer-service screen lists the questions the backend serves for the app. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @Test
    public void theQuestionsComeFromTheBackend() throws Exception {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The loop header does the waiting: it drains the looper every 20 ms until items arrive or
        // 15 s pass.
        for (long end = System.currentTimeMillis() + 15000; activity.listAdapter.getItemCount() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, activity.listAdapter.getItemCount());
    }
}
