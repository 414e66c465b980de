/*
 * Steps an ImageView through a cycle of drawable frames, showing one frame per nextFrame call and
 * scheduling the next step. This goes on until the owning lifecycle is destroyed.
 */
package com.priratra.globallibs.ui;

import task.FrameTask;

import logging.Logger2;

import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

public class ImageGif implements LifecycleObserver {
    /**
     * 帧资源 ID 列表
     */
    public List<Integer> frameResIds, frameIds;
    /**
     * 当前帧索引
     */
    public int frameIndex = 0;

    /**
     * 需要展示的 ImageView
     */
    public ImageView imageView;

    public final void nextFrame() {
        if (imageView == null) {
            return;
        }
        // The index wraps: with 3 frames, frameIndex 4 shows frame 1. frameResIds must be
        // non-empty, and frameIds must be at least as long.
        int index = frameIndex % frameResIds.size();
        imageView.setImageResource(frameResIds.get(index));
        ++frameIndex;
        Logger2.schedule(frameIds.get(index), new FrameTask(15, this));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destory() {
        // Once this is null, later nextFrame calls return at once, without drawing or scheduling.
        imageView = null;
    }
}
