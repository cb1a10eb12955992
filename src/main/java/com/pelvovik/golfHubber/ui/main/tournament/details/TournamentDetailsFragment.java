/*
 * Shows one tournament's details and leads the player into scoring it, as the view half of
 * TournamentDetailsContract, whose presenter calls back into it. The Tournament arrives as the
 * "bundleTournament" argument. onCreateView fills the screen from it, from single Firebase reads
 * under tournament-fixtures, tournament-groups and users, and from ProfilesCache, and it builds
 * the start-hole and handicap pickers. The presenter is made in onCreateView, rebuilt and
 * subscribed in onResume, and unsubscribed in onPause. Team choices sent back by the presenter are
 * kept in static fields, so every instance shares them and they outlive a view. The bottom button
 * either hands off to the presenter or opens a match-play or stableford/stroke scoring fragment,
 * passing the start hole, slope rating, handicaps and team members gathered here.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.ManualPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.MatchPlaySlopeTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.StableStrokeFragment;
import com.pelvovik.golfHubber.ui.main.tournament.StableStrokeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.team_registration.TournamentGroups;
import com.pelvovik.golfHubber.ui.main.tournament.groups.TournamentGroupsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTeamNameTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTypeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.TournamentInfoEntriesFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.pickerview.MyOptionsPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds per-view state that is filled asynchronously: playerDetail and teams from the user's
 * fixture, tournamentTeams and userProfile from the presenter, and changedHandi from the profile
 * or the fixture. The bottom button reads whichever of these have arrived by the time it is
 * tapped.
 */
public class TournamentDetailsFragment extends Fragment implements TournamentDetailsContract.View {
    public static final String TAG = "TournamentDetailsFragment";
    @BindView(R.id.tv_bottom_btn)
    TextView mBottomBtnTV;
    @BindView(R.id.iv_tournament_logo)
    ImageView iv_tournament_logo;
    @BindView(R.id.tv_golf_club_locationC)
    TextView mClubLocationTV;
    @BindView(R.id.tv_golf_club_nameC)
    TextView mClubNameTV;
    @BindView(R.id.tv_golf_club_timeC)
    TextView mTimeTV;

    //holes part txt
    @BindView(R.id.startHoleTv)
    TextView startHoleTv;
    @BindView(R.id.slopeRatingTxt)
    TextView slopeRatingTxt;
    @BindView(R.id.teeTypeName)
    TextView teeTypeName;
    @BindView(R.id.tourTypeName)
    TextView tourTypeName;
    @BindView(R.id.eventTypeName)
    TextView eventTypeName;
    @BindView(R.id.teeTime)
    TextView teeTime;
    @BindView(R.id.groupName)
    TextView groupName;

    /**
     * The group the user is placed in, read from tournament-groups. It is handed to DataManager
     * when the group card is opened.
     */
    private TournamentGroups tournamentGroups;

    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;

    @BindView(R.id.tv_bottom_follow_btn)
    TextView tv_bottom_follow_btn;

    public boolean isStarted = false;

    @BindView(R.id.clubImage)
    CircleImageView clubImage;

    @BindView(R.id.teesCol)
    ImageView teesCol;

    @BindView(R.id.tournament_info_text_view)
    TextView tournament_info_text_view;

    @BindView(R.id.groupEntriesCard)
    CardView groupEntriesCard;

    @BindView(R.id.tv_tournament_handi)
    TextView tv_tournament_handi;

    @BindView(R.id.enterStatsLay)
    RelativeLayout enterStatsLay;

    @BindView(R.id.userHandicap)
    TextView userHandicap;

    private Context mContext;
    private String mUserId;
    private HomeToolbar mToolbar;
    /**
     * The user's fixture entry. Only getTournamentFixtureTeam fills it, and the bottom button
     * reads per-player handicaps from it.
     */
    private TournamentPlayerDetail playerDetail;
    private DatabaseReference mDatabaseRef;
    /**
     * Members of the user's team. onGetTournamentTeamList sets it, and the match-play branch of
     * the bottom button replaces it.
     */
    private Set<Profile> userProfile;

    private HomeActivity mHomeActivity;
    private TournamentDetailsContract.Presenter mPresenter;
    private Tournament mTournament;

    /**
     * mUser is the cached profile of the signed-in user. mUserCurrent is the profile whose
     * handicap is shown, which can be a different profile left in DataManager.
     */
    private ProfileUser mUser, mUserCurrent;
    private ArrayList<TournamentTeams> tournamentTeams;
    private TournamentTeams teams;
    /**
     * True when setHandiPercent should apply the tournament handicap percentage to changedHandi.
     * It is false when the profile was taken from DataManager.
     */
    private boolean handicapCalculate;

    /**
     * Supplying an empty Bundle keeps getArguments() non-null, which onCreateView relies on when
     * it reads "bundleTournament".
     */
    public TournamentDetailsFragment() {
        // Required empty public constructor
        setArguments(new Bundle());
    }

    /**
     * Static, so the team chosen through getTournamentSelfUserTeamC outlives this instance and is
     * checked again by onResume of any later one. Its "teamId" entry is what triggers
     * startedTournament.
     */
    static Map<String, String> mSelectedTeamData = new HashMap<String, String>(); // this will return from tornament details
    /**
     * Zero means no team code has been received. In that case showStartTournamentCodePopUp sends
     * the tournament's own code instead.
     */
    public static int teamCode = 0;
    /**
     * getTournamentSelfUserTeamC replaces these maps wholesale and onCreateView resets them. They
     * are passed unchanged to startTournamentAfterEnterCode.
     */
    Map<String, Boolean> players = new HashMap<String, Boolean>(); // this will return from tornament details------> players
    Map<String, ManualPlayers> manual_players = new HashMap<String, ManualPlayers>();// this will return from tornament details---> manual_players
    Map<String, Object> manual_handicaps = new HashMap<String, Object>();// this will return from tornament details---> manual_handicaps

