/*
 * A match-play team colour picker: red and blue each have three tappable views, and a tap either
 * opens a team-name screen or hands the colour back to the host activity. onCreateView records
 * which of two host activities holds the fragment. onResume sets that host's title and reloads the
 * logged-in profile from Firebase "users", publishing it through a static field on
 * MatchPlaySlopeTeamNameTournamentFragment. teamTypeClick reads the tournament, callbacks, slope
 * rating, starting hole and scorecard builder at tap time, so callers must fill them through the
 * setters before the user taps.
 */
package com.pelvovik.golfHubber.ui.main.tournament.matchplay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.activity.TournamentReviewOrderActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.MatchPlaySlopeTeamNameFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

/**
 * Scorecard Screen Colors of teams
 * Change color for creating and joining the scorecards
 */

public class MatchPlaySlopeTypeTournamentFragment extends Fragment {
    public static final String TAG = MatchPlaySlopeTypeTournamentFragment.class.getName();
    private Context mContext;

    /**
     * Stays 0 unless setSlopRating is called, and is forwarded unchanged to whichever team-name
     * screen opens.
     */
    private int slopRating;

    /**
     * The three setmCallback overloads fill these fields; Java picks the overload from the
     * argument's declared interface type. mCallback feeds the no-tournament path and teamReady
     * feeds the tournament path.
     */
    MatchPlaySlopeTeamNameFragment.MatchPlayTeamReady mCallback;
    MatchPlaySlopeTeamNameTournamentFragment.MatchPlayTeamReady teamReady;
    AddEditMatchplayPlayerFragment.MatchPlayTeamReady mCallbackTeamReady;
    /**
     * Forwarded only on the no-tournament path.
     */
    private Scorecard.ScorecardBuilder mScorecardBuilder;
    /**
     * A non-null value selects the tournament branches in teamTypeClick; onDestroy sets it back to
     * null.
     */
    private Tournament mTournament;
    /**
     * At most one of these two is set, in onCreateView. If the host is some other activity, both
     * stay null, setParentAppearance does nothing, and taps with a tournament set do nothing.
     */
    private HomeActivity mHomeActivity;
    private TournamentReviewOrderActivity orderActivity;
    private ProfileUser loggedInUserProfile;
    /**
     * Defaults to hole 1 when setStartingHole is not called.
     */
    private int startingHole = 1;


    public MatchPlaySlopeTypeTournamentFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; every input arrives through the setters instead.
     */
    public static MatchPlaySlopeTypeTournamentFragment newInstance() {
        MatchPlaySlopeTypeTournamentFragment fragment = new MatchPlaySlopeTypeTournamentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_play_type_slope, container, false);
        // Binding runs MatchPlaySlopeTypeTournamentFragment_ViewBinding, which routes the six
        // colour views to teamTypeClick.
        ButterKnife.bind(this, view);
        mContext = getContext();
        if (getActivity() instanceof HomeActivity) {
            mHomeActivity = (HomeActivity) getActivity();
        } else if (getActivity() instanceof TournamentReviewOrderActivity) {
            orderActivity = (TournamentReviewOrderActivity) getActivity();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when a team-name screen is popped and this one shows again, so the
        // title is restored and the profile is fetched anew each time.
        setParentAppearance();
        getUserProfile();
    }

