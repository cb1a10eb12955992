// Stand-in for Material Range Bar's RangeBar (com.appyvet:materialrangebar, not served on Maven Central): a bar
// of ticks from mrb_tickStart to mrb_tickEnd by mrb_tickInterval (0 to 5 by 1 unless the layout sets them; the
// attributes are read by name from the app's resources) with a left and a right pin. Dragging a pin, or setting
// the pins by tick index, reports both pins' indices and values to the listener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private final float mTickStart;
    private final float mTickEnd;
    private final float mTickInterval;
    private final int mTickCount;
    private int mLeftIndex;
    private int mRightIndex;
    private boolean mDraggingLeft;
    private OnRangeBarChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTickStart = attr(context, attrs, "mrb_tickStart", 0f);
        mTickEnd = attr(context, attrs, "mrb_tickEnd", 5f);
        // Only these three attributes are read. Any other attribute the layout sets, such as
        // mrb_rangeBar or the pin colours, is ignored, so this stub always shows two pins, unlike
        // the library.
        float interval = attr(context, attrs, "mrb_tickInterval", 1f);
        mTickInterval = interval > 0 ? interval : 1f;
        mTickCount = Math.max(2, (int) ((mTickEnd - mTickStart) / mTickInterval) + 1);
        mLeftIndex = 0;
        mRightIndex = mTickCount - 1;
    }

    private static float attr(Context context, AttributeSet attrs, String name, float def) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return def;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getFloat(0, def);
        } finally {
            a.recycle();
        }
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /** Puts the pins on these tick indices (kept within the ticks, left not past right). */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Out-of-range indices are clamped here, unlike the library, which throws
        // IllegalArgumentException for them. With the default ticks 0 to 5, the pair (-2, 9)
        // becomes (0, 5).
        mRightIndex = Math.max(0, Math.min(mTickCount - 1, rightPinIndex));
        mLeftIndex = Math.max(0, Math.min(mRightIndex, leftPinIndex));
        invalidate();
        notifyListener();
    }

    private String getPinValue(int tickIndex) {
        float value = tickIndex == mTickCount - 1 ? mTickEnd : tickIndex * mTickInterval + mTickStart;
        return value == Math.ceil(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onRangeChangeListener(this, mLeftIndex, mRightIndex, getPinValue(mLeftIndex),
                    getPinValue(mRightIndex));
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float barLeft() {
        return getPaddingLeft() + dp(16);
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - dp(16);
    }

    private float xOf(int index) {
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(200), widthMeasureSpec), resolveSize((int) dp(48), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), y, barRight(), y, mPaint);
        mPaint.setColor(0xFF4CAF50);
        mPaint.setStrokeWidth(dp(4));
        canvas.drawLine(xOf(mLeftIndex), y, xOf(mRightIndex), y, mPaint);
        canvas.drawCircle(xOf(mLeftIndex), y, dp(8), mPaint);
        canvas.drawCircle(xOf(mRightIndex), y, dp(8), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int index = Math.round((event.getX() - barLeft()) / (barRight() - barLeft()) * (mTickCount - 1));
        index = Math.max(0, Math.min(mTickCount - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDraggingLeft = Math.abs(event.getX() - xOf(mLeftIndex)) < Math.abs(event.getX() - xOf(mRightIndex))
                        || (mLeftIndex == mRightIndex && index < mLeftIndex);
                // fall through: a tap moves the nearest pin there
            case MotionEvent.ACTION_MOVE:
                int left = mDraggingLeft ? Math.min(index, mRightIndex) : mLeftIndex;
                int right = mDraggingLeft ? mRightIndex : Math.max(index, mLeftIndex);
                if (left != mLeftIndex || right != mRightIndex) {
                    mLeftIndex = left;
                    mRightIndex = right;
                    invalidate();
                    notifyListener();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
