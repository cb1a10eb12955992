// Stand-in for MPAndroidChart's IBarDataSet (not served on Maven Central): a data set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
