/*
 * Shows a paged guide. onCreate binds a pager and top bar, starts a VIP plan query, fills the
 * pager from MainPagerAdapter and routes back presses to a callback holding this activity.
 * advanceOrFinish moves one page forward and, past the last page, opens MainActivity and closes
 * the guide.
 */
package com.velritec.pdf.ui.activity;

import base.BaseActivity;

import app.picturelist.BackPressCallback;
import app.picturelist.UiCallbackLambda;

import app.pdf.task.MainPagerAdapter;

import support.SizeSorter;

import androidx.viewbinding.ViewBindings;

import app.pdf.events.VipPlans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class GuideActivity extends BaseActivity {
    public SizeSorter binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131427362, null, false);
        LinearLayout root = (LinearLayout) view;
        // missingId tracks the ID being looked up, so the exception below names the view that was
        // absent.
        int missingId = 2131231363;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, 2131231363);
        if (pager != null) {
            missingId = 2131231643;
            View topBar = ViewBindings.findChildViewById(view, 2131231643);
            if (topBar != null) {
                binding = new SizeSorter(root, pager, topBar, 8);
                setContentView(root);

                VipPlans.queryVipPlans(null);

                initStatusBar((View) binding.topBar,true);

                ((ViewPager2) binding.pager).setAdapter(new MainPagerAdapter(this));

                getOnBackPressedDispatcher().addCallback(this,new BackPressCallback(true,new UiCallbackLambda(13,this)));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void advanceOrFinish(){

        ViewPager2 pager = (ViewPager2) binding.pager;
        int next = pager.getCurrentItem() + 1;
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        // With no adapter the count is taken as 0, which always leads to MainActivity. With 3
        // pages and page 2 showing, next is 3, not below 3, so the guide finishes; from page 1,
        // next is 2 and the pager scrolls there with animation.
        if(next < (adapter != null ? adapter.getItemCount() : 0)){
            pager.setCurrentItem(next,true);
        }else{
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the guide from the back stack, so pressing back in MainActivity does
            // not return to it.
            finish();
        }
    }
}