    /**
     * Guards startedTournamentCallBack so only one back navigation happens per view, even though
     * startedTournament can be requested from both onResume and getTournamentSelfUserTeamC.
     * onCreateView resets it.
     */
    boolean isBackedFromTournamentStarted = false;

    /**
     * The group travels through the DataManager singleton rather than the bundle, so it has to be
     * set before replaceFragment. The card becomes visible only once tournamentGroups has been
     * read.
     */
    @OnClick(R.id.groupEntriesCard)
    public void onTournamentGroupClick() {
        TournamentGroupsFragment tournamentDetailsFragment = new TournamentGroupsFragment();
        FragmentFlowUtils.putParcelableBundle(tournamentDetailsFragment, "bundleTournament", mTournament);
        DataManager.getInstance().setTournamentGroups(tournamentGroups);
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), tournamentDetailsFragment, "TournamentGroupsFragment", FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * Opens the entries list for this tournament under EnterTournamentInfoFragment's tag.
     */
    @OnClick(R.id.tournamentEntriesCard)
    public void onTournamentEntriesClick() {
        TournamentInfoEntriesFragment tournamentInfoEntriesFragment = new TournamentInfoEntriesFragment();
        FragmentFlowUtils.putParcelableBundle(tournamentInfoEntriesFragment, "bundleTournament", mTournament);
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), tournamentInfoEntriesFragment, EnterTournamentInfoFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * Picker positions for the whole part and the tenths part of the handicap. getRange writes
     * them as a side effect and openHandicapDialog reads them.
     */
    int selectedHandi = 0;
    int selectedHandiPoint = 0;

