/*
 * Shows a horizontally scrolling row of rounded labels, each with an optional icon, and keeps the
 * selected one at the view's horizontal centre. onMeasure turns the ItemSpec list into LayoutItem
 * entries with widths and centre positions in content space. onLayout derives the scroll bounds
 * from the first and last centres and applies any index held in pendingIndex. onDraw paints each
 * entry at its own centre, and the view's scroll offset shifts the whole row. Dragging scrolls and
 * highlights the entry nearest the centre; releasing selects a tapped entry or snaps to the
 * nearest one through selectIndex, which scrolls, sets selectedIndex and notifies the listener.
 */
package com.obtevel.ocrlibs_kt.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import layout.LayoutItem;

import support.ItemSpec;

import com.obtevel.ocrlibs_kt.R;

import kotlin.ranges.RangesKt;

public final class HorizontalCenterSelectorView extends View {
    public final float horizontalPadding;
    public static final int DEFAULT_ZERO = 0;
    /**
     * One entry per item, in the same order as items, rebuilt on every measure pass; it stays
     * empty while items is empty or before the first measure.
     */
    public final ArrayList<LayoutItem> layoutItems;
    public final Paint backgroundPaint;
    public List<ItemSpec> items;
    /**
     * -1 means nothing is selected; the entry at this index is drawn larger, bold and more opaque.
     */
    public int selectedIndex;
    /**
     * -1 means nothing is waiting; onLayout consumes any other value and selects it once the view
     * has a width.
     */
    public int pendingIndex;
    public final Paint textPaint;
    /**
     * Offset from the vertical centre down to the text baseline, set in onMeasure from the
     * selected text size.
     */
    public float textBaseline;
    public final OverScroller scroller;
    public float lastTouchX;
    public final int touchSlop;
    public float downX;
    public long downTime;
    /**
     * Scroll positions that centre the first and last entry; scrollTo clamps to them. Both stay 0
     * until a layout pass finds entries. The minimum is usually negative, e.g. a first centre of
     * 40 in a 400 px view gives 40 - 200 = -160.
     */
    public int minScrollX;
    public int maxScrollX;
    /**
     * Receives the index and its ItemSpec each time selectIndex completes a selection on a
     * laid-out view.
     */
    public Function2<Integer, ItemSpec, ?> onItemSelectedListener;
    public final float verticalPadding;
    public final float itemSpacing;
    public final float iconSpacing;
    public final float iconSize;
    public final float selectedTextSize;
    public final float unselectedTextSize;
    public final int textColor;
    public final int selectedAlpha;
    public final int unselectedAlpha;

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Reads styled attributes by index with fallbacks; sizes default to 14sp text and dp spacing.
     * Alphas are given as fractions and scaled to 0..255 with clamping, e.g. 0.5 gives 127 and 1.2
     * gives 306, clamped to 255.
     */
    public HorizontalCenterSelectorView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.HorizontalCenterSelectorView);
        this.unselectedTextSize = ta.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        this.selectedTextSize = ta.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        this.textColor = ta.getColor(4, Color.WHITE);
        float ua = ta.getFloat(0, 0.5f);
        float sa = ta.getFloat(1, 1.0f);
        this.unselectedAlpha = RangesKt.coerceIn((int) (255 * ua), 0, 255);
        this.selectedAlpha = RangesKt.coerceIn((int) (255 * sa), 0, 255);
        this.itemSpacing = ta.getDimension(5, dpToPx(24f));
        this.iconSpacing = ta.getDimension(3, dpToPx(5f));
        this.iconSize = ta.getDimension(2, dpToPx(13.5f));
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        ta.recycle();

        this.items = Collections.emptyList();
        this.layoutItems = new ArrayList<>();
        this.selectedIndex = -1;
        this.pendingIndex = -1;
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.scroller = new OverScroller(ctx, new DecelerateInterpolator());
        // Movement shorter than this many pixels still counts as a tap in onTouchEvent.
        this.touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();

        this.horizontalPadding = dpToPx(8.5f);
        this.verticalPadding = dpToPx(5.5f);

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(Color.BLACK);
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Stores the list reference and requests a layout, so layoutItems is rebuilt on the next
     * measure. A null defaultIndex leaves any earlier pending index in place.
     */
    public final void setItems(List<ItemSpec> newItems, Integer defaultIndex) {
        this.items = newItems;
        if (defaultIndex != null) {
            this.pendingIndex = defaultIndex.intValue();
        }
        requestLayout();
        invalidate();
    }

    /**
     * Clamps the index into range first; with 5 items, 7 becomes 4 and -3 becomes 0. An empty list
     * makes this a no-op.
     */
    public final void selectIndex(int index, boolean animate) {
        if (this.items.isEmpty()) return;
        int lastIndex = this.items.size() - 1;
        int idx = index;
        if (idx < 0) {
            idx = 0;
        } else if (idx > lastIndex) {
            idx = lastIndex;
        }

        // Not laid out yet: remember the index and apply it after layout
        if (getWidth() == 0) {
            this.pendingIndex = idx;
            this.selectedIndex = idx;
            return;
        }

        final ArrayList<LayoutItem> items = this.layoutItems;
        if (items.isEmpty()) return;
        // Entries for a newer list are not built yet: apply the index after the next layout.
        if (idx >= items.size()) {
            this.pendingIndex = idx;
            this.selectedIndex = idx;
            return;
        }
        // Scroll value that puts the entry's centre in the middle of the view, e.g. centre 300 in
        // a 400 px view gives 100. scrollTo clamps it to the scroll bounds.
        int target = (int) (items.get(idx).centerX - getWidth() / 2f);
        if (animate) {
            int dx = target - getScrollX();
            if (dx != 0) {
                // Runs for 350 ms; computeScroll then moves the view each frame.
                scroller.startScroll(getScrollX(), 0, dx, 0, 350);
                invalidate();
            }
        } else {
            scrollTo(target, 0);
        }
        // Set at once, even while the animation runs, so the highlight moves before the scroll
        // ends.
        selectedIndex = idx;
        invalidate();
        // Fires on every call that gets here, including reselecting the current index.
        Function2<Integer, ItemSpec, ?> listener = onItemSelectedListener;
        if (listener != null) {
            listener.invoke(selectedIndex, this.items.get(selectedIndex));
        }
    }

    @Override
    public final void computeScroll() {
        // Each frame advances the scroller, applies its position through the clamped scrollTo and
        // posts another redraw until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final ArrayList<LayoutItem> items = this.layoutItems;
        if (items.isEmpty()) return;
        final float centerY = getHeight() / 2f;
        // Every entry shares this baseline, which was derived from the selected text size.
        final float baselineY = centerY + textBaseline;
        Paint p = this.textPaint;
        p.setColor(textColor);

        int i = 0;
        int n = items.size();
        while (i < n) {
            final LayoutItem item = items.get(i);
            final boolean isSelected = (i == selectedIndex);
            // Paint state is reset for each entry, because selected and unselected entries differ
            // in size, alpha and boldness.
            p.setTextSize(isSelected ? selectedTextSize : unselectedTextSize);
            p.setAlpha(isSelected ? selectedAlpha : unselectedAlpha);
            p.setFakeBoldText(isSelected);

            Paint.FontMetrics fm = p.getFontMetrics();
            final float textHeight = fm.descent - fm.ascent;
            final float contentWidth = item.textWidth + 2 * horizontalPadding;
            final float contentHeight = textHeight + 2 * verticalPadding;
            // A radius of half the height rounds the ends into semicircles.
            final float cornerRadius = contentHeight / 2f;
            final float bgLeft = item.centerX - (contentWidth / 2f);
            final float bgTop = centerY - (contentHeight / 2f);
            final float bgRight = bgLeft + contentWidth;
            final float bgBottom = bgTop + contentHeight;

            // The background is black, drawn at a higher opacity behind the selected entry.
            backgroundPaint.setAlpha(isSelected ? 220 : 140);
            canvas.drawRoundRect(bgLeft, bgTop, bgRight, bgBottom, cornerRadius, cornerRadius, backgroundPaint);

            final float contentStart = bgLeft + horizontalPadding;
            float textX = contentStart;

            // The icon sits at the left of the content, and the text is shifted right by the icon
            // size plus spacing.
            if (item.hasIcon && item.iconBmp != null) {
                Bitmap bmp = item.iconBmp;
                float iconTop = centerY - iconSize / 2f;
                // Drawn with the text paint, so the entry's alpha also applies to the icon.
                canvas.drawBitmap(bmp, contentStart, iconTop, p);
                textX += iconSize + iconSpacing;
            }

            canvas.drawText(item.text, textX, baselineY, p);
            i++;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final ArrayList<LayoutItem> items = this.layoutItems;
        if (items.isEmpty()) return;

        // Takes the bounds from the first and last entries, so it relies on onMeasure having
        // rebuilt layoutItems for the current width.
        minScrollX = (int) (items.get(0).centerX - getWidth() / 2f);
        maxScrollX = (int) (items.get(items.size() - 1).centerX - getWidth() / 2f);

        // Cleared before posting, so a later layout does not apply it again. Posting runs
        // selectIndex after this layout pass, when getWidth is non-zero.
        int pi = pendingIndex;
        if (pi != -1) {
            pendingIndex = -1;
            post(() -> selectIndex(pi, false));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ArrayList<LayoutItem> items = this.layoutItems;
        // Entries are rebuilt from scratch on every pass, so entries from an older list never
        // remain.
        items.clear();
        // With no items, nothing is laid out or drawn.
        if (this.items.isEmpty()) return;

        Paint p = this.textPaint;
        p.setTextSize(selectedTextSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative, so with ascent -40 and descent 10 this gives |-30| / 2 = 15. Placing
        // the baseline 15 px below the centre centres the glyphs vertically.
        textBaseline = Math.abs(fm.ascent + fm.descent) / 2f;

        // Running left edge of the next entry in content coordinates; the first entry starts at 0.
        float accX = 0f;
        float sz = this.iconSize;
        int iszpx = (int) sz;

        for (ItemSpec spec : this.items) {
            String it = getContext().getString(spec.titleRes);

            final int res = spec.iconRes;
            boolean hasIcon = res != 0;
            float measured = p.measureText(it);
            // Width includes the icon and its gap when there is an icon. For example, text 60 +
            // spacing 5 + icon 13 = 78, which gives centre accX + 39.
            float full = hasIcon ? measured + (iconSpacing + iconSize) : measured;
            float centerX = accX + full / 2f;

            Bitmap iconBmp = null;
            if (hasIcon) {
                Drawable drawable = getContext().getDrawable(res);
                if (drawable != null) {
                    // The icon is drawn once into a square bitmap whose side is iconSize truncated
                    // to whole pixels; onDraw then draws this bitmap.
                    Bitmap bmp = Bitmap.createBitmap(iszpx, iszpx, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    drawable.setBounds(0, 0, iszpx, iszpx);
                    drawable.draw(canvas);
                    iconBmp = bmp;
                }
            }
            items.add(new LayoutItem(spec, it, full, centerX, iconBmp, hasIcon));
            // Advance past this entry plus the gap, so centres are spaced by half of each
            // neighbour's width plus itemSpacing.
            accX += full + this.itemSpacing;
        }

        // Height fits one line at the selected text size plus vertical padding; the width is taken
        // from the measure spec as given.
        int h = (int) Math.ceil(p.descent() - p.ascent() + 2 * verticalPadding);
        setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec)
        );
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Asks the parent not to intercept this gesture, so a scrolling container does not take
        // over horizontal drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (e.getAction()) {
            // ACTION_DOWN: stops any running snap animation and records where and when the touch
            // started.
            case 0:
                if (!scroller.isFinished()) scroller.abortAnimation();
                lastTouchX = e.getX();
                downX = e.getX();
                downTime = System.currentTimeMillis();
                return true;
            // ACTION_UP and ACTION_CANCEL both finish the gesture.
            case 1:
            case 3:
                ArrayList<LayoutItem> ita = this.layoutItems;
                Iterator<LayoutItem> it;
                LayoutItem nearestItem = null;
                // A short tap selects the item under the finger, otherwise snap to the item nearest the center
                if (Math.abs(e.getX() - downX) < touchSlop && System.currentTimeMillis() - downTime < 200L) {
                    // Adds the scroll offset to convert the finger position into the content
                    // coordinates used by centerX.
                    float tap = e.getX() + getScrollX();
                    it = ita.iterator();
                    if (it.hasNext()) {
                        nearestItem = it.next();
                        if (it.hasNext()) {
                            float baseline = Math.abs(nearestItem.centerX - tap);
                            do {
                                LayoutItem item = it.next();
                                float cd = Math.abs(item.centerX - tap);
                                // Only a strictly smaller distance replaces the current one, so on
                                // a tie the earlier entry wins.
                                if (Float.compare(baseline, cd) > 0) {
                                    nearestItem = item;
                                    baseline = cd;
                                }
                            } while (it.hasNext());
                        }
                    }
                    if (nearestItem != null) {
                        selectIndex(ita.indexOf(nearestItem), true);
                    }
                } else if (!ita.isEmpty()) {
                    // Centre of the visible area in content coordinates; the entry closest to it
                    // is snapped into place.
                    float cx = getScrollX() + getWidth() / 2f;
                    it = ita.iterator();
                    if (it.hasNext()) {
                        nearestItem = it.next();
                        if (it.hasNext()) {
                            float baseline = Math.abs(nearestItem.centerX - cx);
                            do {
                                LayoutItem item = it.next();
                                float cd = Math.abs(item.centerX - cx);
                                if (Float.compare(baseline, cd) > 0) {
                                    nearestItem = item;
                                    baseline = cd;
                                }
                            } while (it.hasNext());
                        }
                    }
                    if (nearestItem != null) {
                        selectIndex(ita.indexOf(nearestItem), true);
                    }
                }
                break;
            // ACTION_MOVE: scrolls with the finger and only moves the highlight; the listener is
            // not called here.
            case 2:
                // Moving the finger right scrolls left. Only the whole-pixel part is applied and
                // subtracted from lastTouchX, so the remainder carries over: last 100, x 105.7
                // gives dx -5 and last 105.
                float d = -(e.getX() - lastTouchX);
                int dx = (int) d;
                scrollBy(dx, 0);
                lastTouchX -= dx;
                ArrayList<LayoutItem> items = this.layoutItems;
                float cx = getScrollX() + getWidth() / 2f;

                LayoutItem nearest = null;
                var iterator = items.iterator();
                if (iterator.hasNext()) {
                    nearest = iterator.next();
                    if (iterator.hasNext()) {
                        float minDistance = Math.abs(nearest.centerX - cx);
                        do {
                            LayoutItem item = iterator.next();
                            float distance = Math.abs(item.centerX - cx);
                            if (Float.compare(minDistance, distance) > 0) {
                                nearest = item;
                                minDistance = distance;
                            }
                        } while (iterator.hasNext());
                    }
                }

                if (nearest != null) {
                    int index = items.indexOf(nearest);
                    if (index != -1 && index != selectedIndex) {
                        selectedIndex = index;
                        invalidate();
                    }
                }
        }
        // ACTION_DOWN has already returned true above; other actions return the superclass result.
        return super.onTouchEvent(e);
    }

    @Override
    public final void scrollTo(int x, int y) {
        int cx = RangesKt.coerceIn(x, minScrollX, maxScrollX);
        super.scrollTo(cx, y);
    }

    public final void setOnItemSelectedListener(Function2<Integer, ItemSpec, ?> listener) {
        onItemSelectedListener = listener;
    }
}
