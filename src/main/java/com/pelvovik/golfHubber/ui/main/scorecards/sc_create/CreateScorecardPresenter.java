/*
 * Collects the settings of a new scorecard from the view into one shared builder, then checks them
 * and sends the result off. The constructor creates the interactor with this presenter as its
 * callbacks, registers itself with the view and puts the stored user id into the builder. Player
 * and handicap calls keep the id-keyed maps in step and hand them to the builder again.
 * startScorecard checks the club, course and tee, builds the Scorecard, attaches a fresh
 * leaderboard and passes it to the interactor. The interactor reports back through
 * onScorecardCreated, which is forwarded to the view.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchPlayGameHandicap;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CreateScorecardPresenter implements
        LocationListener,
        Runnable,
        CreateScorecardContract.Presenter,
        CreateScorecardContract.Interactor.Callbacks {

    public static final String TAG = "CreateScorecardPresenter";

    private Context mContext;

    private CreateScorecardContract.View mView;
    private CreateScorecardContract.Interactor mInteractor;

    private ProfileClub mCurrentClubProfile;

    private String mUserId;
    private Scorecard.ScorecardBuilder mScorecardBuilder;

    /**
     * Current handicap per player id, for both registered and manual players; its key set also
     * decides which players get a leaderboard entry when the scorecard starts.
     */
    private HashMap<String, Float> mHandicapsMap;
    /**
     * Original handicap per player id, filled in alongside mHandicapsMap.
     */
    private HashMap<String, Float> handicapOldMap;
    /**
     * Registered players by id; addPlayer only ever stores true as the value.
     */
    private HashMap<String, Boolean> mPlayersMap;
    private HashMap<String, ProfileManual> mManualPlayersMap;

    public CreateScorecardPresenter(Context context, CreateScorecardContract.View view) {

        mContext = context;
        mView = view;

        // The interactor receives this presenter as its callbacks, so its results come back
        // through onScorecardCreated and onSearchClubsResults.
        mInteractor = new CreateScorecardInteractor(mContext, this);
        mView.setPresenter(this);
        // Creator id, used as the builder's uid, as the key for the creator's handicaps and as the
        // outer key of the leaderboard.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        mHandicapsMap = new HashMap<>();
        handicapOldMap = new HashMap<>();
        mPlayersMap = new HashMap<>();
        mManualPlayersMap = new HashMap<>();

        mScorecardBuilder = new Scorecard.ScorecardBuilder();
        mScorecardBuilder.uid(mUserId);
    }

    @Override
    public void subscribe() {

        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void addPlayer(Profile profile) {

        // Profiles are sorted by their numeric type value; a profile of any other type changes no
        // map, but the builder is still handed the handicap maps below.
        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {

            ProfileManual user = (ProfileManual) profile;
            user.setId(profile.getId());
            mManualPlayersMap.put(profile.getId(), user);
            mScorecardBuilder.manual_players(mManualPlayersMap);
            mHandicapsMap.put(user.getId(), user.getHandicap());
            handicapOldMap.put(user.getId(), user.getHandicapOriginal());
        } else if (profile.getType() == ProfileType.USER.getValue()) {

            ProfileUser user = (ProfileUser) profile;
            mPlayersMap.put(user.getId(), true);
            mScorecardBuilder.players(mPlayersMap);
            // The registered user's handicap values are cast to float so they can go into the
            // Float maps.
            mHandicapsMap.put(user.getId(), (float) user.getHandicap());
            handicapOldMap.put(user.getId(),(float) user.getHandicapOriginal());
        }

        mScorecardBuilder.handicaps(mHandicapsMap);
        mScorecardBuilder.handicapsOriginal(handicapOldMap);
    }

    @Override
    public void removePlayer(String profileId) {

        // The id is removed from all four maps whatever its type; an id that was never added
        // leaves them unchanged.
        mPlayersMap.remove(profileId);
        mHandicapsMap.remove(profileId);
        handicapOldMap.remove(profileId);
        mManualPlayersMap.remove(profileId);
        mScorecardBuilder.players(mPlayersMap);
        mScorecardBuilder.handicaps(mHandicapsMap);
        mScorecardBuilder.handicapsOriginal(handicapOldMap);
    }



    @Override
    public void setName(String name) {

        mScorecardBuilder.name(name);
    }

    @Override
    public void setType(final ScorecardType type) {

        mScorecardBuilder.type(type);
    }

    @Override
    public void setMatchplayFormateType(MatchplayFormat formateType) {

        mScorecardBuilder.formatType(formateType);
    }

    @Override
    public void setMatchplayPercentType(MatchPlayGameHandicap percentType) {

        mScorecardBuilder.matchplayHandicapPercent(percentType);
    }

    @Override
    public void setMatchPlayTeam(ArrayList<MatchPlayTeam> matchPlayTeams) {

        mScorecardBuilder.matchPlayTeam(matchPlayTeams);
    }

    @Override
    public void setStableFordTeam(ArrayList<StableFordTeam> stableFordTeams) {

        mScorecardBuilder.stableFordTeams(stableFordTeams);
    }

    @Override
    public void setClub(ProfileClub club) {

        this.mCurrentClubProfile = club;
        mScorecardBuilder.cid(club.getId());
    }

    @Override
    public ProfileClub getClub() {

        return mCurrentClubProfile;
    }


    @Override
    public void setCourse(String course) {

        mScorecardBuilder.course(course);
    }

    @Override
    public void setTee(String tee) {

        mScorecardBuilder.tee(tee);
    }

    @Override
    public void setHandicap(String playerId, Float handicap, Float originalHandicap) {

        // Overwrites both entries for the player; an id not added through addPlayer still becomes
        // a key here and so gets a leaderboard entry at start.
        mHandicapsMap.put(playerId, handicap);
        handicapOldMap.put(playerId, originalHandicap);
        mScorecardBuilder.handicaps(mHandicapsMap);
    }

    @Override
    public void setCreatorHandicap(Double replacement) {

        // Stored under the creator id; replacement must not be null because floatValue unboxes it.
        mHandicapsMap.put(mUserId, replacement.floatValue());

    }

    @Override
    public void setCreatorHandicapOriginal(Double creatorHandicapOriginal) {

        handicapOldMap.put(mUserId, creatorHandicapOriginal.floatValue());
    }

    @Override
    public void setHolesCount(int holesCount) {

        mScorecardBuilder.holesCount(holesCount);
    }

    @Override
    public void setHolesPart(int holesPart) {

        mScorecardBuilder.holesPart(holesPart);
    }

    @Override
    public void setStartingHole(int startingHole) {

        mScorecardBuilder.startingHole(startingHole);
    }

    @Override
    public void setEnterStats(boolean enterStats) {

        mScorecardBuilder.enterStatus(enterStats);
    }

    @Override
    public void setDate(long date) {

        mScorecardBuilder.date(date);
    }

    @Override
    public void startScorecard(boolean isStrokePlay) {
        // The club must be set before building; if not, only a message is shown and the builder
        // stays as it is.
        if (mCurrentClubProfile == null) {

            mView.showMessage(mContext.getString(R.string.sc_create_club_error));
        } else {

            // Puts the current club's id into the builder again, so the built scorecard carries
            // the club held in mCurrentClubProfile.
            mScorecardBuilder.cid(mCurrentClubProfile.getId());
            Scorecard scorecard = new Scorecard(mScorecardBuilder);

            // Course and tee are checked on the built object, and a missing one shows the same
            // club error message.
            if (scorecard.getCourse() == null || scorecard.getTee() == null) {

                mView.showMessage(mContext.getString(R.string.sc_create_club_error));
            } else {

                // The start action is disabled before the leaderboard is built and the create
                // request is sent.
                mView.disbaleStartClick();
                // The leaderboard is attached to the scorecard before the interactor receives it,
                // so it is part of what gets created.
                createScorecardLeaderboard(scorecard, isStrokePlay);
                mInteractor.createScorecard(scorecard);
            }

        }
    }

    @Override
    public void onScorecardCreated(String scorecardId) {

        mView.onScorecardCreated(scorecardId);
    }

    @Override
    public void onSearchClubsResults(Set<ProfileClub> clubProfiles) {

        mView.setProgressbarVisibility(false);
        // An empty set selects nothing; otherwise the view gets whichever club the set's iterator
        // returns first.
        if (clubProfiles.size() > 0) {
            mView.onClubSelected(clubProfiles.iterator().next());
        }

    }

    /**
     * Builds a two-level map. For example, with creator u1, user u2 and manual m1 in
     * mHandicapsMap, stroke play and match play teams set, the result is {u1: {u1: L, u2: L, m1:
     * L, matchPlayLeaderboard: L(hole 1, left and right players)}}.
     */
    private void createScorecardLeaderboard(Scorecard scorecard, boolean isStrokePlay) {
        Map<String, Map<String, Leaderboard>> leaderboard = new HashMap<>();
        Map<String, Leaderboard> playersLeaderboard = new HashMap<>();

        // Every player entry starts unfinished, with no hole number set.
        for (String playerStringId:mHandicapsMap.keySet()){

            Leaderboard singlePlayerLeaderboard = new Leaderboard();
            singlePlayerLeaderboard.setFinished(false);
            playersLeaderboard.put(playerStringId, singlePlayerLeaderboard);
        }

        // Stroke play uses the match play teams; the team entry is added only when those teams are
        // not null.
        if(isStrokePlay){

            scorecard.setStrokePlay(true);

            Leaderboard defaultLeaderboard = new Leaderboard();
            defaultLeaderboard.setFinished(false);
            defaultLeaderboard.setHoleNumber(1);

            if (scorecard != null && scorecard.getMatchPlayTeam() != null) {

                for (MatchPlayTeam matchPlayTeam : scorecard.getMatchPlayTeam()) {

                    // Each team fills the left or right side; when several teams share a side, the
                    // last one's players are kept.
                    if (matchPlayTeam.getLeftTeam()) {

                        defaultLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                    } else {

                        defaultLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                    }
                }

                playersLeaderboard.put("matchPlayLeaderboard", defaultLeaderboard);
            }

        } else if (scorecard.getType() == ScorecardType.STABLEFORD.getValue() && (scorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecard.getFormatType() == MatchplayFormat.COMBINED.getValue())) {


            // Stableford in the better-balls or combined format gets a team entry under
            // teamLeaderboard, built from the Stableford teams; every other type gets only
            // per-player entries.
            Leaderboard defaultLeaderboard = new Leaderboard();
            defaultLeaderboard.setFinished(false);
            defaultLeaderboard.setHoleNumber(1);

            if (scorecard != null && scorecard.getStableFordTeams() != null) {

                for (StableFordTeam matchPlayTeam : scorecard.getStableFordTeams()) {

                    if (matchPlayTeam.getLeftTeam()) {

                        defaultLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                    } else {

                        defaultLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                    }
                }

                playersLeaderboard.put("teamLeaderboard", defaultLeaderboard);
            }
        }

        // The whole player map sits under the creator id.
        leaderboard.put(mUserId, playersLeaderboard);

        scorecard.setLeaderboard(leaderboard);
    }

    /**
     * Returns the live builder, so changes a caller makes to it show up in the scorecard that
     * startScorecard builds.
     */
    @Override
    public Scorecard.ScorecardBuilder getmScorecardBuilder() {

        return mScorecardBuilder;
    }

    /**
     * Has no body, so location updates change nothing here.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Has no body; running this presenter as a Runnable does nothing.
     */
    @Override
    public void run() {

    }
}
