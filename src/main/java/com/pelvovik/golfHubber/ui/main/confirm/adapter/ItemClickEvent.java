/*
 * Callback for a tapped player row; it receives that player's id as text.
 */
package com.pelvovik.golfHubber.ui.main.confirm.adapter;

public interface ItemClickEvent {
    void onItemClick(String userId);
}
