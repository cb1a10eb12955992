// Stand-in for MultiSlider (io.apptik.widget:multislider; the served 1.2 needs the pre-AndroidX support library,
// whose resources clash with AndroidX core's in aapt): a slider from scaleMin to scaleMax (0 to 100 unless the
// layout sets them; read by name from the app's resources) with thumbNumber thumbs (2 by default), first at the
// minimum and last at the maximum. Thumbs don't pass each other; setting a thumb's value or dragging it reports
// the thumb, its index and value to the listener.
package io.apptik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /**
     * Thumb here has only setValue, and its value field stays private to the slider; the library's
     * Thumb also offers getValue and other members.
     */
    public class Thumb {

        private int value;

        public Thumb setValue(int value) {
            setThumbValue(this, value);
            return this;
        }
    }

    private final int mScaleMin;
    private final int mScaleMax;
    private final List<Thumb> mThumbs = new ArrayList<>();
    private Thumb mDragging;
    private OnThumbValueChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleMin = attr(context, attrs, "scaleMin", 0);
        mScaleMax = Math.max(mScaleMin, attr(context, attrs, "scaleMax", 100));
        int count = Math.max(1, attr(context, attrs, "thumbNumber", 2));
        for (int i = 0; i < count; i++) {
            Thumb thumb = new Thumb();
            thumb.value = i == count - 1 && count > 1 ? mScaleMax : mScaleMin;
            mThumbs.add(thumb);
        }
    }

    private static int attr(Context context, AttributeSet attrs, String name, int def) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return def;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getInt(0, def);
        } finally {
            a.recycle();
        }
    }

    public Thumb getThumb(int pos) {
        return mThumbs.get(pos);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        mListener = listener;
    }

    /** Sets the value within the scale and between the neighbouring thumbs, then reports it. */
    private void setThumbValue(Thumb thumb, int value) {
        int index = mThumbs.indexOf(thumb);
        int low = index > 0 ? mThumbs.get(index - 1).value : mScaleMin;
        int high = index < mThumbs.size() - 1 ? mThumbs.get(index + 1).value : mScaleMax;
        thumb.value = Math.max(low, Math.min(high, value));
        invalidate();
        if (mListener != null) {
            mListener.onValueChanged(this, thumb, index, thumb.value);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(12);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float xOf(int value) {
        int range = Math.max(1, mScaleMax - mScaleMin);
        return trackLeft() + (trackRight() - trackLeft()) * (value - mScaleMin) / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(200), widthMeasureSpec), resolveSize((int) dp(40), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        mPaint.setColor(0xFF33B5E5);
        mPaint.setStrokeWidth(dp(4));
        canvas.drawLine(xOf(mThumbs.get(0).value), y, xOf(mThumbs.get(mThumbs.size() - 1).value), y, mPaint);
        for (Thumb thumb : mThumbs) {
            canvas.drawCircle(xOf(thumb.value), y, dp(10), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int range = mScaleMax - mScaleMin;
        int value = mScaleMin + Math.round((event.getX() - trackLeft()) / (trackRight() - trackLeft()) * range);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragging = null;
                for (Thumb thumb : mThumbs) {
                    if (mDragging == null || Math.abs(xOf(thumb.value) - event.getX())
                            < Math.abs(xOf(mDragging.value) - event.getX())) {
                        mDragging = thumb;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != null && value != mDragging.value) {
                    setThumbValue(mDragging, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
