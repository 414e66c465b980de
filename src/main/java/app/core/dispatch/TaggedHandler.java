/*
 * Routes the callbacks of many features through one class: each instance carries a kind number and
 * a payload, and each interface method casts the payload to the type its kind expects. The static
 * helpers form the backend request path. addCommonParams adds shared and signing fields and
 * buildQueryString turns them into a query. sendSignedRequest sends the request through an
 * OkHttpClient payload and posts the reply to the main thread, where dispatchJsonResponse checks
 * the code and parseMaybeEncrypted unwraps the data. A payload of the wrong type for a kind fails
 * only when the matching callback fires, as a ClassCastException.
 */
package app.core.dispatch;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;
import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

import app.callbacks.ConfirmCallback;
import app.callbacks.ResultListener;
import app.capture.ClickAction;
import app.controller.ViewModelProvider;
import app.data.ApiError;
import app.dialogs.ConfirmDialogListener;
import app.dialogs.LoadingDialog;
import app.dialogs.PhoneBindDialog;
import app.editor2.EditorView;
import app.editor2.ReloadTask;
import app.files.DialogUtils;
import app.pdf.events.PdfExportViewModel;
import app.storage.KeyValueStore;
import app.ui2.CustomerServiceViewModel;
import analytics.Analytics;
import callbacks.ResultCallback;
import config.AppContext;
import logging.Logger2;
import toast.ToastUtils;
import util.AppUtils;
import util.DateUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Multi-purpose handler; which role it plays is chosen by kind, the payload holds the role's target.
public final class TaggedHandler implements OnResultCallbackListener, ConfirmCallback, ConfirmDialogListener, Callback, ResultCallback, Runnable {
 /**
  * kind is fixed at construction and picks the switch branch in the callbacks. payload can be
  * reassigned and must match what that branch casts to, such as an OkHttpClient for
  * sendSignedRequest or a ResultCallback for onFailure and onResponse.
  */
 public final int kind; public Object payload;
 public TaggedHandler(int type,Object value){kind=type;payload=value;}
 /**
  * A missing or non-integer "code" throws JSONException to the caller. Code 0 passes the unwrapped
  * data object to onValue. Any other code becomes an ApiError whose msg is the "msg" text, or an
  * empty string when it is absent.
  */
 public static void dispatchJsonResponse(TaggedHandler handler, String jsoncallback, ResultCallback callback) throws JSONException {
  JSONObject jsonObject = new JSONObject(jsoncallback); int code = jsonObject.getInt("code");
    if (code == 0) {
        callback.onValue(parseMaybeEncrypted(jsonObject));
    } else {
        // Resetting errorCode to 0 here means addCommonParams stops adding u and x to later
        // requests until a new error code is stored.
        if (code == 403) {
            // Credentials rejected: forget the stored ones
            KeyValueStore.remove("mmkv_credential_uid");
            KeyValueStore.remove("mmkv_credential_token");
            AppContext.credential.errorCode = 0;
            AppContext.credential.errorMessage = null;
            Analytics.get().post(105);
        }
        String errorMsg = jsonObject.optString("msg"); ApiError apiError = new ApiError(); apiError.code = code; apiError.msg = errorMsg; callback.onError(apiError);}
}
 /**
  * Writes into the caller's map, overwriting any existing a, c, v, l, n, d, t or z entries. t is
  * whole seconds: 5999 ms gives "5".
  */
 public static void addCommonParams(java.util.HashMap<String,String>stringHashMap) { String t = String.valueOf(System.currentTimeMillis() / 1000);
        stringHashMap.put("a", AppContext.appKey); stringHashMap.put("c", AppContext.channel); stringHashMap.put("v", Integer.toString(AppContext.versionCode)); stringHashMap.put("l", AppContext.language);
        stringHashMap.put("n", AppContext.network); stringHashMap.put("d", AppContext.deviceId()); stringHashMap.put("t", t); stringHashMap.put("z", "2002"); int errorCode = AppContext.credential.errorCode;
        // u and x are added only when errorCode is positive. The signing string joins errorCode,
        // errorMessage (the text "null" when unset), t and a fixed suffix with underscores, so the
        // signature changes every second.
        if (errorCode > 0) { String str = errorCode + "_" + AppContext.credential.errorMessage + "_" + t + "_SIGNING_SALT_PLACEHOLDER"; stringHashMap.put("u", Integer.toString(errorCode)); String x = "";
            // Request signature: zero-padded MD5 hex of the signing string
            try { MessageDigest messageDigest = MessageDigest.getInstance("MD5"); messageDigest.update(str.getBytes()); StringBuilder sb2 = new StringBuilder(new BigInteger(1, messageDigest.digest()).toString(16)); int length = 32 - sb2.length(); for (int i = 0; i < length; i++) { sb2.insert(0, "0"); }; x = sb2.toString(); } catch (Exception e) { e.printStackTrace(); } stringHashMap.put("x", x); }}
 /**
  * Pairs come out in HashMap iteration order, not insertion order, and each ends with "&": {k=v}
  * gives "k=v&" and an empty map gives "". Null values are logged and sent empty. Other values are
  * form-encoded, so a space becomes "+".
  */
 public static String buildQueryString(java.util.HashMap<String,String> param) {
        StringBuilder b = new StringBuilder(); for (java.util.Map.Entry<String, String> entry : param.entrySet()) { if (entry.getValue() == null) { Logger2.warn(entry.getKey() + " is null "); } String str = entry.getValue(); if (str == null) { str = ""; } else { try { str = URLEncoder.encode(str, "utf-8"); } catch (UnsupportedEncodingException e) { Logger2.error(e); } } b.append(entry.getKey()).append("=").append(str).append("&"); } return b.toString(); }
 /**
  * Starts from form encoding, then turns "+" into %20 and restores !, ', (, ) and ~ as literal
  * characters: "a b(c)" becomes "a%20b(c)". If UTF-8 is unsupported, the input comes back
  * unchanged.
  */
 public static String percentEncode(String s) { try { s = URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~"); } catch (UnsupportedEncodingException e) {} return s; }
 /**
  * Never returns null. With "encypt" present, each character of data found in DateUtils.ALT_CHARS
  * is replaced by the character at the same index in DateUtils.ALPHANUMERIC, and all other
  * characters pass through. Flag 2 is Base64.NO_WRAP.
  */
 public static org.json.JSONObject parseMaybeEncrypted(org.json.JSONObject response) {
        // Encrypted payloads are character-substituted, then Base64 encoded
        JSONObject dataObj = null; if (response.has("encypt")) { String data = response.optString("data"); char[] inputArray = data.toCharArray(); char[] outputArray = new char[inputArray.length]; for (int i = 0; i < inputArray.length; i++) { char c = inputArray[i]; int j = 0; while (true) { char[] cArr3 = DateUtils.ALT_CHARS; if (j >= cArr3.length) { break; } if (c == cArr3[j]) { c = DateUtils.ALPHANUMERIC[j]; break; } j++; }; outputArray[i] = c; } String data1 = new String(outputArray);
        // The decoded bytes become a String in the platform default charset. The plain text is
        // logged only in debug builds.
        String decryptedData = new String(Base64.decode(data1.getBytes(), 2)); if (Logger2.isDebug()) { Logger2.debug("decrpt:%s", decryptedData); }
        // Tries an object first, then an array stored under "data", then the raw text under
        // "data". Empty text gives {}.
        if (AppUtils.isEmpty(decryptedData)) { dataObj = new JSONObject(); } else { try { dataObj = new JSONObject(decryptedData); } catch (JSONException e) { Logger2.debug("not JSONObject"); dataObj = new JSONObject();
                    try { dataObj.put("data", new JSONArray(decryptedData)); } catch (JSONException e22) { Logger2.debug("not JSONArray");
                            try { dataObj.put("data", decryptedData); } catch (JSONException e23) { Logger2.error(e23); } } }}} else { Object obj = null; try { obj = response.get("data"); }
            catch (JSONException e) { Logger2.error(e); } if (obj instanceof JSONObject) { try { dataObj = response.getJSONObject("data"); } catch (JSONException e) { Logger2.error(e); } } else if (obj instanceof JSONArray) { dataObj = new JSONObject(); try { dataObj.put("data", (JSONArray) obj); } catch (JSONException e) { Logger2.error(e); } }}
        // Any other data value falls through to getString and is stored under "data". When "data"
        // is missing, the error is logged and {} is returned.
        if (dataObj == null) { dataObj = new JSONObject(); try { dataObj.put("data", response.getString("data")); } catch (JSONException e) { Logger2.error(e); } }
        return dataObj; }
 /**
  * Returns when the payload is non-null and throws IllegalStateException otherwise. toString calls
  * it before every read of the Message payload for kind 12.
  */
 public void checkMessageAccess() {
        if ((android.os.Message) payload != null) { return; } throw new IllegalStateException("You can't use LocalMessage instance from a non-UI thread. Extract the data from LocalMessage and don't hold a reference to it outside of handleMessage()"); }
 /**
  * Expects a ClickAction payload. onConfirm also calls this for kind 21.
  */
 @Override public void run(){ClickAction action = (ClickAction) payload; action.execute();}
 /**
  * The system property "app.backend" (e.g. http://127.0.0.1:8765), when set, takes the place of the
  * scheme and host of a backend URL; the path and query stay. Unset, the URL is used as written.
  */
 public static String backendUrl(String url) { String base = System.getProperty("app.backend"); if (base == null || base.isEmpty()) { return url; } int path = url.indexOf('/', url.indexOf("://") + 3); return base + (path < 0 ? "" : url.substring(path)); }
 /**
  * The params map is mutated by addCommonParams before the query is built. The URL is the base,
  * then "app_", the app key, the endpoint, "?" and the query with its trailing "&". The payload
  * must be an OkHttpClient.
  */
 public void sendSignedRequest(String endpoint, java.util.HashMap<String,String> params, ResultCallback callback) { addCommonParams(params); String url = backendUrl("https://api.example/" + "app_" + AppContext.appKey + endpoint + "?" + buildQueryString(params)); Request request = new Request.Builder().url(url).build(); Logger2.debug(url);
        // The reply is handled on the main thread, where the callbacks show their results.
        Handler main = new Handler(Looper.getMainLooper());
        ((OkHttpClient) payload).newCall(request).enqueue(new Callback() {
            // A network failure, an unreadable body and, in dispatchJsonResponse's caller, a JSON
            // parse error all map to ApiError 10008. Callers cannot tell these apart by code.
            @Override public void onFailure(Call call, IOException e) { main.post(() -> callback.onError(new ApiError(10008))); }
            // The body is read on OkHttp's callback thread, so only the finished string crosses to
            // the main thread for parsing and the callback.
            @Override public void onResponse(Call call, Response response) throws IOException { String body; try { body = response.body().string(); } catch (IOException e) { Logger2.error(e); main.post(() -> callback.onError(new ApiError(10008))); return; } main.post(() -> { try { dispatchJsonResponse(TaggedHandler.this, body, callback); } catch (JSONException e) { Logger2.error(e); callback.onError(new ApiError(10008)); } }); } }); }
 /**
  * The same request for a callback that takes the reply as onResult and the failure as onError.
  */
 public void sendSignedRequest(String endpoint, java.util.HashMap<String,String> params, ResultListener listener) { sendSignedRequest(endpoint, params, new ResultCallback() { @Override public void onValue(Object value) { listener.onResult(value); } @Override public void onError(Object error) { listener.onError(error); } }); }
 /**
  * Kind 17 publishes the "hot" array only when present. Kind 18 shows a toast and closes the
  * activity. All other kinds expect a PhoneBindDialog payload.
  */
 @Override public void onValue(Object result){switch (kind){case 17: { JSONObject object = (JSONObject) result; if (object!=null){JSONArray jsonArray = object.optJSONArray("hot");if (jsonArray!=null){((CustomerServiceViewModel) payload).dataLive.postValue(jsonArray);}} return; } case 18: { android.app.Activity activity = (android.app.Activity) payload; ToastUtils.show(2131821298); activity.finish(); return; } default: { LoadingDialog.dismissLater(); PhoneBindDialog session=(PhoneBindDialog) payload; ((Dialog) session.dialog).dismiss(); ((AccountFlowHandler) session.callback).onDismiss(); return; }}}
 /**
  * Empty, so no kind reacts to cancel.
  */
 @Override public void cancel(){}
 /**
  * Kind 17 posts the error object to stateLive. Kind 18 closes the FeedbackActivity without a
  * toast. Other kinds dismiss the loading dialog, pass an empty message to the account flow, and
  * show a toast saying binding failed because the phone number is already registered.
  */
 @Override public void onError(Object obj){switch (kind){case 17: ((CustomerServiceViewModel) payload).stateLive.postValue(obj); return; case 18: ((FeedbackActivity) payload).finish(); return; default: LoadingDialog.dismissLater(); ((AccountFlowHandler) ((PhoneBindDialog) payload).callback).onError(""); ToastUtils.show("绑定失败，该手机号码已注册过，请更换其他号码"); return;}}
 /**
  * Kind 21 runs the ClickAction payload. Every other kind treats the payload as a
  * ViewModelProvider and reloads its editor.
  */
 @Override public void onConfirm(){if (kind == 21) { run(); } else { reload(); }}
 /**
  * Posts a ReloadTask of kind 0, which holds this handler, to run on the editor activity's UI
  * thread through Logger2.runOnUi.
  */
 public void reload(){Logger2.runOnUi(((EditorView)((ViewModelProvider)payload).editorView).activity,new ReloadTask(0,this));}
 /**
  * Used when this handler is itself the OkHttp callback. The payload must be a ResultCallback,
  * which receives code 10008 on OkHttp's thread rather than the main thread.
  */
 @Override public void onFailure(Call call, IOException error) {
        ApiError apiError = new ApiError(10008); ((ResultCallback) payload).onError(apiError); }
 /**
  * Kind 2 ignores cancel. Every other kind closes the editor of the ViewModelProvider payload.
  */
 @Override public void onCancel(){switch (kind){case 2: break; default: ((EditorView) ((ViewModelProvider) payload).editorView).closeEditor(); break;}}
 /**
  * The payload is a PdfPhotoFragment. An unset pdfCreationViewModel throws before the result is
  * checked, and an empty or null result does nothing. Only the first item is used. Below API 29
  * its path becomes a file Uri; from 29 on it is parsed as a Uri string.
  */
 @Override public void onResult(java.util.ArrayList result){PdfExportViewModel pdfExportViewModel = ((PdfPhotoFragment) payload).pdfCreationViewModel;if (pdfExportViewModel==null){Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");throw null;} if (result==null||result.isEmpty()) { return;} LocalMedia localMedia=(LocalMedia) result.get(0);Uri destPdfUri;if (Build.VERSION.SDK_INT<29){ destPdfUri= Uri.fromFile(new File(localMedia.getPath())); }else { destPdfUri= Uri.parse(localMedia.getPath()); } pdfExportViewModel.getSaveEvent().setValue(destPdfUri);}
 /**
  * Kind 6 wraps a String payload in angle brackets, so "abc" gives "<abc>". Kind 12 adds arg1,
  * arg2, obj and data only when they are non-zero, non-null or non-empty: what=3 and arg1=5 give
  * "{ id=3 arg1=5 }".
  */
 @Override public String toString(){switch (kind){case 6:return "<"+(String)payload+">";case 12:checkMessageAccess();StringBuilder result=new StringBuilder("{ id=");checkMessageAccess();result.append(((Message)payload).what);checkMessageAccess();if(((Message)payload).arg1!=0){result.append(" arg1=");checkMessageAccess();result.append(((Message)payload).arg1);}checkMessageAccess();if(((Message)payload).arg2!=0){result.append(" arg2=");checkMessageAccess();result.append(((Message)payload).arg2);}checkMessageAccess();if(((Message)payload).obj!=null){result.append(" obj=");checkMessageAccess();result.append(((Message)payload).obj);}checkMessageAccess();if (((Message)payload).getData().size()>0){result.append(" data=");checkMessageAccess();result.append(((Message)payload).getData());}result.append(" }");return result.toString();default:return super.toString();}}
 /**
  * Passes the raw body text, not parsed JSON, to onValue on OkHttp's thread. If reading fails, the
  * exception's localized message goes to onError instead.
  */
 @Override public void onResponse(Call httpCall, Response call) { ResultCallback callback = (ResultCallback) payload; String responseBody; try { responseBody = call.body().string(); Logger2.debug(responseBody); } catch (Exception e) { callback.onError(e.getLocalizedMessage()); return; } callback.onValue(responseBody); }
 /**
  * kind is set, flag is not stored, and payload starts as null until it is assigned.
  */
 public TaggedHandler(int type, boolean flag){kind=type;}
}
