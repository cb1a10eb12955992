/*
 * Defines the model-view-presenter contract for the splash screen. The View gets its Presenter and
 * asks it for the user profile, and an Interactor offers the same request. Its Callbacks report
 * either the profile with its priority settings or an error, which match the View's
 * setUserInsightProfile and getUserProfileError.
 */
package com.pelvovik.golfHubber.ui.splash;

import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

/**
 * Splash Contract With Presenter And Interactor
 */

public interface SplashContract {

    interface Presenter extends BasePresenter {
        void getUserProfile();
    }

    interface View extends BaseView<Presenter> {
        void setUserInsightProfile(ProfileUser profileUser, PriorityViewModel priorityViewModel);
        void getUserProfileError();
    }


    interface Interactor {
        void getUserProfile();

        interface Callbacks {
            void onUserProfileReceived(ProfileUser profileUser, PriorityViewModel priorityViewModel);
            void onUserProfileError();
        }
    }
}
