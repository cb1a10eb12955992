/*
 * Callback for a home post's option menu, taking the row position and a delete flag.
 */
package com.pelvovik.golfHubber.ui.main.home;

public interface HomePostOptionClickListner {
    public void onHomePostOptionClickListner(int position, boolean isDelete);
}
