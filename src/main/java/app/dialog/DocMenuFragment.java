/*
 * Shows a dialog menu for one file whose path arrives in the "path" argument. onAttach keeps the
 * host as listener, onCreate reads the path, and onCreateView inflates the layout and builds the
 * binding. onViewCreated then creates a DocumentRecord, shows its name, hides items by extension
 * group and binds each remaining item to a flow and a handler. The binding lives only from
 * onCreateView until onDestroyView. An empty path shows a toast and closes the dialog before any
 * item is bound.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.velritec.pdf.data.bean.FuncFlowBean;
import com.velritec.pdf.ui.widget.DocMenuItemView;

import java.io.File;

import kotlin.collections.ArraysKt;
import app.databinding.CountdownBinding;
import app.documents.DocumentRecord;
import app.ext.MenuItemBinder;
import app.files.DialogUtils;
import app.files.FileExporter;
import app.config.DisplayConfig;
import app.filetypes.FileTypes;
import host.DocMenuListener;
import app.pdf.events.VipStatus;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;
import androidx.viewbinding.ViewBindings;

public final class DocMenuFragment extends DialogFragment {
    /**
     * Holds views only between onCreateView and onDestroyView; clearing it drops references to the
     * destroyed views.
     */
    public CountdownBinding binding;
    /**
     * Built from filePath in onViewCreated; it stays null when the path is empty.
     */
    public DocumentRecord docBean;
    /**
     * Taken from the host context in onAttach; that cast throws ClassCastException if the host
     * does not implement DocMenuListener.
     */
    public DocMenuListener listener;
    /**
     * Starts empty and stays empty when there are no arguments; onViewCreated treats an empty path
     * as no file.
     */
    public String filePath = "";

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (DocMenuListener) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // A missing "path" key yields the empty default rather than null.
            String string = arguments.getString("path", "");
            this.filePath = string;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to viewGroup; the returned root becomes the dialog's view.
        View inflate = layoutInflater.inflate(2131427402, viewGroup, false);
        // missingId is set before each lookup, so when one returns null the exception below names
        // exactly that view. If the first lookup fails, the message uses the first ID.
        int missingId = 2131230925;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(inflate, 2131230925);
        if (closeButton != null) {
            missingId = 2131230982;
            DocMenuItemView shareItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131230982);
            if (shareItem != null) {
                missingId = 2131231006;
                DocMenuItemView deleteItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231006);
                if (deleteItem != null) {
                    missingId = 2131231021;
                    DocMenuItemView compressItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231021);
                    if (compressItem != null) {
                        missingId = 2131231256;
                        DocMenuItemView editItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231256);
                        if (editItem != null) {
                            missingId = 2131231460;
                            DocMenuItemView copyItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231460);
                            if (copyItem != null) {
                                missingId = 2131231517;
                                DocMenuItemView moveItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231517);
                                if (moveItem != null) {
                                    missingId = 2131231621;
                                    TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, 2131231621);
                                    if (titleView != null) {
                                        missingId = 2131231627;
                                        DocMenuItemView convertItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231627);
                                        if (convertItem != null) {
                                            missingId = 2131231718;
                                            DocMenuItemView openItem = (DocMenuItemView) ViewBindings.findChildViewById(inflate, 2131231718);
                                            if (openItem != null) {
                                                // The cast assumes the layout's root is a
                                                // LinearLayout; any other root type throws
                                                // ClassCastException.
                                                LinearLayout rootView = (LinearLayout) inflate;
                                                this.binding = new CountdownBinding(rootView, closeButton, shareItem, deleteItem, compressItem, editItem, copyItem, moveItem, titleView, convertItem, openItem);
                                                return rootView;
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
        // Reached only when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Checked first, so no DocumentRecord is made for an empty path, and the early return
        // leaves every item unbound.
        if (this.filePath.length() == 0) {
            FileExporter.exporter.showToast(2131821123);
            DialogUtils.dismissSafely(this);
            return;
        }
        File file = new File(this.filePath);
        this.docBean = new DocumentRecord(file);
        ((TextView) this.binding.eighth).setText(this.docBean.fileName);
        // The local names do not match their arrays: excelToPdf holds excelExts, imageToPdf holds
        // imageExts and anyToPdf holds wordExts.
        boolean isPdfToImage = ArraysKt.contains(FileTypes.pdfExts, this.docBean.extension);
        String[] excelToPdf = FileTypes.excelExts;
        String[] imageToPdf = FileTypes.imageExts;
        String[] anyToPdf = FileTypes.wordExts;
        // PDF files hide the view and convert items; all others hide More (the PDF tools).
        // Of those, word, spreadsheet and picture files keep "Open in editor".
        if (!isPdfToImage) {
            // For example, an extension found only in pptExts fails all three checks, so the
            // fourth item is hidden. The fifth is hidden as for every non-PDF file, and the ninth
            // is bound to PPT_TO_PDF further down.
            if (!ArraysKt.contains(anyToPdf, this.docBean.extension)
                    && !ArraysKt.contains(imageToPdf, this.docBean.extension)
                    && !ArraysKt.contains(excelToPdf, this.docBean.extension)) {
                ((DocMenuItemView) this.binding.fourth).setVisibility(8);
            }
            ((DocMenuItemView) this.binding.fifth).setVisibility(8);
        } else {
            ((DocMenuItemView) this.binding.tenth).setVisibility(8);
            ((DocMenuItemView) this.binding.ninth).setVisibility(8);
        }
        ((ImageView) this.binding.first).setOnClickListener(new DocClickListener(this, 0));
        // Each bind pairs an item with a FuncFlowBean and a DocActionLambda carrying a distinct
        // index from 0 to 6.
        MenuItemBinder.bind((DocMenuItemView) this.binding.tenth, DisplayConfig.OPEN_WITH, new DocActionLambda(this, null, 0));
        MenuItemBinder.bind((DocMenuItemView) this.binding.fourth, DisplayConfig.COMPRESS, new DocActionLambda(this, null, 1));
        MenuItemBinder.bind((DocMenuItemView) this.binding.sixth, DisplayConfig.COPY, new DocActionLambda(this, null, 2));
        MenuItemBinder.bind((DocMenuItemView) this.binding.seventh, DisplayConfig.MOVE, new DocActionLambda(this, null, 3));
        MenuItemBinder.bind((DocMenuItemView) this.binding.second, DisplayConfig.SHARE, new DocActionLambda(this, null, 4));
        String extension = this.docBean.extension;
        // Conversion flow depends on the file type group
        FuncFlowBean convertFlow;
        // The groups are tested in order, so an extension listed in more than one group gets the
        // first match.
        if (ArraysKt.contains(anyToPdf, extension)) {
            convertFlow = DisplayConfig.ANY_TO_PDF;
        } else if (ArraysKt.contains(imageToPdf, extension)) {
            convertFlow = DisplayConfig.IMAGE_TO_PDF;
        } else if (ArraysKt.contains(excelToPdf, extension)) {
            convertFlow = DisplayConfig.EXCEL_TO_PDF;
        } else if (ArraysKt.contains(FileTypes.pptExts, extension)) {
            convertFlow = DisplayConfig.PPT_TO_PDF;
        } else if (ArraysKt.contains(FileTypes.textExts, extension)) {
            convertFlow = DisplayConfig.TEXT_TO_PDF;
        } else {
            convertFlow = null;
        }
        // When no group matches, the ninth item gets no flow or handler. For PDF files it was
        // already hidden above.
        if (convertFlow != null) {
            MenuItemBinder.bind((DocMenuItemView) this.binding.ninth, convertFlow, new DocActionLambda(this, null, 5));
        }
        MenuItemBinder.bind((DocMenuItemView) this.binding.third, DisplayConfig.DELETE, new DocActionLambda(this, null, 6));
        ((DocMenuItemView) this.binding.fifth).setOnClickListener(new DocClickListener(this, 1));
        // The observer is tied to the view lifecycle owner, so it is removed when the view is
        // destroyed, and a recreated view registers a new one.
        LiveData trialFlag = VipStatus.trialFlag;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        UiCallbackLambda callback = new UiCallbackLambda(17, this);
        trialFlag.observe(viewLifecycleOwner, new ForwardingObserver(callback, 11));
    }
}
