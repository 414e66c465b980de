/*
 * Gathers one callback class whose constructor picks a kind and a target, and most of whose
 * methods cast target to the one type they need, so a method works only on an instance built for
 * that kind. The int constructor fills target for kinds 7, 11, 18 and 22 and makes an empty
 * code-trie root for any other kind; the other two constructors set kinds 0 and 6. The menu hover
 * methods share the popup's hover handler: work is posted with the hovered menu as its token, so a
 * later exit can cancel it. The animation method uses TaggedHandler to stage a download in a
 * temporary cache file, then renames that file after a successful parse.
 */
package app.core.dispatch;

import popups.FileDownloader;
import popups.PromptDialog;
import popups.DialogActions;
import http.ConnectionRoute;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.p_2;
import androidx.emoji2.text.w_2;

import helpers.AppHelper;
import util.AppUtils;
import work.TaskHolder;
import download.DownloadStep;
import download.DownloadTask;
import docs.DocumentInfo;
import listeners.DownloadCallback;
import runtime.RuntimeOption;
import runtime.RuntimeService;
import providers.ValueProvider;

import java.io.File;
import java.util.ArrayList;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

import menus.CascadingPopup;
import menus.HoverRunnable;
import menus.MenuCallback;
import menus.MenuItemModel;
import menus.MenuModel;
import menus.PopupMenuInfo;
import menus.SubMenuModel;

import widget.HoverListener;
import widget.ItemCallback;
import widget.MenuButtonPresenter;
import widget.ProviderSet;
import widget.ViewCallback;

import windowinsets.InsetsCompat;
import windowinsets.InsetsImpl;
import windowinsets.InsetsListener;

import inject.InstanceProvider;
import codec.TrieNode;
import anim.CompositionFactory;
import anim.CompositionResult;
import logging.AnimLogger;
import quirks.DeviceQuirkList;
import coordinator.ChildLayoutParams;

/**
 * Library branches split out of DispatchCallback (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * They are the emoji2 replace filter, an injected service provider, the appcompat cascading menu and menu
 * presenter callbacks, the OkHttp route database, the PdfBox CCITT code trie, the Lottie network fetch, the CameraX
 * large-JPEG quirk, the CoordinatorLayout insets listener, and the prompt-dialog and download-task branches of another
 * version (kind 9 and the PromptDialog kinds), which nothing in the program constructs. The lines stand as they
 * stood in DispatchCallback, inside a class of that name.
 */
final class DispatchCallbackLibraryParts {
  /**
   * Only onConfirm and onCancel switch on kind. Every other method assumes target already holds
   * its own type, and a mismatch fails with ClassCastException at the cast.
   */
  static final class DispatchCallback implements DialogActions, p_2, InsetsListener, InstanceProvider, HoverListener, MenuCallback {
    public final int kind;
    /**
     * The object the chosen kind works on, such as a trie root, a set, a map, a quirk, a cache or
     * a dialog, depending on the constructor.
     */
    public Object target;

