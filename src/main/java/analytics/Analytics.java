/*
 * Handles two unrelated jobs. Static helpers pass usage events, with at most two string values, to
 * MobclickAgent. A lazily made singleton delivers int codes to registered LogoutListener
 * instances, always on the main thread. Each delivery wraps a Message whose what is the code and
 * whose obj is the payload. Every code passed to send is recorded so that hasSent can answer
 * later.
 */
package analytics;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.dispatch.TaggedHandler;
import app.events.LogoutListener;
import config.AppContext;

/**
 * Two jobs under one name: the static methods report usage events to the analytics SDK, and the
 * instance is the app's event bus, where listeners wait on int codes (100 account loaded, 103
 * account changed, 810001 PDF created, ...) and get each code sent, on the main thread.
 */
public final class Analytics {
    public static AssetManager assets;
    private static Analytics instance;
    /**
     * Bound to the main looper, so a send from another thread is reposted and delivered later,
     * after send has returned.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, List<LogoutListener>> listeners = new HashMap<>();
    private final Set<Integer> sent = new HashSet<>();

    public static synchronized Analytics getInstance() {
        if (instance == null) instance = new Analytics();
        return instance;
    }

    public static Analytics get() {
        return getInstance();
    }

    /**
     * Duplicates are kept, so a listener registered twice for one code is called twice;
     * addListener and on behave the same.
     */
    public void register(int code, LogoutListener listener) {
        synchronized (listeners) {
            List<LogoutListener> list = listeners.get(code);
            if (list == null) listeners.put(code, list = new ArrayList<>());
            list.add(listener);
        }
    }

    public void addListener(int code, LogoutListener listener) {
        register(code, listener);
    }

    public void on(int code, LogoutListener listener) {
        register(code, listener);
    }

    /**
     * Removes one occurrence from each code's list; emptied lists stay in the map.
     */
    public void unregister(LogoutListener listener) {
        synchronized (listeners) {
            for (List<LogoutListener> list : listeners.values()) list.remove(listener);
        }
    }

    public void send(int code) {
        send(code, null);
    }

    /** Sends the code with a payload, which listeners read as the message's obj. */
    public void send(int code, Object obj) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> send(code, obj));
            return;
        }
        List<LogoutListener> list;
        synchronized (listeners) {
            // The code counts as sent even when no listener is registered. It is not replayed to
            // listeners that register later, so those can check hasSent instead.
            sent.add(code);
            List<LogoutListener> registered = listeners.get(code);
            if (registered == null) return;
            // The copy lets listeners register or unregister during delivery without a
            // ConcurrentModificationException, and keeps the lock released while they run.
            list = new ArrayList<>(registered);
        }
        for (LogoutListener listener : list) {
            listener.onLogout(new TaggedHandler(12, Message.obtain(null, code, obj)));
        }
    }

    /** Whether this code was sent at least once (e.g. 100: the account manager has loaded). */
    public boolean hasSent(int code) {
        synchronized (listeners) {
            return sent.contains(code);
        }
    }

    public void post(int code) {
        send(code);
    }

    public void track(int code) {
        send(code);
    }

    // ---- usage events

    private static void onEvent(String event, Map<String, String> values) {
        // Events raised before AppContext.context is set are dropped without notice.
        if (AppContext.context != null) MobclickAgent.onEvent(AppContext.context, event, values);
    }

    /**
     * Returns a mutable HashMap so that trackFlag can add a second entry.
     */
    private static Map<String, String> values(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void event(String event) {
        onEvent(event, null);
    }

    public static void track(String event) {
        event(event);
    }

    public static void logEvent(String event) {
        event(event);
    }

    public static void report(String event) {
        event(event);
    }

    public static void report(String event, String detail) {
        onEvent(event, values("detail", detail));
    }

    public static void trackEvent(String event, String label) {
        onEvent(event, values("label", label));
    }

    public static void trackValue(String event, String value) {
        onEvent(event, values("value", value));
    }

    public static void reportValue(String event, String value) {
        trackValue(event, value);
    }

    public static void timing(String event, String seconds) {
        onEvent(event, values("seconds", seconds));
    }

    /**
     * For example, trackFlag("x", "a", true) sends event x with {label=a, flag=true}.
     */
    public static void trackFlag(String event, String label, boolean flag) {
        Map<String, String> map = values("label", label);
        map.put("flag", String.valueOf(flag));
        onEvent(event, map);
    }

    public static void reportEvent(String event, String label, boolean flag) {
        trackFlag(event, label, flag);
    }

    /** A WeChat payment went through. */
    public static void notifyPaid() {
        event("pay_success");
    }
}
