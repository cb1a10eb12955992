/*
 * Presenter for the booking screen that registers itself with the view, creates the interactor
 * that calls back into it, starts the tee-time fetch on subscribe and removes listeners on
 * unsubscribe. Status changes go to the interactor, and the resulting sorted set comes back
 * through onChangeStatusTeeTime to the view.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.MyTeeTimeModel;

import java.util.SortedSet;
import java.util.TreeSet;

public class MyBookingPresenter implements MyBookingContract.Presenter, MyBookingContract.Interactor.Callbacks {

    public static final String TAG = "MyBookingPresenter";

    private MyBookingContract.View mView;
    private Context mContext;
    public MyBookingContract.Interactor mInteractor;
    private SortedSet<MyTeeTimeModel> mPostsSetCache;

    public MyBookingPresenter(MyBookingContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
        mPostsSetCache = new TreeSet<>();
        // The view receives this presenter before mInteractor is assigned, so setPresenter on the
        // view must not trigger subscribe or any other interactor call.
        this.mView.setPresenter(this);
        this.mInteractor = new MyBookingInteractor(this.mContext,this);
    }


    @Override
    public void subscribe() {
        mInteractor.getTeeTimes();
    }

    @Override
    public void unsubscribe() {
        // subscribe registers the tee-times listener again on resume
        mInteractor.removeListeners();
    }

    @Override
    public void onTeeTimeReceived(SortedSet<MyTeeTimeModel> posts) {

    }

    @Override
    public void onTimelineError() {

    }

    @Override
    public void fetchTeeTimes() {

    }

    @Override
    public void changeTeeTimeStatus(String id, String status) {
        // Nothing is returned here; the interactor reports the outcome later through
        // onChangeStatusTeeTime or onError.
        mInteractor.getChangeTeeTimesStatus(id,status);
    }

    @Override
    public void onChangeStatusTeeTime(SortedSet<MyTeeTimeModel> sortedSet) {
        // The whole sorted set from the interactor is passed on unchanged to the view's
        // appendTeeTime.
        mView.appendTeeTime( sortedSet);
    }

    @Override
    public void onError(Exception ex) {

    }
}
