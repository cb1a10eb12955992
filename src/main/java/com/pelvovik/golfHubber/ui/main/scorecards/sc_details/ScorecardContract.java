/*
 * Defines the model-view-presenter contract for the scorecard screen. View is the screen: the
 * presenter reads state from it through getters and pushes loaded data in through setters.
 * Presenter takes user actions such as sending results, going live or offline, and archiving.
 * Interactor performs the reads and writes and reports loaded data through Callbacks, for example
 * getTournament pairs with onTournamentReceived. Results, holes and players travel as
 * NavigableMaps with String keys, which sort lexicographically, so "10" comes before "2".
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public interface ScorecardContract {

    interface Presenter extends BasePresenter {
        /**
         * Takes the full results map, the holes map and the scorecard together.
         */
        void sendStatistics(NavigableMap<String, ScorecardResult> scorecardResult,
                            NavigableMap<String, Hole> holes,
                            ScorecardBase scorecard);

        /**
         * The outcome comes back only through archiveCallback, as either success or an error
         * message.
         */
        void sendArchive(String tournamentId, boolean isMultiRound, final ScorecardContract.Interactor.ArchiveCallback archiveCallback, List<Participant> participants);

        void unfollowUser(String userId);

        void goLive(StoryModel storyModel);

        void goOffline(StoryModel storyModel);

        void sendScorecardResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult, boolean isMultiRound);

        /**
         * isMultiRound is a boxed Boolean here, unlike sendScorecardResults, so a null can reach
         * implementations.
         */
        void sendTournamentResults(String tournamentId, int holeNumber, ScorecardResult scorecardResult, Boolean isMultiRound);

        /**
         * Unlike the Interactor's updateLeaderboard, this one takes the nested leaderboards map,
         * the hole, the team-play flag and the activity instance itself.
         */
        void updateLeaderboard(String scorecardId, ScorecardResult scorecardResult, boolean isFinished, int holeNumber, Map<String, Map<String, Leaderboard>> leaderboards, Hole hole, boolean isTeamPlay, ScorecardActivity scorecardActivity);

    }

    /**
     * The presenter pulls the current results, holes, players and leaderboards through these
     * getters. The setters receive data after each Interactor fetch.
     */
    interface View extends BaseView<Presenter> {

        void goOffline(StoryModel data);

        void goLive(StoryModel data);

        NavigableMap<String, ScorecardResult> getScorecardAllResult();


        /**
         * Returns a boxed Float, so callers should be ready for null.
         */
        Float getParticipantHandicap(String participantId);

        int getHolesCount();

        void unfollowTournament(String tournamentId, String participantId, Callback callback);

        /**
         * Takes a hole number, while getHole takes a hole index; the implementation decides
         * whether the two use the same base.
         */
        ScorecardResult getScorecardResult(int holeNumber);

        Hole getHole(int holeIndex);
        ScorecardBase getTournamentScorecard();

        void sendScorecardResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult);

        void setProgressbarVisibility(boolean visible);

        void setHolesDetails(NavigableMap<String, Hole> holesDetails);

        void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> tournamentScorecardResults);

        void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> tournamentPlayers);

        void setTournamentScorecard(ScorecardBase tournamentScorecard);

        List<Participant> getMyPlayers();

        List<Participant> getAllPlayers();

        void updateLeaderboard(String scorecardId, ScorecardResult scorecardResult, int holeNumber);

        /**
         * Returns a single key and value pair whose key has the same String form as the keys of
         * getScorecardAllResult.
         */
        Map.Entry<String, ScorecardResult> getLastHoleResult();

        Map<String, Map<String, Leaderboard>> getLeaderboards();

        /**
         * Despite its name it returns nothing; the int is passed in.
         */
        void getStartTeamHole(int ID);

        void setClub(ProfileClub club);

        /**
         * Passed through unfollowTournament on View, Interactor and Callbacks alike, so one object
         * receives both the unfollow result and the tab visibility change.
         */
        interface Callback {
            void unfollowCallBackTournament(boolean value);

            void setTabLayoutVisibility(boolean visibility);
        }
    }

    interface Interactor {
        /**
         * Each Interactor fetch reports its data through the matching method here.
         */
        interface Callbacks {
            void onTournamentPlayerReceived(NavigableMap<String, TournamentPlayerDetail> tournamentPlayerDetials);

            void onTournamentReceived(Tournament receivedTournament);

            void onHolesDetailsReceived(NavigableMap<String, Hole> holesList);

            void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> scorecardResult, boolean isMultiRound);

            void onScorecardReceived(Scorecard scorecard);

            void unfollowTournament(String myUserId, String tournamentId, View.Callback callback);

            /**
             * Takes a String pattern, whereas the Interactor's getTournamentScorecardResults takes
             * a teamIndex in that position.
             */
            void getTournamentTeamScorecardResults(String tournamentId, boolean isMultiRound, String pattern);
        }

        /**
         * Delivers exactly one of the two results of an archive request.
         */
        public interface ArchiveCallback {

            void onArchiveSent();

            void onSendArchiveError(String message);
        }

        void isEnteStatus(String tournamentId, IsfriendFollowing receivedParticipant);

        void removeListeners();

        void goLive(StoryModel data, boolean isMultiRound);

        /**
         * Needs a uid in addition to the story, which the View and Presenter versions do not take.
         */
        void goOffline(StoryModel data, boolean isMultiRound, String uid);

        /**
         * Same signature as the Presenter method, so the presenter can forward its arguments
         * unchanged.
         */
        void sendScorecardResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult, boolean isMultiRound);

        void sendTournamentResults(String tournamentId, int holeNumber, ScorecardResult scorecardResult, Boolean isMultiRound);

        void updateLeaderboard(String tournamentId, Map<String, Leaderboard> leaderboard, boolean isMultiRound);

        void sendStats(NavigableMap<String, Object> myUserStats);

        void getTournamentPlayers(String tournamentId);

        void unfollowUser(String myUserID);

        void getTournament(String tournamentId);

        /**
         * The flag selects between two kinds of scorecard for the hole lookup.
         */
        void getHolesDetails(String scorecardId, boolean isDynamicScorecard);

        void getTournamentScorecardResults(String tournamentId, boolean isMultiRound, String teamIndex);

        void getScorecard(String scorecardId);

        void unfollowTournament(String tournamentId, String myUserID, View.Callback callback);

        /**
         * Takes the View itself as its callback instead of a Callbacks instance.
         */
        void getTeamStartHoleOfTournament(String tournamentId, View callback);

        void getMultiRoundTournaments(String tourId);

        /**
         * Reports success or failure only through the given callback.
         */
        void sendArchive(String scorecardId, boolean isMultiRound, ArchiveCallback callback, List<Participant> participants);

        void getMultiRoundTournamentPlayers(String tournamentId);
    }
}
