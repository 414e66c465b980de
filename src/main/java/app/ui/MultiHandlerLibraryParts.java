/*
 * Each MultiHandler plays one role, fixed by its constructor, which sets type and fills the four
 * Object slots. Every method then casts those slots back to the classes its role's constructor
 * stored, so a method works only on an instance built by the matching constructor. The roles share
 * no state with one another. Type 14 sorts a dependency map held in secondary. Type 17 caches
 * action-mode and menu wrappers around a platform ActionMode.Callback. Type 16 keeps weak cache
 * entries fed through a ReferenceQueue. Type 18 caches filtered camera output sizes, and type 4
 * recovers a secret key with a private key.
 */
package app.ui;

import app.capture.MultiTaskAdapter;
import app.callback.ResultCallback;

import app.collection.ObjectPool;
import app.collection.ArrayMapCompat;
import app.collection.BaseLinkedMap;

import android.graphics.Typeface;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.emoji2.text.t_2;
import androidx.emoji2.text.w_2;
import com.bumptech.glide.load.data.l_2;

import app.picturelist.PaymentHelper;
import android.content.Context;
import com.priratra.globallibs.business.JsonDataCallback;
import app.core.dispatch.DispatchCallback;
import util.UrlDownloader;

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

import app.transform.Transformable;
import app.transform.Decoder;

import app.cache.ResourceListener;
import app.cache.CacheKey;
import app.cache.CacheResult;
import app.cache.Holder;
import app.cache.WeakEntry;
import app.cache.ThreadFactoryImpl;

import app.actionmode.ActionModeCallbackWrapper;
import app.actionmode.ActionModeToken;
import app.actionmode.ActionModeWrapper;

import app.menu.MenuWrapper;
import app.menu.MenuToken;
import app.menu.MenuItemWrapper;

import app.menuitem.ExtendedMenuItem;

import app.upload.UploadTask;
import app.camera.StreamConfigMapV23;
import app.task.BackgroundTask;
import app.debug.DebugLog;
import app.flatbuffer.FlatBufferTable;
import app.flatbuffer.FlatBufferCursor;
import app.jwe.WrappedKeyInfo;
import app.pdf.PdfDocument;
import app.keys.KeyDefaults;
import app.keys.KeyPool;
import app.keys.KeyProvider;
import app.crypto.CryptoException;
import app.cipher.CipherSpec;
import app.log.Logger2;
import app.pool.RingBuffer;
import app.provider.ContextProvider;
import app.sizes.SizeSorter;

/**
 * Library branches split out of MultiHandler (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * The roles: 9 emoji2 metadata repository, 17 appcompat action-mode callback wrapper, 13 and 15 holders,
 * 4 BouncyCastle asymmetric key unwrapper, 18 CameraX stream configuration map, 14 dependency graph, 16 Glide
 * active resources, and type 11 of onValue/onError (an upload-result relay that nothing constructs). The lines
 * stand as they stood in MultiHandler, inside a class of that name.
 */
final class MultiHandlerLibraryParts {
  /**
   * type selects which slot layout is live; the slots are untyped, so a call meant for another
   * type fails with ClassCastException at its first cast.
   */
  static final class MultiHandler implements ResultCallback, ActionModeCallbackWrapper {
    public final int type;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public MultiHandler(Typeface typeface, FlatBufferTable flatBufferTable) {
        this.type=9;
        this.quaternary=typeface;
        this.primary=flatBufferTable;
        this.tertiary=new t_2(1024);
        // offset(6) yields 0 when the field is absent, leaving the count at 0. Otherwise start +
        // getInt(start) follows the stored relative offset to the vector, whose first int is its
        // length.
        int unionStart = flatBufferTable.offset(6);
        int numOfEmoji = 0;
        if (unionStart != 0) {
            int start = unionStart + flatBufferTable.position;
            numOfEmoji = ((ByteBuffer) flatBufferTable.buffer).getInt(start + ((ByteBuffer) flatBufferTable.buffer).getInt(start));
        }
        // Two chars per entry, so a code point that needs a surrogate pair still fits; for 3
        // entries the array holds 6 chars.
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
            // A missing id field leaves the code point at 0.
            int unionStart3 = cursor.offset(4);
            if (unionStart3 != 0) {
                id = ((ByteBuffer) cursor.buffer).getInt(unionStart3 + cursor.position);
            }
            // The code point goes at index i * 2; a supplementary one fills both chars, a BMP one
            // only the first.
            Character.toChars(id, (char[]) this.secondary, i * 2);
            // The add below passes b() - 1 as its end index, so b() must be positive by this
            // point.
            Logger2.checkArgument("invalid metadata codepoint length", emojiMetadata.b() > 0);
            ((t_2) this.tertiary).a(emojiMetadata, 0, emojiMetadata.b() - 1);
        }
    }

