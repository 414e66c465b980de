package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.gyf.immersionbar.ImmersionBar;

import analytics.Analytics;
import app.dialogs.FilePickerDialog;
import app.dialogs.LoadingDialog;
import app.media.files.FileListCallback;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.listener.IGetDataListener;
import org.json.JSONObject;
import app.core.dispatch.TaggedHandler;
import app.events.LogoutListener;

/**
 * The app's base screen: status bar set-up, the shared loading dialog, short tips, and listening
 * on the app's event bus (analytics.Analytics) while the screen lives.
 */
public class BaseActivity extends AppCompatActivity {

    /** A transparent status bar over bar (a view the size of the status bar, or null), with dark or light icons. */
    public final void initStatusBar(View bar, boolean darkFont) {
        ImmersionBar immersionBar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont);
        if (bar != null) immersionBar.statusBarView(bar);
        immersionBar.init();
    }

    /** The status bar in color ("#AARRGGBB") over bar, with dark or light icons. */
    public final void initStatusBar(boolean darkFont, View bar, String color) {
        ImmersionBar immersionBar = ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(darkFont);
        if (bar != null) immersionBar.statusBarView(bar);
        immersionBar.init();
    }

    public final void initStatusBarColor(boolean darkFont, View bar, String color) {
        initStatusBar(darkFont, bar, color);
    }

    public final void initStatusBarWithColor(boolean darkFont, View bar, String color) {
        initStatusBar(darkFont, bar, color);
    }

    public final void setStatusBarColor(boolean darkFont, View bar, String color) {
        initStatusBar(darkFont, bar, color);
    }

    public void showLoading() {
        LoadingDialog.showDialog(this);
    }

    public void hideLoading() {
        LoadingDialog.dismissLater();
    }

    public final void tip(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public final void tip(Object message) {
        Toast.makeText(this, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    /** Hands each event with this code to listener until the screen is destroyed. */
    public final void registerEvent(int code, LogoutListener listener) {
        Analytics.getInstance().register(code, listener);
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) Analytics.getInstance().unregister(listener);
        });
    }

    /** Runs action once the account manager has loaded (event code, 100), at once if it already has. */
    public final void onAccountReady(int code, Runnable action) {
        if (Analytics.getInstance().hasSent(code)) {
            action.run();
            return;
        }
        registerEvent(code, new LogoutListener() {
            @Override
            public void onLogout(TaggedHandler event) {
                Analytics.getInstance().unregister(this);
                action.run();
            }
        });
    }

    /** Set while a pick started here (pickFiles, openAlbum) waits for its result. */
    private boolean pickPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) pickPending = savedInstanceState.getBoolean("base.pickPending", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("base.pickPending", pickPending);
    }

    /**
     * Edge to edge under a transparent status bar with dark or light icons; view (a top bar) gets
     * the status bar's height added to its top padding.
     */
    public void applyInsets(View view, boolean darkFont) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont).init();
        if (view == null) return;
        final int top = view.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), top + bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Runs action on the UI thread unless the screen is closing. */
    public void runAction(Runnable action) {
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(action);
    }

    public void runUI(Runnable action) {
        runOnUiThread(action);
    }

    /** Lets the user pick one item of type mime ("image/*" ...); callback gets the FileInfo list or null. */
    public void openAlbum(String mime, FileListCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mime);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Pictures (11007) are recompressed by the dispatcher; anything else comes as picked (11002).
        startPick(intent, mime != null && mime.startsWith("image/") ? 11007 : 11002, callback);
    }

    /** Lets the user pick one or more files of any type; callback gets the FileInfo list or null. */
    public void pickFiles(FileListCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startPick(intent, 11002, callback);
    }

    private void startPick(Intent intent, int requestCode, FileListCallback callback) {
        FilePickerDialog.resultDispatcher.target = callback;
        pickPending = true;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pickPending && (requestCode == 11002 || requestCode == 11007)) {
            pickPending = false;
            FilePickerDialog.resultDispatcher.handleActivityResult(requestCode, resultCode, data);
            // Cleared, so a screen that forwards results to the picker itself does not deliver twice.
            FilePickerDialog.resultDispatcher.target = null;
        }
    }

    /** Google sign-in has no backend in this build: the failure is reported at once. */
    public void googleLogin(IGetDataListener<JSONObject> listener) {
        listener.onFailure(ServiceErr.COMMON);
    }
}
