/*
 * Untitled, non-cancelable loading dialog kept as at most one instance: showDialog creates it only
 * when none is held and the activity is active, and FlashModeTask closes it and clears the
 * reference, directly or posted to the main thread by dismissLater.
 */
package app.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseDialogFragment;
import app.ui.FragmentUtils;

public class LoadingDialog extends BaseDialogFragment {

    public static LoadingDialog instance;

    public static void showDialog(FragmentActivity fm) {
        if (instance != null) {
            return;
        }

        if (FragmentUtils.isInactive(fm)) {
            return;
        }
        // Set before showOn so any later showDialog call is ignored until the reference is
        // cleared.
        instance = new LoadingDialog();
        instance.showOn(fm);
    }

    public static void dismissLater() {
        // 必须在主线程执行UI操作
        new Handler(Looper.getMainLooper()).post(new FlashModeTask(0));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131887248);
        setCancelable(false);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131427399, null);
    }
}
