/*
 * Untitled, non-cancelable dialog that hosts a navigation graph. onCreateView wraps the inflated
 * LinearLayout in a LayoutHolder, onStart stretches the window across the screen and pins it to
 * the bottom, and onViewCreated gets a PickerViewModel scoped to this dialog, takes the
 * NavController from the embedded NavHostFragment and installs a DialogKeyListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseDialogFragment;
import app.base.DialogKeyListener;
import app.ui.LayoutHolder;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

public class NavigationDialog extends BaseDialogFragment {

    public LayoutHolder binding;
    public NavController navHost;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886378);
        setCancelable(false);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131427468, container, false);
        // A null view stops creation at once with a NullPointerException named rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        this.binding = new LayoutHolder((LinearLayout) view);
        return this.binding.root;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Either the dialog or its window may be null; then the window keeps its defaults.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 宽度 MATCH_PARENT 撑满屏幕，高度 WRAP_CONTENT 适应内容
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // The style resource used in onCreate also serves as the window animation.
                window.setWindowAnimations(2131886378);

                // 对话框显示在屏幕底部
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this dialog, so the same instance survives configuration changes for as long
        // as the dialog stays.
        PickerViewModel pickerVm = new ViewModelProvider(this).get(PickerViewModel.class);

        // The nav controller comes from the NavHostFragment in the bound root (its view has none yet
        // here).
        this.navHost = ((NavHostFragment) getChildFragmentManager().findFragmentById(2131231292)).getNavController();

        this.setCancelable(false);

        this.getDialog().setOnKeyListener(new DialogKeyListener(this, 2));
    }
}
