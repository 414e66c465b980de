package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void nextAdvancesThroughTheGuidePagesToTheMembershipPage() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = (ViewPager2) activity.binding.pager;
        for (int page = 0; page < 3; page++) {
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
            com.velritec.pdf.ScreenWords.assertReadable(activity.findViewById(android.R.id.content));
            activity.getSupportFragmentManager().findFragmentByTag("f" + page).requireView()
                    .findViewById(2131231309).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f3") instanceof app.picturelist.GuideMembershipFragment);
        // the plans come from the backend; then every card, the pay channels and the coupon show their words
        ToolsHarness.waitFor(() -> Integer.valueOf(1).equals(app.pdf.events.VipPlans.vipChangeLiveData.getValue()));
        com.velritec.pdf.ScreenWords.assertReadable(activity.findViewById(android.R.id.content));
    }

    @Test
    public void backLeavesTheGuideForTheMainScreen() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
