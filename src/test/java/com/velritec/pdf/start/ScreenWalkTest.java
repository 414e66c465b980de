package com.velritec.pdf.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.velritec.pdf.ScreenWords;
import com.velritec.pdf.ui.activity.LauncherActivity;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.ToolsHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start on a phone of 360 by 740 dp, followed by touch: the consent, the guide's pages, the
 * main screen's four panels, and each dialog or screen that a control on a panel opens. On each, every control
 * shown has a size, lies on the screen and is the view that takes a tap at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /** The consent's agree button and the guide pages' next button. */
    private static final int AGREE = 2131230803, GUIDE_NEXT = 2131231309;

    @Test
    public void everyControlWithinThreeTouchesOfTheStartHasASizeAndTakesATap() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        checkWindowsFrom(0, "the consent");
        ScreenWords.tap(launcher.getSupportFragmentManager().findFragmentByTag(app.dialogs.ExitDialogFragment.class.getName()).requireView().findViewById(AGREE));
        int shown = windows().size();
        FragmentActivity guide = (FragmentActivity) open(Shadows.shadowOf(launcher).getNextStartedActivity());
        for (int page = 0; page < 3; page++) {
            checkWindowsFrom(shown, "guide page " + (page + 1));
            ScreenWords.tap(guide.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(GUIDE_NEXT));
        }
        checkWindowsFrom(shown, "the guide's end");
        closeAll();

        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA);
        // signed out, the User panel's sign-in; then, as a member with a document, every panel
        app.account.AccountManager.getInstance().logout();
        walk("rightPanel");
        ToolsHarness.signInAsMember();
        ToolsHarness.storeAsDocument(ToolsHarness.makePdf("walk.pdf", 2));
        for (String panel : new String[]{"extraPanel", "leftPanel", "centerPanel", "rightPanel"}) walk(panel);
        app.account.AccountManager.getInstance().logout();
        assertEquals(new ArrayList<String>(), faults);
    }

    private final List<String> faults = new ArrayList<>();

    /** Checks each window opened since there were [count]: a screen, a dialog or a sheet. */
    private void checkWindowsFrom(int count, String way) throws Exception {
        List<View> all = windows();
        for (View window : all.subList(count, all.size())) {
            try {
                ScreenWords.assertTappable(window);
            } catch (AssertionError e) {
                faults.add(way + ": " + e.getMessage());
            }
        }
    }

    /** Opens the main screen on [panel] and taps each of its controls in turn, each time on a new main screen. */
    private void walk(String panel) throws Exception {
        for (int i = 0; ; i++) {
            int shown = windows().size();
            MainActivity main = openPanel(panel);
            if (i == 0) checkWindowsFrom(shown, panel);
            List<View> controls = new ArrayList<>();
            collectControls(main.getWindow().getDecorView(), (View) main.binding.extraPanel.getParent(), controls);
            if (i >= controls.size()) {
                closeAll();
                break;
            }
            shown = windows().size();
            Shadows.shadowOf(main).clearNextStartedActivities();
            // scrolled to, as a user does before tapping a control below the fold
            View control = controls.get(i);
            control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
            ShadowLooper.idleMainLooper();
            ScreenWords.tap(control);
            // what a tap opens may come after the work it starts: a sheet after the tool's checks
            for (int wait = 0; wait < 100 && windows().size() == shown && Shadows.shadowOf(main).peekNextStartedActivity() == null; wait++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            // the app's own screens: a library's (the album picker's) are the library's
            if (started != null && started.getComponent() != null && main.getPackageManager().resolveActivity(started, 0) != null) open(started);
            checkWindowsFrom(shown, panel + ", " + ScreenWords.nameOf(control));
            closeAll();
        }
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private Activity open(Intent intent) throws Exception {
        ActivityController<?> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(screen);
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /** Leaves each screen opened, as Back does, closing the sheets and dialogs on it. */
    private void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
        ShadowLooper.idleMainLooper();
    }

    /** The main screen, with [panel] of its bottom bar tapped. */
    private MainActivity openPanel(String panel) throws Exception {
        MainActivity main = (MainActivity) open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        ScreenWords.tap((View) main.binding.getClass().getField(panel).get(main.binding));
        return main;
    }

    /** The shown views under [view] that take a tap, but for those of the bottom bar, which the panels walk. */
    private static void collectControls(View view, View bar, List<View> controls) {
        if (view.getVisibility() != View.VISIBLE || view == bar) return;
        if (view.hasOnClickListeners()) controls.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectControls(((ViewGroup) view).getChildAt(i), bar, controls);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }
}
