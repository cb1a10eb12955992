/*
 * Mediates between the amateur popup fragment and its interactor. It registers itself with the
 * view on construction and shows the progress bar before forwarding a code to the interactor. It
 * hides the bar again before passing either the result or the error back to the view.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.PopupPromo;

public class AmaturePopupPresenter implements AmaturePopupContract.Presenter, AmaturePopupContract.Interactor.Callback {

    public static final String TAG = "AmaturePopupPresenter";

    private Context mContext;

    private AmaturePopupContract.View mView;
    private AmaturePopupContract.Interactor mInteractor;

    public AmaturePopupPresenter(Context context, AmaturePopupContract.View view) {
        mContext = context;
        mView = view;
        mInteractor = new AmaturePopupInteractor(mContext, this);
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onGetPromocode(String promo) {
        // Progress turns on here and turns off only in onGetPromo or onGetPromoError.
        mView.setProgress(true);

        mInteractor.onGetPromocode(promo);
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void onGetPromo(PopupPromo popup) {
        mView.setProgress(false);

        mView.onGetPromo(popup);
    }

    @Override
    public void onGetPromoError() {
        mView.setProgress(false);

        mView.onGetPromoError();
    }
}
