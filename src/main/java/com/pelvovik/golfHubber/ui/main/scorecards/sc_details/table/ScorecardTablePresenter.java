/*
 * Sits between the scorecard table view and ScorecardTableInteractor: requests pass straight to
 * the interactor, and results come back through the Callbacks method to the view.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.ScorecardResult;

import java.util.NavigableMap;

/**
 * Presenter class of ScorecardTableFragment
 */
public class ScorecardTablePresenter implements ScorecardTableContract.Presenter, ScorecardTableContract.Interactor.Callbacks {

    public static final String TAG = "ScorecardTablePresenter";

    private Context mContext;
    private ScorecardTableContract.View mView;

    private ScorecardTableContract.Interactor mInteractor;

    public ScorecardTablePresenter(Context context, ScorecardTableContract.View view) {
        this.mContext = context;
        this.mView = view;

        // Passing itself as the callback target makes the interactor's results return here.
        mInteractor = new ScorecardTableInteractor(mContext, this);

        // Registers with the view, so the view can reach this presenter once it is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> scorecardResults, boolean isTournamentParent,String tag) {
        // isTournamentParent is dropped; the view receives only the map and the tag.
        mView.onTournamentScorecardReceived(scorecardResults,tag);
    }

    @Override
    public void getTournamentScorecardResult(String id, String roundId, boolean isTournament) {
        mInteractor.getTournamentScorecardResult(id, roundId, isTournament);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