    public void getUserProfile() {
        // The user id is whatever was saved in shared preferences under "user_id".
        String userId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot != null) {
                                // Firebase returns whole numbers as Long, hence the cast. Only a
                                // profile whose type equals ProfileType.USER is kept. If "type" is
                                // absent, the exception lands in the catch and the previous
                                // profile stays.
                                long type = (long) dataSnapshot.child("type").getValue();
                                if (type == ProfileType.USER.getValue()) {
                                    loggedInUserProfile = dataSnapshot.getValue(ProfileUser.class);
                                    loggedInUserProfile.setId(dataSnapshot.getKey());
                                    // The handicap is copied into handicapOriginal as the
                                    // profile's starting value.
                                    loggedInUserProfile.setHandicapOriginal(loggedInUserProfile.getHandicap());
                                    // Shared through a static field, so the tournament team-name
                                    // screen sees this profile without it being passed in.
                                    MatchPlaySlopeTeamNameTournamentFragment.currentUserProfile = loggedInUserProfile;
                                }
                            }
                        } catch (Exception ex) {
                            // missing or malformed profile data is ignored
                        }

                    }

                    // A cancelled read leaves loggedInUserProfile and the static copy as they
                    // were.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * The home host gets a toolbar titled with the colour-selection string, while the order host
     * sets its own match-play header.
     */
    private void setParentAppearance() {
        if (mHomeActivity != null) {
            HomeToolbar.ToolbarBuilder toolbarBuilder = new HomeToolbar
                    .ToolbarBuilder(false, false)
                    .title(getResources().getString(R.string.select_colour_newS));
            mHomeActivity.setParentAppearance(toolbarBuilder.build());
        } else if (orderActivity != null) {
            orderActivity.setTitleHeaderMatchPlay();
        }
    }

    /**
     * Button, avatar and chooser view for red map to the first case, and the three blue views map
     * to the second.
     */
    @OnClick({R.id.btnReadTeam, R.id.btnblueTeam, R.id.iv_avatarBlue,
            R.id.iv_avatarRed, R.id.chose, R.id.chose1,})
    public void teamTypeClick(View view) {
        MatchPlaySlopeTeamNameFragment matchPlaySlopeTeamNameFragment;
        MatchPlaySlopeTeamNameTournamentFragment matchPlaySlopeTeamNameTournamentFragment;
        switch (view.getId()) {

            case R.id.btnReadTeam:
            case R.id.chose:
            case R.id.iv_avatarRed:
                // For example, with a tournament set inside HomeActivity, tapping iv_avatarRed
                // opens the tournament team-name screen for "red" with startingHole 1 unless a
                // setter changed it.
                if (mTournament!=null){
                    if (mHomeActivity != null) {
                        matchPlaySlopeTeamNameTournamentFragment = MatchPlaySlopeTeamNameTournamentFragment.newInstance("red");
                        matchPlaySlopeTeamNameTournamentFragment.setmCallback(teamReady);
                        matchPlaySlopeTeamNameTournamentFragment.setTournament(mTournament);
                        matchPlaySlopeTeamNameTournamentFragment.setStartingHole(startingHole);
                        matchPlaySlopeTeamNameTournamentFragment.setSlopRating(getSlopRating());
                        FragmentFlowUtils.addFragmentNull(getFragmentManager(), matchPlaySlopeTeamNameTournamentFragment, MatchPlaySlopeTeamNameTournamentFragment.TAG);
                    } else if (orderActivity != null) {
                        // order flow: hand the chosen team back and return
                        orderActivity.setTitleHeader();
                        // In the order flow the colour goes straight to the activity, and popping
                        // the back stack returns to the screen that opened this picker.
                        orderActivity.setMatchPlaySelectedTeam("red");
                        orderActivity.getSupportFragmentManager().popBackStack();
                    }
                }
                else {
                    // With no tournament the scorecard team-name screen opens instead, carrying
                    // the scorecard builder rather than a tournament and starting hole.
                    matchPlaySlopeTeamNameFragment = MatchPlaySlopeTeamNameFragment.newInstance("red");
                    matchPlaySlopeTeamNameFragment.setmCallback(mCallback);
                    matchPlaySlopeTeamNameFragment.setSlopRating(getSlopRating());
                    matchPlaySlopeTeamNameFragment.setmScorecardBuilder(getmScorecardBuilder());
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), matchPlaySlopeTeamNameFragment, MatchPlaySlopeTeamNameFragment.TAG);
                }

                break;

            case R.id.btnblueTeam:
            case R.id.chose1:
            case R.id.iv_avatarBlue:

                // Mirrors the red branch with "blue"; only the order of the setter calls differs.
                if (mTournament!=null){
                    if (mHomeActivity != null) {
                        matchPlaySlopeTeamNameTournamentFragment = MatchPlaySlopeTeamNameTournamentFragment.newInstance("blue");
                        matchPlaySlopeTeamNameTournamentFragment.setTournament(mTournament);
                        matchPlaySlopeTeamNameTournamentFragment.setStartingHole(startingHole);
                        matchPlaySlopeTeamNameTournamentFragment.setmCallback(teamReady);
                        matchPlaySlopeTeamNameTournamentFragment.setSlopRating(getSlopRating());
                        FragmentFlowUtils.addFragmentNull(getFragmentManager(), matchPlaySlopeTeamNameTournamentFragment, MatchPlaySlopeTeamNameTournamentFragment.TAG);
                    } else if (orderActivity != null) {
                        orderActivity.setTitleHeader();
                        orderActivity.setMatchPlaySelectedTeam("blue");
                        orderActivity.getSupportFragmentManager().popBackStack();
                    }
                }
                else {
                    matchPlaySlopeTeamNameFragment = MatchPlaySlopeTeamNameFragment.newInstance("blue");
                    matchPlaySlopeTeamNameFragment.setmCallback(mCallback);
                    matchPlaySlopeTeamNameFragment.setmScorecardBuilder(getmScorecardBuilder());
                    matchPlaySlopeTeamNameFragment.setSlopRating(getSlopRating());
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), matchPlaySlopeTeamNameFragment, MatchPlaySlopeTeamNameFragment.TAG);
                }

                break;
        }
    }

    /**
     * Each overload writes a different field, so a caller may set all three independently.
     */
    public void setmCallback(MatchPlaySlopeTeamNameFragment.MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }

    public void setmCallback(MatchPlaySlopeTeamNameTournamentFragment.MatchPlayTeamReady teamReady) {
        this.teamReady = teamReady;
    }

    public void setmCallback(AddEditMatchplayPlayerFragment.MatchPlayTeamReady mCallbackTeamReady) {
        this.mCallbackTeamReady = mCallbackTeamReady;
    }

    public void setTournament(Tournament tournament) {
        this.mTournament = tournament;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the tournament means a tap arriving after destruction takes the no-tournament
        // branch.
        mTournament = null;
    }

    public Scorecard.ScorecardBuilder getmScorecardBuilder() {
        return mScorecardBuilder;
    }

    public void setmScorecardBuilder(Scorecard.ScorecardBuilder mScorecardBuilder) {
        this.mScorecardBuilder = mScorecardBuilder;
    }

    public int getSlopRating() {
        return slopRating;
    }

    public void setSlopRating(int slopRating) {
        this.slopRating = slopRating;
    }

    /**
     * Read only on the tournament path, where it is passed to the team-name screen.
     */
    public void setStartingHole(int startingHole) {
        this.startingHole = startingHole;
    }
}
