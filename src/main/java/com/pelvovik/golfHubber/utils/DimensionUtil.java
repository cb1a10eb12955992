package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import androidx.annotation.DimenRes;

public class DimensionUtil {

    public static int getSizeInPxFromRes(Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Size that fills the display width less the margin on each side, keeping the width:height
     * ratio of the media. A media size of 0 gives a square.
     */
    public static Point getSizeMatchedToDisplayWidth(Activity activity, int width, int height, int sideMargin) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int targetWidth = metrics.widthPixels - 2 * sideMargin;
        int targetHeight = (width > 0 && height > 0) ? (int) ((long) targetWidth * height / width) : targetWidth;
        return new Point(targetWidth, targetHeight);
    }
}
