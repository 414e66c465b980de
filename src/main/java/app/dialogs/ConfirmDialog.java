/*
 * Shows an untitled confirm dialog with two buttons that cannot be dismissed from outside; show
 * stores the callback before displaying it, and each button closes the dialog and then reports the
 * choice to that callback.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;

import app.base.BaseDialogFragment;
import app.callbacks.ConfirmCallback;

public final class ConfirmDialog extends BaseDialogFragment {

    public View rootView;
    /** Told which button closed the dialog. */
    public ConfirmCallback listener;

    public void show(Activity activity, ConfirmCallback listener) {
        // Must be set before showOn, because DialogButtonListener2 calls it without a null check
        // when a button is pressed.
        this.listener = listener;
        showOn(activity);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131887248);
        // 禁止点击外部取消
        setCancelable(false);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(2131427472, null);

        // Confirm button
        rootView.findViewById(2131230803).setOnClickListener(new DialogButtonListener2(this, 0));

        // Cancel button
        rootView.findViewById(2131231001).setOnClickListener(new DialogButtonListener2(this, 1));

        return rootView;
    }
}
