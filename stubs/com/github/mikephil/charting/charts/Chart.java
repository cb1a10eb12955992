// Stand-in for MPAndroidChart's Chart (not served on Maven Central): the base chart view. It holds the data,
// description, legend and x axis, draws the "no data" text or the data (by its subclass) with its legend, and
// animates the values' growth along y.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData> extends View {

    protected T mData;
    private String mNoDataText = "No chart data available.";
    /**
     * The description is stored but never drawn, unlike the library, which draws its text in the
     * chart's bottom-right corner.
     */
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    /**
     * These two flags are stored but never read, since this view handles no touches. So there is
     * no panning, zooming or tap highlighting, unlike the library.
     */
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected float mPhaseY = 1f;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextSize(dp(10f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = dp(left);
        mExtraTop = dp(top);
        mExtraRight = dp(right);
        mExtraBottom = dp(bottom);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft() + mExtraLeft, getPaddingTop() + mExtraTop,
                getWidth() - getPaddingRight() - mExtraRight, getHeight() - getPaddingBottom() - mExtraBottom);
        if (mLegend.isEnabled()) {
            List<String> labels = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            collectLegendEntries(labels, colors);
            if (!labels.isEmpty()) {
                content = drawLegend(canvas, content, labels, colors);
            }
        }
        drawData(canvas, content);
    }

    /** Fills the legend's labels and their colours from the data. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** Draws the data into the content rectangle. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** Draws the legend where it is aligned and returns what is left of the content beside it. */
    private RectF drawLegend(Canvas canvas, RectF content, List<String> labels, List<Integer> colors) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dp(10f));
        paint.setColor(mLegend.getTextColor());
        float form = dp(8f), gap = dp(4f), line = paint.getFontSpacing();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0, height;
        float[] widths = new float[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = form + gap + paint.measureText(labels.get(i));
            width = vertical ? Math.max(width, widths[i]) : width + widths[i] + 2 * gap;
        }
        height = vertical ? line * labels.size() : line;

        float left;
        switch (mLegend.getHorizontalAlignment()) {
            case LEFT: left = content.left; break;
            case RIGHT: left = content.right - width; break;
            default: left = content.centerX() - width / 2f;
        }
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP: top = content.top; break;
            case BOTTOM: top = content.bottom - height; break;
            default: top = content.centerY() - height / 2f;
        }

        float x = left, y = top;
        for (int i = 0; i < labels.size(); i++) {
            mRenderPaint.setColor(colors.get(i));
            canvas.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, mRenderPaint);
            canvas.drawText(labels.get(i), x + form + gap, y + line - paint.descent(), paint);
            if (vertical) {
                y += line;
            } else {
                x += widths[i] + 2 * gap;
            }
        }

        RectF rest = new RectF(content);
        if (!mLegend.isDrawInsideEnabled()) {
            if (vertical && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                rest.left += width + gap;
            } else if (vertical && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                rest.right -= width + gap;
            } else if (!vertical && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                rest.top += height + gap;
            } else if (!vertical && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                rest.bottom -= height + gap;
            }
        }
        return rest;
    }
}
