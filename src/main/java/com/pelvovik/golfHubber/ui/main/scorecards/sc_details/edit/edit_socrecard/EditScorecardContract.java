/*
 * Defines the model-view-presenter contract for editing a scorecard's round settings: the handicap
 * value, start hole, stats-entry flag, finished flag, players and teams. The View exposes UI
 * actions and the current participant list. The Presenter holds the scorecard and the chosen
 * players, and takes edit requests from the View. The Interactor has one edit method per game
 * format, and each repeats the shared settings plus format-specific data. Its Callbacks report
 * success, failure and an uploaded manual image, under the same names as the matching View
 * methods.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EditScorecardContract {
    interface View extends BaseView<Presenter> {
        void onUploadManualImage(String url);

        void onScorecardUpdated();

        void addPlayerToList(Profile profile);

        void onScorecardUpdateError();

        void enableAddPlayerBtn(boolean enabled);

        /**
         * Lets the presenter read back the participants the screen currently shows, rather than
         * holding its own copy.
         */
        List<Participant> getAllParticipants();

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes a Bitmap and the scorecard id; the Interactor has the same signature and reports
         * the result through onUploadManualImage.
         */
        void changeManualPhoto(Bitmap bitmap, String scorecardId);

        void setScoreCard(ScorecardBase scoreCard);

        /**
         * The plain edit: unlike editMatchPlay and editStableTeam, it takes no team list.
         */
        void editRound(float value, int startHole, boolean isToEnterStats,boolean isFinished);

        void addPlayers(Set<Profile> players);
        void addPlayer(Profile profile);
        void clearPlayers();

        /**
         * Returns a Set, so a profile can appear at most once as the Set defines equality.
         */
        Set<Profile> getAllPlayers();

        int selectedPosition();

        void addNewPlayer(Profile player);

        void updateStableTeam(ArrayList<StableFordTeam> teams);

        /**
         * Same settings as editRound, plus the match play teams to store with the edit.
         */
        void editMatchPlay(float handicapValue, int holeNumber, boolean IsManualEntry, boolean isFinished,ArrayList<MatchPlayTeam> matchPlayTeams);

        /**
         * Also takes the scorecard itself, unlike editMatchPlay.
         */
        void editStableTeam(float handicapValue, int holeNumber, boolean IsManualEntry, boolean isFinished,ArrayList<MatchPlayTeam> stableFord,ScorecardBase scorecard);

        void removePlayerMatch(Profile selectedProfile);
    }

    interface Interactor {

        /**
         * Each edit method below takes the same core block: target id, handicap, hole, stats flag,
         * players, finished flag, a leaderboard map and list, and a profile list, so changing that
         * block means updating every format.
         */
        void editRoundForScorecard(String scorecardId, float mHcp, int mHole, boolean ManualEntry, Set<Profile> selectedPlayers, boolean isFinished, Map<String, Leaderboard> leaderboard, List<Leaderboard> leaderboardSet, ArrayList<Profile> result, ScorecardBase scoreCard);

        /**
         * The tournament variant adds the round number, a boxed group that a caller may pass as
         * null, the scorecard and the hosting activity.
         */
        void editRoundForTournament(String scoreCard, float mHcp, int startHole, boolean manualEntry, Set<Profile> selectedPlayers, boolean isFinished, Map<String, Leaderboard> leaderboard, List<Leaderboard> leaderboardSet, ArrayList<Profile> result,int round, Integer group,ScorecardBase scoreCard1,ScorecardActivity scorecardActivity);

        void editRoundForMatchplay(String scoreCard, float mHcpValueToSend, int mHole, boolean isToGoStats, Set<Profile> selectedPlayers, boolean isFinished, Map<String, Leaderboard> match_play_leaderboard, List<Leaderboard> leaderboardSet, ArrayList<Profile> result,ArrayList<MatchPlayTeam> matchPlayTeams);

        void editRoundForStableTeam(String scorecardId, float mHcpValueToSend, int mHole, boolean isToGoStats, Set<Profile> selectedPlayers, boolean isFinished, Map<String, Leaderboard> leaderboard, List<Leaderboard> leaderboardSet, ArrayList<Profile> result, ArrayList<MatchPlayTeam> stableFord,ScorecardBase scorecardBase);

        void editRoundForMatchPlayTournament(String scoreCard, float valueToSend, int holeNumber, boolean to_go_stats, Set<Profile> selectedProfileNotOwner, boolean isFinished, Map<String, Leaderboard> leaderboard, List<Leaderboard> leaderboardSet, ArrayList<Profile> singleProfileList, ArrayList<MatchPlayTeam> allMatchPlayers);

        void changeManualPhoto(Bitmap bitmap, String scorecardId);

        /**
         * Replies come back here; onUploadManualImage carries a path, where the View method names
         * its argument a url.
         */
        interface Callbacks {

            void onScorecardUpdated();

            void onScorecardUpdateError();

            void onUploadManualImage(String path);
        }
    }
}
