/*
 * Runs one of nine home-screen actions for a HomeFragment. Some start OcrActivity in a given mode
 * or call launchOcr, one opens the membership dialog, one starts PickFileJob, and the default
 * opens PDF creation with an empty list. transform is the entry point: it builds a fresh instance
 * holding the caller's continuation and the same action, then calls invokeSuspend with Unit, which
 * finishes at once because no branch suspends. Every branch except the membership dialog needs the
 * fragment's activityCallback, does nothing while it is null, and casts it to MainActivity.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialog.MembershipFragment;
import app.files.DialogUtils;
import app.host.DocMenuActivityHost;
import app.pdf.task.PickFileJob;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.OcrActivity;
import com.velritec.pdf.ui.fragment.HomeFragment;

import java.util.ArrayList;

// One suspend lambda class shared by the home actions, chosen by action
public final class HomeActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.contracts.ValueTransformer {
    /**
     * Selects the branch in both methods. Values 0 to 7 have their own branch; every other value
     * falls to the default, which transform rebuilds as 8.
     */
    public final int action;
    /**
     * Source of activityCallback, and of the child fragment manager used for the dialog.
     */
    public final HomeFragment homeFragment;

    /**
     * Arity 1 means the lambda takes only its continuation, which this instance keeps as its
     * completion.
     */
    public HomeActionCoroutine(HomeFragment homeFragment, Continuation continuation, int i) {
        super(1, continuation);
        this.action = i;
        this.homeFragment = homeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        HomeFragment homeFragment = this.homeFragment;
        switch (this.action) {
            case 0:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost = homeFragment.activityCallback;
                // A null callback skips the action but still returns Unit, so the caller cannot
                // tell whether anything happened.
                if (docMenuActivityHost != null) {
                    ((MainActivity) docMenuActivityHost).launchOcr();
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost2 = homeFragment.activityCallback;
                if (docMenuActivityHost2 != null) {
                    MainActivity mainActivity2 = (MainActivity) docMenuActivityHost2;
                    // The int extra under "type" is 0 here, 3 for capture and 1 for the image
                    // branch. That value and the launcher used are the only differences between
                    // the three intents.
                    Intent intent2 = new Intent(mainActivity2, (Class<?>) OcrActivity.class);
                    intent2.putExtra("type", 0);
                    androidx.activity.result.ActivityResultLauncher launcher2 = mainActivity2.getDocumentPickerLauncher();
                    // Without a launcher the activity still opens through startActivity, but no
                    // result comes back to MainActivity.
                    if (launcher2 == null) {
                        mainActivity2.startActivity(intent2);
                    } else {
                        launcher2.launch(intent2);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost3 = homeFragment.activityCallback;
                if (docMenuActivityHost3 != null) {
                    // Capture opens the camera of OcrActivity (type 3), as the Tools scan tile
                    // does.
                    MainActivity mainActivity3 = (MainActivity) docMenuActivityHost3;
                    Intent captureIntent = new Intent(mainActivity3, (Class<?>) OcrActivity.class);
                    captureIntent.putExtra("type", 3);
                    androidx.activity.result.ActivityResultLauncher launcher3 = mainActivity3.getCameraLauncher();
                    if (launcher3 == null) {
                        mainActivity3.startActivity(captureIntent);
                    } else {
                        launcher3.launch(captureIntent);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost4 = homeFragment.activityCallback;
                if (docMenuActivityHost4 != null) {
                    MainActivity mainActivity = (MainActivity) docMenuActivityHost4;
                    Intent intent = new Intent(mainActivity, (Class<?>) OcrActivity.class);
                    intent.putExtra("type", 1);
                    // Uses the image picker launcher rather than the document or camera launcher,
                    // and falls back the same way when it is null.
                    androidx.activity.result.ActivityResultLauncher launcher = mainActivity.getImagePickerLauncher();
                    if (launcher == null) {
                        mainActivity.startActivity(intent);
                    } else {
                        launcher.launch(intent);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost5 = homeFragment.activityCallback;
                if (docMenuActivityHost5 != null) {
                    ((MainActivity) docMenuActivityHost5).launchOcr();
                }
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(result);
                // needRetention is false for this entry point. The dialog is shown full-style in
                // the fragment's child manager, so it lives and dies with this fragment.
                MembershipFragment membershipFragment = new MembershipFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("needRetention", false);
                membershipFragment.setArguments(bundle);
                DialogUtils.setFullStyle(membershipFragment);
                FragmentManager childFragmentManager = homeFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                DialogUtils.showSafely(membershipFragment, childFragmentManager);
                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost6 = homeFragment.activityCallback;
                if (docMenuActivityHost6 != null) {
                    MainActivity mainActivity4 = (MainActivity) docMenuActivityHost6;
                    // Uses the activity's lifecycle scope, not the fragment's, so the job keeps
                    // running if the fragment view goes away and is cancelled only when the
                    // activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PickFileJob(mainActivity4, null));
                }
                return Unit.INSTANCE;
            case 7:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost7 = homeFragment.activityCallback;
                if (docMenuActivityHost7 != null) {
                    ((MainActivity) docMenuActivityHost7).launchOcr();
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost8 = homeFragment.activityCallback;
                if (docMenuActivityHost8 != null) {
                    // A new empty list is passed on each call, so no earlier selection carries
                    // over.
                    ArrayList arrayList = new ArrayList<>();
                    ((MainActivity) docMenuActivityHost8).openPdfCreation(arrayList);
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.action) {
            case 0:
                HomeActionCoroutine homeActionCoroutine = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 0);
                Unit unitValue = Unit.INSTANCE;
                homeActionCoroutine.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                HomeActionCoroutine homeActionCoroutine2 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 1);
                Unit unitValue2 = Unit.INSTANCE;
                homeActionCoroutine2.invokeSuspend(unitValue2);
                return unitValue2;
            case 2:
                HomeActionCoroutine homeActionCoroutine3 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 2);
                Unit unitValue3 = Unit.INSTANCE;
                homeActionCoroutine3.invokeSuspend(unitValue3);
                return unitValue3;
            case 3:
                HomeActionCoroutine homeActionCoroutine4 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 3);
                Unit unitValue4 = Unit.INSTANCE;
                homeActionCoroutine4.invokeSuspend(unitValue4);
                return unitValue4;
            case 4:
                HomeActionCoroutine homeActionCoroutine5 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 4);
                Unit unitValue5 = Unit.INSTANCE;
                homeActionCoroutine5.invokeSuspend(unitValue5);
                return unitValue5;
            case 5:
                HomeActionCoroutine homeActionCoroutine6 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 5);
                Unit unitValue6 = Unit.INSTANCE;
                homeActionCoroutine6.invokeSuspend(unitValue6);
                return unitValue6;
            case 6:
                HomeActionCoroutine homeActionCoroutine7 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 6);
                Unit unitValue7 = Unit.INSTANCE;
                homeActionCoroutine7.invokeSuspend(unitValue7);
                return unitValue7;
            case 7:
                HomeActionCoroutine homeActionCoroutine8 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 7);
                Unit unitValue8 = Unit.INSTANCE;
                homeActionCoroutine8.invokeSuspend(unitValue8);
                return unitValue8;
            default:
                // Any action outside 0 to 7 is rebuilt as 8, which invokeSuspend handles in its
                // default branch.
                HomeActionCoroutine homeActionCoroutine9 = new HomeActionCoroutine(this.homeFragment, (Continuation) obj, 8);
                Unit unitValue9 = Unit.INSTANCE;
                homeActionCoroutine9.invokeSuspend(unitValue9);
                return unitValue9;
        }
    }
}
