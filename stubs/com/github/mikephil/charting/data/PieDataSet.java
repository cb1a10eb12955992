// Stand-in for MPAndroidChart's PieDataSet (not served on Maven Central): the slices of a pie and how they are
// spaced, shifted when picked and labelled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace = 0f;
    private float mShift = 18f;
    private MPPointF mIconsOffset = new MPPointF(0, 0);
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space between slices, in dp (at most 20). */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        mShift = shift;
    }

    public float getSelectionShift() {
        return mShift;
    }

    public void setIconsOffset(MPPointF offset) {
        mIconsOffset = offset;
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }
}
