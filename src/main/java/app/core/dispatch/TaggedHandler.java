package app.core.dispatch;

import app.capture.CallbackBinder;
import app.capture.ClickAction;
import app.capture.DispatchedTask;
import app.capture.EditActivityBinding;

import helpers.ErrorMessages;

import cameraconfig.CameraHandle;
import cameraconfig.ConfigBundle;
import cameraconfig.ConfigKey;
import cameraconfig.ConfigReader;
import cameraconfig.ConfigSet;
import cameraconfig.KeyPriority;
import cameraconfig.LockHolder;
import cameraconfig.TaggedRunnable;

import futures.AsyncTransform;
import futures.FutureUtils;

import app.data.ApiError;

import app.storage.KeyValueStore;

import app.dialogs.BindPhoneSession;
import app.dialogs.DialogListener;
import app.dialogs.LoadingDialog;

import app.account.HttpCallback;
import app.account.HttpRequest;
import app.account.HttpResponse;
import app.account.IoScheduler;

import uiutils.UiUtils;

import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Base64;
import android.util.Rational;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.emoji2.text.m_2;

import lookup.PathLookup;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;
import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.business.PdfPreviewBinding;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

import support.ApiClient;
import support.Registry;
import support.RegistryEntry;
import support.SettingsSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReference;

import owners.Owner;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import accessibility.CommandArgs;
import accessibility.ViewCommand;

import camerasurface.SurfaceDemand;
import camerasurface.SurfaceListener;

import previewimpl.MeteringFactory;
import previewimpl.PreviewImpl;
import previewimpl.PreviewMode;
import previewimpl.StreamObserver;
import previewimpl.SurfaceImpl;
import previewimpl.TextureImpl;

import C2.DiskCacheProvider;
import debuglog.DebugLog;
import config.AppContext;
import fragments.FragmentUtils;
import viewmodels.ViewModelProvider;
import analytics.Analytics;
import callbacks.ConfirmCallback;
import callbacks.ResultCallback;
import util.AppUtils;
import util.DateUtils;
import logging.Logger2;
import app.editor2.EditorView;
import app.editor2.ReloadTask;
import app.pdf.events.PdfExportViewModel;
import app.ui2.CustomerServiceViewModel;
import checks.Base64Check;
import webcompat.WebFeatureSource;
import inject.ValueProvider;
import pending.PendingResult;
import mapping.Mapper;
import pool.PooledBuffer;
import afm.CharMetric;
import afm.FontMetrics;
import geometry.BoundingBox;
import modules.ModuleHolder;
import cache.CacheStore;
import viewcompat.ViewCompatHelper;
import executors.MainExecutors;
import calls.HttpCall;

