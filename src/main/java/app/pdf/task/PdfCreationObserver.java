package app.pdf.task;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ProgressDialogHelper;
import app.dialogs.LoadingDialog;
import app.pdf.events.PdfExportViewModel;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.PdfCreationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Observes PdfExportViewModel for the image-to-PDF wizard: 0 clickingDisabled, 1 editingOpenable,
// 2 pdfExporting, 3 resetConfirm, 4 pendingImages, 5 makePdfDialog.
public final class PdfCreationObserver implements Function1<Object, Unit> {
    public final PdfCreationActivity activity;
    public final int kind;

    public PdfCreationObserver(PdfCreationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        boolean flag = Boolean.TRUE.equals(value);
        switch (kind) {
            case 0:
                // While the model is busy, the wizard's step buttons take no clicks.
                activity.binding.previousButton.setEnabled(!flag);
                activity.binding.nextButton.setEnabled(!flag);
                break;
            case 1:
                // The export button opens the result only once there is something to open.
                activity.binding.exportButton.setEnabled(flag);
                break;
            case 2:
                if (flag) {
                    ProgressDialogHelper.show(activity);
                } else {
                    ProgressDialogHelper.dismissProgress();
                }
                break;
            case 3:
                // A confirmed reset empties the pending pictures and returns to the first step.
                if (flag) {
                    PdfExportViewModel model = activity.pdfCreationViewModel;
                    model.getResetConfirm().setValue(false);
                    model.getPendingImages().setValue(new ArrayList<>());
                    activity.navController.navigate(R.id.action_to_layout);
                }
                break;
            case 4: {
                // The forward button needs at least one picture once the photo step is reached.
                List images = (List) value;
                activity.binding.nextButton.setEnabled(images == null || !images.isEmpty()
                        || activity.navController.getCurrentDestination() == null
                        || activity.navController.getCurrentDestination().getId() != R.id.pdf_photo_fragment);
                break;
            }
            default:
                if (flag) {
                    LoadingDialog.showDialog(activity);
                } else {
                    LoadingDialog.dismissLater();
                }
        }
        return Unit.INSTANCE;
    }
}
