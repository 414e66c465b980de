/*
 * Feeds a ViewPager with image pages built on demand. instantiateItem makes an ImageView for a
 * position and adds it to the container, and destroyItem removes it, so the pager holds only the
 * pages it currently needs. The drawables array must not be empty, or the modulo below divides by
 * zero.
 */
package com.velritec.pdf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.youth.banner.listener.OnBannerListener;

/**
 * An endless banner: page i shows picture i modulo the number of pictures. A tap on a page tells the
 * listener, if one is set, the picture's id and its index.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] drawables;
    private OnBannerListener<Integer> listener;

    public BannerAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    public void setOnBannerListener(OnBannerListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Practically endless: positions run far past the picture count and wrap around by modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the ImageView itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(drawables[position % drawables.length]);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                // With 3 pictures, a tap on position 7 reports drawables[1] and index 1.
                listener.OnBannerClick(drawables[position % drawables.length], position % drawables.length);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
