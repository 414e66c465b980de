/*
 * Builds the user panel's view tree and wires it to the app's account state. onCreateView inflates
 * the layout and resolves each child view into a FragmentUserBinding kept in binding.
 * onViewCreated then sets up the status bar, fills in texts, attaches click handlers, and
 * subscribes to two VipStatus LiveData flags, whose changes go to UserStateUpdater instances
 * through ForwardingObserver. The binding exists only between a successful onCreateView and
 * onDestroyView, so all binding use in onViewCreated depends on the framework calling it in that
 * window.
 */
package com.velritec.pdf.ui.fragment;

import app.picturelist.ForwardingObserver;
import app.picturelist.UserClickListener;
import app.picturelist.UserRetentionAction;
import app.picturelist.UserStateUpdater;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.UserFunctionView;

import app.ext.MenuItemBinder;

import app.config.DisplayConfig;

import app.databinding.FragmentUserBinding;

import kotlin.jvm.internal.Intrinsics;
import app.launcher.ActivityLauncher;
import logging.Logger2;
import config.AppContext;
import app.pdf.events.VipStatus;
import com.priratra.globallibs.business.AccountMgr;

public final class UserFragment extends Fragment {
    /**
     * Null before onCreateView succeeds and again after onDestroyView; every access below is
     * preceded by a checkNotNull so a call outside that window fails fast.
     */
    public FragmentUserBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; viewGroup only supplies layout parameters here.
        View inflate = layoutInflater.inflate(R.layout.fragment_user, viewGroup, false);
        // Every required child view is looked up in turn; the first missing one is reported by its id.
        int i10 = R.id.btn_need_payment;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_need_payment);
        if (textView != null) {
            i10 = R.id.cv_common_problem_lay;
            UserFunctionView userFunctionView = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_common_problem_lay);
            if (userFunctionView != null) {
                i10 = R.id.cv_custom_service_lay;
                UserFunctionView userFunctionView2 = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_custom_service_lay);
                if (userFunctionView2 != null) {
                    i10 = R.id.cv_feedback_lay;
                    UserFunctionView userFunctionView3 = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_feedback_lay);
                    if (userFunctionView3 != null) {
                        i10 = R.id.tv_did_lay;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_did_lay);
                        if (textView2 != null) {
                            i10 = R.id.cv_language_lay;
                            UserFunctionView userFunctionView4 = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_language_lay);
                            if (userFunctionView4 != null) {
                                i10 = R.id.cv_license_lay;
                                UserFunctionView userFunctionView5 = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_license_lay);
                                if (userFunctionView5 != null) {
                                    // For example, if btn_login is absent from the layout, i10
                                    // still holds R.id.btn_login when control falls out of the
                                    // nested ifs, so the exception names btn_login.
                                    i10 = R.id.btn_login;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_login);
                                    if (textView3 != null) {
                                        i10 = R.id.cv_privacy_policy_lay;
                                        UserFunctionView userFunctionView6 = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_privacy_policy_lay);
                                        if (userFunctionView6 != null) {
                                            i10 = R.id.layout_login;
                                            LinearLayout root_LinearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layout_login);
                                            if (root_LinearLayout2 != null) {
                                                i10 = R.id.header_img;
                                                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(inflate, R.id.header_img);
                                                if (imageFilterView != null) {
                                                    i10 = R.id.tv_login_info;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_login_info);
                                                    if (textView4 != null) {
                                                        i10 = R.id.layout_user;
                                                        // layout_user is only checked for presence; it is
                                                        // not passed to the binding.
                                                        if ((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layout_user) != null) {
                                                            i10 = R.id.cv_more_lay;
                                                            UserFunctionView userFunctionView7 = (UserFunctionView) ViewBindings.findChildViewById(inflate, R.id.cv_more_lay);
                                                            if (userFunctionView7 != null) {
                                                                i10 = R.id.tv_notlogin_info;
                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_notlogin_info);
                                                                if (textView5 != null) {
                                                                    i10 = R.id.tv_version_info;
                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_version_info);
                                                                    if (textView6 != null) {
                                                                        // The cast requires the layout's top-level element
                                                                        // to be a LinearLayout; anything else throws
                                                                        // ClassCastException here instead of the
                                                                        // missing-view error.
                                                                        LinearLayout root_LinearLayout = (LinearLayout) inflate;
                                                                        // Arguments are positional and several share a type
                                                                        // (TextView, UserFunctionView), so a reordering
                                                                        // would still compile but bind views to the wrong
                                                                        // fields.
                                                                        this.binding = new FragmentUserBinding(
                                                                                root_LinearLayout,
                                                                                textView, userFunctionView, userFunctionView2, userFunctionView3, textView2, userFunctionView4, userFunctionView5, textView3, userFunctionView6,
                                                                                root_LinearLayout2, imageFilterView, textView4, userFunctionView7, textView5, textView6
                                                                        );
                                                                        return root_LinearLayout;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id in i10
        // into the resource's readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i10)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the binding releases the destroyed
        // hierarchy; any later access then fails at a checkNotNull.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The ImmersionBar settings are only collected until init() is called, so init must stay
        // after statusBarDarkFont and titleBar; layoutLogin is the view handed to titleBar.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        Intrinsics.checkNotNull(this.binding);
        immersionBar.titleBar(this.binding.layoutLogin);
        immersionBar.init();

        // requireActivity throws IllegalStateException if the fragment is not attached, which
        // cannot happen during onViewCreated.
        FragmentActivity requireActivity = this.requireActivity();
        Intrinsics.checkNotNull(this.binding);
        TextView icpText = this.binding.btnNeedPayment;
        // ActivityLauncher gets the hosting activity and the argument 1; the same view also shows
        // the ICP text set next.
        icpText.setOnClickListener(new ActivityLauncher(requireActivity, 1));
        // The value of AppContext.icpNumber is wrapped in <u> tags after a fixed prefix, so
        // Html.fromHtml renders the number underlined.
        icpText.setText(Html.fromHtml("ICP\u5907\u6848\u53f7\uff1a<u>" + AppContext.icpNumber + "</u>"));
        // The click listener and text are set before this check, so a hidden row is still fully
        // configured; GONE also removes its layout space, unlike INVISIBLE.
        if (Logger2.isIcpHidden()) {
            Intrinsics.checkNotNull(this.binding);
            this.binding.btnNeedPayment.setVisibility(View.GONE);
        }

        Intrinsics.checkNotNull(this.binding);
        // UserClickListener takes the fragment and an integer from 0 to 7 that picks its
        // behaviour; tvDidLay and logoutView both pass 7, and cvCustomServiceLay and
        // deleteAccountView both pass 6, so each pair shares a handler index.
        this.binding.layoutLogin.setOnClickListener(new UserClickListener(this, 0));
        Intrinsics.checkNotNull(this.binding);
        // The login button and the more row both go through MenuItemBinder with a DisplayConfig
        // entry and a UserRetentionAction that differ only in the final argument, 0 for login and
        // 1 for more.
        MenuItemBinder.bind(this.binding.btnLogin, DisplayConfig.loginEntry, new UserRetentionAction(this, null, 0));
        Intrinsics.checkNotNull(this.binding);
        MenuItemBinder.bind(this.binding.cvMoreLay, DisplayConfig.moreEntry, new UserRetentionAction(this, null, 1));
        Intrinsics.checkNotNull(this.binding);
        this.binding.cvFeedbackLay.setOnClickListener(new UserClickListener(this, 1));
        Intrinsics.checkNotNull(this.binding);
        this.binding.cvPrivacyPolicyLay.setOnClickListener(new UserClickListener(this, 2));
        Intrinsics.checkNotNull(this.binding);
        this.binding.cvLanguageLay.setOnClickListener(new UserClickListener(this, 3));
        Intrinsics.checkNotNull(this.binding);
        this.binding.cvCommonProblemLay.setOnClickListener(new UserClickListener(this, 4));
        Intrinsics.checkNotNull(this.binding);
        this.binding.cvLicenseLay.setOnClickListener(new UserClickListener(this, 5));
        Intrinsics.checkNotNull(this.binding);
        this.binding.cvCustomServiceLay.setOnClickListener(new UserClickListener(this, 6));
        Intrinsics.checkNotNull(this.binding);
        this.binding.tvDidLay.setOnClickListener(new UserClickListener(this, 7));
        // The device-id row shows the id the app identifies this device by (uuid sign-in, chat visitor).
        this.binding.tvDidLay.setText(AppContext.deviceId());
        // The version line at the panel's foot, as the older user tab shows it (MineFragment).
        this.binding.tvVersionInfo.setText(AccountMgr.getInstance().getBottomVersion());
        // The member rows that UserStateUpdater shows once signed in: 7 asks to log out, 6 deletes the account.
        this.binding.logoutView.setOnClickListener(new UserClickListener(this, 7));
        // Like the rows above, these two views are reached through binding and depend on it being
        // non-null at this point.
        this.binding.deleteAccountView.setOnClickListener(new UserClickListener(this, 6));

        // Observing with getViewLifecycleOwner rather than the fragment means the observer is
        // removed when the view is destroyed, so a recreated view does not accumulate duplicate
        // observers; once the view lifecycle is started, the latest flag value, if any, is
        // delivered right away.
        LiveData subscriptionFlag = VipStatus.subscriptionFlag;
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // The second argument tells the two updaters apart: 0 for the subscription flag and 1 for
        // the trial flag.
        UserStateUpdater subscriptionUpdater = new UserStateUpdater(this, 0);
        subscriptionFlag.observe(viewLifecycleOwner, new ForwardingObserver(subscriptionUpdater, 8));
        LiveData trialFlag = VipStatus.trialFlag;
        LifecycleOwner viewLifecycleOwner1 = this.getViewLifecycleOwner();
        UserStateUpdater trialUpdater = new UserStateUpdater(this, 1);
        // Both flags use the same ForwardingObserver argument, 8, and differ only in the updater
        // they forward to.
        trialFlag.observe(viewLifecycleOwner1, new ForwardingObserver(trialUpdater, 8));
    }
}
