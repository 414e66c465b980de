/*
 * Runs a camera capture screen with two linked horizontal selectors filled from the static modes
 * catalogue. Picking a mode, or one of its nested options, writes that entry's id into the
 * activity-scoped OcrViewModel as the task type and restarts a background coroutine. onCreateView
 * builds the binding by hand. onViewCreated then fetches the view model, preselects selector
 * positions from the current task type, requests the camera provider if camera permission is held,
 * wires listeners and LiveData observers, and finally calls updateModeSelection once. The binding
 * lives only between onCreateView and onDestroyView, which also stops the orientation listener.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.camera.core.CameraControl;

import androidx.camera.lifecycle.ProcessCameraProvider;

import kotlinx.coroutines.BuildersKt;
import androidx.camera.core.Camera;

import kotlinx.coroutines.Dispatchers;

import kotlin.collections.CollectionsKt;
import java.util.Arrays;

import com.obtevel.ocrlibs_kt.ui.widget.HorizontalCenterSelectorView;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import databinding.CameraV2Binding;

import events.AppEvents;

import androidx.core.content.ContextCompat;

import java.util.concurrent.CancellationException;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import listener.OcrResultListener;

import toast.ToastUtils;

import viewmodel.OcrViewModel;

import androidx.navigation.NavController;

import app.picturelist.ForwardingObserver;

import panel.CameraPanelBinding;

import permissions.PermissionCheck;
import permissions.PermissionRationale;

import androidx.navigation.fragment.NavHostFragment;

import runnables.ProviderReadyRunnable;

import support.CameraClickListener;
import support.CameraObserver;
import support.ItemSpec;
import support.ModeChangeBlock;
import support.OrientationWatcher;
import support.PanelClickBlock;
import support.SelectorListener;
import support.StartTaskBlock;

import androidx.camera.core.ImageCapture;

import viewutil.ViewHelper;

import androidx.viewbinding.ViewBindings;


public final class CameraV2Fragment extends Fragment {
    /**
     * Two-level catalogue read by both selectors by position, so reordering entries changes which
     * index means which mode. Only the third entry carries a nested list, with three options; the
     * others pass null there, so updateModeSelection hides the option selector for them.
     */
    public static final List modes = Arrays.asList(new ItemSpec[]{new ItemSpec(100, 2131820710, 2131821708, 0, null, 24),
            new ItemSpec(106, 2131820879, 2131821705, 0, null, 24),
            new ItemSpec(104, 2131820918, 2131821707, 0,
            Arrays.asList(new ItemSpec[]{new ItemSpec(104, 2131820919, 2131821707, 2131165769, null, 16),
            new ItemSpec(101, 2131820924, 2131821709, 2131165770, null, 16),
            new ItemSpec(102, 2131820917, 2131821706, 2131165768, null, 16)}), 8),
            new ItemSpec(105, 2131820736, 2131821710, 0, null, 24)});
    /**
     * Non-null only from onCreateView until onDestroyView; every use re-reads the field and
     * null-checks it rather than caching it across those callbacks.
     */
    public CameraV2Binding binding;
    public ImageCapture helper;
    public NavController navController;
    /**
     * Created and enabled anew in each onViewCreated and disabled in onDestroyView, so one
     * listener is active per view instance.
     */
    public OrientationWatcher orientationListener;
    /**
     * Read in onResume to reapply the torch flag; it stays null until something binds a camera,
     * and onResume then skips the torch call.
     */
    public Camera cameraHolder;
    /**
     * Holds the most recent ModeChangeBlock coroutine so the next mode change can cancel it before
     * starting another.
     */
    public Job loadJob;
    public OcrViewModel ocrViewModel;
    /**
     * Filled in onAttach by casting the host context, so any activity hosting this fragment must
     * implement OcrResultListener or attaching fails with a ClassCastException.
     */
    public OcrResultListener callbacks;
    /**
     * Kept across view recreation; onViewCreated mirrors it into the flash button's selected state
     * and onResume pushes it to the camera.
     */
    public boolean torchEnabled;
    public int mode = 1;

    /**
     * Starts StartTaskBlock in the view lifecycle scope, so the coroutine is cancelled when the
     * view is destroyed. It must be called while a view exists, because getViewLifecycleOwner
     * throws otherwise. The completion handler does nothing and only returns Unit.
     */
    public final void launchTask(boolean flag) {
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTaskBlock(this, flag, null))
                .invokeOnCompletion(cause -> Unit.INSTANCE);
    }

    /**
     * Applies a selector position: it fills or hides the option selector, sets the hint title and
     * task type, and restarts the load coroutine. For example, (2, 1) shows the third mode's three
     * options and selects the second. (0, 5) hides the options and falls back to mode 0 itself. An
     * out-of-range mode index such as 4 just hides the hint and returns with the task type
     * unchanged.
     */
    public final void updateModeSelection(int modeIndex, int optionIndex) {
        List modes = CameraV2Fragment.modes;
        // getOrNull turns an out-of-range index into null instead of throwing, which drives the
        // hide-and-return path below.
        ItemSpec modeSpec = (ItemSpec) CollectionsKt.getOrNull(modes, modeIndex);
        List options;
        if (modeSpec != null) {
            options = modeSpec.children;
        } else {
            options = null;
        }
        CameraV2Binding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        int visibility;
        if (options != null && !options.isEmpty()) {
            CameraV2Binding binding1 = this.binding;
            Intrinsics.checkNotNull(binding1);
            int defaultSelection = HorizontalCenterSelectorView.DEFAULT_ZERO;
            ((HorizontalCenterSelectorView) binding1.optionSelector).setItems(options, null);
            visibility = 0;
        } else {
            visibility = 8;
        }
        ((HorizontalCenterSelectorView) binding.optionSelector).setVisibility(visibility);
        ItemSpec selectedSpec;
        // An option index past the end, or a mode without options, falls back to the mode entry,
        // so the task type is then the mode's own id.
        if (options == null || (selectedSpec = (ItemSpec) CollectionsKt.getOrNull(options, optionIndex)) == null) {
            selectedSpec = (ItemSpec) CollectionsKt.getOrNull(modes, modeIndex);
        }
        if (selectedSpec == null) {
            CameraV2Binding binding1 = this.binding;
            Intrinsics.checkNotNull(binding1);
            ((TextView) binding1.hintText).setVisibility(8);
            return;
        }
        CameraV2Binding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((TextView) binding2.hintText).setText(selectedSpec.titleRes);
        // Cancelling first ensures rapid selector changes leave only the newest ModeChangeBlock
        // running, not several racing on the view model.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        OcrViewModel ocrViewModel = this.ocrViewModel;
        if (ocrViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        // Set before launching so the new coroutine sees the newly selected task type.
        ocrViewModel.taskType = selectedSpec.id;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        this.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModeChangeBlock(this, null));
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Stored for the fragment's lifetime; the cast is unchecked beyond Java's runtime cast.
        this.callbacks = (OcrResultListener) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131427469, container, false);
        int id = 2131230842;
        FrameLayout flashBtn = (FrameLayout) ViewBindings.findChildViewById(view, 2131230842);
        bindViews: {
            if (flashBtn != null) {
                id = 2131230903;
                View cameraPanelView = ViewBindings.findChildViewById(view, 2131230903);
                if (cameraPanelView != null) {
                    // Panel children are searched inside cameraPanelView rather than the root, and
                    // they are grouped into their own CameraPanelBinding.
                    TextView sampleLabel = (TextView) ViewBindings.findChildViewById(cameraPanelView, 2131230903);
                    if (sampleLabel != null) {
                        id = 2131231655;
                        TextView sampleText = (TextView) ViewBindings.findChildViewById(cameraPanelView, 2131231655);
                        if (sampleText != null) {
                            id = 2131231895;
                            ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(cameraPanelView, 2131231895);
                            if (closeBtn != null) {
                                CameraPanelBinding cameraPanel = new CameraPanelBinding((ConstraintLayout) cameraPanelView, sampleLabel, sampleText, closeBtn);
                                id = 2131230910;
                                TextView cameraErrorText = (TextView) ViewBindings.findChildViewById(view, 2131230910);
                                if (cameraErrorText != null) {
                                    id = 2131230926;
                                    HorizontalCenterSelectorView optionSelector = (HorizontalCenterSelectorView) ViewBindings.findChildViewById(view, 2131230926);
                                    if (optionSelector != null) {
                                        id = 2131231111;
                                        FrameLayout galleryBtn = (FrameLayout) ViewBindings.findChildViewById(view, 2131231111);
                                        if (galleryBtn != null) {
                                            id = 2131231388;
                                            ConstraintLayout controls = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231388);
                                            if (controls != null) {
                                                id = 2131231389;
                                                ImageFilterView shutterBtn = (ImageFilterView) ViewBindings.findChildViewById(view, 2131231389);
                                                if (shutterBtn != null) {
                                                    id = 2131231390;
                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, 2131231390);
                                                    if (hintText != null) {
                                                        id = 2131231499;
                                                        LinearLayout hintContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131231499);
                                                        if (hintContainer != null) {
                                                            id = 2131231520;
                                                            PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(view, 2131231520);
                                                            if (cameraPreview != null) {
                                                                id = 2131231652;
                                                                ImageView cropPreview = (ImageView) ViewBindings.findChildViewById(view, 2131231652);
                                                                if (cropPreview != null) {
                                                                    id = 2131231792;
                                                                    ConstraintLayout topBar = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231792);
                                                                    if (topBar != null) {
                                                                        id = 2131231853;
                                                                        HorizontalCenterSelectorView modeSelector = (HorizontalCenterSelectorView) ViewBindings.findChildViewById(view, 2131231853);
                                                                        if (modeSelector != null) {
                                                                            LinearLayout root = (LinearLayout) view;
                                                                            this.binding = new CameraV2Binding(root, flashBtn, cameraPanel, cameraErrorText, optionSelector, galleryBtn, controls, shutterBtn, hintText, hintContainer, cameraPreview, cropPreview, topBar, modeSelector);
                                                                            return root;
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
                                // A missing panel child or later view breaks out here and is
                                // reported using the panel view's resources; earlier failures fall
                                // through to the root-view report below.
                                break bindViews;
                            }
                        }
                    }
                    String resourceName = cameraPanelView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // The orientation listener is disabled here because it is tied to the view instance and
        // would otherwise keep delivering callbacks with a null binding.
        super.onDestroyView();
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }

        // Clearing the binding drops references to the destroyed view hierarchy; any later access
        // must expect null.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        // Reapplies the stored torch flag to the bound camera on every resume, keeping the
        // hardware torch matched to torchEnabled and the flash button state.
        super.onResume();
        Camera camera = this.cameraHolder;
        if (camera != null) {
            CameraControl control = camera.getCameraControl();
            if (control != null) {
                control.enableTorch(torchEnabled);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Scoping to the activity's store with the default key means every fragment in the same
        // activity that requests OcrViewModel this way, such as the crop screen, gets the same
        // instance.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        ViewModelProvider factory = new ViewModelProvider(viewModelStore,
                defaultViewModelProviderFactory);
        KClass modelClass = Reflection.getOrCreateKotlinClass(OcrViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        (this.ocrViewModel = (OcrViewModel) factory.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), OcrViewModel.class)).prepare();
        this.navController = NavHostFragment.findNavController(this);
        CameraV2Binding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout root = (LinearLayout) binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Insets go to the root and top bar separately so the top bar handles its own side, while
        // the status bar icons are set to light mode off.
        ViewHelper.applySystemBarInsets(root, 0, 2, 3);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ViewHelper.applySystemBarInset((ConstraintLayout) binding.topBar, 1);
        ViewHelper.setFragmentLightStatusBar(this, false, false);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((FrameLayout) binding.flashBtn).setSelected(torchEnabled);
        OcrViewModel ocrViewModel = this.ocrViewModel;
        if (ocrViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        // A task type of -1 means no type is set. Both selectors are then hidden and no preselection is
        // computed.
        if (ocrViewModel.taskType != -1) {
            // Find the mode whose id, or the id of one of its options, matches the current task type
            List modes = CameraV2Fragment.modes;
            // Linear search over modes for the task type: it matches a mode's own id or any of its
            // options' ids. For example, if the task type equals the second option of the third
            // mode, the labeled break leaves with selectedMode = 2. No match sets -1, which is
            // then forced to 0.
            Iterator modeIterator = modes.iterator();
            int selectedMode = 0;
            search:
            while (true) {
                if (!modeIterator.hasNext()) {
                    selectedMode = -1;
                    break;
                }
                ItemSpec modeItem = (ItemSpec) modeIterator.next();
                int modeId = modeItem.id;
                OcrViewModel modeModel = this.ocrViewModel;
                if (modeModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                if (modeId == modeModel.taskType) {
                    break;
                }
                Iterator childIterator = modeItem.children.iterator();
                while (childIterator.hasNext()) {
                    int childId = ((ItemSpec) childIterator.next()).id;
                    OcrViewModel childModel = this.ocrViewModel;
                    if (childModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    if (childId == childModel.taskType) {
                        // Leaves both loops at once, keeping selectedMode as the index of the mode
                        // that owns the matching option.
                        break search;
                    }
                }
                selectedMode++;
            }
            if (selectedMode == -1) {
                selectedMode = 0;
            }

            // Looks up the matching option's position inside the chosen mode. A task type that
            // matched the mode itself finds no option, so the -1 result becomes index 0.
            Iterator optionIterator = ((ItemSpec) modes.get(selectedMode)).children.iterator();
            int selectedOption = 0;
            while (true) {
                if (!optionIterator.hasNext()) {
                    selectedOption = -1;
                    break;
                }
                int optionId = ((ItemSpec) optionIterator.next()).id;
                OcrViewModel optionModel = this.ocrViewModel;
                if (optionModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                if (optionId == optionModel.taskType) {
                    break;
                }
                selectedOption++;
            }
            int optionIndex = selectedOption == -1 ? 0 : selectedOption;
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((HorizontalCenterSelectorView) binding.modeSelector).setItems(modes, Integer.valueOf(selectedMode));
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((HorizontalCenterSelectorView) binding.optionSelector).setItems(((ItemSpec) modes.get(selectedMode)).children, Integer.valueOf(optionIndex));
        } else {
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((HorizontalCenterSelectorView) binding.modeSelector).setVisibility(8);
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((HorizontalCenterSelectorView) binding.optionSelector).setVisibility(8);
        }
        // Without camera permission only a toast appears. No camera provider is requested, so the
        // preview stays empty while the remaining listeners and observers are still installed.
        if (!PermissionRationale.hasAll(requireContext(), PermissionCheck.of(new String[]{"android.permission.CAMERA"}))) {
            ToastUtils.show(2131821347);
        } else {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
            // The runnable fires on the main thread once the provider future completes, so camera
            // binding happens off this call and after onViewCreated returns.
            cameraProviderFuture.addListener(new ProviderReadyRunnable(15, cameraProviderFuture, this), ContextCompat.getMainExecutor(requireContext()));
        }
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The same listener class is built with a different integer for each view, so each view
        // gets its own instance.
        CameraClickListener flashListener = new CameraClickListener(this, 2);
        ((FrameLayout) binding.flashBtn).setOnClickListener(flashListener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((CameraPanelBinding) binding.cameraPanel).sampleText.setOnClickListener(new CameraClickListener(this, 3));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // This label's click runs PanelClickBlock as a coroutine on the main dispatcher instead of
        // as a plain click listener.
        ViewHelper.launchOnClick(((CameraPanelBinding) binding.cameraPanel).sampleLabel, Dispatchers.getMain(), new PanelClickBlock(this, null), null, 12);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        CameraClickListener galleryListener = new CameraClickListener(this, 4);
        ((FrameLayout) binding.galleryBtn).setOnClickListener(galleryListener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        CameraClickListener previewListener = new CameraClickListener(this, 5);
        ((ImageView) binding.cropPreview).setOnClickListener(previewListener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        CameraClickListener hintListener = new CameraClickListener(this, 0);
        ((LinearLayout) binding.hintContainer).setOnClickListener(hintListener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        CameraClickListener controlsListener = new CameraClickListener(this, 1);
        ((ConstraintLayout) binding.controls).setOnClickListener(controlsListener);
        // Every LiveData here is observed with the view lifecycle owner, so observers detach on
        // onDestroyView and re-register with the next view.
        LiveData events = AppEvents.event;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        CameraObserver eventObserver = new CameraObserver(this, 0);
        events.observe(viewLifecycleOwner, new ForwardingObserver(eventObserver, 12));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        SelectorListener modeListener = new SelectorListener(this, 0);
        ((HorizontalCenterSelectorView) binding.modeSelector).setOnItemSelectedListener(modeListener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        SelectorListener optionListener = new SelectorListener(this, 1);
        ((HorizontalCenterSelectorView) binding.optionSelector).setOnItemSelectedListener(optionListener);
        OcrViewModel stateModel = this.ocrViewModel;
        if (stateModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData stateData = stateModel.stage;
        LifecycleOwner stateOwner = getViewLifecycleOwner();
        CameraObserver stateObserver = new CameraObserver(this, 1);
        stateData.observe(stateOwner, new ForwardingObserver(stateObserver, 12));
        OcrViewModel resultModel = this.ocrViewModel;
        if (resultModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData resultData = resultModel.resultData;
        LifecycleOwner resultOwner = getViewLifecycleOwner();
        CameraObserver resultObserver = new CameraObserver(this, 2);
        resultData.observe(resultOwner, new ForwardingObserver(resultObserver, 12));
        Context context = getContext();
        (this.orientationListener = new OrientationWatcher(this, context, 1)).enable();
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Runs the initial mode application with whatever the selectors now report, setting the
        // hint, the task type and the first ModeChangeBlock.
        int modeIdx = ((HorizontalCenterSelectorView) binding.modeSelector).getSelectedIndex();
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        this.updateModeSelection(modeIdx, ((HorizontalCenterSelectorView) binding.optionSelector).getSelectedIndex());
    }
}
