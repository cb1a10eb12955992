/*
 * Adds a fixed pixel gap to the left, right and bottom of each item, and to the top of every item
 * except adapter positions 0 and 1.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = offset;
        outRect.right = offset;
        outRect.bottom = offset;
        // Positions 0 and 1 keep a top of 0. A detached child reports NO_POSITION (-1), so it gets
        // the top gap.
        if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1) {
            outRect.top = offset;
        }

    }

}
