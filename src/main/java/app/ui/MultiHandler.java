package app.ui;

import app.picturelist.PaymentHelper;
import app.callbacks.UploadCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;
import com.priratra.globallibs.business.JsonDataCallback;

import app.transform.Transformable;
import app.transform.Decoder;

import app.cache.ResourceListener;
import app.cache.CacheKey;
import app.cache.CacheResult;
import app.cache.Holder;
import app.cache.WeakEntry;
import app.cache.ThreadFactoryImpl;

import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import app.actionmode.ActionModeCallbackWrapper;
import app.actionmode.ActionModeToken;
import app.actionmode.ActionModeWrapper;

import app.menu.MenuWrapper;
import app.menu.MenuToken;
import app.menu.MenuItemWrapper;

import app.menuitem.ExtendedMenuItem;

import app.core.dispatch.DispatchCallback;
import app.core.dispatch.TaggedHandler;
import binding.BindingHolder;
import analytics.Analytics;
import app.timing.AppTimer;
import app.upload.UploadTask;
import app.util.StringUtils;
import callbacks.ResultCallback;
import util.UrlDownloader;
import logging.Logger2;
import app.oss.UploadConfig;

/**
 * One class covering many unrelated roles. Each constructor fixes type and fills the four slots.
 * Each method casts the slots to what its own role stored, so calling a method of another role
 * fails with ClassCastException or NullPointerException.
 */
public final class MultiHandler implements BindingHolder, OSSCompletedCallback, ResultCallback {

