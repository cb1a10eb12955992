/*
 * Connects the pro shop view to ProShopInteractor: view requests become interactor loads, and
 * interactor callbacks go straight to the matching view methods. The presenter creates its own
 * interactor with itself as the callback, then registers itself on the view during construction,
 * so the view can call it as soon as the constructor returns.
 */
package com.pelvovik.golfHubber.offerListModule.proshop;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.AdvertisementModel;
import com.pelvovik.golfHubber.data.remote.ProfileClub;

import java.util.ArrayList;
import java.util.Set;

public class ProShopPresenter implements ProShopContract.Presenter, ProShopContract.Interactor.Callback {
    private ProShopContract.View mView;
    private ProShopContract.Interactor mInteractor;
    private Context mContext;

    public ProShopPresenter(ProShopContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;

        // Must come before any getAll call, since both delegate to this interactor.
        mInteractor = new ProShopInteractor(mContext, this);

        subscribe();
    }

    @Override
    public void subscribe() {
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getAllCompany() {
        mInteractor.getAllCompnay();
    }

    @Override
    public void getAllAdvertisement() {
        mInteractor.getAllAdvertisement();
    }

    @Override
    public void onGetAllCompany(Set<ProfileClub> data) {
        mView.allCompnay(data);
    }

    @Override
    public void onGetError() {
        mView.onGetError();
    }

    @Override
    public void onGetAllAdvertisement(ArrayList<AdvertisementModel> data) {
        mView.advertisement(data);
    }

    @Override
    public void onAdvError() {
        mView.onAdvError();
    }
}
