package com.velritec.pdf.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.utils.RecyclerUtilsKt;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import app.documents.DocumentRecord;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void recentListShowsTheTenNewestAndARowsTapOpensTheViewer() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        for (int i = 0; i < 12; i++) DocFragmentTest.store("doc" + i, i == 11 ? "txt" : "pdf", 1_600_000_000_000L + i * 1000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = home.binding.recentList;
        List<?> rows = RecyclerUtilsKt.getBindingAdapter(list).getModels();
        assertEquals(10, rows.size());
        assertEquals("doc11", ((DocumentRecord) rows.get(0)).fileName);
        assertEquals("doc2", ((DocumentRecord) rows.get(9)).fileName);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231155).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((DocumentRecord) rows.get(0)).file.getPath(), next.getStringExtra("path"));
    }
}