    @Override
    public void onPrimary() {
        AppHelper.getInstance().showPrimaryPage((Activity) ((PromptDialog) target).activity);
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // When a submenu closes, its whole root menu closes too, before the outer callback hears
        // of it.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        // The callback may be unset; in that case the close is not forwarded.
        MenuCallback callback = ((MenuButtonPresenter) target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void onConfirm() {
        // Kind 9 hands the confirm to a DownloadStep run on the download activity's UI thread;
        // every other kind just closes its prompt.
        switch (kind) {
            case 9:
                AppUtils.runOnUiThread(((DownloadTask) ((TaskHolder) target).task).activity, new DownloadStep(this, 0));
                return;
            default:
                ((PromptDialog) target).close();
                return;
        }
    }

    @Override
    public Object g() {
        // Hands back this same object as the provided instance.
        return this;
    }

    /**
     * Cancels only work posted with this menu as its token, which is the delayed open queued by
     * onItemHoverEnter.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItemModel item) {
        ((CascadingPopup) target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    // Marks the matched emoji as excluded from replacement.
    @Override
    public boolean k(CharSequence sequence, int start, int end, w_2 rasterizer) {
        // On a match it keeps the low two bits of rasterizer.c, sets the bit of value 4, clears
        // the higher bits and returns false; otherwise it returns true.
        if (TextUtils.equals(sequence.subSequence(start, end), (String) target)) {
            rasterizer.c = rasterizer.c & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public Object provide() {
        // Reads the seven slots of the ProviderSet and passes them to RuntimeService in slot
        // order, first to seventh; each cast fixes the type that slot must hold.
        ProviderSet holder = (ProviderSet) target;
        ValueProvider first = (ValueProvider) holder.first;
        RuntimeOption fifth = (RuntimeOption) holder.fifth;
        RuntimeOption sixth = (RuntimeOption) holder.sixth;
        ValueProvider second = (ValueProvider) holder.second;
        ValueProvider third = (ValueProvider) holder.third;
        ValueProvider fourth = (ValueProvider) holder.fourth;
        TaskHolder seventh = (TaskHolder) holder.seventh;
        return new RuntimeService(first, second, third, fourth, fifth, sixth, seventh);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) target;
        Handler handler = popup.hoverHandler;
        // A null token removes every pending callback, so hovering any item drops the open queued
        // for a previously hovered menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == ((PopupMenuInfo) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        // A hovered menu that is not among the shown menus leaves nothing queued.
        if (index == -1) {
            return;
        }
        int next = index + 1;
        // The menu shown just after the hovered one, or null when the hovered menu is last; for
        // example index 1 of two menus gives null.
        PopupMenuInfo nextInfo = next < showingMenus.size() ? (PopupMenuInfo) showingMenus.get(next) : null;
        HoverRunnable runnable = new HoverRunnable(this, nextInfo, item, menu);
        // Posted 200 ms ahead with the menu as its token, so a quick exit removes it through
        // onItemHoverExit before it runs.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.hoverHandler.postAtTime(runnable, menu, uptime);
    }

    @Override
    public void onSecondary() {
        AppHelper.getInstance().showSecondaryPage((Activity) ((PromptDialog) target).activity);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        MenuButtonPresenter presenter = (MenuButtonPresenter) target;
        // The presenter's own top menu is not treated as a submenu and yields false.
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        // With no callback set, the open is refused.
        MenuCallback callback = presenter.callback;
        return callback != null ? callback.onOpenSubMenu(menu) : false;
    }

    @Override
    public void onCancel() {
        // Only kind 9 reacts, by cancelling its download task; other kinds ignore the cancel.
        switch (kind) {
            case 9:
                ((DownloadTask) ((TaskHolder) target).task).cancel();
                return;
        }
    }

    /**
     * Synchronized on this callback, so two removals made through this method never overlap; the
     * set itself is a plain LinkedHashSet.
     */
    public synchronized void removeRoute(ConnectionRoute route) {
        ((LinkedHashSet) target).remove(route);
    }

    // Walks the bits of the code from the most significant one and adds the missing nodes.
    public void insertCode(int depth, int path, int value) throws IOException {
        // Target is the trie root. For depth 3 and path 5 (binary 101) the walk goes one, zero,
        // one, and the node created at the third step gets the value and becomes a leaf.
        TrieNode node = (TrieNode) target;
        for (int i = 0; i < depth; i++) {
            int last = depth - 1;
            // Shifting by last - i reads only the code's low depth bits; any bits above depth are
            // ignored.
            boolean bitSet = (path >> last - i & 1) == 1;
            TrieNode next;
            if (bitSet) {
                next = node.oneChild;
            } else {
                next = node.zeroChild;
            }
            if (next == null) {
                next = new TrieNode();
                // Only a node made at the final step becomes a leaf; nodes made earlier are inner
                // nodes.
                if (i == last) {
                    next.value = value;
                    next.leaf = true;
                }
                // When the code is all zeros, every node it creates is flagged zeroPath, not just
                // the leaf.
                if (path == 0) {
                    next.zeroPath = true;
                }
                if (!bitSet) {
                    node.zeroChild = next;
                } else {
                    node.oneChild = next;
                }
            } else if (next.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = next;
        }
    }

    // Same as insertCode for a 12-bit code whose last node is the given one.
    public void insertFixedCode(int path, TrieNode leafNode) throws IOException {
        // Unlike insertCode, the final node is the caller's leafNode itself, and this method sets
        // neither its value nor its leaf flag. The 11 - i shift reads exactly 12 bits; for
        // example, path 1 takes the zero branch eleven times and the one branch last.
        TrieNode node = (TrieNode) target;
        for (int i = 0; i < 12; i++) {
            boolean bitSet = (path >> 11 - i & 1) == 1;
            TrieNode next;
            if (bitSet) {
                next = node.oneChild;
            } else {
                next = node.zeroChild;
            }
            if (next == null) {
                if (i == 11) {
                    next = leafNode;
                } else {
                    next = new TrieNode();
                }
                if (path == 0) {
                    next.zeroPath = true;
                }
                if (!bitSet) {
                    node.zeroChild = next;
                } else {
                    node.oneChild = next;
                }
            } else if (next.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = next;
        }
    }

    public CompositionResult parseAnimation(String url, String contentType, String cacheKey, InputStream stream)
            throws IOException {
        // A missing content type is read as JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        TaggedHandler cache = (TaggedHandler) target;
        DialogCallback extension;
        CompositionResult result;
        // Zip parsing is chosen for any of the three zip content types, or when the URL path with
        // its query cut at the first '?' ends in .lottie; for example "anim.lottie?v=2" is parsed
        // as zip even when labelled text/plain.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip")
                && !contentType.contains("application/x-zip-compressed")
                && !url.split("\\?")[0].endsWith(".lottie")) {
            AnimLogger.trace();
            extension = DialogCallback.JSON;
            // Without a cache key the stream is parsed directly and nothing is written to disk.
            if (cacheKey == null) {
                result = CompositionFactory.fromJsonStream(stream, null);
            } else {
                // With a key, writeStreamToCache saves the body to a temporary file and closes the
                // stream, and parsing then reads that file.
                File file = cache.writeStreamToCache(url, stream, extension);
                result = CompositionFactory.fromJsonStream(new FileInputStream(file.getAbsolutePath()), url);
            }
        } else {
            AnimLogger.trace();
            extension = DialogCallback.ZIP;
            if (cacheKey == null) {
                result = CompositionFactory.fromZipStream(new ZipInputStream(stream), null);
            } else {
                File file = cache.writeStreamToCache(url, stream, extension);
                result = CompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(file)), url);
            }
        }
        // The temporary file becomes the final cache entry only when parsing produced a value; a
        // failed parse leaves the .temp file in place.
        if (cacheKey != null && result.value != null) {
            String fileName = TaggedHandler.buildLottieCacheName(url, extension, true);
            File file = new File(cache.getNetworkCacheDir(), fileName);
            // Removes every ".temp" in the absolute path, which turns
            // lottie_cache_<name>.temp<ext> into lottie_cache_<name><ext>.
            String finalPath = file.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = file.renameTo(finalFile);
            finalFile.toString();
            AnimLogger.trace();
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
                AnimLogger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to "
                        + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    // Returns the length of the JPEG data up to its end-of-image marker on affected devices.
    public int sanitizeJpegLength(byte[] bytes) {
        // Trimming applies only when the quirk is present and one of three things holds: the brand
        // and upper-cased model match LargeJpegImageQuirk.a, LargeJpegImageQuirk.b() is true, or
        // the data exceeds 10,000,000 bytes. Because && binds before ||, the model list is checked
        // only together with the brand.
        if ((LargeJpegImageQuirk) target != null && ("Samsung".equalsIgnoreCase(Build.BRAND)
                && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US)) || LargeJpegImageQuirk.b()
                || bytes.length > 10000000)) {
            // Starts after the two-byte start-of-image marker and hops from segment to segment;
            // any byte other than 0xFF where a marker should begin ends the walk with the full
            // length.
            int offset = 2;
            while (offset + 4 <= bytes.length) {
                if (bytes[offset] != -1) {
                    break;
                }
                // A big-endian length that counts its own two bytes but not the two marker bytes,
                // hence the +2 below; for example FF E0 00 10 at offset 2 moves the walk to offset
                // 20.
                int segmentLength = (bytes[offset + 2] & 0xff) << 8 | bytes[offset + 3] & 0xff;
                if (bytes[offset + 1] == -38) {
                    // Start of scan: search for the end-of-image marker
                    for (int pos = offset + 2; pos + 2 <= bytes.length; pos++) {
                        if (bytes[pos] == -1 && bytes[pos + 1] == -39) {
                            // Returns the index just past the FF D9 pair, so bytes after the
                            // end-of-image marker are cut; with no such pair the full length is
                            // returned.
                            return pos + 2;
                        }
                    }
                    return bytes.length;
                }
                offset += segmentLength + 2;
            }
            return bytes.length;
        }
        return bytes.length;
    }

    @Override
    public InsetsCompat onApplyInsets(View view, InsetsCompat insets) {
        CoordinatorLayout layout = (CoordinatorLayout) target;
        // Work is done only when the insets differ from the stored ones; equal insets return at
        // once, with no layout pass.
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets;
            boolean drawBackground = insets.getTopInset() > 0;
            layout.o = drawBackground;
            // The layout keeps drawing while it has a positive top inset or a background;
            // otherwise it is marked will-not-draw.
            layout.setWillNotDraw(!drawBackground && layout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null
                            && impl.isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        // The insets are returned unchanged in every case.
        return insets;
    }

    /**
     * Kind 0: target is the cache that parseAnimation uses; the listener argument is not kept.
     */
    public DispatchCallback(TaggedHandler cache, com.bumptech.glide.manager.a_2 listener) {
        this.kind = 0;
        this.target = cache;
    }

    /**
     * Kind 6 wraps the edit text in a new AppHelper as target.
     */
    public DispatchCallback(EditText editText) {
        this.kind = 6;
        this.target = new AppHelper(editText);
    }

    public DispatchCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // The registered quirk may be absent; with a null target, sanitizeJpegLength
                // returns the full length.
                this.target = (LargeJpegImageQuirk) DeviceQuirkList.all.get(LargeJpegImageQuirk.class);
                return;
            case 11:
                this.target = new ConcurrentHashMap<>();
                return;
            case 18:
                // Access-ordered map: reading an entry moves it to the end, so iteration runs from
                // least to most recently used.
                this.target = new LinkedHashMap<>(0, 0.75F, true);
                return;
            case 22:
                this.target = new LinkedHashSet<>();
                return;
            default:
                // Any other kind gets an empty trie root for insertCode and insertFixedCode.
                this.target = new TrieNode();
                return;
        }
    }
  }
}