    /**
     * Chooses the next screen, after dropping the presenter's listeners and subscription because
     * the screen is left on every path. Offer tournaments, and organiser types other than public
     * team entry, go to the presenter. Otherwise match play opens a team or a plain match-play
     * fragment, and any other format opens the stableford/stroke fragment. Every path parses the
     * start hole from startHoleTv, whose text only comes from the hole default, the picker list,
     * the fixture or the group.
     */
    @OnClick(R.id.tv_bottom_btn)
    public void onBottomBtnClick() {
        mPresenter.removeListeners();
        mPresenter.unsubscribe();
        if (mTournament.getOfferId() != null && mTournament.getOfferOwnerId() != null) {
            mPresenter.onBottomButtonClick(Integer.parseInt(startHoleTv.getText().toString().trim()));
        } else if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType().intValue() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            mPresenter.onBottomButtonClick(Integer.parseInt(startHoleTv.getText().toString().trim()));
        } else {
            // Becomes true when the signed-in user is a member of the relevant team.
            boolean check = false;
            if (mTournament.isMatchPlay()) {
                if (tournamentTeams != null) {
                    TournamentTeams tournamentTeam = null;
                    // The break only leaves the inner loop, so if the user appeared in several
                    // teams the last such team would be kept.
                    for (TournamentTeams tournamentTeam1 : tournamentTeams) {
                        for (String key : tournamentTeam1.getPlayers().keySet()) {
                            if (key.equals(mUserId)) {
                                check = true;
                                tournamentTeam = tournamentTeam1;
                                break;
                            }
                        }
                    }

                    // Copies the fixture's per-player handicaps onto the team's profiles. This
                    // needs playerDetail from getTournamentFixtureTeam to have arrived.
                    if (check) {
                        for (Profile tournamentTeam1 : tournamentTeam.getmUserList()) {
                            if (tournamentTeam1 instanceof ProfileUser) {
                                ProfileUser profileUser = (ProfileUser) tournamentTeam1;
                                profileUser.setHandicap(playerDetail.getHandicaps().get(tournamentTeam1.getId()));
                                profileUser.setHandicapOriginal(playerDetail.getHandicapsOriginal().get(tournamentTeam1.getId()));
                            }
                            if (tournamentTeam1 instanceof ProfileManual){
                                ProfileManual profileUser = (ProfileManual) tournamentTeam1;
                                // A manual player's value is turned into text and parsed as a
                                // float, so the fixture must hold a numeric handicap for every
                                // manual member.
                                profileUser.setHandicap(Float.parseFloat(""+playerDetail.getHandicaps().get(tournamentTeam1.getId())));
                                profileUser.setHandicapOriginal(Float.parseFloat(""+playerDetail.getHandicapsOriginal().get(tournamentTeam1.getId())));
                            }
                        }
                    }

                    if (check) {
                        MatchPlaySlopeTeamNameTournamentFragment tournamentFragment = new MatchPlaySlopeTeamNameTournamentFragment();
                        tournamentFragment.setTournament(mTournament);
                        tournamentFragment.setStartingHole(Integer.parseInt(startHoleTv.getText().toString().trim()));
                        tournamentFragment.setSlopRating(mTournament.getSlopeRating());
                        tournamentFragment.setTournamentTeam(tournamentTeam);
                        // The same member set is stored in userProfile and also given to the
                        // fragment. Both match-play fragments are added under
                        // MatchPlaySlopeTypeFragment's tag.
                        tournamentFragment.setAllUserProfiles(userProfile = new HashSet<Profile>(tournamentTeam.getmUserList()));
                        FragmentFlowUtils.addFragment(mHomeActivity.getSupportFragmentManager(), tournamentFragment, MatchPlaySlopeTypeFragment.TAG);
                    } else {
                        MatchPlaySlopeTypeTournamentFragment tournamentFragment = new MatchPlaySlopeTypeTournamentFragment();
                        tournamentFragment.setTournament(mTournament);
                        tournamentFragment.setStartingHole(Integer.parseInt(startHoleTv.getText().toString().trim()));
                        tournamentFragment.setSlopRating(mTournament.getSlopeRating());
                        FragmentFlowUtils.addFragment(mHomeActivity.getSupportFragmentManager(), tournamentFragment, MatchPlaySlopeTypeFragment.TAG);
                    }
                } else {
                    // tournamentTeams stays null until onGetTournamentTeamList delivers teams for
                    // a match-play tournament. Until then the plain match-play fragment opens
                    // without team data.
                    MatchPlaySlopeTypeTournamentFragment tournamentFragment = new MatchPlaySlopeTypeTournamentFragment();
                    tournamentFragment.setTournament(mTournament);
                    tournamentFragment.setStartingHole(Integer.parseInt(startHoleTv.getText().toString().trim()));
                    tournamentFragment.setSlopRating(mTournament.getSlopeRating());
                    FragmentFlowUtils.addFragment(mHomeActivity.getSupportFragmentManager(), tournamentFragment, MatchPlaySlopeTypeFragment.TAG);
                }
            } else {
                // Stroke or stableford play: membership is checked against userProfile, which
                // onGetTournamentTeamList fills.
                if (userProfile != null) {
                    for (Profile userProfile1 : userProfile) {
                        if (userProfile1.getId().equals(mUserId)) {
                            check = true;
                        }
                    }
                }

                // The same handicap copy as in the match-play branch, guarded here by a null check
                // on playerDetail.
                if (check) {
                    if (playerDetail != null) {
                        for (Profile userProfile1 : userProfile) {
                            if (userProfile1 instanceof ProfileUser) {
                                ProfileUser profileUser = (ProfileUser) userProfile1;
                                profileUser.setHandicap(playerDetail.getHandicaps().get(userProfile1.getId()));
                                profileUser.setHandicapOriginal(playerDetail.getHandicapsOriginal().get(userProfile1.getId()));
                            }
                            if (userProfile1 instanceof ProfileManual){
                                ProfileManual profileUser = (ProfileManual) userProfile1;
                                profileUser.setHandicap(Float.parseFloat(""+playerDetail.getHandicaps().get(userProfile1.getId())));
                                profileUser.setHandicapOriginal(Float.parseFloat(""+playerDetail.getHandicapsOriginal().get(userProfile1.getId())));
                            }
                        }
                    }
                }

                StableStrokeTournamentFragment stableFragment = StableStrokeTournamentFragment.newInstance(mTournament.getSlopeRating(), Integer.parseInt(startHoleTv.getText().toString()));

                // Team and member profiles are passed only when both membership and fixture data
                // are known. Otherwise the fragment gets just the tournament, the handicap and the
                // stats setting.
                if (check && playerDetail != null) {
                    stableFragment.setTeam(this.teams);
                    stableFragment.setAllUserPofiles(this.userProfile);
                }

                stableFragment.setTournament(mTournament);
                // The handicap passed on is whatever userHandicap shows: either changedHandi as
                // written by setHandiPercent, or a value chosen in the handicap picker.
                stableFragment.setLoggedInUserHandicap(Double.parseDouble(userHandicap.getText().toString()));
                stableFragment.setEnterStats(switchCompat.isChecked());

                // Unlike the match-play branches, this one uses getFragmentManager() rather than
                // the activity's manager.
                FragmentFlowUtils.addFragment(getFragmentManager(), stableFragment, StableStrokeFragment.TAG);

            }
        }
    }

    /**
     * Reads the signed-in user's record once. When its type is USER, it publishes the record as
     * the static currentUserProfile of the match-play team fragment, with the key as id and the
     * stored handicap copied as the original handicap. A record without a numeric type child fails
     * the cast, and the catch leaves currentUserProfile as it was. onCancelled does nothing.
     */
    public void getUserProfile() {
        String id = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        FirebaseDatabase.getInstance().getReference().child("users").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot != null) {
                        if (((long) dataSnapshot.child("type").getValue()) == ProfileType.USER.getValue()) {
                            ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                            profileUser.setId(dataSnapshot.getKey());
                            profileUser.setHandicapOriginal(profileUser.getHandicap());
                            MatchPlaySlopeTeamNameTournamentFragment.currentUserProfile = profileUser;
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * The presenter's listeners are removed together with the view, because its callbacks call
     * back into this fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.removeListeners();
    }

    /**
     * Builds the screen, and the order matters. mTournament must be read before anything uses it.
     * The hole picker is built before the start-hole click listener can run. The handicap picker
     * is built only inside the profile callback, once changedHandi is known, which is why its
     * click handler checks for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_base_new, container, false);
        ButterKnife.bind(this, view);

        // Resets per-view state so a recreated view starts without team data from DataManager or
        // team maps from an earlier view. The static team fields are not reset.
        isStarted = false;
        DataManager.getInstance().setTeamName(null);
        DataManager.getInstance().setTeamImag(null);
        DataManager.getInstance().setTeamImage(null);
        isBackedFromTournamentStarted = false;
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        players = new HashMap<String, Boolean>();
        manual_players = new HashMap<String, ManualPlayers>();
        manual_handicaps = new HashMap<String, Object>();

        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();
        // The tournament comes only from the arguments, and every following line depends on it.
        mTournament = getArguments().getParcelable("bundleTournament");

        // The percentage is formatted into the string resource together with a literal "%".
        tv_tournament_handi.setText(TournamentDetailsFragment.this.getString(R.string.todayTournamenthandicapS, mTournament.getHandicap_percentage(), "%"));

        // Fires without waiting. The result lands in MatchPlaySlopeTeamNameTournamentFragment, not
        // on this screen.
        getUserProfile();

        tournament_info_text_view.setText(HtmlCompat.fromHtml(mTournament.getInfo(), HtmlCompat.FROM_HTML_MODE_COMPACT));

        // post() runs after layout, the first point where getLineCount() reflects the wrapped
        // text. Text longer than three lines is collapsed to three with a " Read More" link.
        tournament_info_text_view.post(new Runnable() {
            @Override
            public void run() {
                if (tournament_info_text_view.getLineCount() > 2) {
                    DataManager.getInstance().makeTextViewResizable(tournament_info_text_view, 3, " Read More", true);
                }
            }
        });

        // Admin-created tournaments pass an empty avatar; all others pass the club's avatar.
        if (mTournament.getIsCreatedFromAdmin() != null && mTournament.getIsCreatedFromAdmin()) {
            ImageBindUtils.setTournamentMiniLogo(mContext, clubImage, "");
        } else {
            ImageBindUtils.setTournamentMiniLogo(mContext, clubImage, mTournament.getmProfileClub().getAvatar());
        }
        ImageBindUtils.setEnterTournamentLogo(mContext, iv_tournament_logo, mTournament.getImage());

        tv_bottom_follow_btn.setText("FOLLOW");
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mHomeActivity.setProgressbarVisibility(false);
        mPresenter = new TournamentDetailsPresenter(mContext, this, mTournament);

        // getTeam is cast to Long, so it must be stored as a long. Match play names one of four
        // formats from it, and a value matching none leaves the text untouched. Stroke play with
        // team play on reads 1 as team and 2 as pro-am, and everything else shows as individual.
        switch (mTournament.isMatchPlay() ? "Match" : "Stroke") {
            case "Match":
                MatchplayFormat type = MatchplayFormat.getType(((Long) mTournament.getTeam()).intValue());
                if (type.getValue() == MatchplayFormat.SINGLE.getValue()) {
                    eventTypeName.setText(MatchplayFormat.SINGLE.name());
                } else if (type.getValue() == MatchplayFormat.DOUBLES.getValue()) {
                    eventTypeName.setText(MatchplayFormat.DOUBLES.name());
                } else if (type.getValue() == MatchplayFormat.GREENSOME.getValue()) {
                    eventTypeName.setText(MatchplayFormat.GREENSOME.name());
                } else if (type.getValue() == MatchplayFormat.FOURSOMES.getValue()) {
                    eventTypeName.setText(MatchplayFormat.FOURSOMES.name());
                }
                break;

            case "Stroke":
                if (mTournament.getTeamPlay() > 0 && ((Long) mTournament.getTeam()) == 1) {
                    eventTypeName.setText("Team");
                } else if (mTournament.getTeamPlay() > 0 && (Long) mTournament.getTeam() == 2) {
                    eventTypeName.setText("Pro'am");
                } else {
                    eventTypeName.setText("Individual");
                }
        }

        slopeRatingTxt.setText(mTournament.getSlopeRating() + "");

        // Built here so holePicker exists before the start-hole listener below can fire.
        openHoleDialog();

        // Following info is requested whatever the tournament status.
        if (mTournament.getTournamentStatus() != Tournament.TournamentStatus.PENDING
                || mTournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING) {
            mPresenter.getFollowingInfo(mTournament.getId(), mUserId);
        }

        // The default start hole is 10 for the back nine and 1 otherwise. It is later replaced by
        // the fixture or the group, whichever read arrives last.
        startHoleTv.setText(mTournament.getHolesPart() == HolesPartType.LAST9.getValue() ? "10" : "1");

        startHoleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holePicker.show();
            }
        });

        // handicapPicker exists only after the profile callback below has run, and never on the
        // offer path, so taps before then do nothing.
        userHandicap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handicapPicker != null) {
                    handicapPicker.show();
                }
            }
        });

        if (mTournament.getType() == ScorecardType.STABLEFORD.getValue()) {
            tourTypeName.setText(R.string.scorecard_type_stableford);
        } else if (mTournament.getType() == ScorecardType.STROKEPLAY.getValue()) {
            tourTypeName.setText(R.string.scorecard_type_strokeplay);
        } else if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            tourTypeName.setText(R.string.scorecard_type_matchplay);
        }

        // Stats entry is offered only for individual stroke play. Match play and team play hide
        // it.
        if (mTournament.isMatchPlay()) {
            enterStatsLay.setVisibility(View.GONE);
        } else if (mTournament.getTeamPlay() > 0) {
            enterStatsLay.setVisibility(View.GONE);
        } else {
            enterStatsLay.setVisibility(View.VISIBLE);
        }

        // Fills the club, tee and time texts from the cached club profile, assuming the
        // tournament's course and tee exist in that profile. Pending and signup-open tournaments
        // get a second line with the time left before the start date.
        ProfilesCache.getInstance(mContext).getProfile(mTournament.getCid(), profile -> {
            ProfileClub profileClub = (ProfileClub) profile;
            mClubNameTV.setText(profileClub.getName());
            mClubLocationTV.setText(profileClub.getCity() + ", " + profileClub.getState() + ", " + profileClub.getCountry());
            Tee selectedTee = profileClub.getCourses().get(mTournament.getCourse()).getTees().get(mTournament.getTee());
            teeTypeName.setText(selectedTee.getName());
            // The tee colour name is lower-cased to find its enum entry, whose r, g and b values
            // tint the tee icon.
            ScorecardTableItem.ScorecardItemBackground enumSelect = ScorecardTableItem.ScorecardItemBackground.getEnum(selectedTee.getColor().toLowerCase());
            teesCol.setColorFilter(Color.rgb(enumSelect.r(), enumSelect.g(),
                    enumSelect.b()));
            String startTimeStr = DateTimeUtils.displayTournamentDateWithDay(mTournament.getStartDate());
            if (mTournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP) {
                long diff = mTournament.getStartDate();
                String tournamentTime = DateTimeUtils.displayTimeToStartTournament(mContext, diff);
                startTimeStr += "\n" + "(" + tournamentTime + ")";
            }
            mTimeTV.setText(startTimeStr);
        });

        // When groups have been created, individual stroke play finds the user's group id under
        // the fixture's groups map. Match play and team play read it from the fixture's groupId.
        if (mTournament.getGroupCreated() != null) {
            if (mTournament.getGroupCreated()) {
                if (!mTournament.isMatchPlay() && (mTournament.getTeamPlay() <= 0)) {
                    getUserGroupDetailIndividual();
                } else {
                    getUserGroupDetailTeam();
                }
            }
        }

        // Offer tournaments take the handicap from the fixture. Other tournaments take it from the
        // user profile, and for team or match play they also load the fixture for the start hole
        // and per-player handicaps.
        if (mTournament.getOfferOwnerId() != null) {
            getTournamentFixture();
        } else {
            if (mTournament.isMatchPlay() || mTournament.getTeamPlay() > 0) {
                getTournamentFixtureTeam();
            }
            ProfilesCache.getInstance(mContext).getProfile(mUserId, profile -> {
                mUser = (ProfileUser) profile;
                // A profile left in DataManager that is not the cached object is used once: it is
                // cleared and shown without the tournament percentage. Otherwise the user's own
                // profile is used with the percentage applied.
                if (DataManager.getInstance().getProfileUser() != null && DataManager.getInstance().getProfileUser() != mUser) {
                    mUserCurrent = DataManager.getInstance().getProfileUser();
                    DataManager.getInstance().setProfileUser(null);
                    handicapCalculate = false;
                } else {
                    mUserCurrent = mUser;
                    handicapCalculate = true;
                }
                // The handicap is formatted for display and parsed back, so the pickers start from
                // the displayed value. changedHandi must be set before openHandicapDialog, because
                // getRange preselects from it.
                changedHandi = Double.parseDouble(HandicapUtils.displayDecimalHandi(mUserCurrent.getHandicap()));
                setHandiPercent();
                openHandicapDialog();
            });
        }
        return view;
    }

    /**
     * changedHandi is the handicap that is shown and used to preselect the picker.
     * calculatedChangedHandi is the percentage-adjusted value that setHandiPercent stores.
     */
    double changedHandi, calculatedChangedHandi;

    /**
     * Reads the user's fixture once and, if it lists the user, takes their tournament handicap as
     * changedHandi and refreshes the text. The local playerDetail shadows the field, so the field
     * stays unset on this path, while teams is still stored. A missing map or a value that does
     * not cast to double ends in the catch.
     */
    void getTournamentFixture() {
        mDatabaseRef.child("tournament-fixtures").child(mTournament.getId()).child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        ArrayList<TournamentPlayerDetail> players = new ArrayList<>();
                        TournamentPlayerDetail playerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
                        teams = dataSnapshot.getValue(TournamentTeams.class);
                        // Only the signed-in user is looked up. Keys come from handicapsOriginal,
                        // but the value comes from tournamentHandicap.
                        for (String key : playerDetail.getHandicapsOriginal().keySet()) {
                            if (key.equals(mUserId)) {
                                changedHandi = (double) playerDetail.getTournamentHandicap().get(key);
                                setHandiPercent();
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Individual entry: the group id sits at groups/<user id> inside the user's own fixture.
     * Nothing happens when it is missing.
     */
    void getUserGroupDetailIndividual() {
        mDatabaseRef.child("tournament-fixtures").child(mTournament.getId()).child(mUserId).child("groups").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.getValue() != null) {
                        String groupId = (String) dataSnapshot.getValue();
                        getTournamentGroupDetail(groupId);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Team entry: the group id is the fixture's groupId child. Nothing happens when it is missing.
     */
    void getUserGroupDetailTeam() {
        mDatabaseRef.child("tournament-fixtures").child(mTournament.getId()).child(mUserId).child("groupId").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.getValue() != null) {
                        String groupId = (String) dataSnapshot.getValue();
                        getTournamentGroupDetail(groupId);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Loads the group and, when it exists, shows its card, hole, tee time and name, and disables
     * the start-hole picker so the group's hole cannot be changed. An absent group hides the card.
     */
    void getTournamentGroupDetail(String groupId) {
        mDatabaseRef.child("tournament-groups").child(mTournament.getId()).child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.getValue() != null) {
                        tournamentGroups = dataSnapshot.getValue(TournamentGroups.class);
                        groupEntriesCard.setVisibility(View.VISIBLE);
                        startHoleTv.setText(tournamentGroups.getHole() + "");
                        startHoleTv.setEnabled(false);
                        teeTime.setText(tournamentGroups.getTime() + "");
                        groupName.setText(tournamentGroups.getName() + "");
                    } else {
                        groupEntriesCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onDataChange: " + e.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the user's fixture once into both teams and playerDetail from the same snapshot and
     * shows its start hole. With no fixture, getValue yields null, the resulting exception is
     * caught, and the start hole stays as it was.
     */
    void getTournamentFixtureTeam() {
        FirebaseDatabase.getInstance().getReference().child("tournament-fixtures").child(mTournament.getId()).child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        teams = dataSnapshot.getValue(TournamentTeams.class);
                        playerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
                        startHoleTv.setText(playerDetail.getStartHole() + "");
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * openHoleDialog builds it once per view, and its selection writes straight into startHoleTv.
     */
    private MyOptionsPickerView holePicker;

    /**
     * Lists the start holes: the front nine gives "1" to "9", the back nine "10" to "18", and any
     * other part "1" up to the hole count (nine unless the part is ALL). index sets where the
     * picker opens. With startingHole 1 the front loop sets it to 0 at i == 1, and with 10 the
     * back loop sets it to 0 at i == 10, so the picker opens on the first entry.
     */
    private void openHoleDialog() {
        int index = 0, startingHole = Integer.parseInt((mTournament.getHolesPart() == HolesPartType.LAST9.getValue() ? "10" : "1"));
        final ArrayList<String> mStartHoleList = new ArrayList<>();
        int totalHoles = getTotalHolesForTournament();

        if (getHolesPart() == HolesPartType.FIRST9.getValue()) {
            for (int i = 0; i < totalHoles; i++) {
                if (i == startingHole) {
                    index = i - 1;
                }
                mStartHoleList.add(String.valueOf(i + 1));
            }
        } else if (getHolesPart() == HolesPartType.LAST9.getValue()) {
            for (int i = 9; i < 18; i++) {
                if (i == startingHole) {
                    index = i - 10;
                }
                mStartHoleList.add(String.valueOf(i + 1));
            }
        } else {
            for (int i = 0; i < totalHoles; i++) {
                if (i == startingHole) {
                    index = i - 1;
                }
                mStartHoleList.add(String.valueOf(i + 1));
            }
        }

        holePicker = new MyOptionsPickerView(mHomeActivity);
        holePicker.setPicker(mStartHoleList);
        holePicker.setTitle("");
        holePicker.setCyclic(false);
        holePicker.setSelectOptions(index);
        ((Button) holePicker.getBtnCancel()).setTextSize(16);
        ((Button) holePicker.getBtnSubmit()).setTextSize(16);
        ((Button) holePicker.getBtnSubmit()).setTextColor(ContextCompat.getColor(mHomeActivity, R.color.white));
        ((Button) holePicker.getBtnCancel()).setTextColor(ContextCompat.getColor(mHomeActivity, R.color.white));
        holePicker.setCancelable(true);
        holePicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the same list that is shown, so the label itself becomes the
                // start-hole text.
                startHoleTv.setText(mStartHoleList.get(options1));
            }
        });
    }

    /**
     * Returns the distance to the next whole number toward zero, which is never negative. For
     * example, 12.3 gives about 0.3, and -2.4 gives -1 * (-2.4 - -2), about 0.4.
     */
    private static double getFractionalPart(double f) {
        if (f > 0) {
            return f - Math.floor(f);
        } else
            return -1 * (f - Math.ceil(f));
    }

    /**
     * Builds the labels from..to inclusive and, as a side effect, records the index matching the
     * current handicap. With changedHandi 12.4, the whole range -10..54 has 65 labels and 12 sits
     * at 12 - (-10) = 22, stored in selectedHandi. The tenths range 0..9 matches round(0.4 * 10) =
     * 4, stored in selectedHandiPoint. For -2.4, the whole part -2 is at index 8 and the tenth is
     * 4.
     */
    private String[] getRange(int from, int to, boolean wholeNumber) {
        int l = (to - from) + 1;
        String[] returnArray = new String[l];
        int count = 0;
        double h = changedHandi;
        int wh = (int) h;
        int ph = (int) Math.round(getFractionalPart(h) * 10);
        for (int i = from; i <= to; i++) {
            // Negative numbers are written as "-" plus their magnitude, the same text that i + ""
            // would give.
            if (i < 0) {
                returnArray[count++] = "-" + (0 - i);
            } else
                returnArray[count++] = i + "";
            if (wholeNumber) {
                if (wh == i) {
                    selectedHandi = i - from;
                }
            } else {
                // A fractional part that rounds to 10, as from 12.96, matches no label, so
                // selectedHandiPoint keeps its earlier value.
                if (ph == i) {
                    selectedHandiPoint = i - from;
                }
            }

        }
        return returnArray;
    }

    /**
     * The two label lists are kept as fields because the selection listener joins their entries
     * back into a number.
     */
    private MyOptionsPickerView handicapPicker;
    ArrayList<String> mMainHandicap, mPointHandicap;

    /**
     * Must run after changedHandi is set, since getRange computes the preselected positions from
     * it before setSelectOptions uses them.
     */
    private void openHandicapDialog() {
        String main[] = getRange(-10, 54, true);
        String point[] = getRange(0, 9, false);
        mMainHandicap = new ArrayList<>(Arrays.asList(main));
        mPointHandicap = new ArrayList<>(Arrays.asList(point));

        handicapPicker = new MyOptionsPickerView(mHomeActivity);
        handicapPicker.setPicker(mMainHandicap, mPointHandicap, false);
        handicapPicker.setTitle("");
        handicapPicker.setCyclic(false);
        handicapPicker.setSelectOptions(selectedHandi, selectedHandiPoint);
        ((Button) handicapPicker.getBtnCancel()).setTextSize(16);
        ((Button) handicapPicker.getBtnSubmit()).setTextSize(16);
        ((Button) handicapPicker.getBtnSubmit()).setTextColor(ContextCompat.getColor(mHomeActivity, R.color.white));
        ((Button) handicapPicker.getBtnCancel()).setTextColor(ContextCompat.getColor(mHomeActivity, R.color.white));
        handicapPicker.setCancelable(true);
        handicapPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The two labels are joined with a dot and parsed, so "-2" and "4" give -2.4, and
                // "12" and "4" give 12.4. Only the text changes: changedHandi is untouched, and
                // the bottom button later reads the text.
                double selectedHandicap = Double.parseDouble(mMainHandicap.get(options1) + "." + mPointHandicap.get(option2));
                userHandicap.setText(selectedHandicap + "");
            }
        });
    }

    /**
     * Maps an unset holes part to 0, so the comparisons in openHoleDialog do not unbox null.
     */
    public int getHolesPart() {
        return mTournament.getHolesPart() != null ? mTournament.getHolesPart() : 0;
    }

    /**
     * Compares the Integer holes part with ALL by unboxing, so the holes part must be set here.
     * Any part other than ALL counts as nine holes.
     */
    public int getTotalHolesForTournament() {

        if (mTournament.getHolesPart() == HolesPartType.ALL.getValue())
            return mTournament.getHolesCount();
        else
            return 9;

    }

    /**
     * With the percentage applied, 18.0 at 75 gives 18.0 * 75 / 100 = 13.5 in
     * calculatedChangedHandi. The text still shows changedHandi itself.
     */
    private void setHandiPercent() {
        calculatedChangedHandi = handicapCalculate ? changedHandi * mTournament.getHandicap_percentage() / 100 : changedHandi;
        userHandicap.setText(changedHandi + "");
    }

    /**
     * A new presenter is built and subscribed on every resume, after the listeners of the one it
     * replaces are removed. Because mSelectedTeamData is static, a team chosen on an earlier visit
     * triggers startedTournament again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.removeListeners();
        mPresenter = new TournamentDetailsPresenter(mContext, this, mTournament);
        mPresenter.subscribe();
        if (mToolbar != null) {
            mHomeActivity.setParentAppearance(mToolbar);
        }

        try {
            if ((mSelectedTeamData != null)) {
                if (mSelectedTeamData.containsKey("teamId")) {
                    String connectedTeamID = mSelectedTeamData.get("teamId");
                    String connectedTournament = mTournament.getId();
                    // Ids that are blank after trimming skip startedTournament, and any exception
                    // in this check is swallowed.
                    if (connectedTeamID != null && !connectedTeamID.trim().equalsIgnoreCase("") &&
                            connectedTournament != null && !connectedTournament.trim().equalsIgnoreCase("")
                    ) {
                        mPresenter.startedTournament(connectedTournament, connectedTeamID);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Ends the subscription started in onResume. The presenter's listeners are removed on the next
     * resume or together with the view.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public void initCommonView() {
        setToolbarTournamentName();
    }

    /**
     * Errors appear in a blocking dialog, and any failure to show it is ignored. Other messages go
     * through the activity with an OK label and an empty click handler. mHomeActivity is fetched
     * again if it was never set.
     */
    @Override
    public void showMessage(String msg, boolean isErrorMsg) {
        if (isErrorMsg) {
            try {
                showOkDialog(getContext(), msg);
            } catch (Exception e) {

            }
        } else {
            if (mHomeActivity == null) {
                mHomeActivity = (HomeActivity) getActivity();
            }
            mHomeActivity.showMessage(msg, getString(R.string.snackbar_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    /**
     * Builds and shows a titleless dialog on a transparent background that displays only the
     * message. Back presses and outside touches cannot close it, so its two buttons, which both
     * only dismiss it, are the only way out.
     */
    public Dialog showOkDialog(Context mContext, String msg) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alart);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_buyDialog_apply = (TextView) dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        TextView tv_ok_dialog_text = (TextView) dialog.findViewById(R.id.tv_geatesuccess);
        ImageView iv_buyDialog_congtulation = (ImageView) dialog.findViewById(R.id.iv_like_greate_success);
        iv_buyDialog_congtulation.setVisibility(View.GONE);
        tv_ok_dialog_text.setVisibility(View.GONE);
        tv_buyDialog_apply.setText(msg);

        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        btn_done.setTag(dialog);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTag(dialog);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Chooses what to send once the start code is entered: by default the tournament's own code
     * with an empty team map. When team play is on and a team code has been received, the static
     * teamCode and mSelectedTeamData go instead. The progress bar is shown before handing off to
     * the presenter.
     */
    @Override
    public void showStartTournamentCodePopUp(String errMsg, int selectedText) {
        int codeSend = 0;
        boolean isTeam = false;
        Map<String, String> mSelectedTeamDataSend = new HashMap<String, String>();

        codeSend = this.mTournament.getCode();

        if (this.mTournament != null && this.mTournament.getTeamPlay() > 0) {
            isTeam = true;
            if (teamCode != 0) {
                codeSend = teamCode;
                mSelectedTeamDataSend = mSelectedTeamData;
            }
        }

        mHomeActivity.setProgressbarVisibility(true);
        mPresenter.startTournamentAfterEnterCode(mSelectedTeamDataSend, isTeam,
                players,
                manual_players, manual_handicaps, codeSend, selectedText);
    }

    /**
     * Sets userProfile to the members of a team that lists the user. If several do, the last one
     * wins; if none does, userProfile keeps its earlier value. The full list is kept only for
     * match play, where the bottom button searches it again.
     */
    @Override
    public void onGetTournamentTeamList(ArrayList<TournamentTeams> tournamentTeams) {

        for (TournamentTeams teams : tournamentTeams) {
            for (String key : teams.getPlayers().keySet()) {
                if (key.equals(mUserId)) {
                    userProfile = new HashSet<>(teams.getmUserList());
                    break;
                }
            }
        }

        if (mTournament.isMatchPlay()) {
            this.tournamentTeams = tournamentTeams;
        }
    }

    /**
     * Lets the presenter set itself, though onResume still replaces it with a fresh one.
     */
    @Override
    public void setPresenter(TournamentDetailsContract.Presenter profileNewFragment) {
        mPresenter = profileNewFragment;
    }

    /**
     * Builds a toolbar with the event name and keeps it in mToolbar, so onResume and revertToolbar
     * can apply it again.
     */
    private void setToolbarTournamentName() {
        mToolbar = new HomeToolbar.ToolbarBuilder(false, false)
                .title(mTournament.getEventName()).build();
        mHomeActivity.setParentAppearance(mToolbar);
    }

    /**
     * Does nothing unless the fragment is attached. Otherwise it builds the same toolbar as
     * setToolbarTournamentName.
     */
    @Override
    public void setToolbar(boolean isFollowed) {
        if (isAdded()) {
            mToolbar = new HomeToolbar.ToolbarBuilder(false, false)
                    .title(mTournament.getEventName()).build();
            mHomeActivity.setParentAppearance(mToolbar);
        }
    }

    /**
     * Follows or unfollows according to the checkbox's new state, relabels the checkbox with the
     * opposite action, and leaves the screen. It requires a non-empty tournament id, and any
     * exception is swallowed.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isAdded()) {
                    if (!Strings.isNullOrEmpty(mTournament.getId())) {
                        CheckBox mFollowCB = (CheckBox) v;
                        if (mFollowCB.isChecked()) {
                            mPresenter.followTournament(mTournament.getId(), mUserId);
                            mFollowCB.setText(getString(R.string.toolbar_unfollow));
                            mFollowCB.setChecked(true);
                        } else {
                            mPresenter.unfollowTournament(mTournament.getId(), mUserId);
                            mFollowCB.setText(getString(R.string.toolbar_follow));
                            mFollowCB.setChecked(false);
                        }
                        mHomeActivity.onBackPressed();
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Always follows, then navigates back.
     */
    @OnClick(R.id.tv_bottom_follow_btn)
    public void followM() {
        mPresenter.followTournament(mTournament.getId(), mUserId);
        mHomeActivity.onBackPressed();
    }

    /**
     * The bottom button is either visible or GONE, so it takes no space when hidden.
     */
    @Override
    public void setBottomButtonVisibility(boolean isShow) {
        if (isShow) {
            mBottomBtnTV.setVisibility(View.VISIBLE);
        } else {
            mBottomBtnTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBottomButtonName(String buttonName) {
        mBottomBtnTV.setText(buttonName);
    }

    /**
     * A back press restores the toolbar built for this screen.
     */
    public void onBackPressed() {
        revertToolbar();
    }

    /**
     * Dismisses whichever picker is open. Either picker may still be null if it was never built.
     */
    public void hideDialog() {
        if (holePicker != null && holePicker.isShowing()) {
            holePicker.dismiss();
        }

        if (handicapPicker != null && handicapPicker.isShowing()) {
            handicapPicker.dismiss();
        }
    }

    /**
     * Rebuilds the plain event-name toolbar.
     */
    @Override
    public void hideFollowBtn() {
        setToolbarTournamentName();
    }

    @Override
    public void revertToolbar() {
        mHomeActivity.setParentAppearance(mToolbar);
    }

    /**
     * Stores the team data the presenter resolved: teamCode and mSelectedTeamData in the static
     * fields, and the player maps in this instance. Then, as onResume does, it asks the presenter
     * whether the tournament has started for that team when both ids are non-blank.
     */
    @Override
    public void getTournamentSelfUserTeamC(ArrayList players, int teamC, Map<String, String> selectedTeamTournamentTeam, Map<String, Boolean> selectedPlayerPlayer, Map<String, ManualPlayers> selectedTeamTournamentManualTeam, Map<String, Object> manualHandicaps) {
        teamCode = teamC;
        this.players = selectedPlayerPlayer;
        this.manual_players = selectedTeamTournamentManualTeam;
        this.manual_handicaps = manualHandicaps;
        mSelectedTeamData = selectedTeamTournamentTeam;

        try {
            if ((mSelectedTeamData != null)) {
                if (mSelectedTeamData.containsKey("teamId")) {
                    String connectedTeamID = mSelectedTeamData.get("teamId");
                    String connectedTournament = mTournament.getId();
                    if (connectedTeamID != null && !connectedTeamID.trim().equalsIgnoreCase("") &&
                            connectedTournament != null && !connectedTournament.trim().equalsIgnoreCase("")
                    ) {
                        mPresenter.startedTournament(connectedTournament, connectedTeamID);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Leaves the screen at most once per view when the presenter reports that the tournament has
     * started for the team. A false answer changes nothing.
     */
    @Override
    public void startedTournamentCallBack(boolean isAllowed) {
        if (isAllowed) {
            if (!isBackedFromTournamentStarted) {
                isBackedFromTournamentStarted = true;
                mHomeActivity.onBackPressed();
            }
        }
    }

    /**
     * These empty contract callbacks (tab visibility, exit error, view-pager additions, entered
     * users) have no effect on this screen.
     */
    @Override
    public void setTabLayoutVisibility(boolean isVisible) {

    }

    /**
     * A successful exit simply navigates back.
     */
    @Override
    public void onExitTournamentSucess() {
        mHomeActivity.onBackPressed();
    }

    @Override
    public void onExitTournamentError(String err) {

    }

    @Override
    public void addFragmentToVP(Fragment f, String msg, boolean b) {

    }

    @Override
    public void onGetEnteredUserInTournament(ArrayList<ProfileUser> liveTrackingScoreCardDetailsModels) {

    }
}
