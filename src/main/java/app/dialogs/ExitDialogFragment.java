/*
 * Dialog that shows the app version, a static image and the static StartupStep list through
 * DocListFragment in mode 0, and wires four views to ActivityLauncher and DispatchClickListener.
 * imageRes and items are static, so a caller must set them before the view is created, and every
 * instance shares them. A back press ends the task's activities and then the process.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.BaseDialogFragment;
import app.launcher.ActivityLauncher;
import logging.Logger2;
import app.picturelist.DispatchClickListener;
import app.steps.StartupStep;

public class ExitDialogFragment extends BaseDialogFragment {
    public static int imageRes;
    public static StartupStep[] items;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final boolean handleBack() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity. System.exit then stops the process, so a caller never sees the false return.
        requireActivity().finishAffinity();
        System.exit(0);
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131427368, viewGroup, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Window animations are turned off when the view is built and again on every resume,
            // so the dialog appears without a transition, including after the app returns to the
            // foreground.
            getDialog().getWindow().setWindowAnimations(0);
        }
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity requireActivity = requireActivity();
        this.rootView.findViewById(2131231001).setOnClickListener(new ActivityLauncher(requireActivity, 2));
        this.rootView.findViewById(2131230803).setOnClickListener(new DispatchClickListener(7, this));
        this.rootView.findViewById(2131231409).setOnClickListener(new ActivityLauncher(requireActivity, 3));
        this.rootView.findViewById(2131231711).setOnClickListener(new ActivityLauncher(requireActivity, 4));
        TextView textView = (TextView) this.rootView.findViewById(2131231694);
        ImageView imageView = (ImageView) this.rootView.findViewById(2131231142);
        textView.setText(Logger2.getVersionName());
        imageView.setImageResource(imageRes);
        requireActivity();
        // One span in vertical orientation makes the staggered grid a single-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(2131231611);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        DocListFragment adapter = new DocListFragment(0, items);
        this.recyclerView.setAdapter(adapter);
    }
}
