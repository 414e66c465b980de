/*
 * File picker dialog that lists files by tab and by type and returns the chosen ones through a
 * CompleterCallback. requestPicker refuses a second picker and hands the request to PickerState;
 * onCreateView builds the list, the shortcut tabs and the type chips, sharing one TabChangeHandler
 * between them, and selects the 9999 shortcut last. Loading goes through requestStorageAccess,
 * which may first need tree access to Android/data; then the tab waits in pendingRequest until
 * handleActivityResult replays it. The static instance field is cleared on dismiss so a new picker
 * can open.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import app.picker.TabGroup;
import app.base.BaseDialogFragment;
import app.capture.DispatchedTask;
import app.capture.MultiTaskAdapter;
import app.core.dispatch.DispatchCallback;
import app.core.dispatch.TaggedHandler;
import app.files.CompleterCallback;
import app.filetypes.FileTypes;
import config.AppContext;
import app.media.files.StorageConstants;
import app.permission.PermissionHelper;
import app.picker.ChipGroup;
import app.picker.ChipView;
import app.picker.FolderListAdapter;
import app.picker.PickerState;
import app.picker.SelectableListAdapter;
import app.picker.ShortcutClickListener;
import app.picker.ShortcutView;
import app.picker.TypedListAdapter;
import app.request.PickerRequest;
import logging.Logger2;
import app.widgets.ChipClickListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * File picker dialog with shortcut tabs, file-type chips, live search,
 * a storage scan button and optional multi-selection.
 * Results are delivered through a {@link CompleterCallback}.
 */
public final class FilePickerDialog extends BaseDialogFragment {

    /**
     * Chip types for modes 1, 11, 21 and 31; it holds only type 0, so the chip row built from it
     * is hidden.
     */
    public static final int[] defaultTypes = {0};
    /**
     * Chip types for modes 2, 12, 22 and 32.
     */
    public static final int[] alternateTypes = {0};

    /**
     * Every branch of handleActivityResult ends by forwarding the result here, whatever its
     * request code.
     */
    public static final DispatchCallback resultDispatcher = new DispatchCallback(12, false);

    /** Singleton reference for at-most-one dialog semantics. */
    public static FilePickerDialog instance;

