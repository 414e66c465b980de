/*
 * Opens the launcher activity that the manifest declares, twice, and steps through it as a user
 * does, printing each screen's class and visible texts and saving a PNG of each under
 * target/screens. follow() clicks the agree button on any dialog fragment, pages through the
 * guide, leaves it with Back, and taps each of the main screen's panels. It opens whichever
 * activity was recorded as started next and stops after the main screen, when nothing more is
 * started, or after eight hops. A static step counter shared by open and follow numbers the
 * screenshots, so names run in the order the screens were shown.
 */
package com.velritec.pdf.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start (bin/start), not a test: opens the manifest's launcher activity under Robolectric the way
 * a user opens the app, and follows it as a user does (agree, the guide's pages, the main screen's four panels;
 * then a second start), printing each screen shown and the texts on it, and saving screenshots under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only activities of this package that answer MAIN with the LAUNCHER category are matched.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // With no match, the method prints a note and returns, so the run still passes.
        if (found.isEmpty()) {
            System.out.println("START: the manifest declares no launcher activity in the build yet");
            return;
        }
        // If several activities match, the first one is used.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // first start: the consent, then the guide, then the main screen and its four panels
        follow(open(cls, main, "1"), "1");
        // second start: straight on
        follow(open(cls, main, "2"), "2");
    }

    /**
     * The counter is never reset, so the second run goes on numbering from where the first stopped
     * and does not overwrite its files.
     */
    private static int step;

    private static Activity open(Class<? extends Activity> cls, Intent intent, String run) throws Exception {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        show(activity, run + "-" + (++step) + "-" + cls.getSimpleName());
        return activity;
    }

    /** Goes from screen to screen the way a user does: agree, next, back, the bottom bar. */
    private static void follow(Activity activity, String run) throws Exception {
        // The hop limit ends a chain of screens that keep starting one another.
        for (int hops = 0; activity != null && hops < 8; hops++) {
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    // Only dialog fragments whose dialog exists have a window to draw and search.
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                        View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                        show(activity, decor, run + "-" + (++step) + "-" + f.getClass().getSimpleName());
                        View agree = decor.findViewById(AGREE);
                        if (agree != null) agree.performClick();
                        ShadowLooper.idleMainLooper();
                    }
                }
            }
            String name = activity.getClass().getSimpleName();
            if (name.equals("GuideActivity")) {
                FragmentActivity guide = (FragmentActivity) activity;
                for (int page = 0; page < 3; page++) {
                    Fragment f = guide.getSupportFragmentManager().findFragmentByTag("f" + page);
                    // The loop stops early when a page is missing or has no next button, as on the
                    // guide's last page.
                    if (f == null || f.getView() == null || f.getView().findViewById(GUIDE_NEXT) == null) break;
                    f.getView().findViewById(GUIDE_NEXT).performClick();
                    ShadowLooper.idleMainLooper();
                    show(activity, run + "-" + (++step) + "-guide-page-" + (page + 2));
                }
                // Back leaves the guide; the activity it starts is then read from the recorded
                // intents below.
                guide.getOnBackPressedDispatcher().onBackPressed();
                ShadowLooper.idleMainLooper();
            } else if (name.equals("MainActivity")) {
                Object binding = activity.getClass().getField("binding").get(activity);
                for (String panel : new String[]{"leftPanel", "centerPanel", "rightPanel", "extraPanel"}) {
                    Object view = binding.getClass().getField(panel).get(binding);
                    // A panel field may hold an included layout's binding rather than a view, and
                    // its root view is tapped instead.
                    if (!(view instanceof View)) view = view.getClass().getField("root").get(view);
                    ((View) view).performClick();
                    ShadowLooper.idleMainLooper();
                    show(activity, run + "-" + (++step) + "-main-" + panel);
                }
                // The main screen is the end of the walk, and nothing it starts is followed.
                return;
            }
            // getNextStartedActivity removes the intent it returns, so the same start is not
            // followed twice; an intent without a component ends the walk.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return;
            activity = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next, run);
        }
    }

    /** The consent's agree button and the guide pages' next button. */
    private static final int AGREE = 2131230803, GUIDE_NEXT = 2131231309;

    static void show(Activity activity, String name) throws Exception {
        show(activity, activity.getWindow().getDecorView(), name);
    }

    static void show(Activity activity, View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("START: " + name + " shown " + activity.getClass().getName());
        System.out.println("START: texts" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out is drawn
        // on a 1 by 1 bitmap.
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, drawing produces real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
