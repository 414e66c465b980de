/*
 * Opens the full-screen membership dialog from the user screen. transform builds a fresh instance
 * with the given continuation and runs it at once. invokeSuspend does not suspend, so that call
 * returns Unit. Both branches build the same dialog with needRetention set to false and show it on
 * the fragment's child fragment manager.
 */
package app.picturelist;

import kotlin.Unit;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.velritec.pdf.ui.fragment.UserFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dialog.MembershipFragment;
import app.contracts.ValueTransformer;
import kotlin.jvm.internal.Intrinsics;
import app.files.DialogUtils;

public final class UserRetentionAction extends SuspendLambda implements ValueTransformer {
    public final UserFragment userFragment;
    /**
     * transform rebuilds any value other than 0 as 1; both cases carry the same steps.
     */
    public final int branch;

    public UserRetentionAction(UserFragment fragment, Continuation continuation, int b) {
        super(1, continuation);
        this.branch = b;
        this.userFragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object uidObj) {
        UserFragment user = this.userFragment;
        switch (branch) {
            case 0: {
                // throwOnFailure rethrows only if the incoming result holds a failure; transform
                // passes Unit, so it goes through.
                kotlin.ResultKt.throwOnFailure(uidObj);
                MembershipFragment dialog = new MembershipFragment();

                Bundle b = new Bundle();
                b.putBoolean("needRetention", false);
                dialog.setArguments(b);
                DialogUtils.setFullStyle(dialog);

                // The child fragment manager ties the dialog to the user fragment's lifecycle.
                FragmentManager activityFragmentManager = user.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(activityFragmentManager, "getChildFragmentManager(...)");

                DialogUtils.showSafely(dialog, activityFragmentManager);
                return Unit.INSTANCE;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(uidObj);

                MembershipFragment dialog = new MembershipFragment();

                Bundle b = new Bundle();
                b.putBoolean("needRetention", false);
                dialog.setArguments(b);

                DialogUtils.setFullStyle(dialog);

                FragmentManager activityFragmentManager = user.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(activityFragmentManager, "getChildFragmentManager(...)");

                DialogUtils.showSafely(dialog, activityFragmentManager);
                return Unit.INSTANCE;
            }
        }
    }


    @Override
    public final Object transform(Object continuation) {
        return switch (branch) {
            case 0 -> new UserRetentionAction(userFragment, (Continuation) continuation, 0).invokeSuspend(Unit.INSTANCE);
            default -> new UserRetentionAction(userFragment, (Continuation) continuation, 1).invokeSuspend(Unit.INSTANCE);
        };
    }
}
