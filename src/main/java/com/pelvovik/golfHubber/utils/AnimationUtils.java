package com.pelvovik.golfHubber.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * Shows the view by sliding it up from its own height below.
     */
    public static void slideToUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}
