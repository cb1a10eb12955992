// Stand-in for MPAndroidChart's XAxis (not served on Maven Central): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
