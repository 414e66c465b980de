package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a page whose layout is only its root (kind 14: the office-document viewer page,
 * FilePreviewFragment, whose root frame receives the editor view).
 */
public final class SmsCodeCallback implements ViewBinding {
    public final int kind;
    public final View value;

    public SmsCodeCallback(int kind, View value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return value;
    }
}
