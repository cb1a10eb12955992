// Stand-in for MPAndroidChart's IDataSet (not served on Maven Central): a labelled list of entries and their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    void setValueTextColor(int color);
}
