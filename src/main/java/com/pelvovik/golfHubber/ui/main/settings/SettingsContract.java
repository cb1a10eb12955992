/*
 * Declares the settings screen's three roles. The interactor performs account linking, rating and
 * push actions, with callbacks for the link outcome. The presenter is what the view calls, and it
 * also receives connection flags. The view shows progress, connection changes and errors.
 */
package com.pelvovik.golfHubber.ui.main.settings;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface SettingsContract {
    interface Interactor {
        interface Callbacks {
            void onSuccessLinkWithFacebook();

            void onErrorLinkWithFacebook(Exception exc);
        }

        void linkWithFacebook(String token);

        void rateToApp();

        void setPushEnabled(boolean isButtonOn);
    }

    interface Presenter extends BasePresenter {
        void setIsConnectedWithFacebook(boolean isConnected);
        void linkWithFacebook(String token);

        void rateToApp();

        void setPushEnabled(boolean isButtonOn);

        void setIsConnectedWithFirebase(boolean isConnectedWithFirebase);
    }

    interface View extends BaseView<Presenter> {
        void showProgress();

        void hideProgress();

        void onConnectionWithFacebookChange(boolean isConnected);

        void onConnectionWithPasswordChange(boolean b);

        void showError(Exception e);
    }
}
