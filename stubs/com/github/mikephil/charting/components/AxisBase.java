// Stand-in for MPAndroidChart's AxisBase (not served on Maven Central): an axis with its line, grid lines and
// the formatter of its labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected ValueFormatter mAxisValueFormatter;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter == null) {
            return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
        }
        return mAxisValueFormatter.getFormattedValue(value);
    }
}
