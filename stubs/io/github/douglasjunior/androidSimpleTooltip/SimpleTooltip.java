// Stand-in for Android Simple Tooltip (io.github.douglasjunior.androidSimpleTooltip, not served on Maven Central):
// a popup with a text in a coloured box, and an arrow pointing at its anchor view, placed below, above or
// beside the anchor by its gravity. A touch inside or outside dismisses it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final PopupWindow mPopup;
    private final View mAnchor;
    private final int mGravity;
    private final boolean mTransparentOverlay;

    private SimpleTooltip(Builder b) {
        mAnchor = b.anchorView;
        mGravity = b.gravity;
        mTransparentOverlay = b.transparentOverlay;
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;

        TextView text = new TextView(context);
        text.setText(b.text);
        text.setTextColor(b.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (8 * density);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(b.backgroundColor);

        boolean vertical = mGravity == Gravity.TOP || mGravity == Gravity.BOTTOM;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        ArrowView arrow = new ArrowView(context, b.arrowColor, mGravity);
        int arrowSize = (int) (10 * density);
        LinearLayout.LayoutParams arrowParams = vertical
                ? new LinearLayout.LayoutParams(arrowSize * 2, arrowSize)
                : new LinearLayout.LayoutParams(arrowSize, arrowSize * 2);
        boolean arrowFirst = mGravity == Gravity.BOTTOM || mGravity == Gravity.END || mGravity == Gravity.RIGHT;
        if (arrowFirst) {
            content.addView(arrow, arrowParams);
        }
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!arrowFirst) {
            content.addView(arrow, arrowParams);
        }

        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(b.dismissOnOutsideTouch);
        mPopup.setFocusable(b.dismissOnOutsideTouch);
        // In this stub, animated only picks the dialog window animation for showing and hiding,
        // whereas the library's animated option keeps the tooltip moving back and forth while it
        // is shown.
        if (b.animated) {
            mPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        if (b.dismissOnInsideTouch) {
            content.setOnClickListener(v -> dismiss());
        }
    }

    public void show() {
        View content = mPopup.getContentView();
        int maxWidth = mAnchor.getRootView().getWidth();
        content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int[] at = new int[2];
        mAnchor.getLocationInWindow(at);
        int centreX = at[0] + mAnchor.getWidth() / 2, centreY = at[1] + mAnchor.getHeight() / 2;
        int x, y;
        switch (mGravity) {
            case Gravity.TOP:
                x = centreX - w / 2;
                y = at[1] - h;
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = at[0] - w;
                y = centreY - h / 2;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                x = at[0] + mAnchor.getWidth();
                y = centreY - h / 2;
                break;
            default:
                x = centreX - w / 2;
                y = at[1] + mAnchor.getHeight();
        }
        mPopup.showAtLocation(mAnchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        View window = content.getRootView();
        if (!mTransparentOverlay && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            ((WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(window, params);
        }
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    /** The triangle pointing from the box to the anchor. */
    private static class ArrowView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mGravity;

        ArrowView(Context context, int color, int gravity) {
            super(context);
            mPaint.setColor(color);
            mGravity = gravity;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            Path path = new Path();
            switch (mGravity) {
                case Gravity.TOP:
                    path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2, h);
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    path.moveTo(0, 0); path.lineTo(0, h); path.lineTo(w, h / 2);
                    break;
                case Gravity.END:
                case Gravity.RIGHT:
                    path.moveTo(w, 0); path.lineTo(w, h); path.lineTo(0, h / 2);
                    break;
                default:
                    path.moveTo(0, h); path.lineTo(w, h); path.lineTo(w / 2, 0);
            }
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int backgroundColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private int arrowColor = Color.DKGRAY;
        private boolean transparentOverlay = true;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** Whether the screen behind the tooltip stays undimmed. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        /**
         * Builds without checking anything here, so a missing anchor view fails only later in
         * show(); the library's build() throws IllegalArgumentException when the context or the
         * anchor view was not given.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
