/*
 * Declares the roles of the edit-team screen: View, which EditTeamDetailFragment implements;
 * Presenter, which takes player additions, round edits and photo changes; and Interactor, which
 * carries out updates. Interactor.Callbacks reports the same update success and failure that the
 * View shows, and adds onTeamProfileUpdated.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit_team_detail;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.Set;

public interface EditTeamProfileContract {

    interface View extends BaseView<Presenter> {

        void addPlayerToList(Profile profile);

        void enableAddPlayerBtn(boolean disable);

        List<Participant> getAllParticipants();

        void onScorecardUpdated();

        void onScorecardUpdateError();

        void showError(Exception e);

        void showMessage(String message);

        void showProgress();

        void hidProgress();
    }

    interface Presenter extends BasePresenter {

        void addPlayer(Profile profile);

        /**
         * The handicap is a float, so a caller holding the fragment's double handicap must narrow
         * it.
         */
        void editRound(float handicap, int hole);

        /*
         * Add all player that was in Scorecard after init
         * @param set profiles of players
         */
        void addPlayers(Set<Profile> set);

        /**
         * The fragment passes its cropped bitmap, which may be null, plus a name that has text
         * other than spaces.
         */
        void changeProfilePhoto(Bitmap bitmap,String teamname,String tournamentId,String teamId);
    }


    interface Interactor {

        void editRoundForScorecard(String scorecardId, float handicap, int startHole, Set<Profile> addPlayers);

        /**
         * Unlike the scorecard variant, this one takes a boxed Integer counter, which can be null.
         */
        void editRoundForTournament(String scorecardId, float handicap, int startHole, Set<Profile> players, Integer counter);

        void changeProfilePhoto(Bitmap bitmap,String teamname,String tournamentId,String teamId);

        interface Callbacks {

            void onScorecardUpdated();

            void onScorecardUpdateError();

            void onTeamProfileUpdated();
        }
    }
}
