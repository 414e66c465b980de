/*
 * Updates selection and visibility in a screen's bottom bar each time its NavController reports a
 * new destination. With pageKind 0 the host must be a MainActivity, and with any other value it
 * must be a PdfCreationActivity. Otherwise the cast throws a ClassCastException. Each branch
 * compares the new destination's id with fixed ids and sets views on the host's late-initialized
 * binding. It reads that binding again before every view change, so each read throws if the
 * binding is unset.
 */
package app.pdf.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import base.BaseActivity;
import app.databinding.ItemCardBinding;
import app.databinding.LinearPanelsBinding;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.PdfCreationActivity;

import kotlin.jvm.internal.Intrinsics;

// Reacts to navigation changes: 0 highlights the current tab of MainActivity;
// otherwise highlights the current page of PdfCreationActivity and updates its texts and panels.
public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * Chooses which host type is expected: 0 for MainActivity, anything else for
     * PdfCreationActivity.
     */
    public final int pageKind;
    public final BaseActivity host;

    public NavDestinationListener(BaseActivity host, int pageKind) {
        this.pageKind = pageKind;
        this.host = host;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        BaseActivity host = this.host;
        switch (pageKind) {
            case 0: {
                int defaultType = MainActivity.DEFAULT_TYPE;
                MainActivity activity = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity, "");
                Intrinsics.checkNotNullParameter(controller, "controller");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // The id is read once here and compared against four distinct literals below, so
                // at most one of the four tabs ends up selected; an unknown id deselects all four.
                int id = destination.getId();
                LinearPanelsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Destination 2131231112 is also the one MainNavClickListener case 2 checks before
                // navigating, so the button that leads there is the one highlighted.
                binding.toolsTab.setSelected(id == 2131231112);
                LinearPanelsBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Matches the destination checked by MainNavClickListener's default branch.
                binding1.documentTab.setSelected(id == 2131231003);
                LinearPanelsBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Matches the destination checked by MainNavClickListener case 0.
                binding2.homeTab.setSelected(id == 2131231641);
                LinearPanelsBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Matches the destination checked by MainNavClickListener case 1.
                binding3.assistantTab.setSelected(id == 2131231709);
                return;
            }
            default: {
                int defaultMode = PdfCreationActivity.DEFAULT_MODE;
                PdfCreationActivity activity = (PdfCreationActivity) host;
                Intrinsics.checkNotNullParameter(activity, "");
                Intrinsics.checkNotNullParameter(controller, "controller");
                Intrinsics.checkNotNullParameter(destination, "destination");
                ItemCardBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Like the tabs in case 0, the five items compare against five distinct ids, so at
                // most one of overlayItem, actionItem, containerItem, secondOverlayItem and
                // footerItem is selected after each change.
                boolean isOverlayCreateFragment = destination.getId() == 2131231385;
                ((LinearLayout) binding.overlayItem).setSelected(isOverlayCreateFragment);
                ItemCardBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Selected only for destination 2131231382, which gets the default title and
                // subtitle below and hides every panel.
                boolean isActionCreateFragment = destination.getId() == 2131231382;
                ((LinearLayout) binding1.actionItem).setSelected(isActionCreateFragment);
                ItemCardBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Destination 2131231389 also opens the three container panels further down.
                boolean isContainerCreateFragment = destination.getId() == 2131231389;
                ((LinearLayout) binding2.containerItem).setSelected(isContainerCreateFragment);
                ItemCardBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Destination 2131231390 only affects selection here; its texts come from the
                // final else branch below.
                boolean isOverlayCreateFragment1 = destination.getId() == 2131231390;
                ((LinearLayout) binding3.secondOverlayItem).setSelected(isOverlayCreateFragment1);
                ItemCardBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Destination 2131231391 is also the only one that shows footerPanel at the end.
                boolean isFooterCreateFragment = destination.getId() == 2131231391;
                ((LinearLayout) binding4.footerItem).setSelected(isFooterCreateFragment);

                // title and subtitle per destination
                int destinationId = destination.getId();
                // Destination 2131231385 gets title 2131820689, set through setText(int) with the
                // resource id directly, and subtitle 2131820775.
                if (destinationId == 2131231385) {
                    ItemCardBinding titleBinding = activity.binding;
                    if (titleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    titleBinding.titleText.setText(2131820689);
                    ItemCardBinding subtitleBinding = activity.binding;
                    if (subtitleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    subtitleBinding.subtitleText.setText(activity.getString(2131820775));

                } else if (destinationId == 2131231391) {
                    ItemCardBinding titleBinding = activity.binding;
                    if (titleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    titleBinding.titleText.setText(activity.getString(2131820812));
                    ItemCardBinding subtitleBinding = activity.binding;
                    if (subtitleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    String subtitle = activity.getString(2131820704);
                    subtitleBinding.subtitleText.setText(subtitle);
                } else {
                    ItemCardBinding titleBinding = activity.binding;
                    if (titleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    titleBinding.titleText.setText(activity.getString(2131820812));
                    ItemCardBinding subtitleBinding = activity.binding;
                    if (subtitleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    subtitleBinding.subtitleText.setText(activity.getString(2131820775));
                }
                // The three container panels are shown together only on destination 2131231389 and
                // hidden with GONE elsewhere, so they take no layout space on other pages.
                if (destination.getId() == 2131231389) {
                    ItemCardBinding panelBinding = activity.binding;
                    if (panelBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((LinearLayout) panelBinding.containerOptions).setVisibility(View.VISIBLE);
                    ItemCardBinding panelBinding1 = activity.binding;
                    if (panelBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((LinearLayout) panelBinding1.containerControls).setVisibility(View.VISIBLE);
                    ItemCardBinding panelBinding2 = activity.binding;
                    if (panelBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((LinearLayout) panelBinding2.containerExtras).setVisibility(View.VISIBLE);
                } else {
                    ItemCardBinding panelBinding = activity.binding;
                    if (panelBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((LinearLayout) panelBinding.containerOptions).setVisibility(View.GONE);
                    ItemCardBinding panelBinding1 = activity.binding;
                    if (panelBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((LinearLayout) panelBinding1.containerControls).setVisibility(View.GONE);
                    ItemCardBinding panelBinding2 = activity.binding;
                    if (panelBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((LinearLayout) panelBinding2.containerExtras).setVisibility(View.GONE);
                }
                // footerPanel follows the same rule for destination 2131231391; since 2131231389
                // and 2131231391 differ, the containers and the footer are never visible together.
                if (destination.getId() == 2131231391) {
                    ItemCardBinding footerBinding = activity.binding;
                    if (footerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    footerBinding.footerPanel.setVisibility(View.VISIBLE);
                } else {
                    ItemCardBinding footerBinding = activity.binding;
                    if (footerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    footerBinding.footerPanel.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