    // Selects which role this shared instance plays; the four slots below hold role-specific objects.
    public final int type;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Returns "" when the preferences are absent, the key is missing or the value is empty, so the
     * result is never null.
     */
    public String getStringPref(String str) {
        SharedPreferences sharedPreferences = (SharedPreferences) secondary;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString(str, "");
            if (!StringUtils.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    public MultiHandler(Typeface typeface, FlatBufferTable flatBufferTable) {
        this.type=9;
        this.quaternary=typeface;
        this.primary=flatBufferTable;
        this.tertiary=new t_2(1024);
        // Field slot 6 holds an offset to the entry vector, and 0 means the field is absent, so
        // the count stays 0. The int at start is a relative offset to the vector, whose first int
        // is its length.
        int unionStart = flatBufferTable.offset(6);
        int numOfEmoji = 0;
        if (unionStart != 0) {
            int start = unionStart + flatBufferTable.position;
            numOfEmoji = ((ByteBuffer) flatBufferTable.buffer).getInt(start + ((ByteBuffer) flatBufferTable.buffer).getInt(start));
        }
        // Two chars per entry leave room for a surrogate pair. A code point in the Basic
        // Multilingual Plane fills only the first slot of its pair.
        this.secondary = new char[(numOfEmoji * 2)];
        int unionStart2 = flatBufferTable.offset(6);
        int numOfEmoji2 = 0;
        if (unionStart2 != 0) {
            int start2 = unionStart2 + flatBufferTable.position;
            numOfEmoji2 = ((ByteBuffer) flatBufferTable.buffer).getInt(start2 + ((ByteBuffer) flatBufferTable.buffer).getInt(start2));
        }
        for (int i = 0; i < numOfEmoji2; i++) {
            w_2 emojiMetadata = new w_2(this, i);
            FlatBufferCursor cursor = emojiMetadata.c();
            int id = 0;
            // Field slot 4 of each entry is its code point, and 0 is used when the field is
            // absent.
            int unionStart3 = cursor.offset(4);
            if (unionStart3 != 0) {
                id = ((ByteBuffer) cursor.buffer).getInt(unionStart3 + cursor.position);
            }
            Character.toChars(id, (char[]) this.secondary, i * 2);
            // Checked before the next call, which passes b() - 1 and would get -1 for a zero
            // result.
            Logger2.checkArgument("invalid metadata codepoint length", emojiMetadata.b() > 0);
            ((t_2) this.tertiary).a(emojiMetadata, 0, emojiMetadata.b() - 1);
        }
    }

    /**
     * Action mode role: tertiary lists the mode wrappers and quaternary maps menu tokens to
     * wrapped menus, so each platform object is wrapped once.
     */
    public MultiHandler(Context context, ActionMode.Callback callback) {
        this.type=17;
        this.secondary=context;
        this.primary=callback;
        this.tertiary=new ArrayList();
        this.quaternary=new ArrayMapCompat(0);
    }

    /**
     * With a null context secondary stays null, so getStringPref returns "" and removePreference
     * does nothing. Mode 0 is Context.MODE_PRIVATE.
     */
    public MultiHandler(Context context, String str) {
        SharedPreferences sharedPreferences = null;
        this.type=6;
        this.secondary=null;
        this.tertiary=null;
        this.primary=str;
        this.quaternary = context;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(str, 0);
        }
        this.secondary = sharedPreferences;
    }

    public MultiHandler(PdfDocument pdfDocument) {
        this.type=13;
        this.secondary=new l_2(12);
        this.primary = pdfDocument;
        this.quaternary = pdfDocument.getState();
    }

    public MultiHandler(Transformable transformable, Transformable transformable2, Decoder enableTrackDrawable2, Decoder enableTrackDrawable) {
        this.type=15;
        this.primary = transformable;
        this.secondary = transformable2;
        this.tertiary = enableTrackDrawable2;
        this.quaternary = enableTrackDrawable;
    }

    public MultiHandler(PrivateKey privateKey) {
        this.type=4;
        Object obj=KeyProvider.DEFAULT;
        KeyPool pool=new KeyPool(18);
        KeyProvider provider=new KeyProvider();
        provider.pool=pool;
        this.secondary=provider;
        this.tertiary = provider;
        this.quaternary=new HashMap();
        HashSet defaults = KeyDefaults.VALUES;
        this.primary = privateKey;
    }

    /**
     * The output-size source is chosen by API level 23. tertiary caches the filtered sizes per
     * format for getOutputSizes.
     */
    public MultiHandler(StreamConfigurationMap streamConfigurationMap, SizeSorter sizeSorter) {
        this.type=18;
        this.tertiary=new HashMap();
        this.quaternary=new HashMap();
        new HashMap();
        if (Build.VERSION.SDK_INT >= 23) {
            this.primary = new StreamConfigMapV23(19, streamConfigurationMap);
        } else {
            this.primary = new ContextProvider(19, streamConfigurationMap);
        }
        this.secondary = sizeSorter;
    }

    /**
     * The caller supplies type. Slots are not filled in parameter order: obj goes to quaternary
     * and obj2 to primary.
     */
    public MultiHandler(Object obj, Object obj2, String str, Object obj3, int i) {
        this.type=i;
        this.quaternary=obj;
        this.primary=obj2;
        this.secondary=str;
        this.tertiary=obj3;
    }

    public MultiHandler(FrameLayout frameLayout, RecyclerView recyclerView, Object contentBinding, SwipeRefreshLayout swipeRefreshLayout) {
        this.type=20;
        this.secondary=frameLayout;
        this.primary=recyclerView;
        this.tertiary=contentBinding;
        this.quaternary=swipeRefreshLayout;
    }

    /**
     * The root layout argument is not stored; only the child views are kept.
     */
    public MultiHandler(LinearLayout layout, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.type=21;
        this.secondary=imageView;
        this.tertiary=textView;
        this.primary=textView2;
        this.quaternary=textView3;
    }

    public MultiHandler(ViewGroup viewGroup, ViewGroup viewGroup2, View view, TextView textView, View view2, int type) {
        this.type=type;
        this.primary=viewGroup2;
        this.secondary=view;
        this.tertiary=textView;
        this.quaternary=view2;
    }

    public MultiHandler(LinearLayout layout2, TextView textView, EditText editText, TextView textView2, TextView textView3) {
        this.type=19;
        this.tertiary=textView;
        this.primary=editText;
        this.secondary=textView2;
        this.quaternary=textView3;
    }

    public MultiHandler(TextView textView, TextView textView2, ImageView imageView, ImageView imageView2) {
        this.type=22;
        this.tertiary=textView;
        this.primary=textView2;
        this.secondary=imageView;
        this.quaternary=imageView2;
    }

    public MultiHandler(ConstraintLayout root, AgreeUserAgreement agreeUserAgreement, FrameLayout frameLayout, ImageView imageView, TextView textView) {
        this.type=3;
        this.primary=agreeUserAgreement;
        this.quaternary=frameLayout;
        this.secondary=imageView;
        this.tertiary=textView;
    }

    public MultiHandler(int i) {
        this.type=i;
        switch (i) {
            case 14:
                ArrayMapCompat arrayMapCompat = new ArrayMapCompat(0);
                this.primary = new RingBuffer(10);
                this.secondary = arrayMapCompat;
                this.tertiary = new ArrayList();
                this.quaternary = new HashSet();
                return;
            case 16:
                // A dedicated single thread runs the background task, which receives this instance
                // at construction. tertiary is the queue that putCacheEntry registers every entry
                // with.
                Executor thread = Executors.newSingleThreadExecutor(new ThreadFactoryImpl());
                HashMap hashMap = new HashMap();
                this.secondary = hashMap;
                this.tertiary = new ReferenceQueue();
                this.primary = thread;
                thread.execute(new BackgroundTask(16, this));
                return;
            default:
                // Any other type gets four empty containers.
                this.primary = new BaseLinkedMap(0);
                this.secondary = new SparseArray();
                this.tertiary = new ObjectPool();
                this.quaternary = new BaseLinkedMap(0);
                return;
        }
    }

    /**
     * Only type is set, and all four slots stay null.
     */
    public MultiHandler(int i, boolean flag) {
        this.type=i;
    }

    /**
     * commit() writes synchronously on the calling thread; its result is ignored. If preferences
     * were open and a context exists, they are reopened by the name in primary.
     */
    public void commitPreferences() {
        System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) tertiary;
        if (editor != null) {
            editor.commit();
        }
        if (secondary != null) {
            Context context = (Context) quaternary;
            if (context != null) {
                secondary = context.getSharedPreferences((String) primary, 0);
            }
        }
    }

