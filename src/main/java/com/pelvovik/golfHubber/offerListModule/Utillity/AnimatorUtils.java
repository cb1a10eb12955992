/*
 * Static factories for PropertyValuesHolder objects that animate a view's rotation, translation or
 * scale, so several properties can be combined in one animator.
 */
package com.pelvovik.golfHubber.offerListModule.Utillity;

import android.animation.PropertyValuesHolder;

import static android.animation.PropertyValuesHolder.ofFloat;

public class AnimatorUtils {

  /**
   * The private constructor blocks instances, so only the static members can be used.
   */
  private AnimatorUtils() {
  }

  public static final String ROTATION = "rotation";
  public static final String TRANSLATION_X = "translationX";
  public static final String TRANSLATION_Y = "translationY";
  public static final String SCALE_X = "scaleX";
  public static final String SCALE_Y = "scaleY";

  /**
   * Each factory passes its values as keyframes: one value animates from the current value to it,
   * and rotation(0f, 360f) turns a full circle.
   */
  public static PropertyValuesHolder rotation(final float... value) {
    return ofFloat(ROTATION, value);
  }

  public static PropertyValuesHolder translationX(final float... value) {
    return ofFloat(TRANSLATION_X, value);
  }

  public static PropertyValuesHolder translationY(final float... value) {
    return ofFloat(TRANSLATION_Y, value);
  }

  public static PropertyValuesHolder scaleX(final float... value) {
    return ofFloat(SCALE_X, value);
  }

  public static PropertyValuesHolder scaleY(final float... value) {
    return ofFloat(SCALE_Y, value);
  }

}
