/*
 * Runs one of three menu actions of the document list against its host activity, picked by the
 * branch number fixed at construction. transform builds a fresh copy bound to the given
 * continuation and runs it at once. invokeSuspend never suspends, so that call returns Unit. Each
 * branch reads the fragment's hostActivity, does nothing while it is null, and otherwise casts it
 * to MainActivity.
 */
package app.picturelist;

import kotlin.Unit;

import android.content.Intent;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.OcrActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.contracts.ValueTransformer;
import app.host.DocMenuActivityHost;
import androidx.activity.result.ActivityResultLauncher;

public final class DocListAction extends SuspendLambda implements ValueTransformer {
    /**
     * Fragment whose hostActivity is read on every run; DocListFragment sets that field in
     * onAttach.
     */
    public final DocListFragment owner;
    public final int branch;

    public DocListAction(DocListFragment owner, Continuation continuation, int b) {
        super(1, continuation);
        this.branch = b;
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DocListFragment owner = this.owner;
        // 0 reloads the document list, 1 opens OcrActivity with type 1, and any other value starts
        // OCR through the activity.
        switch (branch) {
            case 0: {
                kotlin.ResultKt.throwOnFailure(obj);
                DocMenuActivityHost hostActivity = owner.hostActivity;
                if (hostActivity != null) {
                    ((MainActivity) hostActivity).loadDocuments();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                kotlin.ResultKt.throwOnFailure(obj);

                DocMenuActivityHost hostActivity = owner.hostActivity;
                if (hostActivity != null) {
                    // The cast throws ClassCastException if the host implements
                    // DocMenuActivityHost but is not a MainActivity.
                    MainActivity hostActivity2 = (MainActivity) hostActivity;
                    Intent scanTable = new Intent(hostActivity2, OcrActivity.class);
                    scanTable.putExtra("type", 1);
                    ActivityResultLauncher launcher = hostActivity2.getImagePickerLauncher();
                    // With no launcher the screen still opens, but through startActivity, so no
                    // result is delivered back to the activity.
                    if (launcher == null) {
                        hostActivity2.startActivity(scanTable);
                    } else {
                        launcher.launch(scanTable);
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);

                DocMenuActivityHost hostActivity = owner.hostActivity;
                if (hostActivity != null) {
                    ((MainActivity) hostActivity).launchOcr();
                }

                return Unit.INSTANCE;
            }
        }

    }

    @Override
    public final Object transform(Object obj) {
        // Branch values other than 0 and 1 are rebuilt as 2, which reaches the same default case
        // of invokeSuspend.
        return switch (branch) {
            case 0 -> new DocListAction(owner, (Continuation) obj, 0).invokeSuspend(Unit.INSTANCE);
            case 1 -> new DocListAction(owner, (Continuation) obj, 1).invokeSuspend(Unit.INSTANCE);
            default -> new DocListAction(owner, (Continuation) obj, 2).invokeSuspend(Unit.INSTANCE);
        };
    }
}
