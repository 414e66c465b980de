/*
 * A dialog listing ten document tools for the file whose path arrives in the arguments. onAttach
 * takes the host as a DocMenuListener, onCreate reads the path, and onCreateView inflates and
 * binds the back button, the ten ToolsView items and the title. onViewCreated then either closes
 * with a toast when no path was given, or wraps the path in a DocumentRecord and wires up the back
 * button and each tool. The binding exists only from onCreateView to onDestroyView.
 */
package app.dialog;

import app.picturelist.DispatchClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.documents.DocumentRecord;
import app.ext.MenuItemBinder;
import app.files.DialogUtils;
import app.files.FileExporter;

import com.velritec.pdf.ui.widget.ToolsView;

import androidx.viewbinding.ViewBindings;
import app.config.DisplayConfig;
import host.DocMenuListener;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ToolsFragment2 extends DialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, and the checkNotNull calls in
     * onViewCreated throw if it is absent.
     */
    public DialogToolsBinding binding;
    /**
     * Filled in onAttach from the host context, which runs before any of the view callbacks.
     */
    public DocMenuListener listener;
    /**
     * Starts as the empty string, which onViewCreated treats as no file, so a missing argument
     * bundle or key leaves it empty.
     */
    public String path = "";
    /**
     * Stays null when the path is empty, since only the non-empty branch of onViewCreated creates
     * it.
     */
    public DocumentRecord fileSource;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // super.onAttach runs first, as every fragment lifecycle override must call its super, and
        // only then is the host cast.
        super.onAttach(context);
        // The hosting context must implement DocMenuListener, or this cast throws
        // ClassCastException on attach.
        this.listener = (DocMenuListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // The "" default covers a bundle without the key, and the check that follows throws if
            // a null still comes back.
            String value = args.getString("path", "");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            this.path = value;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, because the DialogFragment attaches the
        // returned view itself.
        View rootView = inflater.inflate(2131427405, container, false);
        // id tracks the lookup in progress, so when a nested check fails the error names the first
        // missing view of the twelve.
        int id = 2131230925;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, 2131230925);
        if (backButton != null) {
            id = 2131231376;
            ToolsView tool1 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231376);
            if (tool1 != null) {
                id = 2131231377;
                ToolsView tool2 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231377);
                if (tool2 != null) {
                    id = 2131231378;
                    ToolsView tool3 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231378);
                    if (tool3 != null) {
                        id = 2131231379;
                        ToolsView tool4 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231379);
                        if (tool4 != null) {
                            id = 2131231380;
                            ToolsView tool5 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231380);
                            if (tool5 != null) {
                                id = 2131231381;
                                ToolsView tool6 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231381);
                                if (tool6 != null) {
                                    id = 2131231386;
                                    ToolsView tool7 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231386);
                                    if (tool7 != null) {
                                        id = 2131231387;
                                        ToolsView tool8 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231387);
                                        if (tool8 != null) {
                                            id = 2131231388;
                                            ToolsView tool9 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231388);
                                            if (tool9 != null) {
                                                id = 2131231392;
                                                ToolsView tool10 = (ToolsView) ViewBindings.findChildViewById(rootView, 2131231392);
                                                if (tool10 != null) {
                                                    id = 2131231621;
                                                    TextView toolsTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131231621);
                                                    if (toolsTitle != null) {
                                                        // The root must be a LinearLayout for this cast and
                                                        // for the binding.
                                                        LinearLayout layout = (LinearLayout)rootView;
                                                        this.binding = new DialogToolsBinding(layout, backButton, tool1, tool2, tool3, tool4, tool5, tool6, tool7, tool8, tool9, tool10);
                                                        return layout;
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

        // Reached only when some lookup returned null, and the resource name of that id makes the
        // NullPointerException readable.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views so they are not kept past destruction, because the fragment itself can
        // outlive them.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // An empty path shows a toast and closes at once, which leaves every tool unbound and
        // fileSource null.
        if (this.path.length() == 0) {
            FileExporter.exporter.showToast(2131821123);
            DialogUtils.dismissSafely(this);
        } else {
            // Creating a File does not touch the disk, so a path to a file that does not exist
            // still reaches the tool binding.
            File bizTmp = new File(this.path);
            this.fileSource = new DocumentRecord(bizTmp);
            DialogToolsBinding currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ((ImageView)currentBinding.backButton).setOnClickListener(new DispatchClickListener(15, this));
            // Re-read before each step. It cannot change during this method, so the repeated
            // checks only guard against null.
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ToolsView tool1View = (ToolsView)currentBinding.tool1;
            // Each tool is bound from its DisplayConfig entry together with a
            // DocMenuActionContinuation that carries this fragment and an action code. tool1
            // through tool8 get codes 2 to 9, so tool n gets n + 1.
            MenuItemBinder.bind(tool1View, DisplayConfig.tool1, new DocMenuActionContinuation(this, null, 2));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ToolsView tool2View = (ToolsView)currentBinding.tool2;
            MenuItemBinder.bind(tool2View, DisplayConfig.tool2, new DocMenuActionContinuation(this, null, 3));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ToolsView tool3View = (ToolsView)currentBinding.tool3;
            MenuItemBinder.bind(tool3View, DisplayConfig.tool3, new DocMenuActionContinuation(this, null, 4));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ToolsView tool4View = (ToolsView)currentBinding.tool4;
            MenuItemBinder.bind(tool4View, DisplayConfig.tool4, new DocMenuActionContinuation(this, null, 5));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ToolsView tool5View = (ToolsView)currentBinding.tool5;
            MenuItemBinder.bind(tool5View, DisplayConfig.tool5, new DocMenuActionContinuation(this, null, 6));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            ToolsView toolView = (ToolsView)currentBinding.tool6;
            MenuItemBinder.bind(toolView, DisplayConfig.tool6, new DocMenuActionContinuation(this, null, 7));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            toolView = (ToolsView)currentBinding.tool7;
            MenuItemBinder.bind(toolView, DisplayConfig.tool7, new DocMenuActionContinuation(this, null, 8));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            toolView = (ToolsView)currentBinding.tool8;
            MenuItemBinder.bind(toolView, DisplayConfig.tool8, new DocMenuActionContinuation(this, null, 9));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            toolView = (ToolsView)currentBinding.tool9;
            // tool9 and tool10 wrap around to codes 0 and 1, so each of the codes 0 to 9 is used
            // exactly once across the ten tools.
            MenuItemBinder.bind(toolView, DisplayConfig.tool9, new DocMenuActionContinuation(this, null, 0));
            currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            toolView = (ToolsView)currentBinding.tool10;
            MenuItemBinder.bind(toolView, DisplayConfig.tool10, new DocMenuActionContinuation(this, null, 1));
        }

    }
}
