/*
 * Provides the four pages of a ViewPager2 guide. Positions 0 to 2 create a GuidePageFragment that
 * receives its position in the "position" argument. Position 3 creates a GuideMembershipFragment
 * with an empty argument bundle. FragmentStateAdapter calls createFragment for each position below
 * getItemCount.
 */
package app.pdf.task;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.picturelist.GuidePageFragment;
import app.picturelist.GuideMembershipFragment;

// Four pages: position 3 is a GuideMembershipFragment, the others are GuidePageFragments that get their position.
public final class MainPagerAdapter extends FragmentStateAdapter {

    @Override
    public final int getItemCount() {
        // Fixed count; createFragment expects positions 0 to 3 only, and any value other than 3
        // would still produce a GuidePageFragment.
        return 4;
    }

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        // For example, position 1 yields a GuidePageFragment whose "position" argument is 1, while
        // position 3 takes the else branch.
        if (position != 3) {
            fragment = new GuidePageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        } else {
            fragment = new GuideMembershipFragment();
            fragment.setArguments(new Bundle());
        }
        return fragment;
    }
}
