/*
 * Defines the edit-round contract between a view, a presenter and an interactor for an existing
 * scorecard round. The View forwards user actions to the Presenter, and the Presenter collects
 * players and settings and calls one of the Interactor's edit variants. The Interactor reports the
 * outcome through its Callbacks. The View exposes methods with the same names and signatures as
 * those callbacks, so results can be relayed to it unchanged.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EditTournamentContract {

    /**
     * Holds the edit operations that take the full round context. Each edit variant takes a round
     * id, index, start hole, stats flag, participant set, intent flag, a leaderboard map keyed by
     * string, leaderboard and profile lists, plus whatever extra data its format needs.
     */
    interface Interactor {

        /**
         * This is the only variant that takes teamCount, a boxed handicapPercentage (which may be
         * null) and the activity itself.
         */
        void editRoundForTournament(String roundId,
                                    float index,
                                    int startHole,
                                    boolean trackPlayerStats,
                                    Set<Profile> participants,
                                    boolean intentFlag,
                                    Map<String, Leaderboard> leaderBoard,
                                    List<Leaderboard> users,
                                    ArrayList<Profile> profiles,
                                    int teamCount,
                                    Integer handicapPercentage,
                                    ScorecardBase mScorecard,
                                    ScorecardActivity scorecardActivity);


        void changeManualPhoto(Bitmap bitmap, String userId);


        /**
         * The two match-play variants have identical parameter lists and differ only by name. The
         * team split arrives as the MatchPlayTeam list, not through a scorecard object.
         */
        void editRoundForMatchplay(String roundId, float index, int startHole, boolean trackPlayerStats,
                                   Set<Profile> participants,
                                   boolean intentFlag,
                                   Map<String, Leaderboard> leaderBoard,
                                   List<Leaderboard> users,
                                   ArrayList<Profile> profiles,
                                   ArrayList<MatchPlayTeam> Imusers);

        void editRoundForMatchPlayTournament(String roundId, float index, int startHole, boolean trackPlayerStats,
                                   Set<Profile> participants,
                                   boolean intentFlag,
                                   Map<String, Leaderboard> leaderBoard,
                                   List<Leaderboard> users,
                                   ArrayList<Profile> profiles,
                                   ArrayList<MatchPlayTeam> Imusers);

        /**
         * Combines the match-play team list with a ScorecardBase, which neither match-play variant
         * receives.
         */
        void editRoundForStableTeam(String roundId, float index, int startHole, boolean trackPlayerStats,
                                   Set<Profile> participants,
                                   boolean intentFlag,
                                   Map<String, Leaderboard> leaderBoard,
                                   List<Leaderboard> users,
                                   ArrayList<Profile> profiles,
                                        ArrayList<MatchPlayTeam> Imusers,ScorecardBase scorecardBase);

        /**
         * Takes a ScorecardBase but no team list, unlike editRoundForStableTeam.
         */
        void editRoundForScorecard(String roundId,
                                   float index,
                                   int startHole,
                                   boolean trackPlayerStats,
                                   Set<Profile> participants,
                                   boolean intentFlag,
                                   Map<String, Leaderboard> leaderBoard,
                                   List<Leaderboard> users,
                                   ArrayList<Profile> profiles,
                                   ScorecardBase scorecardBase);


        /**
         * Completion hooks for the Interactor. They carry no payload beyond the uploaded image id,
         * so an error gives no detail to show.
         */
        interface Callbacks {

            void onScorecardUpdated();

            void onScorecardUpdateError();

            void onUploadManualImage(String id);
        }
    }

    /**
     * Keeps the editable player set and starts edits. Its edit methods take no round id,
     * participant set or leaderboard, unlike the Interactor methods they lead to, so a Presenter
     * must supply these from its own state.
     */
    interface Presenter extends BasePresenter {

        void addPlayer(Profile player);

        void clearPlayers();

        void addPlayers(Set<Profile> players);

        Set<Profile> getAllPlayers();

        void addNewPlayer(Profile player);

        /**
         * The chipStatus parameter has no counterpart in the Interactor's edit methods.
         */
        void editRound(float localIndex,
                       int startHole,
                       boolean trackPlayerStats,
                       boolean chipStatus);


        /**
         * Passes the team list and scorecard through to the matching stable-team shape of the
         * Interactor.
         */
        void editStableTeam(float localIndex,
                            int startHole,
                            boolean trackPlayerStats,
                            boolean chipStatus,
                            ArrayList<MatchPlayTeam> imusers,ScorecardBase scorecardBase);

        /**
         * Takes a team list but, unlike editStableTeam, no scorecard.
         */
        void editMatchPlay(float localIndex,
                           int startHole,
                           boolean trackPlayerStats,
                           boolean chipStatus,
                           ArrayList<MatchPlayTeam> Imusers);

        int selectedPosition();

        void changeManualPhoto(Bitmap bitmap, String userId);

        void setScoreCard(ScorecardBase scoreCard);
    }

    /**
     * Screen side of the contract. getAllParticipants returns local Participant objects, while the
     * Presenter works with Profile sets.
     */
    interface View extends BaseView<Presenter> {

        void addPlayerToList(Profile player);

        void showMessage(String message);

        List<Participant> getAllParticipants();

        void onScorecardUpdated();

        void onScorecardUpdateError();

        void onUploadManualImage(String id);

        void enableAddPlayerBtn(boolean enable);
    }
}