    /**
     * The context is kept to build menu, item and mode wrappers. tertiary collects
     * ActionModeWrappers, and quaternary maps each MenuToken to the Menu made for it.
     */
    public MultiHandler(Context context, ActionMode.Callback callback) {
        this.type=17;
        this.secondary=context;
        this.primary=callback;
        this.tertiary=new ArrayList();
        this.quaternary=new ArrayMapCompat(0);
    }

    /**
     * Only the document and the state from its getState() are kept; tertiary stays null.
     */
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

    /**
     * The private key in quaternary and the empty map in tertiary are what unwrapKey hands to the
     * cipher setup.
     */
    public MultiHandler(PrivateKey privateKey) {
        this.type=4;
        Object obj=KeyProvider.DEFAULT;
        KeyPool pool=new KeyPool(18);
        KeyProvider provider=new KeyProvider();
        provider.pool=pool;
        this.secondary=provider;
        this.tertiary = new HashMap();
        this.quaternary=privateKey;
        HashSet defaults = KeyDefaults.VALUES;
        this.primary = obj;
    }

    /**
     * On API 23 and up the size query goes through StreamConfigMapV23, below it through
     * ContextProvider. tertiary caches the filtered sizes by format for getOutputSizes.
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
                // Every slot the role uses is set before execute, so the BackgroundTask, which
                // receives this handler, starts on a filled object.
                Executor thread = Executors.newSingleThreadExecutor(new ThreadFactoryImpl());
                HashMap hashMap = new HashMap();
                this.secondary = hashMap;
                this.tertiary = new ReferenceQueue();
                this.primary = thread;
                thread.execute(new BackgroundTask(16, this));
                return;
            // Any type other than 14 and 16 gets this default layout.
            default:
                this.primary = new BaseLinkedMap(0);
                this.secondary = new SparseArray();
                this.tertiary = new ObjectPool();
                this.quaternary = new BaseLinkedMap(0);
                return;
        }
    }

    /**
     * Depth-first sort that appends each node only after all nodes listed for it in secondary, so
     * dependencies come first. For A→B and B→C, sorting A adds C, then B, then A. arrayList is the
     * output. hashSet holds the nodes on the current path, so meeting one of them again, as in
     * A→B→A, means a cycle.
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
            // Leaving the path after the children lets a shared dependency be reached through
            // another branch without a cycle error; that later visit is skipped because the node
            // is already in the list.
            hashSet.remove(node);
            arrayList.add(node);
        }
    }

    @Override // app.actionmode.ActionModeCallbackWrapper
    public boolean onPrepareActionMode2(ActionModeToken mode, MenuToken menuToken) {
        // The mode wrapper comes from the shared lookup so one token keeps one wrapper. The menu
        // wrapper is built on the first prepare or create for a MenuToken and reused after that.
        ActionModeWrapper actionModeWrapper = getActionModeWrapper(mode);
        ArrayMapCompat arrayMapCompat = (ArrayMapCompat) this.quaternary;
        Menu menu = (Menu) arrayMapCompat.get(menuToken);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.secondary, menuToken);
            arrayMapCompat.put(menuToken, menu);
        }
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(actionModeWrapper, menu);
    }

    /**
     * Shares the menu cache with onPrepareActionMode2, so create and prepare hand the callback the
     * same Menu object.
     */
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

    /**
     * A second put for the same key displaces the older entry; its resource and referent are
     * cleared so it no longer holds the old result.
     */
    public synchronized void putCacheEntry(CacheKey cacheKey, CacheResult cacheResult) {
        WeakEntry weakEntry = new WeakEntry(cacheKey, cacheResult, (ReferenceQueue) this.tertiary);
        WeakEntry weakEntry2 = (WeakEntry) ((HashMap) this.secondary).put(cacheKey, weakEntry);
        if (weakEntry2 != null) {
            weakEntry2.resource = null;
            weakEntry2.clear();
        }
    }

