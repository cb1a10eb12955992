/*
 * Declares the three roles behind the scorecard results table and the loop they form: the view
 * asks its presenter for results, the presenter passes the request to an interactor, and the
 * interactor answers through Callbacks, whose map and tag end up back on the view.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.NavigableMap;

public interface ScorecardTableContract {

    /**
     * Scorecard Table View
     */
    interface View extends BaseView<ScorecardTableContract.Presenter> {
        void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> scorecardResults, String tag);
        void onGotoProfile(Participant member, int position, Profile profile, int round);
    }

    /**
     * Scorecard Table Presenter
     */
    interface Presenter extends BasePresenter {
        void getTournamentScorecardResult(String tournamentId, String roundID, boolean isTournament);
    }

    interface Interactor {
        /**
         * Scorecard Table Interactor (Models)
         */
        void getTournamentScorecardResult(String tournamentId, String roundID, boolean isTournament);

        /**
         * Interactor callbacks
         */
        interface Callbacks {
            /**
             * In the shown interactor, the map keys are the child keys under the read location,
             * and tag is that location's parent as text.
             */
            void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> scorecardResults, boolean isTournamentParent, String tag);
        }
    }

}
