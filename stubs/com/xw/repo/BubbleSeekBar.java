// Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar, not served on Maven Central): a seek bar from bsb_min
// to bsb_max (0 to 100 unless the layout sets them; read by name from the app's resources) that shows its
// progress in a bubble over the thumb. Setting the progress or dragging reports it to the listener, with
// whether the user moved it, and lifting the finger reports the final progress.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {

        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final float mMin;
    private final float mMax;
    private float mProgress;
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMin = attr(context, attrs, "bsb_min", 0f);
        mMax = Math.max(mMin + 1f, attr(context, attrs, "bsb_max", 100f));
        mProgress = Math.max(mMin, Math.min(mMax, attr(context, attrs, "bsb_progress", mMin)));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(12));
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

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(16);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(16);
    }

    private float thumbX() {
        return trackLeft() + (trackRight() - trackLeft()) * (mProgress - mMin) / (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(200), widthMeasureSpec), resolveSize((int) dp(56), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - dp(14);
        float x = thumbX();
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(x, y, trackRight(), y, mPaint);
        mPaint.setColor(0xFF4CAF50);
        canvas.drawLine(trackLeft(), y, x, y, mPaint);
        canvas.drawCircle(x, y, dp(8), mPaint);
        // the bubble with the progress over the thumb
        float bubbleY = y - dp(24);
        canvas.drawCircle(x, bubbleY, dp(12), mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
        float progress = Math.max(mMin, Math.min(mMax, mMin + fraction * (mMax - mMin)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (progress != mProgress) {
                    mProgress = progress;
                    invalidate();
                    if (mListener != null) {
                        mListener.onProgressChanged(this, getProgress(), mProgress, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
