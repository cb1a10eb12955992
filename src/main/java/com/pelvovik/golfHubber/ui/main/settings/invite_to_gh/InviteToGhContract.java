/*
 * Declares a screen with no View callbacks and one action, isInviteFriend, which the presenter
 * passes on to the interactor.
 */
package com.pelvovik.golfHubber.ui.main.settings.invite_to_gh;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface InviteToGhContract {

    interface Interactor {
        void isInviteFriend();
    }

    interface Presenter extends BasePresenter {
        void isInviteFriend();
    }

    interface View extends BaseView<Presenter> {
    }
}