    /**
     * Removes the key first, then notifies the listener in quaternary only for a cacheable entry
     * that still holds its resource. That resource travels in a new CacheResult.
     */
    public void onEntryReleased(WeakEntry value) {
        Holder holder;
        synchronized (this) {
            ((HashMap) this.secondary).remove(value.key);
            if (!value.isCacheable) {
                return;
            }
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
        // Only type 11 reacts; for any other type the value is ignored.
        switch (type) {
            case 11:
            String str = (String) obj;
            ResultCallback resultCallback = (ResultCallback) this.primary;
            // "-1" reports completion with null. Null or any text not starting with http schedules
            // a new UploadTask after 1000 ms with the strings in secondary and tertiary. An http
            // URL is fetched as text and passed on through a JsonDataCallback.
            if ("-1".equals(str)) {
                resultCallback.onValue(null);
            } else if (str == null || !str.startsWith("http")) {
                Logger2.runDelayed(1000, new UploadTask(this, (String) secondary, (String) tertiary, resultCallback, 5));
            } else {
                JsonDataCallback jsonDataCallback = new JsonDataCallback(this, 0);
                UrlDownloader.getUrlText(str, new DispatchCallback(13, jsonDataCallback));
            }
            break;
        }
    }

    @Override
    public void onError(Object obj) {
        // Only type 11 forwards the error, to the callback in primary; other types drop it.
        switch (type) {
            case 11:
                ((ResultCallback) primary).onError(obj);
                return;
        }
    }

    /**
     * Uses the same lookup, so the callback gets the wrapper it saw at creation.
     */
    @Override // app.actionmode.ActionModeCallbackWrapper
    public void onDestroyActionMode2(ActionModeToken mode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override // app.actionmode.ActionModeCallbackWrapper
    public boolean onActionItemClicked2(ActionModeToken mode, MenuItem menuItem) {
        // The item is wrapped anew on every click; unlike menus, item wrappers are not cached.
        return ((ActionMode.Callback) this.primary).onActionItemClicked(getActionModeWrapper(mode), new MenuItemWrapper((Context) this.secondary, (ExtendedMenuItem) menuItem));
    }

    /**
     * Matches by identity, not equals. A miss appends a new wrapper, so a second call with the
     * same token returns that same object.
     */
    public ActionModeWrapper getActionModeWrapper(ActionModeToken mode) {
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
        // A cached format returns a clone, so callers cannot change the cache; a format cached as
        // null returns null.
        if (hashMap.containsKey(format)) {
            if (hashMap.get(format) != null) {
                sizeArr = (Size[]) ((Size[]) hashMap.get(format)).clone();
            }
            return sizeArr;
        }
        ContextProvider contextProvider = (ContextProvider) this.primary;
        Size[] sizeArr2 = contextProvider.queryOutputSizes(format);
        // A null or empty result is logged and returned without caching, so the next call queries
        // again.
        if (sizeArr2 == null || sizeArr2.length == 0) {
            DebugLog.warn("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format " + format);
            return sizeArr2;
        }
        // Only the list filtered by the SizeSorter is cached, and callers receive a copy of it.
        Size[] sizeArr3 = ((SizeSorter) this.secondary).filterSizes(sizeArr2, format);
        hashMap.put(format, sizeArr3);
        return (Size[]) sizeArr3.clone();
    }


    /**
     * The cipher algorithm and parameters come from the WrappedKeyInfo in primary, while the
     * argument's algorithm names the recovered key. The result is a MultiTaskAdapter of kind 17
     * carrying the key material.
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
                        // 4 is Cipher.UNWRAP_MODE, and the 3 passed to unwrap is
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
                            // 2 is Cipher.DECRYPT_MODE; the decrypted bytes become a SecretKeySpec
                            // named after the argument's algorithm.
                            cipher.init(2, privateKey, parameters);
                        } else {
                            cipher.init(2, privateKey);
                        }
                        key = new SecretKeySpec(cipher.doFinal(wrappedKey), wrappedKeyInfo.algorithm.name);
                    }
                    byte[] encoded = key.getEncoded();
                    // The raw encoded bytes are preferred; a key that has no encoding is carried
                    // as the Key object itself.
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
}
