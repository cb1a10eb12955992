/*
 * Presenter between the country view and the interactor. fetchMappedCourse shows the progress bar
 * and starts the read. On either outcome, the progress bar is hidden before the map or the failure
 * is passed to the view.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country;

import android.app.Activity;
import android.content.Context;

import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;

import java.util.Map;

public class CountryPresenter implements CountryContractor.Presenter,CountryContractor.Interactor.Callback {
    private CountryContractor.View mView;
    private Context mContext;
    private Activity activity;
    private CountryContractor.Interactor mInteractor;
    CountryPresenter(CountryContractor.View view, Context mContext){
        this.mView=view;
        this.mContext=mContext;
        // The context must be an Activity or this cast throws; the fragment passes getActivity().
        this.activity= (Activity) mContext;
        // The interactor is created before the presenter is handed to the view.
        mInteractor=new CountryIntercator(mContext, this);
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onFetchMapped(Map<String, ZestMappedCourse> mapList) {
        mView.setProgressbarVisibility(false);
        mView.checkMappedCourse(mapList);
    }

    @Override
    public void onFailFetchMapped() {
        mView.setProgressbarVisibility(false);
        mView.onFailure();
    }

    @Override
    public void fetchMappedCourse() {
        mView.setProgressbarVisibility(true);
        mInteractor.fetchMappedCourse();
    }
}
