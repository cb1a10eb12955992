/*
 * Declares the edit-profile screen's three roles. The view renders a loaded profile, progress,
 * errors and two success signals. The presenter takes one field change per call from the view. The
 * interactor mirrors those change methods, adds listener removal, and reports results through its
 * nested Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface EditProfileContract {

    interface View extends BaseView<Presenter> {
        void setUserProfileView(ProfileUser profileUser);

        void showError(Exception e);

        void showProgress();

        void hideProgress();

        void onClubRemovedSucess();

        void onSucessProfile();
    }

    interface Presenter extends BasePresenter {
        void getUserProfile();

        void changeFullname(String fullname);

        void changeHandicap(double handicap);

        void changeDob(String dob);

        void changePga(boolean isPga);

        void changeProfilePhoto(Bitmap profilePhoto);

        void changeBackgroundPhoto(Bitmap backgroundPhoto);

        void removeHomeClub();

        void changeGender(String gender);
    }

    interface Interactor {
        void getUserProfile();

        void changeFullname(String fullname);

        void changeHandicap(double handicap);

        void changeDob(String dob);

        void changePga(boolean isPga);

        void changeProfilePhoto(Bitmap profilePhoto);

        void changeBackgroundPhoto(Bitmap backgroundPhoto);

        void removeHomeClub();

        void changeGender(String gender);

        /**
         * Detaches whatever listeners the interactor has registered, so that no callback arrives
         * after its owner has gone.
         */
        void removeListeners();

        /**
         * Results of interactor calls; home-club removal has its own error callback besides the
         * general onError.
         */
        interface Callbacks {
            void onError(Exception e);

            void onLoadUserProfile(ProfileUser profileUser);

            void onClubRemovedSucess();

            void onClubRemoveError(Exception e);

            void onSuccessProfile();
        }
    }
}
