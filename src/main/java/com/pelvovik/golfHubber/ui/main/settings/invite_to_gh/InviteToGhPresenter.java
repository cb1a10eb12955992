/*
 * Links the invite screen to its interactor. The constructor creates the interactor and then calls
 * subscribe, which hands the presenter to the view. The view responds by calling isInviteFriend,
 * so building this object triggers the database write.
 */
package com.pelvovik.golfHubber.ui.main.settings.invite_to_gh;

import android.content.Context;

public class InviteToGhPresenter implements InviteToGhContract.Presenter {

    private InviteToGhContract.View mView;
    private InviteToGhContract.Interactor mInteractor;
    private Context mContext;

    public InviteToGhPresenter(InviteToGhContract.View mView, Context mContext) {
        this.mContext = mContext;
        this.mView = mView;
        mInteractor = new InviteToGhInteractor();
        // subscribe must follow the interactor assignment, because the view's setPresenter
        // immediately calls isInviteFriend, which uses mInteractor.
        subscribe();
    }

    @Override
    public void isInviteFriend() {
        mInteractor.isInviteFriend();
    }

    @Override
    public void subscribe() {
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }
}
