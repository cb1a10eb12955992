/*
 * Callback that receives the position of a clicked list item.
 */
package com.pelvovik.golfHubber.ui.listener;

public interface OnListitemClick {

    void onItemClick(int position);
}