    public final static boolean canUseDocumentTree() {
        // Returns false once storage is reported ready; otherwise true only from API 26, the same
        // level requestStorageAccess checks before looking for tree permissions.
        if (Logger2.isStorageReady()) return false;
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Handles the results of the all-files access request and of the
     * document tree request, then forwards the result to the dispatcher.
     */
    public final static void handleActivityResult(FragmentActivity activity, int reqCode, int resultCode, Intent data) {
        // Any pending permission dialog is closed first, whatever the request code.
        if (PermissionHelper.pendingDialog != null) {
            PermissionHelper.pendingDialog.close();
            PermissionHelper.pendingDialog = null;
        }
        if(PermissionHelper.pendingCallback != null) {
            int requestCode = reqCode;
            // Only for request code 21289 on API 30 or newer is the callback told whether
            // all-files access is now granted and then cleared; on older versions it stays
            // pending.
            if (requestCode == 21289)
                if (Build.VERSION.SDK_INT >= 30) {
                    if (Environment.isExternalStorageManager()) {
                        PermissionHelper.pendingCallback.onResult(true);
                    } else {
                        PermissionHelper.pendingCallback.onResult(false);
                    }
                    PermissionHelper.pendingCallback = null;
                }
        }
        // Anything other than a RESULT_OK (-1) reply to request 11289 that carries data is only
        // forwarded.
        if (reqCode != 11289 || resultCode != -1 || data == null) {
            FilePickerDialog.resultDispatcher.handleActivityResult(reqCode, resultCode, data);
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            FilePickerDialog.resultDispatcher.handleActivityResult(reqCode, resultCode, data);
            return;
        }
        // Keeps just the read (1) and write (2) grant bits, the flags takePersistableUriPermission
        // accepts, so the tree grant outlives this process.
        int flags = data.getFlags() & 3;
        activity.getContentResolver().takePersistableUriPermission(uri, flags);
        FilePickerDialog dialog = FilePickerDialog.instance;
        if (dialog != null) {
            // pendingRequest holds the tab that waited for tree access; setting it to -1 makes the
            // replay happen once, and after 100 ms FileLoadTask in mode 0 calls
            // requestStorageAccess, which checks the persisted permissions again.
            int pending = dialog.pendingRequest;
            if (pending >= 0) {
                dialog.pendingRequest = -1;
                Logger2.postDelayed(100, new FileLoadTask(dialog, pending, 0));
                FilePickerDialog.resultDispatcher.handleActivityResult(reqCode, resultCode, data);
                return;
            }
        }
        FilePickerDialog.resultDispatcher.handleActivityResult(reqCode, resultCode, data);
    }

    public View rootView;
    public LinearLayout chipContainer;
    public LinearLayout shortcutContainer;
    public LinearLayout bottomBar;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public LinearLayout scanButton;
    public SelectableListAdapter adapter;
    public SearchView searchView;
    /**
     * Extensions for pickTypes, computed in onCreateView and read by FileLoadTask for tabs 1 and
     * 2.
     */
    public String[] extensions;
    /**
     * Above 1 the bottom bar for delivering a multi-selection is shown; the value is also copied
     * to the adapter.
     */
    public int maxSelection;
    /**
     * Selects layout manager, adapter and chip types; only 1, 2, 11, 12, 21, 22, 31 and 32 are
     * handled.
     */
    public int pickerMode;
    /**
     * Type codes that index FileTypes.LABELS and FileTypes.EXTENSIONS.
     */
    public int[] pickTypes;
    public ChipGroup chipGroup;
    public TabGroup categoryGroup;
    public FragmentActivity activity;
    /**
     * Tab waiting for the Android/data tree permission; handleActivityResult replays it only when
     * it is 0 or more.
     */
    public int pendingRequest;
    /**
     * Compared with 9999 by FileLoadTask to decide whether tab 0 gets a lower time bound.
     */
    public int recentDays;
    public CompleterCallback callback;

    /**
     * Opens the picker unless one is already showing. The request is handed
     * to {@link PickerState}, which continues asynchronously.
     */
    public final static void requestPicker(int mode, int maxCount, CompleterCallback callback, FragmentActivity activity, int[] types) {

        // A call while a picker is showing is dropped.
        if(instance != null) {
            return;
        }
        var request = new PickerRequest(mode, maxCount, callback, activity, types);
        // A call is also dropped while an earlier PickerState is pending; otherwise the new state
        // keeps the request and the rest runs from a posted DispatchedTask.
        if (PickerState.instance == null) {
            PickerState state = new PickerState();
            PickerState.instance = state;
            state.request = request;
            Logger2.post(new DispatchedTask(13, state, activity));
        }
        return;
    }

    /**
     * Loads the files of a tab in the background.
     * <p>
     * Tabs 1 and 2 need access to Android/data: on Android 13+ a help page is
     * shown instead; on Android 8-12 an explanation dialog is shown unless a
     * persisted read permission for that tree already exists.
     */
    public final void requestStorageAccess(int type) {
        FragmentActivity activity = this.activity;
        // Only tabs 1 and 2 need extra access; other tabs go straight to loading.
        if (type == 1 || type == 2) {
            // From API 33 the help page is shown instead and nothing is loaded for the tab.
            if (Build.VERSION.SDK_INT >= 33) {
                final HelpFragment dialog = new HelpFragment();
                dialog.showOn(activity);
                return;
            }

            if (Build.VERSION.SDK_INT >= 26) {
                String treeUri = StorageConstants.TREE_URI_PREFIX;
                // Access counts only with a persisted read grant on exactly the primary
                // Android/data tree URI; any other grant is ignored.
                Iterator<UriPermission> iter = activity.getContentResolver().getPersistedUriPermissions().iterator();
                boolean hasAccess = false;
                while (iter.hasNext()) {
                    UriPermission p = iter.next();
                    if (p.isReadPermission() && p.getUri().toString()
                            .equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                        hasAccess = true;
                        break;
                    }
                }
                if (!hasAccess) {
                    // Explanation dialog; its button goes to app.permission.ActionClickListener
                    // with action 0, and no load happens until handleActivityResult replays the
                    // tab.
                    final Dialog dialog = new Dialog(activity, 2131886378);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(2131427423, null);
                    View clickView = layout.findViewById(2131231098);
                    clickView.setOnClickListener(
                            new app.permission.ActionClickListener(0, activity, dialog)
                    );

                    dialog.setContentView(layout);
                    Window window = dialog.getWindow();
                    // 80 is Gravity.BOTTOM; width and height are then set to the full display
                    // size.
                    window.setGravity(80);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = activity.getResources().getDisplayMetrics().widthPixels;
                    lp.height = activity.getResources().getDisplayMetrics().heightPixels;
                    dialog.show();
                    this.pendingRequest = type;
                    return;
                }
            }
        }
        // The loading dialog appears on the calling thread, then the query runs on a new thread in
        // FileLoadTask mode 1, which posts its result back.
        LoadingDialog.showDialog(activity);
        var task = new FileLoadTask(this, type, 1);
        Thread t = new Thread(task);
        t.start();
    }

    // ==================== Lifecycle ====================

    /**
     * Applies the dialog style.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131886387);
    }

    /**
     * Inflates the picker layout, configures the RecyclerView layout manager,
     * binds the adapter, and wires up all UI components.
     *
     * @return the inflated root view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; every view below is looked up from this root.
        rootView = inflater.inflate(2131427396, null);
        chipContainer = rootView.findViewById(2131230995);
        shortcutContainer = rootView.findViewById(2131231700);
        recyclerView = rootView.findViewById(2131231457);
        emptyText = rootView.findViewById(2131231314);
        bottomBar = rootView.findViewById(2131231198);
        searchView = rootView.findViewById(2131231504);
        scanButton = rootView.findViewById(2131231206);

        var typeArray = pickTypes;
        // Computed here because FileLoadTask reads it for tabs 1 and 2.
        extensions = FileTypes.extensionsFor(typeArray);
        Context ctx = requireContext();

        // 0 is VISIBLE and 8 is GONE, so the bottom bar appears only when more than one file may
        // be chosen.
        bottomBar.setVisibility(maxSelection > 1 ? 0 : 8);

        int mode = pickerMode;
        // Modes 21 and 22 show a three-column grid; every other mode is a vertical list with
        // dividers.
        if (mode == 21 || mode == 22) {
            recyclerView.setLayoutManager(new GridLayoutManager(ctx, 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL));
        }

        int[] chipData = {0};
        
        // Adapter and chip types depend on the picker mode
        if (mode == 1) {
            adapter = new TypedListAdapter(0);
            chipData = defaultTypes;
        } else if (mode == 2) {
            adapter = new TypedListAdapter(0);
            chipData = alternateTypes;
        } else if (mode == 11) {
            adapter = new TypedListAdapter(1);
            chipData = defaultTypes;
        } else if (mode == 12) {
            adapter = new TypedListAdapter(1);
            chipData = alternateTypes;
        } else if (mode == 21) {
            adapter = new FolderListAdapter();
            chipData = defaultTypes;
        } else if (mode == 22) {
            adapter = new FolderListAdapter();
            chipData = alternateTypes;
        } else if (mode == 31) {
            adapter = new TypedListAdapter(0);
            chipData = defaultTypes;
        } else if (mode == 32) {
            adapter = new TypedListAdapter(0);
            chipData = alternateTypes;
        }

        adapter.maxSelection = maxSelection;
        recyclerView.setAdapter(adapter);

        adapter.itemListener = new app.picker.ItemClickHandler(this);

        LinearLayout shortcutContainerEdit = shortcutContainer;

        // One TabChangeHandler serves both the shortcut tabs and the chip group, so a change in
        // either reaches the same handler.
        app.picker.TabChangeHandler listener = new app.picker.TabChangeHandler(this);
        
        var apiClient = new TabGroup(16, false);
        
        // The TabGroup holds this list, so each shortcut below is shown in the container and
        // registered with the group in the same order.
        ArrayList shortcutList = new ArrayList();
        apiClient.views = shortcutList;
        apiClient.listener = listener;

        Context shortcutContext = shortcutContainerEdit.getContext();
        View allView = new ShortcutView(shortcutContext, 2131820825, 9999);
        
        // First shortcut, id 9999 (recent files)
        allView.setOnClickListener(new ShortcutClickListener(apiClient, 0));
        
        shortcutContainerEdit.addView(allView);
        shortcutList.add(allView);

        typeArray = pickTypes;
        // One pick type gives two shortcuts, 9999 and id 0; several types give one shortcut per
        // type code, handled by ChipClickListener with action 2, e.g. pickTypes {3, 5} gives
        // shortcuts 9999, 3 and 5.
        if (typeArray.length == 1) {
            // Single type: one extra shortcut
            int labelRes = 2131820595;
            
            ShortcutView single = new ShortcutView(shortcutContext, labelRes, 0);
            
            single.setOnClickListener(new ShortcutClickListener(apiClient, 1));
            shortcutContainerEdit.addView(single);
            shortcutList.add(single);
        }
        else {
            // Several types: one shortcut per type
            int v = 0;
            for (; v < typeArray.length; v++) {
                int labelRes = FileTypes.LABELS[typeArray[v]];
                ShortcutView shortcutView = new ShortcutView(shortcutContext, labelRes, typeArray[v]);
                shortcutView.setOnClickListener(new ChipClickListener(typeArray[v], 2, apiClient));
                shortcutContainerEdit.addView(shortcutView);
                shortcutList.add(shortcutView);
            }
        }
        categoryGroup = apiClient;

        Object chipTable = ChipGroup.CHIP_DATA;
        ChipGroup chipGroup = new ChipGroup();
        chipGroup.chips = new ArrayList();
        chipGroup.selectedIndex = -1;
        chipGroup.container = chipContainer;
        chipGroup.types = chipData;
        chipGroup.listener = listener;
        
        // Each chip type indexes a CHIP_DATA row whose first value is the label and second the
        // icon; each chip's count starts at -1.
        for (int i = 0; i < chipGroup.types.length; i++) {
            int idx = chipData[i];
            int[] data = ChipGroup.CHIP_DATA[idx];
            Context chipContext = chipGroup.container.getContext();
            int label = data[0];
            int iconRes = data[1];
            
            ChipView chipEntry = new ChipView(chipContext);
            chipEntry.type = idx;
            chipEntry.label = label;
            View.inflate(chipContext, 2131427420, chipEntry);
            chipEntry.setFileCount(-1);
            ((ImageView) chipEntry.findViewById(2131231140)).setImageResource(iconRes);
            chipEntry.setOnClickListener(new ChipClickListener(idx, 1, chipGroup));
            
            LinearLayout returnChipContainer = chipGroup.container;
            
            returnChipContainer.addView(chipEntry);
            chipGroup.chips.add(chipEntry);
        }
        // With a single chip type there is nothing to choose, so the row is hidden (8 = GONE, 0 =
        // VISIBLE).
        if (chipGroup.types.length == 1) {
            chipGroup.container.setVisibility(8);
        } else {
            chipGroup.container.setVisibility(0);
        }


        chipGroup.select(0, false);

        this.chipGroup = chipGroup;
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // ActionClickListener(0) closes whatever picker FilePickerDialog.instance holds and clears
        // that reference.
        rootView.findViewById(2131230870).setOnClickListener(new ActionClickListener(0));

        // Action 0 hands the adapter's selection to the callback; the scan button uses action 1 to
        // scan external storage.
        rootView.findViewById(2131230888).setOnClickListener(new ScanClickListener(this, 0));
        
        scanButton.setOnClickListener(new ScanClickListener(this, 1));
        searchView.setIconifiedByDefault(false);
        // Selects the 9999 shortcut added first, so the dialog opens on that tab.
        categoryGroup.select(9999);
        return rootView;
    }

    /**
     * Releases the callback reference.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // ScanClickListener action 0 calls this callback, so it is usable only while the dialog
        // exists.
        callback = null;
    }

    /**
     * Clears the singleton instance reference so a new dialog can be opened.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Cleared before super so requestPicker accepts a new picker, also when the dialog closes
        // without the close button.
        FilePickerDialog.instance = null;
        super.onDismiss(dialog);
    }
}
