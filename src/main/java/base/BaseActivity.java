package base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.gyf.immersionbar.ImmersionBar;

import analytics.Analytics;
import app.dialogs.LoadingDialog;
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

    public final void showLoading() {
        LoadingDialog.showDialog(this);
    }

    public final void hideLoading() {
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
}
