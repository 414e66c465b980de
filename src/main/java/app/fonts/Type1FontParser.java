/*
 * Bundles several unrelated behaviors in one class: the int kind field chooses which branch of
 * each callback runs, and the two Object fields primary and secondary hold whatever that branch
 * casts them to. The static decrypt, hexToBytes and the kind 11 constructor decode Type 1 font
 * data, and that constructor builds the lookup table that hexToBytes reads from secondary.
 * ensureCapacity and clear keep an int array of positions in primary, with -1 marking empty slots,
 * while popNumber and popFloat read an operand Stack from secondary. The remaining methods forward
 * network, dialog and confirmation results to listeners held in primary or secondary. A caller
 * must therefore build the object with the constructor whose field types match the callbacks it
 * will receive.
 */
package app.fonts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.cardview.widget.CardView;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.ResultListener;
import app.capture.MultiTaskAdapter;
import app.capture.DispatchedTask;
import config.AppContext;
import app.dialogs.ControllerTask;
import app.dialogs.LoadingProgressDialog;
import app.dialogs.DialogResultCallback;
import app.dialogs.PhoneBindDialog;
import app.permission.PermissionCallback;
import app.dialogs.GifDialogFragment;
import analytics.Analytics;
import app.callbacks.ConfirmCallback;
import app.json.ResponseParser;
import app.data.ProductInfo;
import app.controller.ViewModelProvider;
import toast.ToastUtils;
import logging.Logger2;
import app.editor.EditorView;

import base.BaseActivity;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.priratra.globallibs.business.AccountFlowHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Shared helper whose role is chosen by {@code kind}: Type 1 font parsing, cache key hashing,
 * span position lookup, a grouped linked map, capture callbacks and assorted UI callbacks.
 */
