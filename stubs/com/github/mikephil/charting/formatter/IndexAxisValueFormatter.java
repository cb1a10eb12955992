// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served on Maven Central): labels an axis value by
// its index in a list of labels, and with no labels gives an empty label.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {

    private String[] mValues = new String[]{};

    public IndexAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= mValues.length || index != (int) value) {
            return "";
        }
        return mValues[index];
    }
}
