/*
 * Turns a left swipe on a row into a shortened slide that uncovers coloured text buttons, and
 * sends taps on them to listeners along with the row's adapter position. While a row is dragged,
 * onChildDraw asks the subclass for that position's buttons once, caches them in buttonsBuffer and
 * draws them under the row. onSwiped then makes the cached list the live buttons and records
 * swipedPos. The touch listener passes taps inside the open row to a gesture detector that tests
 * each button's drawn area. A touch outside that row queues it in recoverQueue to be redrawn at
 * rest.
 */
package com.pelvovik.golfHubber.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swipe a row to the left to uncover buttons drawn under it; tapping a button calls its listener
 * with the row position. The callback attaches itself to the list when it is created. The
 * subclass says which buttons a row gets.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Width in pixels each button gets once the finger has dragged the full row width; see
     * onChildDraw.
     */
    private static final int BUTTON_WIDTH = 200;

    private final RecyclerView recyclerView;
    /**
     * Buttons of the row last swiped, which taps are tested against; they are replaced or emptied
     * on each swipe.
     */
    private List<UnderlayButton> buttons;
    private final GestureDetector gestureDetector;
    /**
     * Adapter position of the open row, or negative when none is open; the touch listener does
     * nothing while it is negative.
     */
    private int swipedPos = -1;
    /**
     * ItemTouchHelper reads this through getSwipeThreshold; it starts at 0.5 and is recomputed
     * from the button count on each swipe.
     */
    private float swipeThreshold = 0.5f;
    /**
     * Buttons built during drawing, keyed by adapter position, so instantiateUnderlayButton runs
     * once per row until the next swipe empties the map.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer;
    /**
     * Positions waiting to be redrawn at rest; the subclass made in the constructor ignores a
     * position already queued.
     */
    private final Queue<Integer> recoverQueue;

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The first button whose last drawn rectangle holds the tap handles it, and the rest
            // are skipped.
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY()))
                    break;
            }
            return true;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            // Touches are watched only while a row is open and its view is still laid out in the
            // list.
            if (swipedPos < 0) return false;
            RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swipedViewHolder == null) return false;
            View swipedItem = swipedViewHolder.itemView;
            Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);

            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
                // Raw Y and the global visible rectangle are both screen coordinates, so this
                // tests whether the finger is within the open row's height.
                if (rect.top < e.getRawY() && rect.bottom > e.getRawY())
                    gestureDetector.onTouchEvent(e);
                else {
                    // A touch elsewhere closes the row: its position is queued, and
                    // notifyItemChanged rebinds the row, which draws it back at rest.
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            // Returning false leaves every touch to the list, so scrolling and ItemTouchHelper
            // still receive it.
            return false;
        }
    };

    public SwipeToDeleteCallback(Context context, RecyclerView recyclerView) {
        // No drag directions, and left is the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        // A view holds one OnTouchListener, so this replaces any the list already had.
        this.recyclerView.setOnTouchListener(onTouchListener);
        buttonsBuffer = new HashMap<>();
        recoverQueue = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer o) {
                if (contains(o))
                    return false;
                else
                    return super.add(o);
            }
        };
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Dragging is off, so rows are never reordered.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();

        // Swiping a different row closes the one open before it; the initial -1 is skipped later
        // by recoverSwipedItem.
        if (swipedPos != pos)
            recoverQueue.add(swipedPos);

        swipedPos = pos;

        // Takes the buttons drawn for this row during the drag; with no cached entry the list is
        // emptied, so taps hit nothing.
        if (buttonsBuffer.containsKey(swipedPos))
            buttons = buttonsBuffer.get(swipedPos);
        else
            buttons.clear();

        // Emptying the cache makes every row's buttons be built again on its next drag.
        buttonsBuffer.clear();
        // Example: two buttons give 0.5 × 2 × 200 = 200, and no buttons give 0.
        swipeThreshold = 0.5f * buttons.size() * BUTTON_WIDTH;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default escape velocity, so a slow fling already counts as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Five times the default cap that ItemTouchHelper puts on the measured fling speed.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;

        // A row with no adapter position gets no call to super, and no row counts as open
        // afterwards.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Only leftward drags in swipe mode are rescaled; any other drag reaches super with
            // its raw offset.
            if (dX < 0) {
                List<UnderlayButton> buffer = new ArrayList<>();

                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buffer);
                    buttonsBuffer.put(pos, buffer);
                } else {
                    buffer = buttonsBuffer.get(pos);
                }

                // Scales the drag so that a full-width drag moves the row exactly the buttons'
                // total width. With a 1080 px row, two buttons and dX −540, the row moves −540 × 2
                // × 200 / 1080 = −200.
                translationX = dX * buffer.size() * BUTTON_WIDTH / itemView.getWidth();
                drawButtons(c, itemView, buffer, pos, translationX);
            }
        }

        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Drains the queue and calls notifyItemChanged for each position above -1, so the adapter
     * rebinds that row at rest; nothing is rebound when the list has no adapter.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            if (pos != null && pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        float right = itemView.getRight();
        // dX is negative here, so each button gets an even share of the row's shift: a shift of
        // −200 over two buttons gives 100 each.
        float dButtonWidth = (-1) * dX / buffer.size();

        // Buttons are laid from the right edge leftwards, so the first one in the list sits at the
        // far right.
        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    /**
     * Called while a leftward drag is drawn, at most once per position between swipes. The
     * subclass appends the row's buttons, rightmost first.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        /**
         * Set by onDraw: the row position, and the area last drawn that onClick tests. A button
         * that was never drawn ignores taps.
         */
        private int pos;
        private RectF clickRegion;
        private final UnderlayButtonClickListener clickListener;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint();

            // Background
            p.setColor(color);
            c.drawRect(rect, p);

            // Text
            p.setColor(Color.WHITE);
            p.setTextSize(40);

            Rect r = new Rect();
            float cHeight = rect.height();
            float cWidth = rect.width();
            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(text, 0, text.length(), r);
            // Centres the text bounds across the rectangle: a rectangle 100 wide, text 60 wide and
            // a left bearing of 2 give x = 50 − 30 − 2 = 18.
            float x = cWidth / 2f - r.width() / 2f - r.left;
            // Bounds are measured from the baseline, so the baseline goes where the bounds sit
            // centred: height 100 and bounds −30 to 0 give y = 50 + 15 − 0 = 65.
            float y = cHeight / 2f + r.height() / 2f - r.bottom;
            c.drawText(text, rect.left + x, rect.top + y, p);

            clickRegion = rect;
            this.pos = pos;
        }
    }

    /**
     * Receives the adapter position the button had when it was last drawn.
     */
    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }
}
