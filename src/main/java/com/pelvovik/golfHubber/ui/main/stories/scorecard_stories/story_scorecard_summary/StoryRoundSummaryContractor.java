/*
 * Declares the view, presenter and interactor contracts for the story round summary screen, nested
 * in one holder class. The View side receives statistics, holes, club, players and leaderboards
 * and exposes the current scorecard data. The Presenter side takes user actions and statistics
 * requests, and the Interactor declares the remote reads and writes. Some operations appear on
 * more than one layer with wider signatures lower down: goLive takes a model on View and Presenter
 * but also an isLive flag on Interactor. Every Interactor method returns void, so fetched data
 * cannot come back as a return value; Interactor.Callbacks declares receivers that take the
 * matching payloads.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class StoryRoundSummaryContractor {

    /**
     * Tied to Presenter through BaseView's type parameter.
     */
    public interface View extends BaseView<Presenter> {

        Float getParticipantHandicap(String userId);

        void getStartTeamHole(int index);

        void setProgressBarVisibility(boolean visibility);

        ScorecardBase getTournamentScorecard();

        /**
         * Takes the percentage together with the raw counts and a flag that shows or hides the
         * block.
         */
        void setPercentFairways(double fairwaysPercentage, double fairwayScoreCount, double totalPar4withScore, boolean visibility);

        void setPercentGir(double girPercentage, double girScoreCount, double totalWithScore, double puttingAverage, double averageScoreScorecardPlay, boolean visibility);

        void setPercentUpDowns(double upDownsPercentage, boolean visibility);

        /**
         * Unlike its neighbouring setters, this one takes no visibility flag.
         */
        void setPercentBunkierSaves(double bunkerPercentage);

        void setAveragePuttsPerRound(Double averageNumberPutts, boolean visibility);

        void setAveragePuttsPerHole(Double aveAveragePuttsPerRound, boolean visibility);

        ScorecardResult getScorecardResult(int currentHole);

        NavigableMap<String, ScorecardResult> getScorecardAllResult();

        /**
         * Returns a single key and result pair rather than the whole map of results.
         */
        Map.Entry<String, ScorecardResult> getLastHoleResult();

        /**
         * A two-level map of leaderboards; Presenter.updateLeaderboard takes this same shape,
         * while Interactor.updateLeaderboard takes one inner map at a time.
         */
        Map<String, Map<String, Leaderboard>> getLeaderboards();

        void sendScorecardResults(String teamId, int holeNumber, ScorecardResult sr);


        boolean isScorecardView();


        /**
         * Takes the Callback nested in ScorecardContract.View, not the Callback declared further
         * down in this contract.
         */
        void unfollowTournament(String scorecardId, String scorecardResultId, ScorecardContract.View.Callback callback);

        Hole getHole(int holeNumber);

        void onError();

        void showEmptyView();

        void setTournamentScorecard(ScorecardBase mTournamentScorecard);

        void setHolesDetails(NavigableMap<String, Hole> mHoles);

        void setClub(ProfileClub tournamentClub);

        void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> tournamentPlayers);

        List<Participant> getAllPlayers();

        List<Participant> getMyPlayers();

        int getHolesCount();

        void updateLeaderboard(String userId, ScorecardResult result, int holeNumber);

        void hideStrokePlay();

        void hideStableford();

        void setAverageScoreStrokePlay(Double aveAveragePuttsPerRound);

        void setAverageScoreScorecardPlay();

        void setAverageStablefordScore(Double aveAverageStablefordScore);

        void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> scorecardResults);

        void setAlbatros(int albatrosCount);

        void setEngles(int englesCount);

        void setBirdies(int birdiesCount);

        void setPar3(Double averagesPar3Score);

        void setPar4(Double averagesPar4Score);

        void setPar5(Double averagesPar5Score);

        void goOffline(StoryModel model);

        void goLive(StoryModel model);

        /**
         * Differs from setProgressBarVisibility only in letter case; Java treats these as two
         * separate methods, so an implementer must define both.
         */
        void setProgressbarVisibility(boolean visibility);

        /**
         * Receives unfollow results and tab visibility; Interactor.unfollowTournament and
         * Callbacks.unfollowTournament both take this type.
         */
        interface Callback {

            void unfollowCallBackTournament(boolean isUnfollow);


            void setTabLayoutVisibility(boolean b);
        }
    }

    /**
     * Several methods match Interactor ones with the same parameters, such as
     * sendScorecardResults, sendTournamentResults, sendArchive and unfollowUser.
     */
    public interface Presenter extends BasePresenter {

        void setmTournamentType(Integer tournamentType);

        void sendStatistics(NavigableMap<String, ScorecardResult> scorecardAllResult, NavigableMap<String, Hole> mHoles, ScorecardBase mTournamentScorecard);

        /**
         * Takes the same list type that Interactor.Callbacks.onStatistics receives.
         */
        void injectStats(List<HoleStatistics> holeStatisticsList);

        void sendScorecardResults(String scorecardId, int holeNumber, ScorecardResult sr, boolean isTeam);


        /**
         * isTeam is a boxed Boolean here, so null is a possible argument, unlike the primitive
         * flag of sendScorecardResults.
         */
        void sendTournamentResults(String tournamentId, int holeNumber, ScorecardResult sr, Boolean isTeam);


        void unfollowUser(String userId);

        void sendArchive(String userId, boolean archive, ScorecardContract.Interactor.ArchiveCallback callback, List<Participant> players);

        void setHoles(NavigableMap<String, Hole> mHoles);

        /**
         * Needs a ScorecardActivity instance, which ties this presenter call to that concrete
         * activity type.
         */
        void updateLeaderboard(String tournamentId, ScorecardResult sr, boolean fromBackground, int holeNumber, Map<String, Map<String, Leaderboard>> leaderboards, Hole hole, boolean isFinished, ScorecardActivity scorecardActivity);

        void goOffline(StoryModel model);

        void goLive(StoryModel model);

        void onSeekBarChanged(int value);

        void setSummaryParam(String uid, int integer);
    }

    /**
     * Package-private, so only types in this package can implement or refer to it.
     */
    interface Interactor {

        void sendScorecardResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult, boolean isTeam);

        void sendTournamentResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult, Boolean isTeam);

        void getScorecard(String scorecardId);

        void getTournamentScorecardResults(String uid, boolean isTeam, String orderBy);
        void getTournamentPlayers(String id);
        void getUserStatistics(String scorecardId, int roundType, String filterType);

        /**
         * isTeamMode and teamIndex are boxed, so callers may pass null for either.
         */
        void getStatistics(String scorecardId, String sc, int roundType, String filterType, Boolean isTeamMode, Integer teamIndex);

        void updateLeaderboard(String uid, Map<String, Leaderboard> leaderboard, boolean isTeam);

        void getTournament(String tournamentId);

        void getHolesDetails(String tournamentId, boolean isTeamMode);

        void unfollowTournament(String userId, String scorecardId, View.Callback callbacks);

        void removeListeners();

        void sendArchive(String userId, boolean archive, ScorecardContract.Interactor.ArchiveCallback callback, List<Participant> players);

        void isEnteStatus(String tournamentId, IsfriendFollowing callback);

        void goLive(StoryModel model, boolean isLive);

        /**
         * Unlike goLive, goOffline also needs the user id.
         */
        void goOffline(StoryModel model, boolean isLive, String userId);

        /**
         * Takes ScorecardContract.View rather than this contract's View.
         */
        void getTeamStartHoleOfTournament(String scorecardId, ScorecardContract.View view);

        void sendStats(NavigableMap<String, Object> scStats);

        void unfollowUser(String userId);


        /**
         * Inside Interactor the name View resolves to this contract's View, so View.Callback below
         * means the Callback nested above.
         */
        interface Callbacks {


            void onHolesDetailsReceived(NavigableMap<String, Hole> holes);

            void onScorecardReceived(Scorecard scorecard);


            void onTournamentReceived(Tournament tournament);


            void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> scorecardResults, boolean updateCounter);


            void onTournamentPlayerReceived(NavigableMap<String , TournamentPlayerDetail> players);

            void onStatistics(List<HoleStatistics> holeStatisticsList);

            void unfollowTournament(String scorecardId, String chatId, View.Callback callback);

            /**
             * Shaped like a request rather than a result: it has the same uid and orderBy as
             * Interactor.getTournamentScorecardResults, with fromBackground in place of isTeam.
             */
            void getTournamentTeamScorecardResults(String uid, boolean fromBackground, String orderBy);

            void onError();
        }
    }
}
