/*
 * Runs one of seven tool actions for the tools screen, picked by the branch number fixed at
 * construction. transform makes a fresh instance bound to the given continuation and runs it at
 * once. invokeSuspend never suspends, so that call returns Unit. Branches that need the host read
 * the fragment's listener, do nothing when it is null, and cast it to MainActivity; the membership
 * branch needs only the fragment itself.
 */
package app.picturelist;

import kotlin.Unit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.OcrActivity;
import com.velritec.pdf.ui.activity.PdfMergeActivity;
import com.velritec.pdf.ui.fragment.ToolsFragment;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dialog.MembershipFragment;
import app.contracts.ValueTransformer;
import app.host.DocMenuActivityHost;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultLauncher;
import app.files.DialogUtils;

public final class ToolsFragmentAction extends SuspendLambda implements ValueTransformer {
    public final ToolsFragment toolsFragment;
    /**
     * Selects the case in invokeSuspend; values 0 to 5 have their own case and anything else goes
     * to the default.
     */
    public final int branch;


    public ToolsFragmentAction(ToolsFragment fragment, Continuation continuation, int b) {
        super(1, continuation);
        this.branch = b;
        this.toolsFragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ToolsFragment tools = this.toolsFragment;
        // Branch map: 0 starts OCR, 1 opens OcrActivity with type 0, 2 opens PdfMergeActivity, 3
        // and 5 open OcrActivity with type 3 through different launchers, 4 shows the membership
        // dialog, and the rest open PDF creation.
        switch (branch) {
            case 0: {
                kotlin.ResultKt.throwOnFailure(obj);
                DocMenuActivityHost ml = tools.listener;
                if (ml != null) {
                    ((MainActivity) ml).launchOcr();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                kotlin.ResultKt.throwOnFailure(obj);
                DocMenuActivityHost ml2 = tools.listener;
                if (ml2 != null) {
                    MainActivity mainActivity = (MainActivity) ml2;
                    Intent openReceipt = new Intent(mainActivity, OcrActivity.class);
                    openReceipt.putExtra("type", 0);
                    // Each launcher-based case falls back to startActivity when the activity has
                    // no launcher, and in that case no result is delivered back.
                    ActivityResultLauncher launcher = mainActivity.getDocumentPickerLauncher();
                    if (launcher == null) {
                        mainActivity.startActivity(openReceipt);
                    } else {
                        launcher.launch(openReceipt);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                kotlin.ResultKt.throwOnFailure(obj);
                DocMenuActivityHost mainListener = tools.listener;
                if (mainListener != null) {
                    MainActivity mainActivity2 = (MainActivity) mainListener;
                    Intent mergeIntent = new Intent(mainActivity2, PdfMergeActivity.class);
                    // The "uri" extra is put with a null value, so the key exists in the intent
                    // but carries no Parcelable.
                    mergeIntent.putExtra("uri", (Parcelable) null);
                    ActivityResultLauncher launcher = mainActivity2.getMergeLauncher();
                    if (launcher == null) {
                        mainActivity2.startActivity(mergeIntent);
                    } else {
                        launcher.launch(mergeIntent);
                    }
                }

                return Unit.INSTANCE;
            }
            case 3: {
                kotlin.ResultKt.throwOnFailure(obj);
                DocMenuActivityHost listener = tools.listener;
                if (listener != null) {
                    MainActivity mainActivity = (MainActivity) listener;
                    Intent scanIntent = new Intent(mainActivity, OcrActivity.class);
                    scanIntent.putExtra("type", 3);
                    ActivityResultLauncher launcher = mainActivity.getCameraLauncher();
                    if (launcher == null) {
                        mainActivity.startActivity(scanIntent);
                    } else {
                        launcher.launch(scanIntent);
                    }
                }

                return Unit.INSTANCE;
            }
            case 4: {
                kotlin.ResultKt.throwOnFailure(obj);
                MembershipFragment dialog = new MembershipFragment();

                // Arguments are attached before showSafely so they are already in place when the
                // dialog is created.
                Bundle b = new Bundle();
                b.putBoolean("needRetention", false);
                dialog.setArguments(b);

                DialogUtils.setFullStyle(dialog);

                // The child fragment manager ties the dialog's lifecycle to the tools fragment
                // rather than to the activity.
                FragmentManager activityFragmentManager = tools.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(activityFragmentManager, "getChildFragmentManager(...)");

                DialogUtils.showSafely(dialog, activityFragmentManager);
                return Unit.INSTANCE;
            }
            case 5: {
                kotlin.ResultKt.throwOnFailure(obj);

                DocMenuActivityHost listener = tools.listener;
                if (listener != null) {
                    MainActivity mainActivity = (MainActivity) listener;
                    Intent fixIntent = new Intent(mainActivity, OcrActivity.class);
                    fixIntent.putExtra("type", 3);
                    // Same intent as case 3, but it is launched through the settings launcher
                    // instead of the camera launcher.
                    ActivityResultLauncher launcher = mainActivity.getSettingsLauncher();
                    if (launcher == null) {
                        mainActivity.startActivity(fixIntent);
                    } else {
                        launcher.launch(fixIntent);
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);

                // Casting before the check is fine, because a null listener stays null through the
                // cast and is then caught by the check.
                MainActivity mainActivity = (MainActivity) tools.listener;
                if (mainActivity != null) {
                    // openPdfCreation receives a new, empty list.
                    ArrayList imageUris = new ArrayList<>();
                    mainActivity.openPdfCreation(imageUris);
                }

                return Unit.INSTANCE;
            }
        }

    }

    @Override
    public final Object transform(Object obj) {
        // Any branch outside 0 to 5 is rebuilt as 6, which reaches the same default case.
        return switch (branch) {
            case 0 -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 0).invokeSuspend(Unit.INSTANCE);
            case 1 -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 1).invokeSuspend(Unit.INSTANCE);
            case 2 -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 2).invokeSuspend(Unit.INSTANCE);
            case 3 -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 3).invokeSuspend(Unit.INSTANCE);
            case 4 -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 4).invokeSuspend(Unit.INSTANCE);
            case 5 -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 5).invokeSuspend(Unit.INSTANCE);
            default -> new ToolsFragmentAction(toolsFragment, (Continuation) obj, 6).invokeSuspend(Unit.INSTANCE);
        };
    }
}
