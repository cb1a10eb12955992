/*
 * Declares the subscribe and unsubscribe hooks that presenters such as SignUpStep2Presenter
 * implement.
 */
package com.pelvovik.golfHubber.ui.base;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
