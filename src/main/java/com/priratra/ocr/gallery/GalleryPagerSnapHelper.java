package com.priratra.ocr.gallery;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps the picture gallery one page at a time.
 */
public class GalleryPagerSnapHelper extends PagerSnapHelper {
}
