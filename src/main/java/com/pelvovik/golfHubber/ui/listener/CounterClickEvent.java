/*
 * Callback for a counter click, passing an integer action code.
 */
package com.pelvovik.golfHubber.ui.listener;

public interface CounterClickEvent {
    void onCounterClickEventListener(int action);
}
