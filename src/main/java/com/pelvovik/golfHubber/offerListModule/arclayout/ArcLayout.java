package com.pelvovik.golfHubber.offerListModule.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out on a half circle that opens upwards from the middle of its bottom edge,
 * spaced evenly from left to right: the fan of the play button's menu.
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int itemSize = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            itemSize = Math.max(itemSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The items ride on the arc with all of each item inside the layout.
        int radius = Math.max(0, Math.min(width / 2 - itemSize / 2, height - itemSize));
        int centerX = width / 2;
        int centerY = height - itemSize / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.PI + Math.PI * (i + 1) / (count + 1);
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