    /**
     * Empty keys and the key "t" are ignored. The editor is created on first use, and removals
     * stay pending until commitPreferences.
     */
    public void removePreference(String str) {
        if (!StringUtils.isEmpty(str) && !str.equals("t")) {
            if (tertiary == null) {
                SharedPreferences sharedPreferences = (SharedPreferences) secondary;
                if (sharedPreferences != null) {
                    tertiary = sharedPreferences.edit();
                }
            }
            SharedPreferences.Editor editor = (SharedPreferences.Editor) tertiary;
            if (editor != null) {
                editor.remove(str);
            }
        }
    }

    /**
     * Depth-first sort: a node is appended only after all the nodes secondary lists for it.
     * hashSet holds the nodes on the current path, so meeting one again means a cycle. Nodes
     * already in arrayList are skipped. Example: a -> [b] and b -> [c] give [c, b, a]. Recursion
     * depth equals the longest chain.
     */
    public void topologicalSort(Object node, ArrayList arrayList, HashSet hashSet) {
        if (!arrayList.contains(node)) {
            if (hashSet.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            hashSet.add(node);
            ArrayList arrayList2 = (ArrayList) ((ArrayMapCompat) this.secondary).get(node);
            if (arrayList2 != null) {
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    topologicalSort(arrayList2.get(i), arrayList, hashSet);
                }
            }
            // Removed on the way out, so a node reached again by another path is not taken for a
            // cycle.
            hashSet.remove(node);
            arrayList.add(node);
        }
    }

