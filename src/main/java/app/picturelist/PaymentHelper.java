/*
 * Combines several unrelated roles, chosen by constructor, with the shared fields data and offset
 * reinterpreted per role. For payments, prePayWechat and prePayAlipay store the amount in data and
 * send a signed /user/PrePay request, checkSubscription reads that amount back, and onResult and
 * onError react on a membership page, where offset 1 picks the error toast. Over a byte array,
 * offset is a read cursor for big-endian readers that signal running out with EOFException. Other
 * roles compress a bitmap using format and quality from data and offset, set a bottom sheet state
 * to offset, build a dialog, or walk a list.
 */
package app.picturelist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velritec.pdf.ui.activity.GuideActivity;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.account.AccountManager;
import app.config.AppConfig;
import app.files.FileExporter;
import app.files.DialogUtils;
import app.data.UserInfo;
import app.capture.DispatchedTask;
import app.callbacks.ResultCallback;
import app.core.dispatch.TaggedHandler;
import app.dialog.MembershipFragment;
import logging.Logger2;
import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.business.PayOrderCallback;
import com.priratra.globallibs.business.PaymentStepCallback;

public class PaymentHelper implements ResultCallback, AccessibilityViewCommand, ResourceTranscoder {
    /**
     * Created lazily by getInstance and shared by every caller, so its data holds whichever amount
     * was last prepaid through it.
     */
    public static PaymentHelper instance;
    public final int kind;
    /**
     * Meaning depends on the role: read cursor for the byte readers, index for hasMore, JPEG
     * quality for transcode, target state for perform, and a mode flag (1 after loginThenCheck)
     * for onError.
     */
    public int offset;
    public Object data;

    /**
     * The first call builds a kind-3 instance with offset 0 and stores it; later calls return that
     * same object, so its state carries across callers.
     */
    public static PaymentHelper getInstance() {
        if (instance == null) {
            PaymentHelper instance = new PaymentHelper(3);
            instance.offset = 0;
            PaymentHelper.instance = instance;
        }
        return instance;
    }

    public void checkSubscription(ResultCallback callback) {
        Boolean isVip = AccountManager.getInstance().isAdminMember();
        // For a non-member with offset at most 3, a DispatchedTask is scheduled after 1000 ms and
        // the method returns without invoking the callback here.
        if (!isVip && offset <= 3) {
            Logger2.runDelayed(1000, new DispatchedTask(28, this, callback));
            return;
        }
        if (isVip) {
            AccountFlowHandler.getDefaultInstance();
            // data holds the amount stored by the last prepay call as a String; null skips the
            // check below.
            String payAmount = (String) data;
            Logger2.log("adUpload_PayComplete:" + payAmount);
            // The amount is parsed and truncated: "4.99" gives 4 and is not logged, "5.0" gives 5
            // and is. A non-numeric string makes Double.valueOf throw NumberFormatException before
            // the callback runs.
            if (payAmount != null && Double.valueOf(payAmount).intValue() >= 5) {
                AccountFlowHandler.getDefaultInstance();
                AccountFlowHandler.logOaidFake();
            }
        }
        // Reached for members, or for non-members once offset exceeds 3, in which case the
        // callback receives false.
        callback.onResult(isVip);
    }

    @Override
    public void onResult(Object o) {
        // Kind 0 expects data to be a GuideMembershipFragment and every other kind a MembershipFragment; both
        // show the same message.
        switch (kind) {
            case 0: {
                GuideMembershipFragment fragment = (GuideMembershipFragment) this.data;
                FileExporter.notifier.showToast(2131821020);
                GuideActivity guideActivity = fragment.activity;
                // The membership page is the guide's last, so moving on leaves for the main
                // screen.
                if (guideActivity != null) {
                    guideActivity.advanceOrFinish();
                }
                return;
            }
            default: {
                MembershipFragment page = (MembershipFragment) this.data;
                // Set before the dismissal, so finishOnDestroy is already true when it runs.
                page.finishOnDestroy = true;
                FileExporter.notifier.showToast(2131821020);
                DialogUtils.dismissSafely(page);
                return;
            }
        }
    }

