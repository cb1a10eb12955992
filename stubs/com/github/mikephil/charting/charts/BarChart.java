// Stand-in for MPAndroidChart's BarChart (not served on Maven Central): draws each data set's bars at their x
// places, as high as their values against the highest one, with the axes' lines, grid lines and labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private static final float BAR_WIDTH = 0.85f;
    private static final int Y_STEPS = 5;

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        // The y range runs exactly from min(0, lowest value) to the highest value, cut into five
        // equal label steps. The library instead leaves extra space above the top and picks
        // rounded label intervals.
        if (maxY == minY) {
            maxY = minY + 1f;
        }
        float labelSpace = mXAxis.isEnabled() ? mTextPaint.getFontSpacing() : 0f;
        RectF plot = new RectF(content.left + labelWidth(mAxisLeft, minY, maxY), content.top,
                content.right - labelWidth(mAxisRight, minY, maxY), content.bottom - labelSpace);
        float fromX = minX - BAR_WIDTH / 2f, toX = maxX + BAR_WIDTH / 2f;
        float scaleX = plot.width() / (toX - fromX), scaleY = plot.height() / (maxY - minY);
        mRenderPaint.setStrokeWidth(dp(1f));

        // grid lines behind the bars
        mRenderPaint.setColor(Color.LTGRAY);
        for (int i = 0; i <= Y_STEPS; i++) {
            float py = plot.bottom - plot.height() * i / Y_STEPS;
            if ((mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled())
                    || (mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(plot.left, py, plot.right, py, mRenderPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                float px = plot.left + (x - fromX) * scaleX;
                canvas.drawLine(px, plot.top, px, plot.bottom, mRenderPaint);
            }
        }

        float zeroY = plot.bottom - (0f - minY) * scaleY;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = plot.left + (e.getX() - BAR_WIDTH / 2f - fromX) * scaleX;
                float right = plot.left + (e.getX() + BAR_WIDTH / 2f - fromX) * scaleX;
                float top = zeroY - e.getY() * mPhaseY * scaleY;
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zeroY), right, Math.max(top, zeroY), mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    // Value labels go through the right axis's formatter here. The library formats
                    // them with the data set's own value formatter.
                    canvas.drawText(mAxisRight.getFormattedLabel(e.getY()), (left + right) / 2f,
                            Math.min(top, zeroY) - mTextPaint.descent(), mTextPaint);
                }
            }
        }

        drawYAxis(canvas, plot, mAxisLeft, plot.left, minY, maxY, true);
        drawYAxis(canvas, plot, mAxisRight, plot.right, minY, maxY, false);
        if (mXAxis.isEnabled()) {
            mRenderPaint.setColor(Color.GRAY);
            if (mXAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, mRenderPaint);
            }
            mTextPaint.setColor(mXAxis.getTextColor());
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                float px = plot.left + (x - fromX) * scaleX;
                canvas.drawText(mXAxis.getFormattedLabel(x), px, content.bottom - mTextPaint.descent(), mTextPaint);
            }
        }
    }

    /** The room the axis's labels take beside the bars. */
    private float labelWidth(YAxis axis, float minY, float maxY) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        float width = 0f;
        for (int i = 0; i <= Y_STEPS; i++) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(minY + (maxY - minY) * i / Y_STEPS)));
        }
        return width > 0f ? width + dp(4f) : 0f;
    }

    private void drawYAxis(Canvas canvas, RectF plot, YAxis axis, float x, float minY, float maxY, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        mRenderPaint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, plot.top, x, plot.bottom, mRenderPaint);
        }
        mTextPaint.setColor(axis.getTextColor());
        for (int i = 0; i <= Y_STEPS; i++) {
            float py = plot.bottom - plot.height() * i / Y_STEPS;
            String label = axis.getFormattedLabel(minY + (maxY - minY) * i / Y_STEPS);
            float w = mTextPaint.measureText(label) / 2f + dp(2f);
            canvas.drawText(label, leftSide ? x - w : x + w, py + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }
}
