/*
 * One suspend lambda class serves five screens, where the kind fixes both the owner's type and the
 * work done when the body runs. transform, the ValueTransformer entry point, builds a new instance
 * and calls invokeSuspend directly, so the body runs to its end on the caller's thread. Kind 0
 * sets the camera picture count to 1, kind 1 reloads documents through the main activity, kind 2
 * starts a membership purchase, and kind 3 acts on the PDF export status. Any other kind opens the
 * files of the viewer's current page.
 */
package app.picturelist;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.contracts.ValueTransformer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.ProductInfo;
import app.dialogs.LoadingDialog;
import app.documents.DocumentRecord;
import app.host.DocMenuActivityHost;
import app.pdf.events.PdfExportViewModel;
import app.pdf.events.PictureListViewModel;
import app.pdf.files.FileActions;
import app.pdf.task.SaveCreatedPdf;
import app.pdf.task.SaveCreatedPdfCopy;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentPictureListBinding;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.PdfCreationActivity;
import com.velritec.pdf.ui.activity.ViewActivity;
import com.velritec.pdf.ui.fragment.CameraFragment;
import com.velritec.pdf.ui.fragment.DocFragment;
import com.priratra.globallibs.file.FileInfo;
import util.AppUtils;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewActionCoroutine extends SuspendLambda implements ValueTransformer {

    /**
     * Chooses both the owner cast and the branch in invokeSuspend; an owner of another type makes
     * the cast throw ClassCastException.
     */
    public final int kind;
    /**
     * The screen the work acts on; its class must match the kind: CameraFragment, DocFragment,
     * GuideMembershipFragment, PdfCreationActivity or ViewActivity.
     */
    public final Object owner;

    public ViewActionCoroutine(Object obj, Continuation continuation, int i) {
        // Arity 1: the lambda takes one argument, the continuation.
        super(1, continuation);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    // app.contracts.ValueTransformer
    public final Object transform(Object obj) {
        // Each call builds a fresh instance with the same owner and runs it at once with
        // Unit. Kinds 0 to 3 are kept as they are; any other kind becomes 4 and needs a
        // ViewActivity owner.
        int i = this.kind;
        Continuation continuation = (Continuation) obj;
        switch (i) {
            case 0:
                ViewActionCoroutine viewActionCoroutine = new ViewActionCoroutine((CameraFragment) this.owner, continuation, 0);
                Unit unitValue = Unit.INSTANCE;
                viewActionCoroutine.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                ViewActionCoroutine viewActionCoroutine2 = new ViewActionCoroutine((DocFragment) this.owner, continuation, 1);
                Unit unitValue2 = Unit.INSTANCE;
                viewActionCoroutine2.invokeSuspend(unitValue2);
                return unitValue2;
            case 2:
                ViewActionCoroutine viewActionCoroutine3 = new ViewActionCoroutine((GuideMembershipFragment) this.owner, continuation, 2);
                Unit unitValue3 = Unit.INSTANCE;
                viewActionCoroutine3.invokeSuspend(unitValue3);
                return unitValue3;
            case 3:
                ViewActionCoroutine viewActionCoroutine4 = new ViewActionCoroutine((PdfCreationActivity) this.owner, continuation, 3);
                Unit unitValue4 = Unit.INSTANCE;
                viewActionCoroutine4.invokeSuspend(unitValue4);
                return unitValue4;
            default:
                ViewActionCoroutine viewActionCoroutine5 = new ViewActionCoroutine((ViewActivity) this.owner, continuation, 4);
                Unit unitValue5 = Unit.INSTANCE;
                viewActionCoroutine5.invokeSuspend(unitValue5);
                return unitValue5;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows when the result passed in is a failure; with the Unit
                // passed by transform it returns normally.
                kotlin.ResultKt.throwOnFailure(result);
                PictureListViewModel pictureListViewModel = ((CameraFragment) owner).ocrViewModel;
                if (pictureListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                // setValue needs the main thread; each run sets the count to 1 rather than adding
                // to it.
                pictureListViewModel.countLiveData.setValue(new Integer(1));
                return Unit.INSTANCE;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                DocMenuActivityHost docMenuActivityHost = ((DocFragment) owner).listener;
                // With no host set nothing is reloaded; a host that is not a MainActivity fails
                // the cast.
                if (docMenuActivityHost != null) {
                    ((MainActivity) docMenuActivityHost).loadDocuments();
                }
                return Unit.INSTANCE;
            case 2:
                kotlin.ResultKt.throwOnFailure(result);
                GuideMembershipFragment membershipFragment = (GuideMembershipFragment) owner;
                // Both the selected plan index and the product must be present, otherwise nothing
                // happens.
                Number number = (Integer) membershipFragment.selection.getValue();
                if (number != null) {
                    int intValue = number.intValue();
                    ProductInfo productInfo = (ProductInfo) membershipFragment.productLiveData.getValue();
                    if (productInfo != null) {
                        boolean discounted = membershipFragment.discounted;
                        // Example: a realPrice of 298 with discounted set becomes 198, 198 becomes
                        // 98, and 150 stays 150; without the discount every price stays as it is.
                        float price = productInfo.realPrice;
                        // A discount takes 100 off prices of at least 198
                        if (discounted && price >= 198.0f) {
                            price -= 100;
                        }
                        float finalPrice = price;
                        // The payment helper takes the selected index and the fragment, and goes
                        // to the login check coroutine along with the final price and the product.
                        PaymentHelper paymentHelper = new PaymentHelper(intValue, 0, membershipFragment);
                        LifecycleOwner viewLifecycleOwner = membershipFragment.getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                        // Launched in the view lifecycle scope, so destroying the fragment's view
                        // cancels the check.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckLoginCoroutine(intValue, membershipFragment, finalPrice, productInfo, paymentHelper, null));
                    }
                }
                return Unit.INSTANCE;
            case 3:
                kotlin.ResultKt.throwOnFailure(result);
                        PdfCreationActivity pdfCreationActivity = (PdfCreationActivity) owner;
                pdfCreationActivity.getClass();
                // The loading dialog is shown before the status is read; within this method only
                // status 2 and unknown statuses dismiss it.
                LoadingDialog.showDialog(pdfCreationActivity);
                PdfExportViewModel pdfExportViewModel = pdfCreationActivity.pdfCreationViewModel;
                if (pdfExportViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // The status is unboxed directly, so a null LiveData value throws here. Status 1
                // saves the created PDF, 2 shares the output file, 0 and 3 both save a copy, and
                // any other value only dismisses the dialog.
                int intValue2 = ((Number) pdfExportViewModel.getExportStatus().getValue()).intValue();
                if (intValue2 != 0) {
                    if (intValue2 == 1) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfCreationActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCreatedPdf(pdfCreationActivity, null));
                        return Unit.INSTANCE;
                    }
                    if (intValue2 == 2) {
                        LoadingDialog.dismissLater();
                        PdfExportViewModel pdfExportViewModel2 = pdfCreationActivity.pdfCreationViewModel;
                        if (pdfExportViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                            throw null;
                        }
                        AppUtils.shareFilePath(pdfCreationActivity, pdfExportViewModel2.getOutputFile());
                        Analytics analytics = Analytics.getInstance();
                        // Records the share as an analytics event by its id.
                        analytics.send(66004);
                        return Unit.INSTANCE;
                    }
                    if (intValue2 != 3) {
                        LoadingDialog.dismissLater();
                        return Unit.INSTANCE;
                    }
                }
                // Statuses 0 and 3 reach this launch by passing the checks above.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfCreationActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCreatedPdfCopy(pdfCreationActivity, null));
                return Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                ViewActivity viewActivity = (ViewActivity) owner;
                ArrayList fileGroups = viewActivity.fileGroups;
                FragmentPictureListBinding fragmentPictureListBinding = viewActivity.binding;
                if (fragmentPictureListBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // getOrNull gives null when the pager's current item is outside fileGroups, so
                // nothing opens for an out-of-range page.
                Iterable iterable = (List) kotlin.collections.CollectionsKt.getOrNull(fileGroups, ((ViewPager2) fragmentPictureListBinding.pager).getCurrentItem());
                Unit unitValue = Unit.INSTANCE;
                if (iterable != null) {
                    DocumentRecord documentRecord = viewActivity.docBean;
                    if (documentRecord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    // collectionSizeOrDefault sizes the list to the group's size when it is a
                    // Collection, and to 10 otherwise.
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (FileInfo fileInfo : (Iterable<FileInfo>) iterable) {
                        list.add(fileInfo.fileUri);
                    }
                    // The uris keep the group's order; a separate array of the same length is
                    // passed on.
                    Uri[] uris = (Uri[]) list.toArray(new Uri[0]);
                    Uri[] urisCopy = Arrays.copyOf(uris, uris.length);
                    // Opens the page's files under the document record's file name.
                    FileActions.INSTANCE.openUrisNamed(viewActivity, documentRecord.fileName, urisCopy);
                }
                return unitValue;
        }
    }
}
