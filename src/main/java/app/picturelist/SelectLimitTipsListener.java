/*
 * Decides how the media selector's limit tip is handled: mode 10 declines to handle it, and every
 * other mode handles it by launching a check coroutine.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;

public final class SelectLimitTipsListener implements OnSelectLimitTipsListener {

    /**
     * Fixed at construction; only the value 10 is treated differently.
     */
    public final int mode;

    public SelectLimitTipsListener(int mode) {
        this.mode = mode;
    }

    @Override // com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
    public final boolean onSelectLimitTips(Context context, LocalMedia localMedia, SelectorConfig selectorConfig, int i) {
        boolean handled;
        if (this.mode == 10) {
            handled = false;
        } else {
            // Only a FragmentActivity offers a lifecycle scope here; any other context launches
            // nothing yet still returns true.
            if (context instanceof FragmentActivity) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectionLimitChecker(context, selectorConfig, null));
            }
            handled = true;
        }
        return handled;
    }
}
