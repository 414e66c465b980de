package payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import callbacks.ResultCallback;

import java.util.Map;

/**
 * Brings the Alipay SDK's answer back to the main thread: DispatchedTask kind 12 pays off the main
 * thread and posts PayTask.payV2's result map as message 1001. Status 9000 (paid) reaches the
 * waiting order's onValue with that map; any other status its onError with the SDK's memo.
 */
public final class PayHelper {
    /** The order waiting for its Alipay answer; answered once, then cleared. */
    public static ResultCallback pending;

    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1001) {
                return;
            }
            ResultCallback callback = pending;
            pending = null;
            if (callback == null) {
                return;
            }
            Map result = (Map) msg.obj;
            if ("9000".equals(result.get("resultStatus"))) {
                callback.onValue(result);
            } else {
                callback.onError(result.get("memo"));
            }
        }
    };

    private PayHelper() {
    }
}