public final class Type1FontParser implements ConfirmCallback,
        Callback, ResultListener {
    public static Type1FontParser instance;
    /** Names of the Type 1 token kinds, which are numbered from 1. */
    public static final String[] TOKEN_KIND_NAMES = {"NONE", "STRING", "NAME", "LITERAL", "REAL", "INTEGER", "START_ARRAY",
            "END_ARRAY", "START_PROC", "END_PROC", "START_DICT", "END_DICT", "CHARSTRING"};
    public static DataReportResult dataReportResult;
    /**
     * Selects the branch taken in onResult, onError, onConfirm, onCancel and toString; the
     * constructors set it and nothing in this class changes it afterwards.
     */
    public int kind;
    /**
     * Meaning depends on kind: for example the hex digit bytes for kind 11, the position array
     * used by ensureCapacity, or the listener that receives callback results. Callers must store
     * the type each branch casts to, or a ClassCastException follows.
     */
    public Object primary;
    public Object secondary;

    /**
     * The argument order puts secondary before primary.
     */
    public Type1FontParser(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /** Type 1 decryption; the first {@code skip} plain bytes are dropped. */
    public static byte[] decrypt(int key, byte[] data, int skip) {
        // A skip of -1 means the data is not encrypted, and the same array comes back unchanged.
        if (skip == -1) {
            return data;
        }
        int length = data.length;
        int i = 0;
        // Empty input, or a skip longer than the data, yields an empty array rather than an
        // exception.
        if (length != 0 && skip <= data.length) {
            byte[] plain = new byte[data.length - skip];
            // Every byte, including the skipped ones, must pass through the key update because
            // each step depends on the previous cipher byte; for 10 bytes with skip 4, all 10 are
            // processed and the last 6 are kept.
            for (; i < data.length; i++) {
                int cipher = data[i] & 0xff;
                // Shift binds tighter than XOR, so the plain byte is the high byte of the 16-bit
                // key XORed with the cipher byte; the cast below keeps the low 8 bits.
                int value = key >> 8 ^ cipher;
                if (i >= skip) {
                    plain[i - skip] = (byte) value;
                }
                // Addition and multiplication bind tighter than &, so this is ((cipher + key) *
                // 52845 + 22719) masked to 16 bits, the Type 1 key schedule, fed by the cipher
                // byte rather than the plain one.
                key = 0xffff & (cipher + key) * 52845 + 22719;
            }
            return plain;
        }
        return new byte[0];
    }

    /**
     * Marks every recorded position as empty again and drops secondary; the array keeps its size,
     * so later ensureCapacity calls need not grow it.
     */
    public void clear() {
        int[] positions = (int[]) primary;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }
        secondary = null;
    }

    /**
     * Requires the kind 11 constructor, which puts the 128-entry lookup table in secondary. Each
     * pair of characters gives one byte, high nibble first: "a3" gives 10 << 4 | 3 = 163, stored
     * as the byte -93.
     */
    public byte[] hexToBytes(String s, int offset, int length) throws IOException {
        // Written as offset > s.length() - length so the check cannot overflow the way offset +
        // length could.
        if (offset < 0 || length < 0 || offset > s.length() - length) {
            throw new IndexOutOfBoundsException("invalid offset and/or length specified");
        }
        if ((length & 1) != 0) {
            throw new IOException("a hexadecimal encoding must have an even number of characters");
        }
        int size = length >>> 1;
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            int next = offset + 1;
            char high = s.charAt(offset);
            byte[] table = (byte[]) secondary;
            // Characters at or above 128 fall outside the table and count as invalid, as do table
            // entries left at -1.
            byte highValue = high < table.length ? table[high] : -1;
            offset += 2;
            // Any invalid character makes value negative: a low nibble of -1 sets all bits, and -1
            // shifted left by 4 is -16, so one check catches both cases.
            int value = (s.charAt(next) < table.length ? table[s.charAt(next)] : -1) | highValue << 4;
            if (value < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    /**
     * Makes index position valid in the array kept in primary, with every new slot set to -1.
     */
    public void ensureCapacity(int position) {
        int[] positions = (int[]) primary;
        if (positions == null) {
            // The first array has at least 11 slots: position 3 gives 11 slots, position 40 gives
            // 41.
            int[] created = new int[Math.max(position, 10) + 1];
            primary = created;
            Arrays.fill(created, -1);
        } else if (position >= positions.length) {
            int length;
            // Doubles from the current length until it exceeds position; length 11 with position
            // 30 goes 11, 22, 44.
            for (length = positions.length; length <= position; length *= 2) {}
            System.arraycopy(positions, 0, primary = new int[length], 0, positions.length);
            int[] grown = (int[]) primary;
            // Only the copied part keeps old values; the tail is filled with -1 so new slots read
            // as empty.
            Arrays.fill(grown, positions.length, grown.length, -1);
        }
    }

    /**
     * Pops the top operand from the Stack in secondary; an empty stack throws EmptyStackException
     * and a non-number value throws ClassCastException.
     */
    public Number popNumber() {
        return (Number) ((Stack) secondary).pop();
    }

    /**
     * Same as popNumber but converts to float, so an Integer operand 3 becomes 3.0f.
     */
    public float popFloat() {
        return ((Number) ((Stack) secondary).pop()).floatValue();
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            // Kind 1 accepts the result and does nothing with it.
            case 1:
                {
                    return;
                }
            case 13:
                {
                    // Queues a ControllerTask on the activity's UI thread, then starts a separate
                    // thread for the DispatchedTask, so the two run with no ordering between them.
                    PhoneBindDialog controller = (PhoneBindDialog) secondary;
                    ControllerTask task = new ControllerTask(controller, 0);
                    Activity activity = (Activity) primary;
                    activity.runOnUiThread(task);
                    new Thread(new DispatchedTask(25, controller, activity)).start();
                    return;
                }
            case 19:
                {
                    // Ignores the incoming result: posts analytics event 101 and passes the
                    // Boolean stored in secondary on to the listener in primary.
                    Analytics.get().post(101);
                    ((ResultListener) primary).onResult((Boolean) secondary);
                    return;
                }
            case 20:
                {
                    JSONArray array = ((JSONObject) result).optJSONArray("list");
                    ArrayList list = new ArrayList<>();
                    AccountFlowHandler handler = (AccountFlowHandler) secondary;
                    // The list is attached to the handler before it is filled, so the loop adds to
                    // the same list the handler holds.
                    handler.target = list;
                    for (int i = 0; i < array.length(); i++) {
                        ProductInfo entry = new ProductInfo(array.optJSONObject(i));
                        ((ArrayList) handler.target).add(entry);
                    }
                    // Completion is reported only after every entry of the list array has been
                    // converted.
                    Boolean done = Boolean.TRUE;
                    ((DialogResultCallback) primary).onComplete(done);
                    return;
                }
            default:
                {
                    // Any other kind hands the JSON response to ResponseParser together with a
                    // kind 19 handler built around this object.
                    JSONObject object = (JSONObject) result;
                    AccountFlowHandler handler = new AccountFlowHandler(19, this);
                    ResponseParser.parse(object, handler);
                    return;
                }
        }
    }

    @Override
    public void onError(Object error) {
        switch (kind) {
            case 13:
                // Kind 13 shows the error text followed by a fixed message in a toast instead of
                // forwarding it.
                ToastUtils.show(error.toString() + "\u624b\u673a\u53f7\u4e0d\u5408\u6cd5");
                return;
            case 19:
                ((ResultListener) primary).onError(error);
                return;
            case 20:
                ((DialogResultCallback) primary).onFailed(error);
                return;
            default:
                ((ResultListener) primary).onError(error);
                return;
        }
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 6:
                {
                    // Kind 6 shows the loading dialog before starting the save so it is visible
                    // while saveFile runs; the target comes from the saveurl entry of the map in
                    // primary, and a missing key passes null.
                    ViewModelProvider component = (ViewModelProvider) secondary;
                    BaseActivity activity = ((EditorView) component.editorView).activity;
                    MultiTaskAdapter task = new MultiTaskAdapter(11, component);
                    ((LoadingProgressDialog) component.loadingDialog).show(activity, task);
                    String url = (String) ((HashMap) primary).get("saveurl");
                    ((EditorView) component.editorView).saveFile(url, true);
                    return;
                }
            default:
                {
                    // Any open GIF dialog is dismissed first and the static reference cleared, so
                    // GifDialogFragment.instance no longer points at a dismissed dialog.
                    DialogFragment dialog = GifDialogFragment.instance;
                    if (dialog != null) {
                        dialog.dismiss();
                        GifDialogFragment.instance = null;
                    }
                    ComponentActivity activity = (BaseActivity) secondary;
                    // Tries the all-files-access settings page for this package first; if starting
                    // it throws, falls back to the app details page. Both use request code 21289,
                    // so the activity sees the same code either way.
                    try {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + AppContext.packageName));
                        activity.startActivityForResult(intent, 21289);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + AppContext.packageName));
                        intent.addFlags(268435456);
                        activity.startActivityForResult(intent, 21289);
                    }
                    return;
                }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Logs under a fixed tag and forwards only the exception message, so the listener receives
        // a String, not the IOException.
        Logger2.logWithTag("\u4e0b\u8f7d\u9519\u8bef", e.getMessage());
        ((ResultListener) primary).onError(e.getMessage());
    }

    @Override
    public void onCancel() {
        switch (kind) {
            case 6:
                ((EditorView) ((ViewModelProvider) secondary).editorView).closeEditor();
                return;
            default:
                {
                    // After dismissing any open GIF dialog, reports the permission as not granted.
                    DialogFragment dialog = GifDialogFragment.instance;
                    if (dialog != null) {
                        dialog.dismiss();
                        GifDialogFragment.instance = null;
                    }
                    ((PermissionCallback) primary).onResult(false);
                    return;
                }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 28:
                // Kind 28 describes itself by the tag stored in primary; every other kind uses the
                // default Object text.
                return "ScriptRecord[scriptTag=" + (String) primary + "]";
            default:
                return super.toString();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        File file = (File) secondary;
        Logger2.debug("saveResponse2File");
        ResultListener listener = (ResultListener) primary;
        int code = response.code();
        BufferedSink output = null;
        // Only status 200 is saved; any other code, including other 2xx codes, ends in
        // onError(null).
        if (code == 200) {
            boolean saved = false;
            try {
                // Passing false for append overwrites any existing file rather than adding to it.
                FileOutputStream stream = new FileOutputStream(file, false);
                output = Okio.buffer(Okio.sink(stream));
                output.writeAll(response.body().source());
                saved = true;
            } catch (Exception e) {
                Logger2.logWithTag("\u4e0b\u8f7d\u9519\u8bef", e.getMessage());
                Logger2.logError(e);
            } finally {
                // The finally block closes the response and the sink on both paths, so the file is
                // flushed and closed before the listener is told.
                response.close();
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        Logger2.logError(e);
                    }
                }
            }
            // On success the listener gets the file path; on failure it gets null rather than the
            // exception, which is only logged.
            if (saved) {
                listener.onResult(file.getPath());
            } else {
                listener.onError(null);
            }
            return;
        }
        Logger2.logWithTag("\u4e0b\u8f7d\u9519\u8bef", "code!=200");
        response.close();
        listener.onError(null);
    }

    /**
     * Leaves primary and secondary null until a caller assigns them.
     */
    public Type1FontParser(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Builds an RPC parameter object from s and uses one factory to create two service proxies,
     * stored in primary and secondary.
     */
    public Type1FontParser(Context context, String s) {
        kind = 0;
        primary = null;
        secondary = null;
        aa params = new aa();
        params.a(s);
        com.alipay.android.phone.mrpc.core.h factory = new com.alipay.android.phone.mrpc.core.h(context);
        primary = (BugTrackMessageService) factory.a(BugTrackMessageService.class, params);
        secondary = (DataReportService) factory.a(DataReportService.class, params);
    }

    /**
     * Takes primary before secondary, the reverse of the three-argument constructor.
     */
    public Type1FontParser(Object primary, Object secondary, int kind, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public Type1FontParser(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                {
                    // Lower-case hex digit characters in value order, so index i holds the
                    // character for digit i.
                    primary = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
                    // Maps each ASCII code to its digit value, or -1 for a non-hex character;
                    // hexToBytes reads this table.
                    secondary = new byte[128];
                    byte[] table = (byte[]) secondary;
                    for (int i = 0; i < table.length; i++) {
                        table[i] = -1;
                    }
                    byte[] digits = (byte[]) primary;
                    for (int i = 0; i < digits.length; i++) {
                        // Inverts the digit list: '0' (48) maps to 0 and 'f' (102) maps to 15.
                        table[digits[i]] = (byte) i;
                    }
                    // upper-case hex digits decode like their lower-case forms
                    table[65] = table[97];
                    table[66] = table[98];
                    table[67] = table[99];
                    table[68] = table[100];
                    table[69] = table[101];
                    table[70] = table[102];
                    return;
                }
            default:
                // Any other kind gets an observable value in primary and an empty map in
                // secondary.
                primary = new MutableLiveData();
                secondary = new HashMap<>();
                return;
        }
    }

    public Type1FontParser(CardView view) {
        // Kind 12 keeps the card view in secondary; primary stays null.
        kind = 12;
        secondary = view;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