// Multi-purpose handler; which role it plays is chosen by kind, the payload holds the role's target.
public final class TaggedHandler implements OnResultCallbackListener, ConfigReader, AsyncTransform, ConfirmCallback, ViewCommand, HttpCallback, SurfaceListener, ResultCallback, DialogListener, PathLookup, WebFeatureSource, ValueProvider {
 /**
  * kind selects which interface methods make sense, and payload must have the type that role
  * expects. Methods cast payload without checking, so a mismatch throws ClassCastException.
  */
 public final int kind; public Object payload;
 public TaggedHandler(int type,Object value){kind=type;payload=value;}
 public static void dispatchJsonResponse(TaggedHandler handler, String jsoncallback, ResultCallback callback) throws JSONException {
  // getInt throws JSONException when "code" is missing or not numeric. Only code 0 counts as
  // success.
  JSONObject jsonObject = new JSONObject(jsoncallback); int code = jsonObject.getInt("code");
    if (code == 0) {
        callback.onSuccess(parseMaybeEncrypted(jsonObject));
    } else {
        // Clearing errorCode to 0 also stops addCommonParams from sending "u" and "x" on later
        // requests. The failure is still reported below.
        if (code == 403) {
            // Credentials rejected: forget the stored ones
            KeyValueStore.remove("mmkv_credential_uid");
            KeyValueStore.remove("mmkv_credential_token");
            AppContext.credentials.errorCode = 0;
            AppContext.credentials.errorMessage = null;
            Analytics.get().post(105);
        }
        // optString returns "" when "msg" is missing, so the message is never null.
        String errorMsg = jsonObject.optString("msg"); ApiError apiError = new ApiError(); apiError.code = code; apiError.message = errorMsg; callback.onFailure(apiError);}
}
 /**
  * Seconds since the epoch: 1700000000123 ms gives "1700000000". The same t goes into both "t" and
  * the signature, so it is computed only once.
  */
 public static void addCommonParams(java.util.HashMap<String,String>stringHashMap) { String t = String.valueOf(System.currentTimeMillis() / 1000);
        stringHashMap.put("a", AppContext.appKey); stringHashMap.put("c", AppContext.channel); stringHashMap.put("v", Integer.toString(AppContext.versionCode)); stringHashMap.put("l", AppContext.language);
        stringHashMap.put("n", AppContext.network); stringHashMap.put("d", AppContext.deviceId()); stringHashMap.put("t", t); stringHashMap.put("z", "2002"); int errorCode = AppContext.credentials.errorCode;
        // Adds "u" and the signature "x" only while a credential error code is set. The signing
        // string is code, message, the same t as the "t" parameter, and a fixed suffix, joined by
        // "_"; a null message becomes "null". BigInteger drops leading zeros, so a digest starting
        // with 0x0f prints 31 hex digits and the loop pads it back to 32. If hashing throws, "x"
        // is still sent, as an empty string.
        if (errorCode > 0) { String str = errorCode + "_" + AppContext.credentials.errorMessage + "_" + t + "_SIGNING_SALT_PLACEHOLDER"; stringHashMap.put("u", Integer.toString(errorCode)); String x = "";
            // Request signature: zero-padded MD5 hex of the signing string
            try { MessageDigest messageDigest = MessageDigest.getInstance("MD5"); messageDigest.update(str.getBytes()); StringBuilder sb2 = new StringBuilder(new BigInteger(1, messageDigest.digest()).toString(16)); int length = 32 - sb2.length(); for (int i = 0; i < length; i++) { sb2.insert(0, "0"); }; x = sb2.toString(); } catch (Exception e) { e.printStackTrace(); } stringHashMap.put("x", x); }}
 public static String buildQueryString(java.util.HashMap<String,String> param) {
        // Keys are not encoded, and a null value is logged and sent as empty. Pairs follow HashMap
        // iteration order, which is not stable.
        StringBuilder b = new StringBuilder(); for (java.util.Map.Entry<String, String> entry : param.entrySet()) { if (entry.getValue() == null) { Logger2.warn(entry.getKey() + " is null "); } String str = entry.getValue(); if (str == null) { str = ""; } else { try { str = URLEncoder.encode(str, "utf-8"); } catch (UnsupportedEncodingException e) { Logger2.error(e); } } androidx.fragment.app.t_2.q(b, entry.getKey(),"=", str, "&"); } return b.toString(); }
 /**
  * URLEncoder does form encoding. These replacements turn "+" into "%20" and leave ! ' ( ) ~
  * unescaped, so "a b!" becomes "a+b%21" and then "a%20b!". If encoding fails, the input is
  * returned unchanged.
  */
 public static String percentEncode(String s) { try { s = URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~"); } catch (UnsupportedEncodingException e) {} return s; }
 public static String buildLottieCacheName(String str, DialogCallback cacheKey, boolean isTemp) { StringBuilder sb = new StringBuilder("lottie_cache_"); sb.append(str.replaceAll("\\W+", "")); sb.append(isTemp ? ".temp".concat(cacheKey.extension) : cacheKey.extension); return sb.toString(); }
 public static org.json.JSONObject parseMaybeEncrypted(org.json.JSONObject response) {
        // Encrypted payloads are character-substituted, then Base64 encoded
        JSONObject dataObj = null; if (response.has("encypt")) { String data = response.optString("data"); char[] inputArray = data.toCharArray(); char[] outputArray = new char[inputArray.length]; for (int i = 0; i < inputArray.length; i++) { char c = inputArray[i]; int j = 0; while (true) { char[] cArr3 = DateUtils.ALT_CHARS; if (j >= cArr3.length) { break; } if (c == cArr3[j]) { c = DateUtils.ALPHANUMERIC[j]; break; } j++; }; outputArray[i] = c; } String data1 = new String(outputArray);
        // The loop above swaps each character found in ALT_CHARS for the one at the same index in
        // ALPHANUMERIC and keeps all others unchanged. Flag 2 is Base64.NO_WRAP, and the decoded
        // bytes become a String in the platform default charset.
        String decryptedData = new String(Base64.decode(data1.getBytes(), 2)); if (Logger2.isDebug()) { Logger2.debug("decrpt:%s", decryptedData); }
        // Decrypted text that is empty gives an empty object. Otherwise it is tried as a JSON
        // object, then as an array under "data", then kept as a raw string under "data".
        if (AppUtils.isEmpty(decryptedData)) { dataObj = new JSONObject(); } else { try { dataObj = new JSONObject(decryptedData); } catch (JSONException e) { Logger2.debug("not JSONObject"); dataObj = new JSONObject();
                    try { dataObj.put("data", new JSONArray(decryptedData)); } catch (JSONException e22) { Logger2.debug("not JSONArray");
                            try { dataObj.put("data", decryptedData); } catch (JSONException e23) { Logger2.error(e23); } } }}} else { Object obj = null; try { obj = response.get("data"); }
            catch (JSONException e) { Logger2.error(e); } if (obj instanceof JSONObject) { try { dataObj = response.getJSONObject("data"); } catch (JSONException e) { Logger2.error(e); } } else if (obj instanceof JSONArray) { dataObj = new JSONObject(); try { dataObj.put("data", (JSONArray) obj); } catch (JSONException e) { Logger2.error(e); } }}
        // Reached when "data" is neither an object nor an array, so a string or number is stored
        // as a string under "data". If "data" is absent, the error is logged and an empty object
        // is returned; the result is never null.
        if (dataObj == null) { dataObj = new JSONObject(); try { dataObj.put("data", response.getString("data")); } catch (JSONException e) { Logger2.error(e); } }
        return dataObj; }
 public static boolean isWhitespaceCode(int ch) { return ch == 32 || ch == 9 || ch == 13 || ch == 10; }
 private final void noop() {}
 /**
  * The semicolon must be its own whitespace-separated token, as in "C 32 ; WX 250 ;". With "WX
  * 250;" the number token is "250;" and Float.parseFloat fails.
  */
 public static void expectSemicolon(java.util.StringTokenizer stringTokenizer) throws IOException { if (!stringTokenizer.hasMoreTokens()) { throw new IOException("CharMetrics is missing a semicolon after a command"); } else { String nextToken = stringTokenizer.nextToken(); if (!";".equals(nextToken)) { throw new IOException("Error: Expected semicolon in stream actual='" + nextToken + "'"); } } }
 public String toJsonArrayString() {
        // Each map entry becomes a two-element array: {"a":"1"} gives [["a","1"]], the form the
        // String constructor reads back. Any failure is reported and "[]" is returned.
        String n = "[]"; try { JSONArray jSONArray = new JSONArray(); Map<String, String> infoMap = (java.util.LinkedHashMap) payload; for (java.util.Map.Entry<String, String> entry : infoMap.entrySet()) { JSONArray iJsonArray = new JSONArray(); iJsonArray.put(entry.getKey()).put(entry.getValue()); jSONArray.put(iJsonArray); } return jSONArray.toString();} catch (java.lang.Throwable e25) { FragmentUtils.report(e25); } return n; }
 @Override public Set asSet(){return ErrorMessages.optionSet(this);}
 @Override public void bind(CallbackBinder binder){ErrorMessages.bindOptions(this,binder);}
 @Override public Object resolve(ConfigKey key){return ErrorMessages.resolveOption(this,key);}
 @Override public boolean accept(ConfigKey key){return ErrorMessages.hasOption(this,key);}
 public void checkMessageAccess() {
        if ((android.os.Message) payload != null) { return; } throw new IllegalStateException("You can't use LocalMessage instance from a non-UI thread. Extract the data from LocalMessage and don't hold a reference to it outside of handleMessage()"); }
 @Override public Object apply(ConfigKey key,Object defaultValue){return ErrorMessages.resolveOrDefault(this,key,defaultValue);}
 @Override public Object transform(ConfigKey key,KeyPriority priority){return ErrorMessages.resolveWithPriority(this,key,priority);}
 @Override public void run(){ClickAction action = (ClickAction) payload; action.execute();}
 /**
  * The system property "app.backend" (e.g. http://127.0.0.1:8765), when set, takes the place of the
  * scheme and host of a backend URL; the path and query stay. Unset, the URL is used as written.
  */
 public static String backendUrl(String url) { String base = System.getProperty("app.backend"); if (base == null || base.isEmpty()) { return url; } int path = url.indexOf('/', url.indexOf("://") + 3); return base + (path < 0 ? "" : url.substring(path)); }
 /**
  * Common parameters are added to the caller's map in place, so the caller sees them after the
  * call.
  */
 public void sendSignedRequest(String endpoint, java.util.HashMap<String,String> params, ResultCallback callback) { addCommonParams(params); String url = backendUrl("https://api.example/" + "app_" + AppContext.appKey + endpoint + "?" + buildQueryString(params)); EditActivityBinding requestBuilder = new EditActivityBinding(8);
        requestBuilder.url(url); HttpRequest request = requestBuilder.build(); Logger2.debug(url);
        new HttpCall((IoScheduler) payload, request).enqueue(new ApiClient(this, callback, 13, false)); }
 /**
  * Kind 17 publishes the "hot" array only when present. Kind 18 shows a toast and closes the
  * activity. All other kinds expect a BindPhoneSession payload.
  */
 @Override public void onSuccess(Object result){switch (kind){case 17: { JSONObject object = (JSONObject) result; if (object!=null){JSONArray jsonArray = object.optJSONArray("hot");if (jsonArray!=null){((CustomerServiceViewModel) payload).dataLive.k(jsonArray);}} return; } case 18: { FeedbackActivity activity = (FeedbackActivity) payload; UiUtils.toast(2131821298, null); activity.finish(); return; } default: { LoadingDialog.dismissLater(); BindPhoneSession session=(BindPhoneSession) payload; FragmentUtils.dismissSafely((Dialog) session.dialog); ((AccountFlowHandler) session.handler).complete(); return; }}}
 @Override public PendingResult convert(Object value){return FutureUtils.wrap(((Mapper) payload).map(value));}
 @Override public void cancel(){}
 /**
  * Kind 18 closes the activity on failure too. Other kinds report "" to the callback reached
  * through the session's handler chain, then show a fixed toast.
  */
 @Override public void onFailure(Object obj){switch (kind){case 17: ((CustomerServiceViewModel) payload).stateLive.k(obj); return; case 18: ((FeedbackActivity) payload).finish(); return; default: LoadingDialog.dismissLater(); ((ResultCallback) ((PdfPreviewBinding) ((AccountFlowHandler) ((AccountFlowHandler) ((BindPhoneSession) payload).handler).target).target).callback).onFailure(""); UiUtils.toastText("绑定失败，该手机号码已注册过，请更换其他号码"); return;}}
 public void assertNoBinding(){if (((ConfigBundle) getSpec()).apply(ConfigReader.BINDING_OPTION,null) != null) throw new ClassCastException();}
 @Override public KeyPriority build(ConfigKey key){return ErrorMessages.priorityOf(this,key);}
 @Override public void reload(){Logger2.runOnUi(((EditorView)((ViewModelProvider)payload).owner).activity,new ReloadTask(0,this));}
 /**
  * The pool deque is shared, so every access locks on it. An empty pool yields a new buffer.
  */
 public PooledBuffer obtainPooledBuffer() { PooledBuffer inRequest; synchronized ((java.util.ArrayDeque) payload) { inRequest = (PooledBuffer) ((java.util.ArrayDeque) payload).poll(); } return (inRequest == null) ? new PooledBuffer() : inRequest; }
 /**
  * The pool holds at most 10 buffers; a buffer returned to a full pool is dropped.
  */
 public void recycleBuffer(PooledBuffer buffer) { synchronized ((java.util.ArrayDeque) payload) { if (((java.util.ArrayDeque) payload).size() < 10) { ((java.util.ArrayDeque) payload).offer(buffer); } } }
 @Override public StaticsBoundaryInterface getStatics(){return(StaticsBoundaryInterface)Logger2.wrapProxy(StaticsBoundaryInterface.class,((WebViewProviderFactoryBoundaryInterface)payload).getStatics());}
 @Override public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter(){return(WebkitToCompatConverterBoundaryInterface)Logger2.wrapProxy(WebkitToCompatConverterBoundaryInterface.class,((WebViewProviderFactoryBoundaryInterface)payload).getWebkitToCompatConverter());}
 public File getNetworkCacheDir() {
        // A plain file with the directory's name is deleted first so mkdirs can create the
        // directory. The mkdirs result is not checked.
        m_2 cache = (m_2) payload; File dir = new File(cache.b.getCacheDir(), "lottie_network_cache"); if (dir.isFile()) { dir.delete(); } if (!dir.exists()) { dir.mkdirs(); }
        return dir; }
 @Override public Set collect(ConfigKey key){return ErrorMessages.prioritiesOf(this,key);}
 /**
  * Reads AFM text from the BufferedInputStream payload. Keys whose values are not kept must still
  * consume them so the stream stays aligned on the next key. An unknown key throws before the
  * character metrics are parsed; after them, it ends parsing and returns what was read.
  */
 public FontMetrics parseAfmFont() throws IOException {
 String nextToken = "";
 boolean b = false;
 FontMetrics retval = new FontMetrics();
 nextToken = readToken();
 if (!"StartFontMetrics".equals(nextToken)) { throw new IOException("Error: The AFM file should start with StartFontMetrics and not '" + nextToken + "'"); }
 // The format version number is read and discarded.
 readFloatToken();
 while(true){
 nextToken = readToken();
 if ("EndFontMetrics".equals(nextToken)) { break; }
 else if ("FontName".equals(nextToken)) { retval.fontName=readRestOfLine(); }
 else if ("FullName".equals(nextToken)) { readRestOfLine(); }
 else if ("FamilyName".equals(nextToken)) { retval.familyName=readRestOfLine(); }
 else if ("Weight".equals(nextToken)) { readRestOfLine(); }
 else if ("FontBBox".equals(nextToken)) { BoundingBox bBox=new BoundingBox();bBox.lowerLeftX=readFloatToken();bBox.lowerLeftY=readFloatToken();bBox.upperRightX=readFloatToken();bBox.upperRightY=readFloatToken();retval.fontBBox=bBox; }
 else if ("Version".equals(nextToken)) { readRestOfLine(); }
 else if ("Notice".equals(nextToken)) { readRestOfLine(); }
 else if ("EncodingScheme".equals(nextToken)) { retval.encodingScheme=readRestOfLine(); }
 else if ("MappingScheme".equals(nextToken)) { readIntToken(); }
 else if ("EscChar".equals(nextToken)) { readIntToken(); }
 else if ("CharacterSet".equals(nextToken)) { retval.characterSet=readRestOfLine(); }
 else if ("Characters".equals(nextToken)) { readIntToken(); }
 else if ("IsBaseFont".equals(nextToken)) { Boolean.parseBoolean(readToken()); }
 else if ("VVector".equals(nextToken)) { readFloatToken();readFloatToken(); }
 else if ("IsFixedV".equals(nextToken)) { Boolean.parseBoolean(readToken()); }
 else if ("CapHeight".equals(nextToken)) { retval.capHeight=readFloatToken(); }
 else if ("XHeight".equals(nextToken)) { retval.xHeight=readFloatToken(); }
 else if ("Ascender".equals(nextToken)) { retval.ascender=readFloatToken(); }
 else if ("Descender".equals(nextToken)) { retval.descender=readFloatToken(); }
 else if ("StdHW".equals(nextToken)) { readFloatToken(); }
 else if ("StdVW".equals(nextToken)) { readFloatToken(); }
 else if ("Comment".equals(nextToken)) { nextToken=readRestOfLine();retval.comments.add(nextToken); }
 else if ("UnderlinePosition".equals(nextToken)) { readFloatToken(); }
 else if ("UnderlineThickness".equals(nextToken)) { readFloatToken(); }
 else if ("ItalicAngle".equals(nextToken)) { retval.italicAngle=readFloatToken(); }
 else if ("CharWidth".equals(nextToken)) { readFloatToken(); readFloatToken(); }
 else if ("IsFixedPitch".equals(nextToken)) { Boolean.parseBoolean(readToken()); }
 else if ("StartCharMetrics".equals(nextToken)) { int count = readIntToken(); ArrayList<CharMetric> charMetrics=new ArrayList<>(count); for (int i = 0; i < count; i++) { CharMetric metrics=new CharMetric();metrics.ligatures=new ArrayList<>();String line=readRestOfLine();StringTokenizer stringTokenizer=new StringTokenizer(line);try {while(stringTokenizer.hasMoreTokens()){String command=stringTokenizer.nextToken();if(command.equals("C")){metrics.characterCode=Integer.parseInt(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("CH")){metrics.characterCode=Integer.parseInt(stringTokenizer.nextToken(), 16);expectSemicolon(stringTokenizer);}else if(command.equals("WX")){metrics.wx=Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W0X")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W1X")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("WY")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W0Y")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W1Y")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W0")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W1")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("VV")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("N")){metrics.name=stringTokenizer.nextToken();expectSemicolon(stringTokenizer);}else if(command.equals("B")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("L")){com.bumptech.glide.manager.a_2 pair=new com.bumptech.glide.manager.a_2();stringTokenizer.nextToken();stringTokenizer.nextToken();metrics.ligatures.add(pair);expectSemicolon(stringTokenizer);}else{throw new IOException("Unknown CharMetrics command '" + command + "'");}}} catch (NumberFormatException e) { throw new IOException("Error: Corrupt AFM document:" + e); }
 charMetrics.add(metrics); }
 // Exactly count metric lines are read, one per line. If the stated count differs from the real
 // number of lines, this check fails.
 nextToken = readToken();
 if (!nextToken.equals("EndCharMetrics")) { throw new IOException("Error: Expected 'EndCharMetrics' actual '" + nextToken + "'"); }
 retval.charMetrics = charMetrics;
 retval.charMetricMap=new HashMap<>(retval.charMetrics.size());
 // Keyed by character name, so a later duplicate name replaces an earlier one, and metrics with no
 // "N" command share the null key.
 for (CharMetric metrics : charMetrics) { retval.charMetricMap.put(metrics.name, metrics); }
 // After this flag is set, an unknown key ends parsing instead of throwing.
 b = true;
 } else { if (!b){throw new IOException("Unknown AFM key '" + nextToken + "'");} break; }}
 return retval; }
 @Override public String[] getSupportedFeatures(){return ((WebViewProviderFactoryBoundaryInterface) payload).getSupportedFeatures();}
 /**
  * A malformed number surfaces as NumberFormatException, not IOException.
  */
 public float readFloatToken() throws IOException { String nextToken = readToken(); return Float.parseFloat(nextToken); }
 @Override public Object provide(){ModuleHolder dep = (ModuleHolder) payload; return new CacheStore((DiskCacheProvider) dep.cacheProvider, (ViewModelProvider) dep.viewModelProvider);}
 public int readIntToken() throws IOException { String nextToken = readToken(); try { return Integer.parseInt(nextToken); } catch (NumberFormatException e) { throw new IOException("Error parsing AFM document:" + e); }}
 /**
  * Leading whitespace, including line breaks, is skipped. Reading stops at CR or LF, which is
  * consumed, and trailing spaces are kept. Each byte is cast to a char, so only single-byte text
  * is read intact.
  */
 public String readRestOfLine() throws IOException { StringBuilder b = new StringBuilder(60); InputStream in = (BufferedInputStream) payload; int c = in.read(); while (isWhitespaceCode(c)) { c = in.read(); } b.append((char) c); c = in.read(); while (c != -1 && (c != 13 && c != 10)) { b.append((char) c); c = in.read(); }
        return b.toString(); }
 @Override public void onError(IOException error) {
        // Every I/O failure maps to ApiError 10008.
        ApiError apiError = new ApiError(10008); ((ResultCallback) payload).onFailure(apiError); }
 /**
  * The whitespace that ends the token is consumed.
  */
 public String readToken() throws java.io.IOException { StringBuilder b = new StringBuilder(24); InputStream in = (BufferedInputStream) payload; int c = in.read(); while (isWhitespaceCode(c)) { c = in.read(); } b.append((char) c); for (c = in.read(); c != -1 && (!isWhitespaceCode(c)); c = in.read()) { b.append((char) c); }
        return b.toString(); }
 /**
  * Kind 2 ignores cancellation; every other kind closes the editor.
  */
 @Override public void onCancel(){switch (kind){case 2: break; default: ((EditorView) ((ViewModelProvider) payload).owner).closeEditor(); break;}}
 /**
  * Only the first selected item is used, and an empty or null result does nothing. Below API 29
  * the path is treated as a file path; from API 29 on it is parsed as a URI string.
  */
 @Override public void onResult(java.util.ArrayList result){PdfExportViewModel pdfExportViewModel = ((PdfPhotoFragment) payload).pdfCreationViewModel;if (pdfExportViewModel==null){Base64Check.throwUninitialized("pdfCreationViewModel");throw null;} if (result==null||result.isEmpty()) { return;} LocalMedia localMedia=(LocalMedia) result.get(0);Uri destPdfUri;if (Build.VERSION.SDK_INT<29){ destPdfUri= Uri.fromFile(new File(localMedia.getPath())); }else { destPdfUri= Uri.parse(localMedia.getPath()); } pdfExportViewModel.saveEvent.j(destPdfUri);}
 /**
  * The file gets the temporary cache name. The input stream is closed even when the copy fails.
  */
 public File writeStreamToCache(String rawBody, InputStream in, DialogCallback key) throws IOException {
        String sb = buildLottieCacheName(rawBody, key, true); File cacheFile = new File(getNetworkCacheDir(), sb);
        try { FileOutputStream fileOutputStream = new FileOutputStream(cacheFile); try { byte[] bArr = new byte[1024]; while (true) { int read = in.read(bArr); if (read == -1) { break; }
                        fileOutputStream.write(bArr, 0, read); } fileOutputStream.flush(); } finally { fileOutputStream.close(); }} finally { in.close(); }
        return cacheFile; }
 /**
  * Only acts when behavior.v accepts the view, and otherwise returns false. A direction value of 0
  * in a right-to-left layout, or 1 in a left-to-right one, moves the view by minus its width. For
  * a 300px view with direction 0 in left-to-right layout, the offset is +300. The view is then
  * made fully transparent.
  */
 @Override public boolean perform(View view,CommandArgs arguments) { SwipeDismissBehavior behavior = (SwipeDismissBehavior) payload; boolean z = false; if (behavior.v(view)) { if (view.getLayoutDirection() == 1) { z = true; }
   int direction = behavior.d; int width = (direction == 0 && z) || (direction == 1 && !z) ? -view.getWidth() : view.getWidth(); ViewCompatHelper.offsetHorizontal(view, width); view.setAlpha(0.0f);
   return true; } return false;}
 @Override public ConfigSet getSpec(){return ConfigBundle.EMPTY;}
 /**
  * Kind 12 leaves out zero args, a null obj and empty data: what=3, arg1=0, arg2=5 gives "{ id=3
  * arg2=5 }".
  */
 @Override public String toString(){switch (kind){case 6:return "<"+(String)payload+">";case 12:checkMessageAccess();StringBuilder result=new StringBuilder("{ id=");checkMessageAccess();result.append(((Message)payload).what);checkMessageAccess();if(((Message)payload).arg1!=0){result.append(" arg1=");checkMessageAccess();result.append(((Message)payload).arg1);}checkMessageAccess();if(((Message)payload).arg2!=0){result.append(" arg2=");checkMessageAccess();result.append(((Message)payload).arg2);}checkMessageAccess();if(((Message)payload).obj!=null){result.append(" obj=");checkMessageAccess();result.append(((Message)payload).obj);}checkMessageAccess();if (((Message)payload).getData().size()>0){result.append(" data=");checkMessageAccess();result.append(((Message)payload).getData());}result.append(" }");return result.toString();default:return super.toString();}}
 /**
  * When called off the main thread, the request is re-posted to the main executor and this call
  * returns, so the PreviewView fields below are only changed on the main thread. The current
  * implementation is kept only if it is a SurfaceImpl and PreviewView.b returns false. The child
  * view is added only if missing, so repeated requests do not add it twice.
  */
 @Override public void onSurfaceRequested(SurfaceDemand surfaceRequest){if (!UiUtils.isMainThread()){MainExecutors.of(((PreviewView)payload).getContext()).execute(new DispatchedTask(22,this,surfaceRequest));return;}DebugLog.debug("PreviewView","Surface requested by Preview.");CameraHandle cameraInternal=surfaceRequest.camera;((PreviewView)payload).i=cameraInternal.getInfo();MeteringFactory displayOrientedMeteringPointFactory = ((PreviewView)payload).h_2;Rect sensorRect = cameraInternal.getControl().getSensorRect();new Rational(sensorRect.width(),sensorRect.height());synchronized(displayOrientedMeteringPointFactory){displayOrientedMeteringPointFactory.sensorRect=sensorRect;}surfaceRequest.setListener(MainExecutors.of(((PreviewView)payload).getContext()),new TaggedRunnable(this,cameraInternal,surfaceRequest,4));PreviewImpl peekImplementation = ((PreviewView)payload).b;PreviewMode streamSpec = ((PreviewView)payload).a;if (!(peekImplementation instanceof SurfaceImpl) || PreviewView.b(surfaceRequest,streamSpec)){PreviewImpl implementation;if (PreviewView.b(surfaceRequest,((PreviewView)payload).a)){TextureImpl textureViewImplementation=new TextureImpl(((PreviewView)payload),((PreviewView)payload).d);implementation=textureViewImplementation;textureViewImplementation.ready=false;textureViewImplementation.completerRef=new AtomicReference<>();}else {implementation=new SurfaceImpl(((PreviewView)payload),((PreviewView)payload).d);}((PreviewView)payload).b=implementation;}StreamObserver previewTransformation = new StreamObserver(cameraInternal.getInfo(),((PreviewView)payload).f,((PreviewView)payload).b);((PreviewView)payload).g.set(previewTransformation);cameraInternal.getStateObservable().addObserver(MainExecutors.of(((PreviewView)payload).getContext()),previewTransformation);((PreviewView)payload).b.attach(surfaceRequest,new TaggedRunnable(this,previewTransformation,cameraInternal,5));if ((((PreviewView)payload).indexOfChild(((PreviewView)payload).c)==-1)){((PreviewView)payload).addView(((PreviewView)payload).c);}}
 @Override public RegistryEntry lookup(String path){return ((Registry) payload).find(path);}
 /**
  * The body is read once. A read failure goes to onFailure with its localized message, and success
  * passes the raw string.
  */
 @Override public void onResponse(HttpResponse call) { ResultCallback callback = (ResultCallback) payload; String responseBody; try { responseBody = call.body.string(); Logger2.debug(responseBody); } catch (Exception e) { callback.onFailure(e.getLocalizedMessage()); return; } callback.onSuccess(responseBody); }
 /**
  * The flag is ignored and payload stays null.
  */
 public TaggedHandler(int type, boolean flag){kind=type;}
 public TaggedHandler(Owner owner, HandlerTarget target){kind=8;payload=target;}
 /**
  * Reads a JSON array of [key, value] pairs. If parsing fails, the error is reported and pairs
  * read before the failure are kept.
  */
 public TaggedHandler(String json){kind=7;payload=new LinkedHashMap<>();try { JSONArray array = new JSONArray(json); for (int i = 0; i < array.length(); i++) { JSONArray jsonArray = array.getJSONArray(i); ((LinkedHashMap) payload).put(jsonArray.getString(0), jsonArray.getString(1)); } } catch (Throwable e) { FragmentUtils.report(e); }}
 /**
  * Copies the values, so later changes to source.values are not seen, and the copy cannot be
  * modified.
  */
 public TaggedHandler(SettingsSource source){kind=23;payload=Collections.unmodifiableMap(new HashMap<>(source.values));}
 /**
  * Kind 7 starts with an empty map and kind 29 with an empty buffer pool; every other kind gets a
  * LockHolder with a new lock object.
  */
 public TaggedHandler(int type){kind=type;switch (type){case 7: payload=new LinkedHashMap<>(); return; case 29: payload=new ArrayDeque<>(); return; default: { Object lock = new Object(); payload=new LockHolder(lock); return; }}}}
