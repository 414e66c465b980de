/*
 * Hands a ViewPager2 the fragments of a list owned by the caller, by position. The list is held,
 * not copied, so its size and order at each call decide the pages.
 */
package com.velritec.pdf.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one per fragment of the list.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final List<? extends Fragment> fragments;

    public ViewPager2Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                             List<? extends Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position runs from 0 to getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
