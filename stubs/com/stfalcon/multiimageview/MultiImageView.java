// Stand-in for multiimageview (not served by any registry here): an image view that shows up to four bitmaps
// it is given, tiled (one whole, two halves, a half and two quarters, or four quarters), each centre-cropped,
// clipped to a circle when its shape is CIRCLE.
package com.stfalcon.multiimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiImageView extends ImageView {
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private Shape shape = Shape.NONE;

    /**
     * Only CIRCLE and NONE exist in this stub; the library also has RECTANGLE, drawn with corners
     * rounded by rectCorners.
     */
    public enum Shape {
        CIRCLE, NONE
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImage(Bitmap bitmap) {
        if (bitmaps.size() < 4) {
            bitmaps.add(bitmap);
            invalidate();
        }
    }

    public void clear() {
        bitmaps.clear();
        invalidate();
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.save();
        if (shape == Shape.CIRCLE) {
            Path circle = new Path();
            circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            Rect cell;
            if (n == 1) {
                cell = new Rect(0, 0, w, h);
            } else if (n == 2 || (n == 3 && i == 0)) {
                cell = new Rect(i == 0 ? 0 : w / 2, 0, i == 0 ? w / 2 : w, h);
            } else if (n == 3) {
                cell = new Rect(w / 2, i == 1 ? 0 : h / 2, w, i == 1 ? h / 2 : h);
            } else {
                cell = new Rect(i % 2 == 0 ? 0 : w / 2, i < 2 ? 0 : h / 2, i % 2 == 0 ? w / 2 : w, i < 2 ? h / 2 : h);
            }
            canvas.drawBitmap(bitmaps.get(i), centreCrop(bitmaps.get(i), cell), cell, null);
        }
        canvas.restore();
    }

    private static Rect centreCrop(Bitmap bitmap, Rect cell) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        if (cell.width() <= 0 || cell.height() <= 0) {
            return new Rect(0, 0, bw, bh);
        }
        float scale = Math.min(bw / (float) cell.width(), bh / (float) cell.height());
        int cw = Math.round(cell.width() * scale);
        int ch = Math.round(cell.height() * scale);
        int left = (bw - cw) / 2;
        int top = (bh - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }
}
