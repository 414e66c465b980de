/*
 * One click listener serves several screens: kind picks the action and decides what target and
 * payload must be, so a mismatched pair fails its cast on click. Kind 0 opens the system folder
 * picker and dismisses a dialog, and 1 requests an SMS code for an 11-character phone. Kind 2
 * dismisses a dialog and confirms, 4 toggles a photo's selection, and every other kind toggles a
 * page's selection.
 */
package app.permission;

import app.ui.FragmentUtils;

import app.media.files.StorageConstants;

import app.callbacks.ConfirmCallback;

import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.dialogs.PhoneBindDialog;
import app.fonts.Type1FontParser;
import app.core.dispatch.TaggedHandler;

import com.priratra.globallibs.business.AccountFlowHandler;

import java.util.HashMap;
import java.util.List;


public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                String treeUriPrefix = StorageConstants.TREE_URI_PREFIX;
                String AndroidData = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
                Uri AndroidDataUri = Uri.parse(AndroidData);

                // Starts with the tree's document id and switches to the plain document id only
                // when the activity sees the URI as a document URI. The result builds the picker's
                // initial location.
                String documentId =
                        DocumentsContract.getTreeDocumentId(AndroidDataUri);

                if (DocumentsContract.isDocumentUri((Activity) target, AndroidDataUri)) {
                    documentId =
                            DocumentsContract.getDocumentId(AndroidDataUri);
                }

                Uri uri =
                        DocumentsContract.buildDocumentUriUsingTree(AndroidDataUri, documentId);

                final Intent intent =
                        new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                // The grant flags ask for read, write, persistable and prefix access to whatever
                // tree the user picks.
                intent.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                );
                // 11289 is the request code the activity's result handling has to match. The zero
                // transitions turn off the open animation, and the dialog is dismissed after
                // launch.
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                ((Activity) target).startActivityForResult(intent, 11289);
                ((Activity) target).overridePendingTransition(0, 0);
                ((Dialog) payload).dismiss();
                break;
            case 1:
                // A null phone counts as empty, so it fails the 11-character check and shows the
                // error toast.
                String strPhone = ((PhoneBindDialog) payload).phone == null ? "" : ((PhoneBindDialog) payload).phone;
                if (strPhone.length() == 11) {
                    AccountManager.getInstance();
                    // On success the send button counts down (Type1FontParser kind 13).
                    Type1FontParser callback = new Type1FontParser(13, (PhoneBindDialog) payload, (Activity) target);
                    // The phone is the only request field; it is sent under the key "phone" as a
                    // signed request to the SMS-code path.
                    HashMap map = new HashMap<>();
                    map.put("phone", strPhone);
                    ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest("/user/GetSMSCode", map, callback);
                    break;
                } else {
                    ToastUtils.show("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u4e0d\u6b63\u786e");
                    break;
                }
            case 2:
                // The dialog is dismissed before the confirm callback runs.
                FragmentUtils.dismissDialog((AlertDialog) target);
                ((ConfirmCallback) payload).onConfirm();
                break;
            case 4:
                app.pdf.preview.PageHolder holder = (app.pdf.preview.PageHolder) target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                com.velritec.pdf.ui.adapter.PdfPhotoAdapter photoAdapter = (com.velritec.pdf.ui.adapter.PdfPhotoAdapter) payload;
                Intrinsics.checkNotNullParameter(photoAdapter, "this$0");
                // Toggles the holder's current layout position in the selection set.
                int pos = holder.getLayoutPosition();
                if (photoAdapter.getSelectSet().contains(pos)) {
                    photoAdapter.getSelectSet().remove((Object) pos);
                } else {
                    photoAdapter.getSelectSet().add(pos);
                }
                // Select-all is reported only when there are photos and every one is selected. For
                // example, 3 photos with 3 selected gives true, while 0 photos with 0 selected
                // gives false.
                boolean availability = ((List) photoAdapter.getPhotos()).size() > 0 && photoAdapter.getSelectSet().size() == ((List) photoAdapter.getPhotos()).size();
                photoAdapter.getCallback().isSelectedAll(availability);
                photoAdapter.notifyItemChanged(pos);
                break;
            // Kind 3 and any unlisted kind land here.
            default:
                app.pdf.preview.PdfPageAdapter pageAdapter = (app.pdf.preview.PdfPageAdapter) target;
                Intrinsics.checkNotNullParameter(pageAdapter, "this$0");
                app.pdf.preview.SelectablePageHolder pageHolder = (app.pdf.preview.SelectablePageHolder) payload;
                Intrinsics.checkNotNullParameter(pageHolder, "this$1");
                if (pageAdapter.selectedPages.contains(pageHolder.getLayoutPosition())) {
                    pageAdapter.selectedPages.remove((Object) pageHolder.getLayoutPosition());
                } else {
                    pageAdapter.selectedPages.add(pageHolder.getLayoutPosition());
                }
                // The 0 payload asks for a partial rebind of that item instead of a full one.
                pageAdapter.notifyItemChanged(pageHolder.getLayoutPosition(), 0);
                break;
        }
    }

    /**
     * Shortcut for kind 1, with the dialog as payload and the activity as target.
     */
    public ActionClickListener(PhoneBindDialog payload, Activity target) {
        this.kind = 1;
        this.payload = payload;
        this.target = target;
    }

}
