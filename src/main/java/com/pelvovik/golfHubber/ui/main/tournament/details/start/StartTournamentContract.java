/*
 * Defines the view, presenter and interactor roles for entering a tournament. The presenter
 * collects a set of player profiles, and on the bottom button it receives an image, a description
 * and match-play teams. The interactor's enterTournament takes these values along with team and
 * tournament sizes and reports the outcome through Callbacks. The view has matching success,
 * failure and message hooks. removeListeners exists on both the presenter and the interactor, so
 * teardown can pass from one to the other.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.start;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.Set;

public interface StartTournamentContract {

    interface View extends BaseView<Presenter> {

        void showHideProgress(boolean show);

        void initView(ProfileUser user);

        void reverToolbar();

        void addPlayerToList(Profile profile);

        void enableAddPlayerBtn(boolean enable);

        void initMatchplay(Profile player, TournamentTeams team);

        void showMessage(String message);

        void onSuccessRegister();

        void onFailedRegister();


    }

    interface Presenter extends BasePresenter {

        /**
         * Held as a Set, so a profile equal to one already chosen is not added a second time.
         */
        Set<Profile> getmPlayersSet();

        void setPlayer(Profile player,boolean show);

        void onBottomButtonClick(Bitmap bmp, String description,ArrayList<MatchPlayTeam> matchPlayTeams);

        void removeListeners();
    }

    interface Interactor {

        void getTournamentPlayers(String uid,String status);

        void getTeamPlayers(String playerUid,String teamUid);

        /**
         * teamIndex is a boxed Integer, so callers may pass null, unlike the int size arguments.
         */
        void enterTournament(String userUid, Bitmap bmp, String description,
                             Set<Profile> playerSet,int numOfPlayersTeam,int playersIntournament,Integer teamIndex,
                             ArrayList<MatchPlayTeam> mMatchPlayList);

        void removeListeners();

        /**
         * Reports player lookups and the result of the entry attempt; a failed entry carries only
         * a message string.
         */
        interface Callbacks{

            void onGetTournamentPlayers(TournamentPlayers players);

            void setMyTeam(Profile profile,TournamentTeams myScoreTeam);

            void onEnterTournamentSucess();

            void onEnterTournamentError(String errorMessage);
        }
    }
}
