/*
 * Mediates between the team-edit view and EditTeamProfileDetailInteractor for a team on either a
 * Scorecard or a Tournament. The roster lives in mPlayersSet: addPlayer admits a profile only
 * after checkPlayer applies the team-play and pro-am rules and checks the view's participant list,
 * and removePlayer re-enables adding. editRound validates tournament rosters before handing the
 * set to the interactor. The interactor's callbacks are forwarded to the view. The current user's
 * profile arrives asynchronously from ProfilesCache into mUser, which the pro checks read.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit_team_detail;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class EditTeamScorecardPresenter implements EditTeamProfileContract.Presenter, PlayersAdapter.PlayerCallback, EditTeamProfileContract.Interactor.Callbacks {

    public static final String TAG = EditTeamScorecardPresenter.class.getSimpleName();

    private Context mContext;

    EditTeamProfileContract.View mView;
    EditTeamProfileContract.Interactor mInteractor;

    private ProfileUser mUser;

    private String mUserId;
    private Set<Profile> mPlayersSet;

    ScorecardBase mTournamentScorecard;

    public EditTeamScorecardPresenter(Context context, EditTeamProfileContract.View view, ScorecardBase tournamentScorecard) {
        mContext = context;
        mView = view;
        mTournamentScorecard = tournamentScorecard;
        mInteractor = new EditTeamProfileDetailInteractor(context, EditTeamScorecardPresenter.this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // mUser stays null until the cache callback runs; isCorrectDataForStartTournament treats a
        // null mUser as not being a pro.
        ProfilesCache.getInstance(context).getProfile(mUserId, profile -> mUser = (ProfileUser) profile);
        // A TreeSet decides contains and remove by Profile's natural ordering (compareTo), not by
        // equals.
        mPlayersSet = new TreeSet<>();
        view.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {

    }

    @Override
    public void removePlayer(final Profile profile) {
        mPlayersSet.remove(profile);
        mView.enableAddPlayerBtn(true);
    }

    @Override
    public void addPlayer(final Profile profile) {

        // Example: adding players one by one gives sizes 1, 2 and 3; the button is disabled only
        // once the third player is in, making four with the current user.
        if (checkPlayer(profile) && !mPlayersSet.contains(profile)) {
            mView.addPlayerToList(profile);
            mPlayersSet.add(profile);

            if (mPlayersSet.size() > 2) {
                mView.enableAddPlayerBtn(false);
            }
        }
    }

    @Override
    public void addPlayers(Set<Profile> choosenPlayers) {
        // Bulk add with no checkPlayer validation, no view update and no change to the button
        // state.
        mPlayersSet.addAll(choosenPlayers);
    }

    @Override
    public void editRound(float teamHandicap, int startHoleNumber) {

        // A Scorecard is written straight away. Anything else is treated as a Tournament and
        // written only if its roster passes validation; otherwise a message is shown and nothing
        // is written.
        if (mTournamentScorecard instanceof Scorecard) {
            mInteractor.editRoundForScorecard(mTournamentScorecard.getId(), teamHandicap, startHoleNumber, mPlayersSet);
        } else {
            if (isCorrectDataForStartTournament((Tournament) mTournamentScorecard)) {

                mInteractor.editRoundForTournament(mTournamentScorecard.getId(), teamHandicap, startHoleNumber, mPlayersSet, mTournamentScorecard.getHandicap_percentage());

            }
        }
    }

    @Override
    public void changeProfilePhoto(Bitmap photoBitmap, String teamName, String tournamentId, String teamId) {
        // Progress is shown once the async chain has started; onTeamProfileUpdated hides it again.
        mInteractor.changeProfilePhoto(photoBitmap, teamName, tournamentId, teamId);
        mView.showProgress();
    }

    /**
     * The required count is teamPlay minus one, because the current user is the team's unlisted
     * member. Example: teamPlay 4 needs 3 picked players, so with 2 picked a message is shown and
     * false is returned. Pro-am also needs a pro, either among the picked players or as the
     * current user.
     */
    private boolean isCorrectDataForStartTournament(final Tournament tournament) {
        int playersSize = mPlayersSet.size();
        ScorecardBase.TeamPlayType teamPlayType = ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm());
        switch (teamPlayType) {
            case SOLO:
                break;
            case TEAM_NO_PRO_AM:
                if (playersSize < tournament.getTeamPlay() - 1) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players, tournament.getTeamPlay() - 1));
                    return false;
                }
                break;
            case TEAM_PRO_AM:
                if (playersSize < tournament.getTeamPlay() - 1) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players, tournament.getTeamPlay() - 1));
                    return false;
                }
                if (!isProAdded() && !(mUser != null && mUser.isPro())) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * For a Scorecard, or a SOLO tournament, the only rule is that the player is not taken by
     * another team. TEAM_NO_PRO_AM accepts anyone. In TEAM_PRO_AM, a non-pro manual player is
     * refused while no pro is present yet, and a pro manual player is refused once one is present.
     * The checks for a registered user run only when that user is a pro.
     */
    private boolean checkPlayer(Profile profile) {
        boolean result = true;
        if (mTournamentScorecard instanceof Scorecard) {
            if (isPlayerAddedAlready(profile)) {
                mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                result = false;
            }
        } else {
            ScorecardBase.TeamPlayType teamPlayType = ScorecardBase.TeamPlayType.getTeamPlayType(mTournamentScorecard.getTeamPlay(), mTournamentScorecard.getProAm());
            switch (teamPlayType) {
                case SOLO:
                    if (isPlayerAddedAlready(profile)) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                        result = false;
                    }
                    break;
                case TEAM_NO_PRO_AM:
                    break;
                case TEAM_PRO_AM:
                    if (profile instanceof ProfileManual) {
                        if ( !(mUser.isPro()) && !isProAdded() && !((ProfileManual) profile).getIsPro()) {
                            mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                            result = false;
                        } else if (((ProfileManual) profile).getIsPro() && (isProAdded() || mUser.isPro())) {
                            mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                            result = false;
                        }

                    } else {
                        if (profile.getType() != ProfileType.MANUAL_USER.getValue() && ((ProfileUser) profile).getIsPro()) {

                            if (profile.getType() != ProfileType.MANUAL_USER.getValue() && ((ProfileUser) profile).getIsPro()
                                    && isPlayerAddedAlready(profile)) {
                                mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_is_already_taken));
                                result = false;
                            } else if (mUser.isPro() && ((ProfileUser) profile).getIsPro()) {
                                mView.showMessage(mContext.getString(R.string.youAreProS));
                                result = false;
                            } else if (((ProfileUser) profile).getIsPro() && isProAdded()) {
                                mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                                result = false;
                            } else if (!AppUtils.isProAdded(mPlayersSet) && !((ProfileUser) profile).isPro() && !mUser.isPro()) {
                                mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                                result = false;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    // A player already among this team's own participants does not count as taken.
    public boolean isPlayerAddedAlready(Profile profile) {
        // Matches by getId equality. A null list is skipped, so with both lists null the result is
        // false.
        if (mTournamentScorecard.getMyParticipants() != null) {
            for (Participant participant : mTournamentScorecard.getMyParticipants()) {
                if (participant.getId().equals(profile.getId())) {
                    return false;
                }
            }
        }

        if (mView.getAllParticipants() != null) {
            for (Participant participant : mView.getAllParticipants()) {
                if (participant.getId().equals(profile.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isProAdded() {
        // Looks only at the picked players; callers check mUser separately to cover a pro current
        // user. A registered user counts only when its type equals ProfileType.USER's value.
        for (Profile profile : mPlayersSet) {
            if (profile.getType() == ProfileType.USER.getValue() && ((ProfileUser) profile).getIsPro()) {
                return true;
            }
            if (profile instanceof ProfileManual) {

                if (((ProfileManual) profile).getIsPro()) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onScorecardUpdated() {
        mView.onScorecardUpdated();
    }

    @Override
    public void onScorecardUpdateError() {
        mView.onScorecardUpdateError();
    }

    /**
     * A successful name or photo save only hides the progress indicator.
     */
    @Override
    public void onTeamProfileUpdated() {
        mView.hidProgress();

    }
}
