/*
 * Drives the team registration screen: it holds the team being built in mPlayersSet, checks each
 * added player against the tournament's team and pro-am rules, and on submit checks team size
 * before handing everything to the interactor. The constructor starts two async loads: the current
 * user's profile from ProfilesCache, which is added to the set and shown, and the tournament's
 * fixtures, whose participant list later backs the already-taken checks. The interactor calls back
 * with the fixtures, with each player of a team this user already entered, and with the result of
 * entering. Messages come from string resources and are shown through the view.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class TeamRegistrationPresenter implements TeamRegisatrationContract.Presenter, PlayersAdapter.PlayerCallback,
        TeamRegisatrationContract.Interactor.Callbacks {


    public static final String TAG = "TeamRegistrationPresenter";
    TeamRegisatrationContract.View mView;
    /**
     * A TreeSet, so contains and remove compare profiles with compareTo rather than equals, and
     * every profile added must be comparable with the others.
     */
    public Set<Profile> mPlayersSet;
    Tournament mTournament;
    TeamRegisatrationContract.Interactor mInteractor;
    /**
     * Set from getScoreTeamPlay; setPlayer only checks whether it is above zero.
     */
    int teamPlay = 0;
    /**
     * Set from getTeamPlay; the team size at which the add-player button is disabled.
     */
    int maxTeamPlayer = 0;
    private Bitmap imageFromResult;
    private String teamName;
    private Context mContext;
    private String mUserId;
    private ProfileUser mUser;
    /**
     * Null until the fixtures arrive; isPlayerAddedAlready finds nothing before then.
     */
    private TournamentPlayers mTournamentPlayers;


    public TeamRegistrationPresenter(Context context, TeamRegisatrationContract.View view, Tournament tournament) {
        mContext = context;
        mView = view;
        mTournament = tournament;
        mInteractor = new TeamRegistrationInterator(context, this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mPlayersSet = new TreeSet<>();
        mView.setPresenter(this);
        if (mTournament != null) {
            teamPlay = mTournament.getScoreTeamPlay();
            maxTeamPlayer = mTournament.getTeamPlay();
        }
        // mUser stays null until this callback runs; checkPlayer and getmPlayersSet read it.
        ProfilesCache.getInstance(context).getProfile(mUserId, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile profile) {
                mUser = (ProfileUser) profile;

                mPlayersSet.add(profile);
                mView.initView((ProfileUser) profile);
                // A one-player team is full as soon as the user is in it.
                if (maxTeamPlayer == 1) {

                    mView.enableAddPlayerBtn(false, null);
                }

            }
        });

        // The user id doubles as the team key, so a team this user already entered is replayed
        // through setMyTeam.
        mInteractor.getTournamentPlayers(mTournament.getId(), mUserId);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void enterTournament(String tournamentId) {

    }

    @Override
    public void removePlayer(Profile profile) {
        mPlayersSet.remove(profile);
        // The removed profile is handed back to the view along with re-enabling the add button.
        mView.enableAddPlayerBtn(true, profile);
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {

    }

    @Override
    public void onGetTournamentPlayers(TournamentPlayers tournamentPlayers) {
        mTournamentPlayers = tournamentPlayers;
    }

    @Override
    public void setMyTeam(Profile profile, TournamentTeams teams) {

        // The current user passes even when already in the set, because the constructor adds that
        // profile without calling addPlayerToList; any other profile already present is ignored.
        if (!mPlayersSet.contains(profile) || profile.getId().equals(mUserId)) {
            mView.addPlayerToList(profile);
            mView.setTeam(teams);
            mPlayersSet.add(profile);
            // Compared with ==, so the button is disabled only when the size reaches maxTeamPlayer
            // exactly.
            if (mPlayersSet.size() == maxTeamPlayer) {

                mView.enableAddPlayerBtn(false, null);
            }
        }
    }

    @Override
    public void onEnterTournamentSucess() {
        mView.onSuccessRegister();
    }

    @Override
    public void onEnterTournamentError(String error) {
        // The error text is dropped; the view only learns that registration failed.
        mView.onFailedRegister();
    }

    @Override
    public Set<Profile> getmPlayersSet() {

        // Puts the current user back into the team if they were removed.
        if (!mPlayersSet.contains(mUser)) {
            mPlayersSet.add(mUser);
        }

        return mPlayersSet;
    }

    @Override
    public void setPlayer(Profile profile) {


        // A rejected player skips everything up to reverToolbar, which runs in both cases.
        if (checkPlayer(profile)) {
            if (!mPlayersSet.contains(profile)) {
                mView.addPlayerToList(profile);
                mPlayersSet.add(profile);
                if (mTournament.getProAm()) {
                    if (profile instanceof ProfileUser) {
                        if (((ProfileUser) profile).isPro()) {
                            mView.setProTeam(profile);
                        }
                    } else if (profile instanceof ProfileManual) {
                        if (((ProfileManual) profile).getIsPro()) {
                            mView.setProTeam(profile);
                        }
                    }
                }


                // Decides whether the team is now full, counting the current user even when not in
                // the set.
                boolean shouldHideAddPlayer = false;
                boolean isAdded = false;
                if (mPlayersSet != null && mPlayersSet.size() > 0) {
                    for (Profile p : mPlayersSet) {
                        if (p != null) {
                            try {
                                if (p.getId() != null) {
                                    if (p.getId().equalsIgnoreCase(mUserId)) {
                                        isAdded = true;
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                }

                // Example: maxTeamPlayer 4. With the user in the set the button hides when the set
                // holds 4; without the user it hides at 3, since 3 + 1 == 4. When teamPlay is zero
                // or less it is never hidden here.
                if (teamPlay > 0) {
                    if (isAdded) {
                        if (mPlayersSet.size() == maxTeamPlayer) {
                            shouldHideAddPlayer = true;
                        }
                    } else {
                        // the current user still counts as a team member when not yet in the set
                        if ((mPlayersSet.size() + 1) == maxTeamPlayer) {
                            shouldHideAddPlayer = true;
                        }
                    }

                }


                if (shouldHideAddPlayer) {

                    mView.enableAddPlayerBtn(false, null);
                }

            }
        }
        mView.reverToolbar();

    }

    @Override
    public void onBottomButtonClick(Bitmap teamImage, String name, ArrayList<MatchPlayTeam> matchPlayTeams) {
        startTournamentClicked(teamImage, name, matchPlayTeams);

    }

    private void startTournamentClicked(Bitmap teamImage, String name, ArrayList<MatchPlayTeam> matchPlayTeams) {
        if (isCorrectDataForStartTournament()) {

            mView.showHideProgress(true);
            int t;
            // Tournaments on the last nine holes start at hole 10, all others at hole 1.
            if (mTournament.getHolesPart() == HolesPartType.LAST9.getValue()) {

                t = 10;
            } else {
                t = 1;
            }

            // The field set is passed directly rather than through getmPlayersSet.
            mInteractor.enterTournament(mTournament, teamImage, name, mPlayersSet, mTournament.getCode(),
                    t, mTournament.getHandicap_percentage(), matchPlayTeams);
        }
    }

    /**
     * Linear scan of the fixture participants by id; returns false while the fixtures have not
     * arrived.
     */
    public boolean isPlayerAddedAlready(Profile player) {
        if (mTournamentPlayers != null) {
            if (mTournamentPlayers.getAllParticipants() != null) {
                for (Participant p : mTournamentPlayers.getAllParticipants()) {
                    if (p.getId().equals(player.getId())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Registered profiles are recognised by their USER type value and manual ones by class; either
     * counts if its pro flag is set.
     */
    private boolean isProAdded() {

        for (Profile p : mPlayersSet) {
            if (p.getType() == ProfileType.USER.getValue()) {
                if (((ProfileUser) p).getIsPro()) {
                    return true;
                }
            }
            if (p instanceof ProfileManual) {
                if (((ProfileManual) p).getIsPro()) {
                    return true;
                }
            }

        }
        return false;
    }

    private boolean checkPlayer(Profile profile) {
        // The rule set is chosen from team size and the pro-am flag. SOLO and every type not
        // listed, including a team without pro-am, only reject a player already entered in the
        // tournament.
        switch (ScorecardBase.TeamPlayType.getTeamPlayType(mTournament.getTeamPlay(), mTournament.getProAm())) {
            case SOLO:
                if (isPlayerAddedAlready(profile)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken), false);
                    return false;
                }
                break;
            case TEAM_PRO_AM:
                if (profile instanceof ProfileManual) {
                    // While the team has no pro and the user is not a pro, a non-pro manual player
                    // is refused, so a pro has to be picked first.
                    if (mTournament.getProAm() != null && mTournament.getProAm() && !mUser.isPro()) {

                        if (!isProAdded() && !((ProfileManual) profile).getIsPro()) {

                            mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked), false);
                            return false;
                        }
                    }
                    // At most one pro per team, counting the current user.
                    if (((ProfileManual) profile).getIsPro() && (isProAdded() || mUser.isPro())) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked), false);
                        return false;
                    }

                } else {
                    // Within pro-am, only a registered pro is refused for being entered already;
                    // registered non-pros are not checked against other teams.
                    if (profile.getType() != ProfileType.MANUAL_USER.getValue() && ((ProfileUser) profile).getIsPro() && isPlayerAddedAlready(profile)) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_is_already_taken), false);
                        return false;
                    }
                    if (mUser.isPro() && ((ProfileUser) profile).getIsPro()) {

                        mView.showMessage(mContext.getString(R.string.youAreProS), false);
                        return false;
                    }
                    if (profile instanceof ProfileUser) {
                        if (((ProfileUser) profile).getIsPro() && isProAdded()) {
                            mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked), false);
                            return false;
                        }
                    }
                    // Same pick-a-pro-first rule as for manual players, checked through
                    // AppUtils.isProAdded on the current set.
                    if (!AppUtils.isProAdded(mPlayersSet)) {
                        if (!((ProfileUser) profile).isPro()) {
                            if (!mUser.isPro()) {

                                mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked), false);
                                return false;
                            }
                        }

                    }
                }

                break;
            default:
                if (isPlayerAddedAlready(profile)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken), false);
                    return false;
                }
        }


        return true;
    }

    /**
     * Checks only team size and, for pro-am, that a pro is present; SOLO and any type not listed
     * pass.
     */
    private boolean isCorrectDataForStartTournament() {

        Set<Profile> mPlayersSet = this.mPlayersSet;
        int playersInTournamentCount = mPlayersSet.size();

        switch (ScorecardBase.TeamPlayType.getTeamPlayType(mTournament.getTeamPlay(), mTournament.getProAm())) {
            case TEAM_PRO_AM:
                // Example: scoreTeamPlay 4 with 3 profiles in the set fails, and the message is
                // formatted with 3.
                if (playersInTournamentCount < mTournament.getScoreTeamPlay()) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players, mTournament.getScoreTeamPlay() - 1), false);
                    return false;
                }
                if (!isProAdded(mPlayersSet)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked), false);
                    return false;
                }
                if (mTournament.isFixtureShow()) {
                }

                break;
            case TEAM_NO_PRO_AM:
                if (playersInTournamentCount < mTournament.getScoreTeamPlay()) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players, mTournament.getScoreTeamPlay() - 1), false);
                    return false;
                }
                break;
            case SOLO:
                break;
        }

        return true;
    }


    /**
     * Same test as isProAdded(), but over the set passed in.
     */
    private boolean isProAdded(Set<Profile> players) {

        for (Profile p : players) {
            if (p.getType() == ProfileType.USER.getValue()) {
                if (((ProfileUser) p).getIsPro()) {
                    return true;
                }
            }
            if (p instanceof ProfileManual) {
                if (((ProfileManual) p).getIsPro()) {
                    return true;
                }
            }

        }
        return false;
    }

}
