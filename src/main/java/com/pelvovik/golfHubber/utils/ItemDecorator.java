package com.pelvovik.golfHubber.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets every item after the first by a fixed amount, along the list (top for a vertical list,
 * left for a horizontal one). A negative amount makes the items overlap.
 */
public class ItemDecorator extends RecyclerView.ItemDecoration {

    private final int mOffset;
    private final boolean mVertical;

    public ItemDecorator() {
        this(0, true);
    }

    public ItemDecorator(int offset, boolean vertical) {
        mOffset = offset;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (mVertical) {
                outRect.top = mOffset;
            } else {
                outRect.left = mOffset;
            }
        }
    }
}
