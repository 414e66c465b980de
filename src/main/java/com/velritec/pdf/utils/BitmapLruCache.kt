/*
 * Keeps decoded bitmaps in a process-wide LRU cache keyed by Int, sized to an eighth of the app's
 * memory class and measured in KB. Any bitmap that leaves the cache is recycled, whether it is
 * evicted, removed, replaced or cleared. A bitmap handed out earlier can therefore become unusable
 * later, which is why the getter drops entries it finds already recycled.
 */
package com.velritec.pdf.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

import com.priratra.globallibs.AppInfo

object BitmapLruCache {
    private val cache: LruCache<Int, Bitmap>

    init {
        // 获取最大可用内存，为避免oom，这里填原最大可用内存的 8 分之1，动态计算
        val maxMemory = (AppInfo.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass
        // sizeOf 以 KB 为单位，最大容量同样按 KB 计算
        val maxSize = maxMemory / 8 * 1024

        cache = object : LruCache<Int, Bitmap>(maxSize) {
            override fun sizeOf(key: Int, bitmap: Bitmap): Int {
                // 这里返回图片的大小，单位 KB
                return (bitmap.byteCount / 1024)
            }

            override fun entryRemoved(evicted: Boolean, key: Int, oldValue: Bitmap?, newValue: Bitmap?) {
                super.entryRemoved(evicted, key, oldValue, newValue)
                if (null != oldValue)
                // 将内存中被移除的图片进行回收
                    oldValue.recycle()
            }
        }
    }

    /**
     * 从缓存中取图片
     *
     * @param key 图片的key
     */
    fun getBitmapFromMemCache(key: Int): Bitmap? {
        // 取出缓存中的图片
        // 取出即使用，而在我们使用的过程中，会有可能因为切换前后台造成内存管理系统回收了该图片，那么我们就无法使用了，所以此处我们增加了后面的判断条件，
        // 不再缓存中额外进行put操作
        val bitmap = cache[key]
        bitmap ?: return null
        if (bitmap.isRecycled) {
            // 已经被回收掉了，我们删除与之关联的key
            cache.remove(key)
            return null
        }
        return bitmap
    }

    /**
     * 向缓存中添加图片
     *
     * @param key    图片的Key
     * @param bitmap 图片Bitmap
     */
    fun putBitmapToLruCache(key: Int, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    /**
     * 清除所有缓存
     */
    fun clearCache() {
        cache.evictAll()
    }

}
