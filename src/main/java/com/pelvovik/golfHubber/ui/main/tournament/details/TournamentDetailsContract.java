/*
 * Defines the contract between a tournament details screen, its presenter and a data-access
 * interactor, arranged as model-view-presenter. The View side shows the toolbar, tabs, bottom and
 * follow buttons, messages and result lists. The Presenter side takes user actions such as
 * bottom-button clicks, follow, unfollow, start and exit. Interactor methods all return void and
 * report back through the nested Callbacks, whose methods mostly echo View methods by name and
 * arguments. Presenter and Interactor each expose removeListeners.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ManualPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public interface TournamentDetailsContract {

    /**
     * Tied to this contract's Presenter type through the BaseView type parameter.
     */
    interface View extends BaseView<Presenter> {
        void setToolbar(boolean isBlackLogoVisible);

        void revertToolbar();

        void setTabLayoutVisibility(boolean visibility);

        void setBottomButtonVisibility(boolean visibility);

        void addFragmentToVP(Fragment fragment, String title, boolean isDisableFragment);

        void setBottomButtonName(String name);

        void initCommonView();

        void hideFollowBtn();

        void showMessage(String message, boolean isError);

        void showStartTournamentCodePopUp(String tournamentId, int startingHole);

        void onGetTournamentTeamList(ArrayList<TournamentTeams> teams);


        void onGetEnteredUserInTournament(ArrayList<ProfileUser> fProfile);

        /**
         * Takes the same maps as Callbacks.onGetTournamentSelfUserTeam, but profiles come as a raw
         * ArrayList, so element types are not checked at this boundary.
         */
        void getTournamentSelfUserTeamC(ArrayList profiles,
                                        int autoAddition,
                                        Map<String,String> holePar,
                                        Map<String,Boolean> coupleData,
                                        Map<String,ManualPlayers> manualGroup,
                                        Map<String,Object> startingHoles);

        /**
         * Counterpart of Callbacks.startedTournamentCallBackPresent; both carry a single started
         * flag.
         */
        void startedTournamentCallBack(boolean isStared);

        void onExitTournamentSucess();

        void onExitTournamentError(String errorMessage);

    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the index of the tab that is currently selected, so the button's action can depend
         * on which tab is shown.
         */
        void onBottomButtonClick(int positionOfTab);

        void setAllUserProfile(Set<Profile> profiles);

        /**
         * Carries the hole-par, couple, manual group and starting-hole maps that
         * Interactor.startInTournament also takes, plus couseHandi and typeId; the Tournament,
         * player detail, leaderboard and input code that the interactor needs are not parameters
         * here.
         */
        void startTournamentAfterEnterCode(Map<String,String> holePar,
                                           boolean showfullGroup,
                                           Map<String,Boolean>coupleData,
                                           Map<String,ManualPlayers> manualGroup,
                                           Map<String,Object> startingHoles,
                                           int couseHandi,
                                           int typeId);

       void getTournamentSelfUserTeamP(ArrayList profiles, int autoAddition);


        void removeListeners();

        /**
         * Interactor.startedTournamentInteractor takes currentUserId before tournamentId, the
         * reverse of this order, so take care when passing ids between them.
         */
        void startedTournament(String tournamentId, String id);

        void followTournament(String tournamentId,String id);

        void unfollowTournament(String tournamentId, String id);

        void getFollowingInfo(String currentUserId, String otherUserID);

        void exitTournament();

    }

    /**
     * Every method returns void, so a caller gets results only through Callbacks.
     */
    interface Interactor {

        /**
         * Several operations have paired success and error methods; most error methods carry a
         * message string, but the follow and unfollow errors carry none.
         */
        interface Callbacks {

            void onStartInTournamentSuccess();

            /**
             * The isentered flag travels with the message, so the receiver can tell this failure
             * apart from other start errors.
             */
            void onStartInTournamentError(String errorMessage,boolean isentered);

            void onGetTournamentTeamList(ArrayList<TournamentTeams> teams);

            void isfollowUser(boolean isfollowing);


            /**
             * Delivers the team list along with the profiles, while the View method of the same
             * name receives only the profiles.
             */
            void onGetEnteredUserInTournament(ArrayList<ProfileUser> fProfile, ArrayList<TournamentTeams> teams);

            void onGetTournamentSelfUserTeam(ArrayList<Profile> profiles,
                                             int autoAddition,
                                             Map<String,String> holePar,
                                             Map<String,Boolean> coupleData,
                                             Map<String,ManualPlayers> manualGroup,
                                             Map<String,Object> startingHoles);

            void startedTournamentCallBackPresent(boolean isStared);

            void onExitTournamentSucess();

            void onExitTournamentError(String errorMessage);

            void onEnterTournamentSucess();

            void onEnterTournamentError(String errorMessage);

            void onGetFollowingInfo(boolean isfollowing);

            void onFollowTournamentError();

            void onUnfollowTournamentError();



            void onfetchEnteredUserTournamentListSucess();

            void onfetchEnteredUserTournamentListError(String errorMessage);
        }

        /**
         * Its outcome has matching Callbacks methods, onStartInTournamentSuccess and
         * onStartInTournamentError; Inputcode is the code the user typed.
         */
        void startInTournament(Tournament tournament,
                               TournamentPlayerDetail tournamentPlayerDetail,
                               Map<String,Leaderboard>selfDisplayLeaderBoard,
                               Map<String,String> holePar,
                               boolean showfullGroup,
                               Map<String,Boolean>coupleData,
                               Map<String,ManualPlayers> manualGroup,
                               Map<String,Object> startinghole,
                               int autoAddition,
                               String Inputcode);

        void startedTournamentInteractor(String currentUserId,String tournamentId);

        void removeListeners();

        /**
         * enterTournament and exitTournament both take a code string, and Callbacks has a success
         * and an error method for each.
         */
        void enterTournament(String code);

        void exitTournament(String code);

        void followTournament(String tournamentId,String id);

        void unfollowTournament(String tournamentId, String id);

        /**
         * Unlike the other lookups, this one takes an IsfriendFollowing argument as well as the
         * user id; Callbacks.isfollowUser carries a boolean back.
         */
        void isfollowUser(String currentUserd, IsfriendFollowing isfriendFollowing);

        void followUser(String userId);

        void unfollowUser(String userId);

        void getFollowingInfo(String currentUserId, String otherUserID);

        /**
         * Takes a user id, while fetchEnteredTournamentTeamList below takes a tournament id.
         */
        void fetchEnteredUserTournamentList(String currentUseid);

        void fetchEnteredTournamentTeamList(String tournamentId);
    }
}
