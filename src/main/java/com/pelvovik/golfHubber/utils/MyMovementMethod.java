/*
 * Replaces LinkMovementMethod's touch handling with a hit test on ClickableSpans; getInstance
 * hands out one shared, lazily created instance to every text view.
 */
package com.pelvovik.golfHubber.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that opens a tapped link and lets every other touch through, so a text view with
 * links still scrolls, selects and passes clicks to its parent.
 */
public class MyMovementMethod extends LinkMovementMethod {

    private static MyMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Touch point to layout coordinates: subtract the padding and add the scroll; e.g. x
            // 50 with 16 padding and no scroll gives 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // With no layout yet there is nothing to hit, so the touch is left to the view.
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Claiming DOWN keeps the gesture for the link. The click fires on UP, and only the
            // first span at the offset is clicked.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
