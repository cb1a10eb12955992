/*
 * Declares the scorecard-creation screen's interactor, the callbacks it reports through, its view
 * and its presenter. The presenter gathers setup values into a Scorecard.ScorecardBuilder before
 * startScorecard runs. CreateScorecardInteractor implements Interactor and reports through
 * Callbacks: first the club search results, then the new scorecard's key.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.location.Location;

import com.pelvovik.golfHubber.data.local.MatchPlayGameHandicap;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.NavigableMap;
import java.util.Set;

public interface CreateScorecardContract {
    interface Interactor {

        /**
         * In the shown implementation a null location drops the distance sort, and results arrive
         * later through Callbacks.onSearchClubsResults.
         */
        void search(Location mLocation);

        void createScorecard(Scorecard sc);

        interface Callbacks {
            /**
             * The shown interactor passes its own set, which it clears and refills on every
             * response, so a receiver keeping the reference sees it change.
             */
            void onSearchClubsResults(Set<ProfileClub> clubsList);

            /**
             * Receives the database push key under which the scorecard was written.
             */
            void onScorecardCreated(String scorecardId);
        }

        interface HolesFetchedCallback {
            /**
             * The shown caller builds a TreeMap, so holes arrive ordered by their string keys.
             */
            void onHolesFetched(NavigableMap<String, Hole> holes);
        }
    }

    interface View extends BaseView<Presenter> {
        void onClubSelected(ProfileClub club);

        void disbaleStartClick();

        void showMessage(String message);

        void onScorecardCreated(String scorecardId);

        void setProgressbarVisibility(boolean b);
    }

    interface Presenter extends BasePresenter {
        void setTee(String courseId);

        void setName(String name);

        void setStartingHole(int startingHole);

        void setHolesCount(int holesCount);

        void setType(ScorecardType scorecardType);

        void setClub(ProfileClub club);

        void setCourse(String courseId);

        void setEnterStats(boolean enterStats);

        void setDate(long date);

        void addPlayer(Profile profile);

        void removePlayer(String playerId);

        void startScorecard(boolean clearScorecards);

        void setCreatorHandicap(Double handicapOriginal);

        void setCreatorHandicapOriginal(Double handicapOriginal);

        void setHandicap(String playerId, Float courseHandicap, Float originalHandicap);

        ProfileClub getClub();

        Scorecard.ScorecardBuilder getmScorecardBuilder();

        void setHolesPart(int holesPart);

        void setMatchPlayTeam(ArrayList<MatchPlayTeam> mMatchPlayTeams);

        void setMatchplayFormateType(MatchplayFormat matchplayFormateType);

        void setStableFordTeam(ArrayList<StableFordTeam> stableFordTeams);

        void setMatchplayPercentType(MatchPlayGameHandicap matchplayPercentType);
    }
}
