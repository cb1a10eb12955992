/*
 * Single-method callback that lets an implementer react to a handi change.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnChangeCourseHandi {
    void onChangeHandi();
}
