/*
 * Sits between the edit-profile view and EditProfileInteractor. View requests are forwarded to the
 * interactor, and the interactor's results are passed back to the view. The constructor registers
 * this presenter with the view and builds the interactor with this object as its callbacks.
 * Progress is shown after a profile load or photo upload starts, and it is hidden on
 * onLoadUserProfile or onError.
 */
package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.ProfileUser;

public class EditProfilePresenter implements EditProfileContract.Presenter, EditProfileContract.Interactor.Callbacks {
    public static final String TAG = "EditProfilePresenter";

    private EditProfileContract.View mView;
    private EditProfileContract.Interactor mInteractor;
    private Context mContext;

    public EditProfilePresenter(EditProfileContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);

        // The interactor reads the user id and opens Firebase references when it is built, so they
        // are ready once construction finishes.
        mInteractor = new EditProfileInteractor(mContext, this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Removes the listeners the interactor registered, such as the one kept on the user node
        // by getUserProfile.
        mInteractor.removeListeners();
    }

    @Override
    public void getUserProfile() {
        mInteractor.getUserProfile();
        mView.showProgress();
    }

    @Override
    public void changeBackgroundPhoto(Bitmap bitmap) {
        mInteractor.changeBackgroundPhoto(bitmap);
        mView.showProgress();
    }

    @Override
    public void changeProfilePhoto(Bitmap bitmap) {
        mInteractor.changeProfilePhoto(bitmap);
        mView.showProgress();
    }

    @Override
    public void changeHandicap(double handicap) {
        mInteractor.changeHandicap(handicap);
    }

    @Override
    public void changeFullname(String name) {
        mInteractor.changeFullname(name);
    }

    @Override
    public void changeDob(String dob) {
        mInteractor.changeDob(dob);
    }

    @Override
    public void changeGender(String gender) {
        mInteractor.changeGender(gender);
    }

    @Override
    public void changePga(boolean ispga) {
        mInteractor.changePga(ispga);
    }

    @Override
    public void removeHomeClub() {
        mInteractor.removeHomeClub();
    }

    @Override
    public void onLoadUserProfile(ProfileUser user) {
        mView.setUserProfileView(user);
        mView.hideProgress();
    }

    /**
     * Hides progress for any failure, including field edits that never showed it.
     */
    @Override
    public void onError(Exception e) {
        mView.showError(e);
        mView.hideProgress();
    }

    @Override
    public void onClubRemovedSucess() {
        mView.onClubRemovedSucess();
    }

    @Override
    public void onClubRemoveError(Exception e) {
        // A club removal error is shown, but progress is left as it is.
        mView.showError(e);
    }

    @Override
    public void onSuccessProfile() {
        mView.onSucessProfile();
    }
}
