// Stand-in for MPAndroidChart's MPPointF (not served on Maven Central): a point, used as the icons' offset.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