    @Override // app.actionmode.ActionModeCallbackWrapper
    public boolean onPrepareActionMode2(ActionModeToken mode, MenuToken menuToken) {
        ActionModeWrapper actionModeWrapper = getActionModeWrapper(mode);
        ArrayMapCompat arrayMapCompat = (ArrayMapCompat) this.quaternary;
        // Menu wrappers are cached per token, so create and prepare callbacks for the same menu
        // see the same object.
        Menu menu = (Menu) arrayMapCompat.get(menuToken);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.secondary, menuToken);
            arrayMapCompat.put(menuToken, menu);
        }
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(actionModeWrapper, menu);
    }

    @Override // app.actionmode.ActionModeCallbackWrapper
    public boolean onCreateActionMode2(ActionModeToken mode, MenuToken menuToken) {
        ActionModeWrapper actionModeWrapper = getActionModeWrapper(mode);
        ArrayMapCompat arrayMapCompat = (ArrayMapCompat) this.quaternary;
        Menu menu = (Menu) arrayMapCompat.get(menuToken);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.secondary, menuToken);
            arrayMapCompat.put(menuToken, menu);
        }
        return ((ActionMode.Callback) this.primary).onCreateActionMode(actionModeWrapper, menu);
    }

    public synchronized void putCacheEntry(CacheKey cacheKey, CacheResult cacheResult) {
        WeakEntry weakEntry = new WeakEntry(cacheKey, cacheResult, (ReferenceQueue) this.tertiary);
        WeakEntry weakEntry2 = (WeakEntry) ((HashMap) this.secondary).put(cacheKey, weakEntry);
        // A replaced entry loses its resource, so onEntryReleased returns for it before notifying
        // the listener.
        if (weakEntry2 != null) {
            weakEntry2.resource = null;
            weakEntry2.clear();
        }
    }

    public void onEntryReleased(WeakEntry value) {
        Holder holder;
        synchronized (this) {
            ((HashMap) this.secondary).remove(value.key);
            if (!value.isCacheable) {
                return;
            }
            // Read under the lock because putCacheEntry nulls it under the same lock.
            holder = value.resource;
            if (holder == null) {
                return;
            }
        }
        // The listener is notified outside the lock.
        CacheResult resourceWithAcquiredCount = new CacheResult(holder, true, false, value.key, (ResourceListener) this.quaternary);
        ((ResourceListener) this.quaternary).onResourceReleased(value.key, resourceWithAcquiredCount);
    }

    @Override
    public void onValue(Object obj) {
        ((PaymentHelper) quaternary).prePayWechat((String) primary, (String) secondary, (app.callbacks.ResultCallback) tertiary);
    }

    @Override
    public void onError(Object obj) {
        ((app.callbacks.ResultCallback) tertiary).onError(obj);
    }

    @Override
    public void onFailure(OSSRequest oSSRequest, ClientException clientException, ServiceException serviceException) {
        PutObjectRequest putObjectRequest = (PutObjectRequest) oSSRequest;
        UploadCallback uploadCallback = (UploadCallback) this.tertiary;
        String str = "文件上传";
        // A client error takes precedence. When both exceptions are null, the callback is not
        // called.
        if (clientException != null) {
            Analytics.trackEvent(str, "UploadFile_client");
            uploadCallback.onError(clientException.getLocalizedMessage());
        } else if (serviceException != null) {
            Analytics.trackEvent(str, "UploadFile_server");
            Logger2.logWithTag("AliOSSTmp", serviceException.getErrorCode());
            Logger2.logWithTag("AliOSSTmp", serviceException.getRequestId());
            Logger2.logWithTag("AliOSSTmp", serviceException.getHostId());
            Logger2.logWithTag("AliOSSTmp", serviceException.getRawMessage());
            uploadCallback.onError(serviceException.getLocalizedMessage());
        }
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        PutObjectRequest request2 = (PutObjectRequest) request;
        PutObjectResult result2 = (PutObjectResult) result;
        long currentTimeMillis = System.currentTimeMillis();
        // Whole seconds since AppTimer.startTime. Integer division truncates, so 4500 ms reports
        // 4.
        currentTimeMillis = (currentTimeMillis-AppTimer.startTime)/1000L;
        Analytics.trackValue("文件上传", String.valueOf(currentTimeMillis));
        Logger2.log("UploadSuccess : " + result2.getETag() + "," + result2.getRequestId());
        OssConfig uploadConfig = (OssConfig) this.quaternary;
        // Only secondary is percent-encoded. Base URL, path and primary are joined as given, with
        // no separator between primary and secondary.
        String str = uploadConfig.domain + uploadConfig.keyPrefix + "/" + (String) primary + TaggedHandler.percentEncode((String) secondary);
        Logger2.log(str);
        ((UploadCallback) this.tertiary).onSuccess(str);
    }

    @Override // app.actionmode.ActionModeCallbackWrapper
    public void onDestroyActionMode2(ActionModeToken mode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override // app.actionmode.ActionModeCallbackWrapper
    public boolean onActionItemClicked2(ActionModeToken mode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.primary).onActionItemClicked(getActionModeWrapper(mode), new MenuItemWrapper((Context) this.secondary, (ExtendedMenuItem) menuItem));
    }

    public ActionModeWrapper getActionModeWrapper(ActionModeToken mode) {
        // Wrappers are matched by identity and appended when missing, so every callback for one
        // mode gets the same wrapper.
        ArrayList arrayList = (ArrayList) this.tertiary;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) arrayList.get(i);
            if (actionModeWrapper != null && actionModeWrapper.mode == mode) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.secondary, mode);
        arrayList.add(actionModeWrapper2);
        return actionModeWrapper2;
    }

    public Size[] getOutputSizes(int format) {
        Size[] sizeArr = null;
        HashMap<Integer, Size[]> hashMap = (HashMap) this.tertiary;
        // A cached null is returned as null. Cached arrays are cloned so callers cannot alter the
        // cache. A null or empty result is not cached, so the next call queries again.
        if (hashMap.containsKey(format)) {
            if (hashMap.get(format) != null) {
                sizeArr = (Size[]) ((Size[]) hashMap.get(format)).clone();
            }
            return sizeArr;
        }
        ContextProvider contextProvider = (ContextProvider) this.primary;
        Size[] sizeArr2 = contextProvider.queryOutputSizes(format);
        if (sizeArr2 == null || sizeArr2.length == 0) {
            DebugLog.warn("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format " + format);
            return sizeArr2;
        }
        Size[] sizeArr3 = ((SizeSorter) this.secondary).filterSizes(sizeArr2, format);
        hashMap.put(format, sizeArr3);
        return (Size[]) sizeArr3.clone();
    }


    /**
     * Reads the algorithm info from primary, the cipher factory from secondary and the private key
     * from quaternary. wrappedKeyInfo names the algorithm of the key being recovered.
     */
    public MultiTaskAdapter unwrapKey(WrappedKeyInfo wrappedKeyInfo, byte[] wrappedKey) throws CryptoException {
        Key key;
        WrappedKeyInfo wrappedKeyInfo2 = (WrappedKeyInfo) this.primary;
        CipherSpec cipherSpec = (CipherSpec) this.secondary;
        try {
            try {
                Cipher cipher = cipherSpec.createCipher(wrappedKeyInfo2.algorithm, (HashMap) this.tertiary);
                AlgorithmParameters parameters = cipherSpec.getParameters(wrappedKeyInfo2);
                PrivateKey privateKey = (PrivateKey) this.quaternary;
                // Try a direct unwrap first; any failure falls back to decrypting the raw key bytes.
                try {
                    if (parameters != null) {
                        // Mode 4 is Cipher.UNWRAP_MODE, and the 3 below asks unwrap for a
                        // Cipher.SECRET_KEY.
                        cipher.init(4, privateKey, parameters);
                    } else {
                        cipher.init(4, privateKey);
                    }
                    key = cipher.unwrap(wrappedKey, CipherSpec.getKeyAlgorithm(wrappedKeyInfo.algorithm), 3);
                } catch (GeneralSecurityException | IllegalStateException | UnsupportedOperationException | ProviderException unused) {
                    key = null;
                }
                try {
                    if (key == null) {
                        if (parameters != null) {
                            // Mode 2 is Cipher.DECRYPT_MODE. The decrypted bytes become a secret
                            // key under the algorithm name from wrappedKeyInfo.
                            cipher.init(2, privateKey, parameters);
                        } else {
                            cipher.init(2, privateKey);
                        }
                        key = new SecretKeySpec(cipher.doFinal(wrappedKey), wrappedKeyInfo.algorithm.name);
                    }
                    // A key with no encoded form is kept as the Key object itself.
                    byte[] encoded = key.getEncoded();
                    Object keyMaterial = encoded != null ? encoded : key;
                    MultiTaskAdapter adapter = new MultiTaskAdapter(17);
                    adapter.value = keyMaterial;
                    return adapter;
                } catch (InvalidAlgorithmParameterException e) {
                    throw new CryptoException("invalid algorithm parameters: " + e.getMessage(), e);
                }
            } catch (InvalidKeyException e2) {
                throw new CryptoException("key invalid: " + e2.getMessage(), e2);
            }
        } catch (IllegalBlockSizeException e3) {
            throw new CryptoException("illegal blocksize: " + e3.getMessage(), e3);
        } catch (BadPaddingException e4) {
            throw new CryptoException("bad padding: " + e4.getMessage(), e4);
        }
    }
}