    public void prePayWechat(String amount, String skuId, ResultCallback callback) {
        // Kept so checkSubscription can read the paid amount later.
        data = amount;
        AccountFlowHandler accountFlowHandler = AccountFlowHandler.getNetworkInstance();
        // The caller's callback goes only into this step-1 wrapper, which is what the request
        // reports to.
        PaymentStepCallback stepCallback = new PaymentStepCallback(this, callback, 1);
        HashMap map = new HashMap<>();
        map.put("type", "wxapp");
        map.put("price", amount);
        map.put("skuid", skuId);
        ((TaggedHandler) accountFlowHandler.target).sendSignedRequest("/user/PrePay", map, (callbacks.ResultCallback) stepCallback);
    }

    @Override
    public void onError(Object o) {
        switch (kind) {
            case 0: {
                FileExporter exporter = FileExporter.notifier;
                // offset is 1 after loginThenCheck or when the three-argument constructor was
                // given 1; then a fixed toast replaces the failure message built from o.
                if (offset == 1) {
                    exporter.showToast(2131821312);
                } else {
                    exporter.showFailure(2131821018, o);
                }
                return;
            }
            default: {
                FileExporter exporter = FileExporter.notifier;
                if (offset == 1) {
                    exporter.showToast(2131821312);
                } else {
                    exporter.showFailure(2131821018, o);
                }
                return;
            }
        }
    }

    public void prePayAlipay(String amount, String skuId, ResultCallback callback) {
        // Stored for checkSubscription, as in prePayWechat.
        data = amount;
        AccountFlowHandler accountFlowHandler = AccountFlowHandler.getNetworkInstance();
        HashMap map = new HashMap<>();
        map.put("type", "alipayapp");
        map.put("price", amount);
        map.put("skuid", skuId);
        // Same endpoint and fields as prePayWechat plus an alipay_v2 flag; here the callback is
        // passed straight to the request with no step wrapper.
        map.put("alipay_v2", "1");
        ((TaggedHandler) accountFlowHandler.target).sendSignedRequest("/user/PrePay", map, (callbacks.ResultCallback) callback);
    }

    public void pay(Activity activity, String amount, String skuId, ResultCallback callback) {
        AccountFlowHandler.getDefaultInstance();
        // Both allowed branches start the same Alipay prepay, wrapping the caller's callback in a
        // PayOrderCallback with the activity; only an inactive account with no login fails.
        if (AccountFlowHandler.isAccountActive()) {
            prePayAlipay(amount, skuId, new PayOrderCallback(this, activity, callback));
        } else {
            AccountManager accountManager = AccountManager.getInstance();
            boolean enabled = AppConfig.enabled;
            if (accountManager.isLoggedIn()) {
                prePayAlipay(amount, skuId, new PayOrderCallback(this, activity, callback));
            } else {
                // Fails at once through onError with a fixed message, sending no request.
                callback.onError("请先登录");
            }
        }
    }

    public AlertDialog createDialog () {
        // Used with kind 4: data is the builder made by the Context constructor. The dialog is
        // always cancelable, even by touching outside.
        AlertDialog dialog = ((AlertDialog.Builder) data).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Null listeners replace any installed from the builder, so cancelling or dismissing
        // notifies no listener.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        return dialog;
    }

    /**
     * Arguments run offset, kind, data; for example (1, 0, fragment) makes a kind-0 helper whose
     * onError shows the fixed toast.
     */
    public PaymentHelper(int offset, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.offset = offset;
    }

    @Override public Resource transcode(Resource bitmap, Options token) {
        // Used with kind 7, where data is JPEG and offset 100, so the bitmap is encoded at full
        // quality.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap b = (Bitmap) bitmap.get();
        b.compress((Bitmap.CompressFormat)data, offset, outputStream);
        // Recycled only after compress has read the pixels; the returned resource holds just the
        // encoded bytes.
        bitmap.recycle();
        return new BytesResource(outputStream.toByteArray());
    }

    public boolean hasMore() {
        // For the list constructor, offset starts at the field default 0, so an empty list reports
        // false at once.
        return offset < ((ArrayList)data).size();
    }

