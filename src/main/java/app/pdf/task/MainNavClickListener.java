/*
 * Handles clicks on MainActivity's four bottom tabs, with actionType choosing the tab. Each branch
 * reads the current destination from the activity's NavController. It calls
 * MainActivity.navigateSafely with a navigation action only when that destination is missing or
 * different from the tab's own destination. The destination ids checked here are the same ids
 * NavDestinationListener uses to highlight homeTab (case 0), assistantTab (case 1), toolsTab (case
 * 2) and documentTab (default). Clicking the tab already shown therefore does nothing.
 */
package app.pdf.task;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.velritec.pdf.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Bottom tab clicks: each tab navigates with its action unless its destination is already shown.
public final class MainNavClickListener implements View.OnClickListener {
    public final int actionType;
    public final MainActivity activity;

    public MainNavClickListener(MainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Every branch follows the same pattern and differs only in the destination id compared
        // and the action id passed.
        switch (actionType) {
            case 0: {
                int defaultType = MainActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "");
                // navController is a late-initialized property, so a click before MainActivity
                // assigns it throws instead of navigating.
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }

                NavDestination destination = navController.getCurrentDestination();
                // A null current destination counts as "not on this tab", so navigation is
                // attempted; if the current id equals 2131231641, the click is ignored and no
                // duplicate destination is pushed.
                if (destination == null || 2131231641 != destination.getId()) {
                    MainActivity.navigateSafely(activity, 2131231638);
                }

                return;
            }
            case 1: {
                int defaultType = MainActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "");
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }

                NavDestination destination = navController.getCurrentDestination();
                // Same check for the destination that NavDestinationListener ties to assistantTab.
                if (destination == null || 2131231709 != destination.getId()) {
                    MainActivity.navigateSafely(activity, 2131231639);
                }

                return;
            }
            case 2: {
                int defaultType = MainActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "");
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }

                NavDestination destination = navController.getCurrentDestination();
                // Same check for the destination that NavDestinationListener ties to toolsTab.
                if (destination == null || 2131231112 != destination.getId()) {
                    MainActivity.navigateSafely(activity, 2131231631);
                }

                return;
            }
            default: {
                int defaultType = MainActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "");
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }

                NavDestination destination = navController.getCurrentDestination();
                // Any actionType above 2 ends up here and behaves as the documentTab button.
                if (destination == null || 2131231003 != destination.getId()) {
                    MainActivity.navigateSafely(activity, 2131231629);
                }

                return;
            }
        }
    }
}
