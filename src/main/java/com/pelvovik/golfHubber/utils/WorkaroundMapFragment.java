/*
 * Lays a transparent full-size frame over the map view and calls a listener on the down and up
 * touches that frame receives. Every touch is still passed on through the normal dispatch. A
 * screen registers the listener with setListener; before that, touches go unreported.
 */
package com.pelvovik.golfHubber.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports touches on the map, so a screen can stop its scroll view from taking
 * map drags.
 */
public class WorkaroundMapFragment extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        // Added last to the map's layout, so the frame sits above the map and sees touches before
        // the map does.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only down and up actions reach the listener; moves and other actions pass by without
            // a call.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
            }
            // An empty frame that is not clickable does not consume the event, so the map beneath
            // still handles it.
            return super.dispatchTouchEvent(event);
        }
    }
}