    // Reads the byte at the given distance from the current position without advancing.
    public int readByte(int offset) {
        int value = -1;
        try {
            // The parameter shadows the cursor: this.offset is the position, offset the distance.
            // Masking gives 0 to 255, so -1 survives only when indexing fails (out of range,
            // negative, or data not a byte array).
            value = ((byte[])this.data)[this.offset + offset] & 0xFF;
        } catch (RuntimeException ex) {
        }
        if (value < 0) {
            // Raised as EOFException, thrown unchecked through rethrow.
            throw rethrow(new EOFException());
        }
        return value;
    }

    public int tryReadByte() {
        int value = -1;
        try {
            // Offset advances only after a successful read, so at the end it stays put and -1 is
            // returned instead of throwing.
            value = ((byte[])data)[offset] & 0xFF;
            offset++;
        } catch (RuntimeException ex) {
            value = -1;
        }
        return value;
    }

    public void skipByte() {
        try {
            // Out of range, nothing happens and nothing is reported.
            byte value = ((byte[])data)[offset];
            offset++;
        } catch (RuntimeException ex) {
        }
    }

    public byte[] readBytes(int length) throws IOException {
        if (length < 0) {
            throw new IOException("length is negative");
        }
        byte[] bytes = ((byte[])data);
        // Checked before copying, so on failure offset is unchanged; for example 10 bytes, offset
        // 8, length 3 gives 2 < 3 and EOFException. Length 0 returns an empty array.
        if (bytes.length - offset < length) {
            throw new EOFException();
        }
        byte[] result = new byte[length];
        System.arraycopy(bytes, offset, result, 0, length);
        offset += length;
        return result;
    }

    public int readInt() {
        int b1 = tryReadByte();
        int b2 = tryReadByte();
        int b3 = tryReadByte();
        int b4 = tryReadByte();
        // Any -1 makes the OR negative. Each successful read has already advanced offset, so with
        // two bytes left the cursor moves by 2 before EOFException is thrown.
        if ((b1 | b2 | b3 | b4) < 0) {
            throw rethrow(new EOFException());
        }
        // Big-endian: 01 02 03 04 gives 0x01020304 = 16909060; a first byte of 0x80 or more gives
        // a negative result.
        return b1 << 24 | b2 << 16 | b3 << 8 | b4;
    }

    public int readNonNegativeInt() {
        // One unsigned byte, 0 to 255; at the end it throws instead of returning -1.
        int value = tryReadByte();
        if (value < 0) {
            throw rethrow(new EOFException());
        }
        return value;
    }

    @Override public boolean perform(View handler, AccessibilityViewCommand.CommandArguments state) {
        ((BottomSheetBehavior)data).setState(offset);
        // Runs after the BottomSheetBehavior in data is set to the state in offset; true reports
        // the command as handled.
        return true;
    }

    public int readShort() {
        int b1 = tryReadByte();
        int b2 = tryReadByte();
        if ((b1 | b2) < 0) {
            throw rethrow(new EOFException());
        }
        // Big-endian unsigned 16 bits: FF FE gives 65534, so the range is 0 to 65535.
        return (int) (((b1 << 8) | b2) & 0xFFFF);
    }

    public PaymentHelper(int i) {
        this.kind = i;
        // Only kind 7 gets preset values, the JPEG format and quality 100 used by transcode; other
        // kinds keep data null and offset 0.
        switch (i) {
            case 7: {
                this.data = Bitmap.CompressFormat.JPEG;
                offset = 100;
                return;
            }
            default: return;
        }
    }

    public void loginThenCheck(ResultCallback callback) {
        // Marks this helper so onError shows the fixed toast instead of the failure message.
        offset = 1;
        // The step-0 wrapper is handed to whenReady; the caller's callback is reached only through
        // it.
        AccountManager.getInstance().whenReady(new PaymentStepCallback(this, callback, 0));
    }

    public PaymentHelper(byte[] bytes) {
        this.kind = 5;
        this.offset = 0;
        this.data = bytes;
    }

    public PaymentHelper(ArrayList items) {
        this.kind = 2;
        this.data = items;
    }

    public PaymentHelper(Context context) {
        this.kind = 4;
        // Builder kept in data for createDialog.
        this.data = new AlertDialog.Builder(context);
        this.offset = 0;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked EOFException passes
        // through without a throws clause; the RuntimeException return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
