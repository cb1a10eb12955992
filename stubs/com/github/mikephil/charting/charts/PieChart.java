// Stand-in for MPAndroidChart's PieChart (not served on Maven Central): draws the data set's slices as shares
// of their total, with the space between slices, the hole and its transparent ring, the entry labels (inside the hole
// when there is one) and the values (as percentages when asked).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    /**
     * Only stored: touch rotation is never applied here, whereas MPAndroidChart lets the user spin
     * the pie by dragging when this is enabled.
     */
    private boolean mRotationEnabled = true;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = content.centerX(), cy = content.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float gapDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseY;
            if (sweep > 0f) {
                mRenderPaint.setColor(set.getColor(i));
                float gap = set.getEntryCount() > 1 ? Math.min(gapDegrees, sweep / 2f) : 0f;
                canvas.drawArc(circle, angle + gap / 2f, sweep - gap, true, mRenderPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                mRenderPaint.setColor(mHoleColor);
                mRenderPaint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
            }
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mRenderPaint);
        }

        // labels and values sit inside the hole, whole on its colour, or on the slices without one
        float labelRadius = (mDrawHole ? holeRadius : radius) * 0.65f;
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (labelRadius * Math.cos(mid));
            float y = cy + (float) (labelRadius * Math.sin(mid));
            if (e.getLabel() != null) {
                mTextPaint.setColor(mEntryLabelColor);
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
                y += mTextPaint.getFontSpacing();
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(set.getValueTextColor());
                String value = mUsePercentValues
                        ? String.format(java.util.Locale.getDefault(), "%.1f %%", Math.abs(e.getValue()) / total * 100f)
                        : String.valueOf(e.getValue());
                canvas.drawText(value, x, y, mTextPaint);
            }
            angle += sweep;
        }
    }
}
