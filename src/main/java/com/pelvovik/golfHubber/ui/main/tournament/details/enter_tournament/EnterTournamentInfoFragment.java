/*
 * Shows a tournament's info screen and keeps its register, watch and pay buttons in step with the
 * current user's entry, following and payment state. onCreateView reads the Tournament from the
 * arguments, fills the header, sets a first button state, builds the presenter and asks it for
 * following and entry status, then loads the club profile so initView can fill the info area.
 * Presenter callbacks (isFollow, isEnterTournament, getTournamentOffer, playerList and others) and
 * three realtime database listeners then rewrite the buttons and the entries list; onDestroyView
 * removes the listeners. The main button's current text is read back in registerButtonClick, so
 * the label that the manage methods set decides what the next click does.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Course;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.StableStrokeFragment;
import com.pelvovik.golfHubber.ui.main.tournament.StableStrokeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.ClickListner;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.MovieCategoryAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.details.team_registration.TeamRegistrationFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTypeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.multiround.MultiRoundFragment;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.TournamentInfoEntriesFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public class EnterTournamentInfoFragment extends Fragment implements OnDialogClick, EnterTournamentInfoContract.View, EnterTournamentInfoAdapter.OnItemClickCallback, RegisteredTeamAdapter.OnItemClickCallback, MovieCategoryAdapter.OnItemClickCallback, RegisterTournamentCallBack, TeamRegistrationFragment.Callback {

    public static final String TAG = "EnterTournamentInfoFragment";
    /**
     * The maximum number of lines to show in a text view
     */
    public static final int MAX_LINES = 3;
    private static EnterTournamentInfoFragment sInstance;
    /**
     * Turned on only by setPaidTournament, which onResume calls when the voucher payment
     * preference is set; isPaidTournament() reads it to pick the paid or unpaid button styles.
     */
    private boolean isPaidTournament;
    /**
     * Set by startedTournamentCallBack; with an active tournament and a non-public organiser type
     * it makes the main button offer code entry instead of showing the registered state.
     */
    boolean isTeamCreated;
    /**
     * Filled by the listener on this user's fixture node and passed to exitTournament in
     * onClickOk; it stays null until that listener has delivered a readable value.
     */
    private TournamentTeams tournamentTeams;
    /**
     * Static, so every instance shares one context; onCreateView sets it, playerList sets it only
     * while it is null, and onDestroy clears it only when it still holds this fragment's context
     * and the activity is finishing.
     */
    public static Context mContext;
    /**
     * Built in onCreateView, so onResume, onPause and the click handlers all depend on the view
     * having been created first.
     */
    private EnterTournamentInfoContract.Presenter mPresenter;
    /**
     * Assigned only in playerList; the follow, unfollow and exit actions call it, so they need
     * playerList to have run.
     */
    private EnterTournamentInfoContract.Interactor mInteractor;
    /**
     * Current user id read from shared preferences; it is the key used in every database path and
     * in all list lookups below.
     */
    private String mUserId;
    @BindView(R.id.iv_tournament_logo)
    ImageView mLogoIV;
    @BindView(R.id.tv_golf_club_nameC)
    TextView mClubNameTV;
    @BindView(R.id.tv_golf_club_locationC)
    TextView mClubLocationTV;
    @BindView(R.id.tv_closedC)
    TextView mClosedTV;
    @BindView(R.id.tv_golf_club_timeC)
    TextView mTimeTV;
    @BindView(R.id.tournament_info_text_view)
    TextView mTournamentInfoTextView;
    @BindView(R.id.tournament_entries_text_view)
    TextView mTournamentEntriesTextView;
    @BindView(R.id.tv_bottom_btn)
    TextView tv_bottom_btn;
    @BindView(R.id.tv_bottom_follow_btn)
    TextView tv_bottom_follow_btn;
    @BindView(R.id.tv_bottom_paid_lay)
    CardView tv_bottom_paid_lay;
    @BindView(R.id.tv_bottom_paid_btn)
    TextView tv_bottom_paid_btn;
    @BindView(R.id.rv_players)
    RecyclerView mPlayersRV;
    @BindView(R.id.cl_tournament_header)
    View cl_tournament_header;
    /**
     * Set from the "FOR_TOURNAMENT_DETAIL_INFO" argument; when true the register/watch row, the
     * add card and the tournament header are hidden.
     */
    boolean isHideHeader;
    @BindView(R.id.rl_club_info)
    RelativeLayout mClubInfoRL;
    @BindView(R.id.addCard)
    CardView addCard;
    @BindView(R.id.tournament_entries)
    TextView mTournamentEntriesTV;
    @BindView(R.id.teeTypeName)
    TextView teeTypeName;
    @BindView(R.id.slopeRatingTxt)
    TextView slopeRatingTxt;
    @BindView(R.id.tourTypeName)
    TextView tourTypeName;
    @BindView(R.id.eventTypeName)
    TextView eventTypeName;
    @BindView(R.id.teesCol)
    ImageView teesCol;
    @BindView(R.id.clubImage)
    CircleImageView clubImage;
    @BindView(R.id.orTextview)
    TextView orTextview;
    @BindView(R.id.llMatchTeamBtn)
    LinearLayout llMatchTeamBtn;
    @BindView(R.id.enterLeftTeamTv)
    TextView enterLeftTeamTv;
    @BindView(R.id.enterRightTeamTv)
    TextView enterRightTeamTv;
    @BindView(R.id.multiRoundBtn)
    TextView multiRoundBtn;
    private Tournament mTournament;
    private ProfileClub mProfileClub;
    private EnterTournamentInfoAdapter mEnteredPlayerAdapter;
    private RegisteredTeamAdapter mAdapterTeam;
    private MatchPlayTournamentAdapter mAdapterMatchplay;
    private HomeActivity mHomeActivity;
    /**
     * Records the adapter position of the last swiped row.
     */
    int selectedPosition = 0;
    @BindView(R.id.watchRegisterV)
    LinearLayout watchRegisterV;

    @BindView(R.id.tournamentFixtureLayout)
    LinearLayout tournamentFixtureLayout;
    /**
     * Latest multi-round snapshot; it stays null until the listener delivers, and while it is null
     * the main button skips the multi-round join dialog.
     */
    private MultiRound multiRound;
    /**
     * Each reference is kept next to its listener so the listener can be removed from the same
     * node it was added to.
     */
    private DatabaseReference mMultiRoundRef, mFixtureTeamRef, mFutureTeamRef;
    private ValueEventListener mMultiRoundListener, mFixtureTeamListener, mFutureTeamListener;
    /**
     * Copied from the tournament in the same units as getStartDate, which addToCalendar multiplies
     * by 1000 to get milliseconds; initView passes it to the date formatters.
     */
    private Long startDate;
    /**
     * Paint reused for every swipe frame drawn in initSwipe.
     */
    private Paint p = new Paint();
    /**
     * Accumulates every distinct profile (by equals) over all playerList calls; the swipe handler
     * indexes into it with the adapter position.
     */
    ArrayList<Profile> playerList1 = new ArrayList<>();
    /**
     * Optional HTML text from the "data" argument; when present it replaces the tournament's own
     * info text in initView.
     */
    String data = null;
    /**
     * True when the tournament's teamPlay is above zero; playerList uses it to choose the team
     * adapter over the single-player adapter.
     */
    private boolean isTeam = false;
    /**
     * Whether the user watches this tournament; the watch button click reads it to choose between
     * following and unfollowing.
     */
    boolean isFollowTournament = false;
    /**
     * Set by getTournamentOffer; the pay button passes it on to the offer screen.
     */
    private Offer offer;
    /**
     * Any value other than 1 makes onClickOk take the exit-tournament path.
     */
    int dialogClickOkForUnfollowUnregsiter = 0; // 1 for unfollow 2 for unregister
    String TWO_SPACES = " ";

    /**
     * Opens the full entries list, passing the tournament under the same "bundleTournament" key
     * this fragment reads its own argument from.
     */
    @OnClick(R.id.tournament_entries_text_view)
    public void onTournamentEntriesClick() {
        TournamentInfoEntriesFragment fragment = new TournamentInfoEntriesFragment();
        FragmentFlowUtils.putParcelableBundle(fragment, "bundleTournament", mTournament);
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                fragment,
                TAG,
                FragmentFlowUtils.TransitionType.NONE,
                true);
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, so all input arrives
     * through the arguments bundle.
     */
    public EnterTournamentInfoFragment() {
    }

    /**
     * Dispatches the four bottom buttons by view id; the main button's behaviour further depends
     * on its current label and on the tournament state.
     */
    @OnClick({R.id.tv_bottom_btn, R.id.tv_bottom_follow_btn, R.id.tv_bottom_paid_btn, R.id.multiRoundBtn})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            // Pay button: starts the offer screen for a result and hands the tournament over
            // through the DataManager singleton; onResume later reads the voucher payment flag to
            // show the paid state.
            case R.id.tv_bottom_paid_btn:
                Intent intent = new Intent(mContext, OfferDetailsActivity.class);
                intent.putExtra("offer1", offer);
                // offer is assigned only by getTournamentOffer, so this branch relies on that
                // callback having arrived before the pay button is tapped.
                intent.putExtra("isUnlimited", offer.isStockUnlimited());
                intent.putExtra("isGhEvent", true);
                intent.putExtra("isFromTournament", true);
                DataManager.getInstance().setTournament(mTournament);
                getActivity().startActivityForResult(intent, 9);
                break;
            case R.id.tv_bottom_btn:
                // The join dialog appears only when the tournament belongs to a multi-round, the
                // round snapshot has loaded and the user has no value in its enteries map. Both
                // answers write a value for the user (true or false), and a stored false still
                // makes get(mUserId) non-null, so the next tap goes straight to
                // registerButtonClick.
                if (!TextUtils.isEmpty(mTournament.getMultiRoundId()) && multiRound != null && (multiRound.getEnteries() == null || multiRound.getEnteries().get(mUserId) == null)) {
                    DialogUtil.showCustomMultiRoundDialog(getActivity(), new OnDialogClick() {
                        @Override
                        public void onClickOk() {
                            updateMultiRoundDatabase(true);
                        }

                        @Override
                        public void onClickCancel() {
                            updateMultiRoundDatabase(false);
                        }
                    }, "", false);
                } else {
                    registerButtonClick();
                }
                break;
            case R.id.tv_bottom_follow_btn:
                // Already watching: sets mode 1 and calls onClickOk directly, so unfollowing
                // happens with no confirmation dialog.
                if (isFollowTournament) {
                    dialogClickOkForUnfollowUnregsiter = 1;
                    onClickOk();
                } else {
                    // Starts watching; for a tournament already in play, this screen is popped and
                    // the scorecard screen opens in leaderboard mode with the user's participation
                    // status.
                    isFollowTournament = !isFollowTournament;
                    mPresenter.followTournament(mTournament.getId(), mUserId);
                    watchButtonManage(true, false);
                    if (mTournament.isActive()) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        Intent scorecardIntent = new Intent(mContext, ScorecardActivity.class);
                        scorecardIntent.putExtra("bundle_tournament_id", mTournament.getId());
                        scorecardIntent.putExtra("bundle_tournament_participation_status", mTournament.getUserParticipationStatus().getValue());
                        scorecardIntent.putExtra("from_leader_board", "Yes");
                        startActivity(scorecardIntent);
                    }
                }
                break;
            case R.id.multiRoundBtn:
                MultiRoundFragment fragment = MultiRoundFragment.newInstance(mTournament.getMultiRoundId(), mTournament.getId());
                FragmentFlowUtils.addFragment(mHomeActivity.getSupportFragmentManager(), fragment, StableStrokeFragment.TAG);
                break;
        }

    }

    /**
     * Chooses how a tap on the main button enters or leaves the tournament. In the signup phase
     * the label decides between leaving and entering, and the format decides how entry happens;
     * once the tournament has started or is ready to start, non-public organiser tournaments enter
     * or leave directly and all other cases go through the code dialog.
     */
    private void registerButtonClick() {
        // Neither active nor ready to start, which is the signup phase.
        if (!mTournament.isActive() && mTournament.getTournamentStatus() != Tournament.TournamentStatus.ACTIVE_FOR_START) {
            // The registered label marks the user as entered, so this tap leaves the tournament
            // through onClickOk in mode 2.
            if (tv_bottom_btn.getText().equals(getString(R.string.registeredS))) {
                dialogClickOkForUnfollowUnregsiter = 2;
                onClickOk();
            } else if (mTournament.getTeamPlay() <= 0 && (mTournament.getType() != ScorecardType.MATCHPLAY.getValue() || mTournament.getOrganizerType() == null || mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType())) {
                // Matchplay with a non-public organiser type enters with the user's handicap taken
                // from the profile cache; that call can answer later, so the button state below
                // changes before the entry is sent.
                if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue() && mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                    ProfilesCache.getInstance(mContext).getProfile(mUserId, (Profile profile) -> {
                        ProfileUser profileUser = (ProfileUser) profile;
                        if (profileUser != null) {
                            profileUser.setHandicapOriginal(profileUser.getHandicap());
                            mPresenter.enterTournament(mTournament.getId(), profileUser.getHandicap());
                        }
                    });
                } else {
                    mPresenter.enterTournament(mTournament.getId());
                }
                registerButtonManage(true, false);
                // The calendar event is only added when write permission was granted earlier; no
                // permission request is made here.
                boolean permissionGranted = checkPermission(Manifest.permission.WRITE_CALENDAR, mContext, mHomeActivity);
                if (permissionGranted) {
                    addToCalendar();
                }
            } else if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
                ProfilesCache.getInstance(mContext).getProfile(mUserId, (Profile profile) -> {
                    ProfileUser profileUser = (ProfileUser) profile;
                    if (profileUser != null) {
                        profileUser.setHandicapOriginal(profileUser.getHandicap());
                        mPresenter.enterTournament(mTournament.getId(), profileUser.getHandicap());
                        registerButtonManage(true, false);
                        boolean permissionGranted = checkPermission(Manifest.permission.WRITE_CALENDAR, mContext, mHomeActivity);
                        if (permissionGranted) {
                            addToCalendar();
                        }
                    }
                });
            } else {
                // Team formats outside matchplay open the team builder; a back-nine tournament
                // starts the team on hole 10, every other one on hole 1.
                int startHole = 1;
                if (mTournament.getHolesPart() == HolesPartType.LAST9.getValue())
                    startHole = 10;
                StableStrokeTournamentFragment fragment = StableStrokeTournamentFragment.newInstance(mTournament.getSlopeRating(), startHole);
                fragment.setTournament(mTournament);
                fragment.setEnterStats(false);
                FragmentFlowUtils.addFragment(getFragmentManager(), fragment, StableStrokeFragment.TAG);
            }
        } else if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType() && tv_bottom_btn.getText().equals(getString(R.string.registerS))) {
            if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue() && mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                ProfilesCache.getInstance(mContext).getProfile(mUserId, (Profile profile) -> {
                    ProfileUser profileUser = (ProfileUser) profile;
                    if (profileUser != null) {

                        profileUser.setHandicapOriginal(profileUser.getHandicap());
                        mPresenter.enterTournament(mTournament.getId(), profileUser.getHandicap());
                    }
                });
            } else {
                mPresenter.enterTournament(mTournament.getId());
            }
            registerButtonManage(true, false);
        } else if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType() && !isTeamCreated) {
            dialogClickOkForUnfollowUnregsiter = 2;
            onClickOk();
        } else {
            // Every other started tournament asks for the entry code before opening its details.
            enterTuornament();
        }
    }

    /**
     * Only checks whether the permission is currently granted and never asks the user for it.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        if (ContextCompat.checkSelfPermission(_c, strPermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Inserts a calendar event covering the tournament's span. Start and end are stored in seconds
     * and turned into milliseconds, so 1,700,000,000 becomes 1,700,000,000,000. The description
     * joins the club name with the formatted start time and the device's default time zone is
     * used. Nothing is written when calendar permission is missing or no writable calendar id
     * (below zero) is found.
     */
    private void addToCalendar() {
        Long startDate = mTournament.getStartDate() * 1000L;
        Long endDate = mTournament.getEndDate() * 1000L;
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startDate);
        values.put(CalendarContract.Events.DTEND, endDate);
        values.put(CalendarContract.Events.TITLE, mTournament.getEventName());
        values.put(CalendarContract.Events.DESCRIPTION, mTournament.getmProfileClub().getName() + " " + DateTimeUtils.getHhmmss(startDate));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        long calendarId = TeamRegistrationFragment.getWritableCalendarId(cr);
        if (calendarId < 0) {
            return;
        }
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        cr.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * Opens the matchplay slope-type screen for this tournament with its slope rating.
     */
    private void addEditMatchplay(ProfileUser profileUser) {
        MatchPlaySlopeTypeTournamentFragment fragment = MatchPlaySlopeTypeTournamentFragment.newInstance();
        fragment.setTournament(mTournament);
        fragment.setSlopRating(mTournament.getSlopeRating());
        FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(), fragment, AddPlayersFragment.TAG);
    }

    /**
     * Shows the code dialog with the tournament's code. On a match it shows progress, stops the
     * presenter's listeners the way onPause does so they no longer update this screen, and
     * replaces this screen with the tournament details. Cancelling leaves everything as it was.
     */
    private void enterTuornament() {
        int code = mTournament.getCode();
        showEnterCodeDialog(mContext, code, new ClickListner() {
            @Override
            public void onClickListner() {
                mHomeActivity.setProgressbarVisibility(true);
                mPresenter.removeListeners();
                mPresenter.unsubscribe();
                TournamentDetailsFragment fragment = new TournamentDetailsFragment();
                FragmentFlowUtils.putParcelableBundle(fragment, "bundleTournament", mTournament);
                FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                        fragment,
                        TournamentDetailsFragment.TAG,
                        FragmentFlowUtils.TransitionType.NONE,
                        true);
            }
        }, new ClickListner() {
            @Override
            public void onClickListner() {

            }
        });
    }

    /**
     * Sets the main and watch buttons for a registered or unregistered user. Unregistered: both
     * buttons are enabled and read register and watch, with the main one greyed when an unpaid
     * offer is attached; once the tournament is active or ready, the label turns to enter code,
     * and non-public organisers show enter code only after a team exists. Registered: the main
     * button reads registered and the watch button is disabled, with the same started-tournament
     * overrides.
     */
    private void registerButtonManage(boolean isRegistered, boolean isWatching) {
        if (!isRegistered) {
            // Grey means an offer is linked but not yet paid, so registering waits for payment.
            if (!isPaidTournament && mTournament.getOfferOwnerId() != null && mTournament.getOfferId() != null) {
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
            } else {
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
            }
            tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
            tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_bottom_btn.setText("Register");
            // Once play can start, the usual action is entering the code, and this overrides the
            // register label set above.
            if (mTournament.isActive() || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {
                tv_bottom_btn.setText(getString(R.string.enterCodeS));
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                // Non-public organiser types refine that: enter code only when a team exists and
                // the tournament is active; otherwise registered when paid, else register.
                if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                    if (isTeamCreated && mTournament.isActive()) {
                        tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                        tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        if (isPaidTournament()) {
                            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                            tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                        } else
                            tv_bottom_btn.setText(mHomeActivity.getString(R.string.registerS));
                    }
                }
            }
            tv_bottom_follow_btn.setText(getString(R.string.watchS));
            orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_bottom_btn.setEnabled(true);
            tv_bottom_follow_btn.setEnabled(true);
            // Watching users then get the watching style, which disables the main button when
            // unpaid.
            if (isWatching)
                watchButtonManage(isWatching, isRegistered);
        } else {
            // Registered and unpaid: green registered label, watch button disabled and greyed
            // text.
            if (!isPaidTournament()) {
                tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                if (mTournament.isActive() || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {
                    tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                    if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                        if (isTeamCreated && mTournament.isActive()) {
                            tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
                            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                            tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        } else {
                            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                            tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                        }
                    }
                }

                orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                tv_bottom_btn.setEnabled(true);
                tv_bottom_follow_btn.setEnabled(false);
                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
            } else {
                if (isRegistered) {
                    tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                    tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                    tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                    if (mTournament.isActive() || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {
                        tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                        if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                            if (isTeamCreated && mTournament.isActive()) {
                                tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            } else {
                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                                tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                            }
                        }
                    }
                    orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                    tv_bottom_btn.setEnabled(true);
                    tv_bottom_follow_btn.setEnabled(false);
                    tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                }
            }
        }

    }

    /**
     * Sets the buttons for a watching or non-watching user. Not watching resets both buttons to
     * register and watch, hands over to registerButtonManage when registered, and then applies the
     * offer rules; watching greys and disables register only for unpaid users.
     */
    private void watchButtonManage(boolean isWatching, boolean isRegistered) {
        if (!isWatching) {
            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
            tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
            tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_bottom_btn.setText(mHomeActivity.getString(R.string.registerS));
            tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
            orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_bottom_btn.setEnabled(true);
            tv_bottom_follow_btn.setEnabled(true);
            if (isRegistered)
                registerButtonManage(isRegistered, isWatching);
            // Offer-linked tournaments (mapWithEvent equal to 1 with an offer owner). Paid: the
            // pay button shows a disabled Paid and watching is disabled; if the tournament has not
            // started the user is entered and both buttons are locked in the registered style.
            // Unpaid: the pay button appears and the offer is fetched, after which
            // getTournamentOffer disables register.
            if (mTournament != null && mTournament.getMapWithEvent() != null && mTournament.getMapWithEvent() == 1 && mTournament.getOfferOwnerId() != null) {
                if (isPaidTournament()) {
                    tv_bottom_paid_lay.setVisibility(View.VISIBLE);
                    tv_bottom_paid_btn.setEnabled(false);
                    tv_bottom_paid_btn.setText("Paid");
                    tv_bottom_paid_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));
                    tv_bottom_btn.setEnabled(true);
                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg));
                    tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                    tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                    tv_bottom_follow_btn.setEnabled(false);
                    if (!mTournament.isActive()) {
                        mPresenter.enterTournament(mTournament.getId());
                        tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                        tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                        tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                        tv_bottom_paid_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                        tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                        tv_bottom_follow_btn.setEnabled(false);
                        tv_bottom_btn.setEnabled(false);
                    }
                } else {
                    if (mTournament.getOfferOwnerId() != null && mTournament.getOfferId() != null) {
                        tv_bottom_paid_lay.setVisibility(View.VISIBLE);
                        mPresenter.getTournamentOffer(mTournament.getOfferOwnerId(), mTournament.getOfferId());
                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                    }
                }
            }

        } else {
            // Watching and unpaid: register is disabled and the watch button reads watching; paid
            // users keep their current state.
            if (!isPaidTournament()) {
                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_bottom_btn.setText(mHomeActivity.getString(R.string.registerS));
                tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchingS));
                orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                tv_bottom_btn.setEnabled(false);
                tv_bottom_follow_btn.setEnabled(true);
            }
        }
    }

    /**
     * Does nothing; the presenter for this screen is built in onCreateView.
     */
    @Override
    public void setPresenter(TournamentDetailsContract.Presenter presenter) {

    }

    /**
     * The steps run in order: bind views, clear any team draft held in DataManager, read the
     * context, user id and tournament, fill the header labels, set a first button state, then
     * build the presenter and ask it for following, entry and team status. The club profile loads
     * from the cache last and fills the rest of the view when it arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_enter_tournament, container, false);
        ButterKnife.bind(this, view);
        DataManager.getInstance().setTeamName(null);
        DataManager.getInstance().setTeamImag(null);
        DataManager.getInstance().setTeamImage(null);
        mContext = getContext();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mHomeActivity = (HomeActivity) getActivity();
        p = new Paint();
        // The argument must hold a tournament; every later step reads it without a null check.
        mTournament = getArguments().getParcelable("bundleTournament");
        startDate = mTournament.getStartDate();
        // The multi-round listener starts early so that multiRound has usually loaded before the
        // user taps register.
        if (!TextUtils.isEmpty(mTournament.getMultiRoundId()))
            getTournamentMultiRound(mTournament);
        isHideHeader = getArguments().getBoolean("FOR_TOURNAMENT_DETAIL_INFO", false);
        mClubInfoRL.setVisibility(View.GONE);
        if (getArguments().containsKey("data")) {
            data = getArguments().getString("data");
        }
        if (mTournament.getType() == ScorecardType.STABLEFORD.getValue()) {
            tourTypeName.setText(R.string.scorecard_type_stableford);
        } else if (mTournament.getType() == ScorecardType.STROKEPLAY.getValue()) {
            tourTypeName.setText(R.string.scorecard_type_strokeplay);
        } else if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            tourTypeName.setText(R.string.scorecard_type_matchplay);
        }
        if(!TextUtils.isEmpty(mTournament.getMultiRoundId()))
            multiRoundBtn.setVisibility(View.VISIBLE);
        else
            multiRoundBtn.setVisibility(View.GONE);

        // For matchplay the team field holds the format, read as a Long and narrowed to int before
        // the lookup.
        if (mTournament.isMatchPlay()) {
            MatchplayFormat matchplayFormat = MatchplayFormat.getType(((Long) mTournament.getTeam()).intValue());
            if (matchplayFormat.getValue() == MatchplayFormat.SINGLE.getValue()) {
                eventTypeName.setText(MatchplayFormat.SINGLE.name());
            } else if (matchplayFormat.getValue() == MatchplayFormat.DOUBLES.getValue()) {
                eventTypeName.setText(MatchplayFormat.DOUBLES.name());
            } else if (matchplayFormat.getValue() == MatchplayFormat.GREENSOME.getValue()) {
                eventTypeName.setText(MatchplayFormat.GREENSOME.name());
            } else if (matchplayFormat.getValue() == MatchplayFormat.FOURSOMES.getValue()) {
                eventTypeName.setText(MatchplayFormat.FOURSOMES.name());
            }

        } else {
            // Outside matchplay a team value of 1 reads Team and 2 reads Pro'am, but only when
            // teamPlay is above zero; anything else reads Individual.
            if (mTournament.getTeamPlay() > 0 && (long) mTournament.getTeam() == 1) {
                eventTypeName.setText("Team");
            } else if (mTournament.getTeamPlay() > 0 && (long) mTournament.getTeam() == 2) {
                eventTypeName.setText("Pro'am");
            } else {
                eventTypeName.setText("Individual");
            }
        }
        slopeRatingTxt.setText(mTournament.getSlopeRating() + "");
        // The fixture area and player list stay hidden until playerList decides what to show.
        setVisibility(View.GONE);
        if (isHideHeader) {
            watchRegisterV.setVisibility(View.GONE);
            addCard.setVisibility(View.GONE);
            cl_tournament_header.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mPlayersRV.setLayoutManager(linearLayoutManager);

        // Admin-created tournaments pass an empty avatar instead of the club's avatar.
        if (mTournament.getIsCreatedFromAdmin() != null && mTournament.getIsCreatedFromAdmin()) {
            ImageBindUtils.setTournamentMiniLogo(mContext, clubImage, "");
        } else {
            ImageBindUtils.setTournamentMiniLogo(mContext, clubImage, mTournament.getmProfileClub().getAvatar());
        }

        // The course and tee are looked up from the club profile held inside the tournament, and
        // both lookups are expected to succeed. The tee colour name is lower-cased to find its
        // background enum, whose r, g and b values tint the tee icon.
        Course course = mTournament.getmProfileClub().getCourses().get(mTournament.getCourse());
        Tee tee = (course.getTees().get(mTournament.getTee()));
        teeTypeName.setText(tee.getName());
        ScorecardTableItem.ScorecardItemBackground sc = ScorecardTableItem.ScorecardItemBackground.getEnum(tee.getColor().toLowerCase());
        teesCol.setColorFilter(Color.rgb(sc.r(), sc.g(), sc.b()));

        // First button state, shown until the presenter reports following and entry status.
        registerButtonManage(false, false);
        isTeam = mTournament.getTeamPlay() > 0 ? true : false;

        mPresenter = new EnterTournamentInfoPresenter(getContext(), this, mTournament);
        mPresenter.getFollowingInfo(mTournament.getId(), mUserId);
        mPresenter.isEnterTournament(mTournament.getId());
        // Team status is only requested for matchplay with a non-public organiser type, since only
        // those tournaments use isTeamCreated.
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue() && mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            mPresenter.isTeamCreated(mTournament.getId(), mUserId);
        }

        // Same offer rules as in watchButtonManage, applied once when the screen opens.
        if (mTournament != null && mTournament.getMapWithEvent() != null && mTournament.getMapWithEvent() == 1 && mTournament.getOfferOwnerId() != null) {
            if (isPaidTournament()) {
                tv_bottom_paid_lay.setVisibility(View.VISIBLE);
                tv_bottom_paid_btn.setEnabled(false);
                tv_bottom_paid_btn.setText("Paid");
                tv_bottom_paid_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));
                tv_bottom_btn.setEnabled(true);
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg));
                tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                tv_bottom_follow_btn.setEnabled(false);

                if (!mTournament.isActive()) {
                    mPresenter.enterTournament(mTournament.getId());
                    tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                    tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                    tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                    tv_bottom_paid_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                    tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                    tv_bottom_follow_btn.setEnabled(false);
                    tv_bottom_btn.setEnabled(false);
                }
            } else {
                if (mTournament.getOfferOwnerId() != null && mTournament.getOfferId() != null) {
                    tv_bottom_paid_lay.setVisibility(View.VISIBLE);
                    mPresenter.getTournamentOffer(mTournament.getOfferOwnerId(), mTournament.getOfferId());
                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                }
            }
        }

        // Active tournaments reset to the unregistered layout, which shows the code entry. Unpaid
        // followers are passed through registerButtonManage with watching on, which ends with the
        // watching style.
        if (mTournament.isActive()) {
            registerButtonManage(false, false);
        } else if (mTournament.isFollowing() && !isPaidTournament()) {
            tv_bottom_btn.setText(getString(R.string.registeredS));
            registerButtonManage(false, true);

        }

        // Club details come from the profile cache, maybe later, so initView runs only from this
        // callback, once mProfileClub is set.
        ProfilesCache.getInstance(mContext).getProfile(mTournament.getCid(), (Profile profile) -> {
            mProfileClub = (ProfileClub) profile;
            initView();
        });
        return view;
    }

    /**
     * The leaderboard maps an owner key to an inner map keyed by player id. The result is the
     * owner key whose inner map holds the current user, or an empty string. The break only leaves
     * the inner loop, so a later match overwrites an earlier one: with {A:{u}, B:{u}} the result
     * is "B".
     */
    private String getOwnerId(ScorecardBase scorecard) {
        String ownerId = "";
        if (scorecard.getLeaderboard() != null && scorecard.getLeaderboard().size() > 0) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry : scorecard.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> entryO : entry.getValue().entrySet()) {
                    if (entryO.getKey().equals(mUserId)) {
                        ownerId = entry.getKey();
                        break;
                    }
                }
            }
        }
        return ownerId;
    }


    /**
     * Shows or hides the fixture layout and the player list together.
     */
    private void setVisibility(int visibility) {
        tournamentFixtureLayout.setVisibility(visibility);
        mPlayersRV.setVisibility(visibility);
    }

    /**
     * Resubscribes the presenter and restores the toolbar title. When the voucher payment
     * preference is set, the screen switches to the paid state, enters the tournament when needed
     * and then clears the flag so this runs only once per payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        setToolbarTournamentName();
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "payment status for voucher")) {
            setPaidTournament(true);
            tv_bottom_paid_lay.setVisibility(View.VISIBLE);
            tv_bottom_paid_btn.setEnabled(false);
            tv_bottom_paid_btn.setText("Paid");
            tv_bottom_paid_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));
            tv_bottom_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tv_bottom_btn.setEnabled(true);
            tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg));
            tv_bottom_paid_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
            tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
            tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
            tv_bottom_follow_btn.setEnabled(false);
            // && binds tighter than ||, so entry happens when teamPlay is null, or when it is 0
            // and the tournament is not matchplay.
            if (mTournament.getTeamPlay() == null || mTournament.getTeamPlay() == 0 && mTournament.isMatchPlay() == false) {
                mPresenter.enterTournament(mTournament.getId());
            }
            // Before start, the paid user is shown as registered with both buttons locked; after
            // start, non-public organiser tournaments only switch to the registered label.
            if (!mTournament.isActive()) {
                mPresenter.enterTournament(mTournament.getId());
                tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
                tv_bottom_follow_btn.setEnabled(false);
                tv_bottom_btn.setEnabled(false);
            } else if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));
            }
            SharedPreferencesUtils.putBoolean(mContext, "payment status for voucher", false);
        }
    }

    /**
     * Shows the registered state after a team registration and clears the DataManager flag so
     * playerList does not apply it again. The main button stays enabled only for public team
     * entry; with no organiser type its enabled state is left alone.
     */
    public void registerSuccessTeamStable() {
        setToolbarTournamentName();
        tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
        tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
        tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));

        tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
        tv_bottom_follow_btn.setEnabled(false);
        if (mTournament.getOrganizerType() != null)
            tv_bottom_btn.setEnabled(mTournament.getOrganizerType() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType() ? true : false);
        DataManager.getInstance().setRegisteredTeamToTournament(false);
    }

    /**
     * Writes the user's multi-round choice in one updateChildren call, so every path is applied
     * together or none is. Joining also enters the user into each round tournament found in the
     * cached list that has not started: for a round of t1 (active) and t2 (not active), only t2
     * gets an entry and a JOINED status. Round ids missing from the cached list are skipped.
     */
    void updateMultiRoundDatabase(boolean join) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/multi-round/" + mTournament.getMultiRoundId() + "/enteries/" + mUserId, join);
        if (join) {
            for (String tId : multiRound.getTournamentsRound()) {
                for (int i = 0; i < DataManager.getInstance().getAllTournamentsList().size(); i++) {
                    if (DataManager.getInstance().getAllTournamentsList().get(i).getId().equals(tId)) {
                        if (!DataManager.getInstance().getAllTournamentsList().get(i).isActive()) {
                            childUpdates.put("/tournaments/" + tId + "/enteries/" + mUserId, true);
                            childUpdates.put("/user-tournaments/" + mUserId + "/" + tId, Tournament.ParticipationStatus.JOINED.getValue());
                        }
                    }
                }
            }
        }
        // Success is handled the same way whether the user joined or declined: registered style
        // before the start, code dialog after it. A failure is only logged.
        FirebaseDatabase.getInstance().getReference()
                .updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!mTournament.isActive()) {
                            registerButtonManage(true, false);
                        } else {
                            enterTuornament();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
    }

    /**
     * Reads this user's fixture once and copies the stored handicaps onto matching profiles in the
     * player adapter. The list is then replaced with only the matched profiles: with [a, b, c]
     * shown and handicaps for a and c, the list becomes [a, c]. User profiles take the values
     * directly and manual profiles parse them as floats. A missing or unreadable fixture throws
     * inside the try, is logged, and leaves the list unchanged.
     */
    void getTournamentFixture() {
        FirebaseDatabase.getInstance().getReference().child("tournament-fixtures")
                .child(mTournament.getId()).child(mUserId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot != null) {

                            try {
                                ArrayList<Profile> arrayList = new ArrayList<>();
                                TournamentPlayerDetail playerDetail = snapshot.getValue(TournamentPlayerDetail.class);
                                Iterator iterator = playerDetail.getHandicapsOriginal().keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    for (int p = 0; p < mEnteredPlayerAdapter.getmResultsList().size(); p++) {
                                        if (key.equals(mEnteredPlayerAdapter.getmResultsList().get(p).getId())) {
                                            Profile profile = mEnteredPlayerAdapter.getmResultsList().get(p);
                                            if (profile instanceof ProfileUser) {
                                                ((ProfileUser) profile).setHandicapOriginal(playerDetail.getHandicapsOriginal().get(key));
                                                ((ProfileUser) profile).setHandicap(playerDetail.getHandicaps().get(key));
                                            } else if (profile instanceof ProfileManual) {
                                                ((ProfileManual) profile).setHandicapOriginal(Float.parseFloat(playerDetail.getHandicapsOriginal().get(key) + ""));
                                                ((ProfileManual) profile).setHandicap(Float.parseFloat(playerDetail.getHandicaps().get(key) + ""));
                                            }
                                            arrayList.add(profile);
                                        }
                                    }
                                }

                                mEnteredPlayerAdapter.updateResultsList(arrayList);
                            } catch (Exception e) {
                                Log.e(TAG, "getTournamentFixture: " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    /**
     * Keeps a live listener on the tournament's multi-round node, removing any earlier one first
     * so only one stays attached. Every change replaces multiRound, and a parse failure is logged
     * while the previous value is kept.
     */
    public void getTournamentMultiRound(Tournament tournament) {
        if (mMultiRoundListener != null) {
            mMultiRoundRef.removeEventListener(mMultiRoundListener);
        }
        mMultiRoundRef = FirebaseDatabase.getInstance().getReference().child("multi-round")
                .child(tournament.getMultiRoundId());
        mMultiRoundListener = mMultiRoundRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot != null) {

                            try {
                                multiRound = snapshot.getValue(MultiRound.class);
                            } catch (Exception e) {
                                Log.e(TAG, "onDataChange: " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    /**
     * Stops the presenter's listeners while the screen is not shown; onResume subscribes again.
     */
    @Override
    public void onPause() {
        mPresenter.removeListeners();
        mPresenter.unsubscribe();
        super.onPause();

    }

    /**
     * Removes each database listener that was attached, so no callback touches this fragment's
     * views after they are destroyed. Each listener is created on demand, hence the null checks.
     */
    @Override
    public void onDestroyView() {
        if (mMultiRoundListener != null) {
            mMultiRoundRef.removeEventListener(mMultiRoundListener);
        }
        if (mFixtureTeamListener != null) {
            mFixtureTeamRef.removeEventListener(mFixtureTeamListener);
        }
        if (mFutureTeamListener != null) {
            mFutureTeamRef.removeEventListener(mFutureTeamListener);
        }
        super.onDestroyView();
    }

    /**
     * The context is static, so it is cleared only when it still belongs to this fragment and the
     * activity is closing, which keeps a newer instance's context intact.
     */
    @Override
    public void onDestroy() {
        if (mContext == getContext() && getActivity().isFinishing()) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Titles the shared toolbar with the event name and no extra toolbar buttons.
     */
    private void setToolbarTournamentName() {
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(false, false)
                .title(mTournament.getEventName())
                .build();
        mHomeActivity.setParentAppearance(toolbar);
    }

    /**
     * Does nothing; presenter messages are not shown on this screen.
     */
    @Override
    public void showMessage(String message, boolean isError) {

    }

    /**
     * initialize view
     */
    void initView() {
        ImageBindUtils.setEnterTournamentLogo(mContext, mLogoIV, mTournament.getImage());
        mClubNameTV.setText(mProfileClub.getName());
        mClubLocationTV.setText(mProfileClub.getCity() + ", " + mProfileClub.getState() + ", " + mProfileClub.getCountry());

        if (mTournament.getTournamentStatus() == Tournament.TournamentStatus.CLOSED) {
            mClosedTV.setVisibility(View.VISIBLE);
        } else {
            mClosedTV.setVisibility(View.INVISIBLE);
        }

        if (mTournament.isActive()) {
            mTimeTV.setTextColor(mClosedTV.getResources().getColor(R.color.white));
        } else {
            mTimeTV.setTextColor(mClosedTV.getResources().getColor(R.color.white));
        }

        String dateText = null;
        dateText = DateTimeUtils.displayTournamentDateWithDayNew(startDate);
        if (mTournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP) {
            dateText = dateText + "\n(" + DateTimeUtils.displayTimeToStartTournamentNew(mContext, startDate) + ")";
        }

        mTimeTV.setText(dateText);
        mTournamentInfoTextView.setText(HtmlCompat.fromHtml(mTournament.getInfo(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        // post runs after layout, when getLineCount is valid, and after the data override below
        // has been set, so it measures the final text. More than two lines makes the text collapse
        // to MAX_LINES with a Read More link.
        mTournamentInfoTextView.post(new Runnable() {
            @Override
            public void run() {
                //Min Number of lines to collapse textview
                int linesToCollapse = 2;
                int lineCount = mTournamentInfoTextView.getLineCount();

                if (lineCount > linesToCollapse) {
                    DataManager.getInstance().makeTextViewResizable(mTournamentInfoTextView, MAX_LINES, " Read More", true);
                }
            }
        });
        mTournamentEntriesTV.setText("Tournament Entries");

        if (data != null)
            mTournamentInfoTextView.setText(HtmlCompat.fromHtml(data, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void addUserClick() {

    }

    /**
     * Toggles following of a player from the list; needs mInteractor from playerList and ignores
     * profiles without an id.
     */
    @Override
    public void onUserFollowClick(ProfileUser user) {
        if (user.isFollowing()) {
            if (user.getId() != null)
                mInteractor.unfollowUser(user.getId());
        } else {
            if (user.getId() != null)
                mInteractor.followUser(user.getId());
        }
    }

    /**
     * Same follow toggle, reached from the other adapter callback.
     */
    @Override
    public void onUserFollowUserClick(ProfileUser user) {
        if (user.isFollowing()) {
            if (user.getId() != null)
                mInteractor.unfollowUser(user.getId());
        } else {
            if (user.getId() != null)
                mInteractor.followUser(user.getId());
        }
    }

    /**
     * Opens the tapped player's detailed profile, marked as opened from a tournament.
     */
    @Override
    public void onUserClick(ProfileUser user) {
        String userId = user.getId();
        Fragment fragment = UserProfileFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_user_id", userId);
        bundle.putBoolean("profileDetailed", true);
        bundle.putBoolean("isFromTournametDetail", true);
        fragment.setArguments(bundle);
        FragmentFlowUtils.addFragmentNull(mHomeActivity.getSupportFragmentManager(), fragment, TournamentDetailsFragment.TAG);
    }

    /**
     * Does nothing; the entries list is drawn by playerList.
     */
    @Override
    public void onGetEnteredUserInTournament(ArrayList<Profile> list, ArrayList<TournamentTeams> tournamentTeams) {

    }

    /**
     * Following counts only when the participation status is not 2L; not following also resets the
     * watch label.
     */
    @Override
    public void isFollow(boolean isFollowing) {
        if (isFollowing) {
            if (mTournament.getUserParticipationStatus().getValue() != 2L) {
                isFollowTournament = true;
            }
        } else {
            isFollowTournament = false;
            tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
        }
    }

    /**
     * Entered users with a non-public organiser type are shown as registered and have their
     * fixture watched when their status is JOINED or FINAL_FOLLOWING. Other entered users are
     * shown as registered only before the start, and watched only when the status is
     * FINAL_FOLLOWING. Users who are not entered are left unchanged.
     */
    @Override
    public void isEnterTournament(boolean isEntered, Long participationStatus) {
        if (isEntered && mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            registerButtonManage(true, false);
            if (participationStatus != null && (participationStatus == Tournament.ParticipationStatus.JOINED.getValue() || participationStatus == Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue())) {
                getTournamentFixtureForTeam();
            }
        } else if (isEntered && !mTournament.isActive()) {
            registerButtonManage(true, false);
            if (participationStatus != null && participationStatus == Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue()) {
                getTournamentFixtureForTeam();
            }
        }
    }

    /**
     * Keeps a live listener on all fixtures of this tournament and rewrites the main button on
     * each change. Child keys are user ids for individual formats, and other formats' children are
     * read as player or team records.
     */
    private void getTournamentFixtureForTeam() {
        if (mFixtureTeamListener != null) {
            mFixtureTeamRef.removeEventListener(mFixtureTeamListener);
        }
        mFixtureTeamRef = FirebaseDatabase.getInstance().getReference().child("tournament-fixtures")
                .child(mTournament.getId());
        mFixtureTeamListener = mFixtureTeamRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                try {
                    if (snapshot != null && snapshot.getValue() != null) {
                        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                        while (iterator.hasNext()) {
                            DataSnapshot dataSnapshot = iterator.next();
                            // Individual non-matchplay tournaments: a child keyed by the user's id
                            // means the user is registered, so the main button locks.
                            if (!mTournament.isMatchPlay() && mTournament.getTeamPlay() == 0) {
                                if (dataSnapshot.getKey().equals(mUserId)) {
                                    tv_bottom_btn.setEnabled(false);
                                    tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                                    if (isPaidTournament()) {
                                        tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
                                        tv_bottom_follow_btn.setEnabled(false);
                                        tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                                    }
                                }

                            } else if (mTournament.isActive() && mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                                tv_bottom_btn.setText(getString(R.string.enterCodeS));
                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                if (isPaidTournament()) {
                                    tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
                                    tv_bottom_follow_btn.setEnabled(false);
                                    tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                                }

                                if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                                    if (isTeamCreated && mTournament.isActive()) {
                                        tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
                                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                        tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                    } else {
                                        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                                        tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                                        tv_bottom_btn.setEnabled(false);
                                    }
                                }
                            } else {
                                // Other formats read each child both as a player detail and as a
                                // team. Finding the user among the players locks the button as
                                // registered, and a created team in an active tournament unlocks
                                // it again for code entry.
                                TournamentPlayerDetail teamPlayerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
                                TournamentTeams team = dataSnapshot.getValue(TournamentTeams.class);
                                if (teamPlayerDetail != null) {
                                    Iterator playerIterator = teamPlayerDetail.getPlayers().keySet().iterator();
                                    while (playerIterator.hasNext()) {
                                        String key = (String) playerIterator.next();
                                        if (key.equalsIgnoreCase(mUserId)) {
                                            tv_bottom_btn.setEnabled(false);
                                            tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                                            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                                            if (isPaidTournament()) {
                                                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
                                                tv_bottom_follow_btn.setEnabled(false);
                                                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                                            }
                                            if (isTeamCreated && mTournament.isActive()) {
                                                tv_bottom_btn.setEnabled(true);
                                                tv_bottom_btn.setText(getString(R.string.enterCodeS));
                                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (team != null) {
                                    Iterator teamPlayerIterator = team.getPlayers().keySet().iterator();
                                    while (teamPlayerIterator.hasNext()) {
                                        String keys = (String) teamPlayerIterator.next();
                                        // Team membership counts only when the same child's player
                                        // detail has payment status 1.
                                        if (keys.equalsIgnoreCase(mUserId) && teamPlayerDetail.getPaymentStatus() == 1) {
                                            tv_bottom_btn.setEnabled(false);
                                            tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                                            tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                                            if (isPaidTournament()) {
                                                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
                                                tv_bottom_follow_btn.setEnabled(false);
                                                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                                            }
                                            if (isTeamCreated && mTournament.isActive()) {
                                                tv_bottom_btn.setEnabled(true);
                                                tv_bottom_btn.setText(getString(R.string.enterCodeS));
                                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No fixtures yet: non-public organiser tournaments with matchplay entries
                        // that the user has paid for are shown as registered.
                        if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                            if (mTournament.getMatchplayEnteries() != null && mTournament.getMatchplayEnteries().size() > 0 && isPaidTournament()) {
                                tv_bottom_btn.setEnabled(false);
                                tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
                                tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
                                tv_bottom_follow_btn.setEnabled(false);
                                tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
                                tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onDataChange: " + e);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Cancelling a dialog changes nothing.
     */
    @Override
    public void onClickCancel() {

    }

    /**
     * Mode 1 unfollows and resets the buttons. Any other mode leaves the tournament: the entries
     * label drops by one when it holds a positive number ("5" becomes "4", while an empty label
     * counts as 0 and stays unchanged), and the interactor is asked to exit with the latest team
     * record, which can be null. The label must be empty or digits for the parse to succeed.
     */
    @Override
    public void onClickOk() {
        if (dialogClickOkForUnfollowUnregsiter == 1) {
            isFollowTournament = !isFollowTournament;
            mPresenter.unfollowTournament(mTournament.getId(), mUserId);
            watchButtonManage(false, false);
        } else {
            int no = 0;
            if (!TextUtils.isEmpty(mTournamentEntriesTextView.getText().toString())) {
                no = Integer.parseInt(mTournamentEntriesTextView.getText().toString());
            }
            if (no > 0) {
                mTournamentEntriesTextView.setText("" + (no - 1));
            }
            String tournamentID = mTournament.getId();
            mInteractor.exitTournament(tournamentID, tournamentTeams);
            registerButtonManage(false, false);
        }

    }

    /**
     * The start hole comes from the team; a stored 0 means unset and falls back to 10 for a
     * back-nine tournament and 1 otherwise (a team with start hole 5 keeps 5). Profiles go into a
     * HashSet, so duplicates by equals are dropped before the team builder opens.
     */
    @Override
    public void onEditTeam(TournamentTeams tournamentTeams, ArrayList<Profile> list) {
        int startHole = 1;
        if (tournamentTeams.getStartHole() == 0) {
            if (mTournament.getHolesPart() == HolesPartType.LAST9.getValue())
                startHole = 10;
        } else {
            startHole = tournamentTeams.getStartHole().intValue();
        }
        StableStrokeTournamentFragment fragment = StableStrokeTournamentFragment.newInstance(mTournament.getSlopeRating(), startHole);
        fragment.setTournament(mTournament);
        fragment.setAllUserPofiles(new HashSet<Profile>(list));
        fragment.setTeam(tournamentTeams);
        fragment.setEditTeam(true);
        fragment.setEnterStats(false);
        FragmentFlowUtils.addFragment(getFragmentManager(), fragment, StableStrokeFragment.TAG);
    }

    /**
     * @param receivedCode code the entered text has to match
     */
    public static void showEnterCodeDialog(Context mContext, int receivedCode, ClickListner clickListner, ClickListner cancleListener) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // A one-element array so the click listener can assign the typed text.
        final String[] selectedOption = {"1"};
        EditText et_other = (EditText) dialog.findViewById(R.id.et_other);
        TextView submitView = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_error = (TextView) dialog.findViewById(R.id.tv_error);
        LinearLayout other_layout = (LinearLayout) dialog.findViewById(R.id.other_layout);


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancleListener.onClickListner();
            }
        });

        submitView.setTag(dialog);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption[0] = et_other.getText().toString();
                selectedOption[0] = selectedOption[0].trim();
                if (!selectedOption[0].equalsIgnoreCase("")) {
                    if (!selectedOption[0].equalsIgnoreCase("")) {
                        if (selectedOption[0].equalsIgnoreCase(receivedCode + "")) {
                            tv_error.setVisibility(View.GONE);
                            dialog.dismiss();
                            clickListner.onClickListner();
                        } else {
                            tv_error.setText("In-correct code");
                            tv_error.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_error.setText("Please enter code");
                        tv_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_error.setText("Please enter code");
                    tv_error.setVisibility(View.VISIBLE);
                }


            }
        });

        dialog.show();

    }

    /**
     * Keeps the offer for the pay button, shows the price in pounds on it, and disables register
     * until payment is made.
     */
    @Override
    public void getTournamentOffer(Offer offer) {
        this.offer = offer;
        tv_bottom_paid_btn.setText(getActivity().getText(R.string.payS) + "-£" + offer.getOfferPrice());
        tv_bottom_btn.setEnabled(false);
        tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
    }

    /**
     * Asks the presenter for the entry status again, and the answer comes back through
     * isEnterTournament.
     */
    @Override
    public void registerSuccessTeam() {
        if (mPresenter != null && mTournament != null)
            mPresenter.isEnterTournament(mTournament.getId());
    }

    /**
     * Resets the buttons and removes the user's row, which only happens in the single-player
     * adapter; the team and matchplay adapters are left as they are.
     */
    @Override
    public void onExitTournamentSucess() {
        registerButtonManage(false, false);
        if (mEnteredPlayerAdapter != null) {
            mEnteredPlayerAdapter.removeMe(mUserId);
        }

    }

    /**
     * Receives the entered players and teams, stores the interactor, and picks an adapter by
     * format. Matchplay and team formats get a new adapter on every call and show the team count;
     * individual formats create their adapter once, load fixture handicaps that one time, and
     * later only swap its list. The exit callback only acts on the current user's own row.
     */
    public void playerList(ArrayList<Profile> list, ArrayList<TournamentTeams> tournamentTeams12, EnterTournamentInfoContract.Interactor interactor, Context mContext) {
        this.mInteractor = interactor;
        ExitTournament callBack = new ExitTournament() {
            @Override
            public void setExitTournament(ProfileUser profile) {
                if (profile.getId() != null && profile.getId().equalsIgnoreCase(mUserId))
                    exitUserFromTournament(profile);
            }
        };
        if (EnterTournamentInfoFragment.mContext == null) EnterTournamentInfoFragment.mContext = mContext;
        boolean me = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(mUserId))
                me = true;
        }

        // Adds each profile not already held, so repeated deliveries do not duplicate rows.
        if (list != null && list.size() > 0) {
            setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                if (!playerList1.contains(list.get(i)))
                    playerList1.add(list.get(i));
            }
        } else {
            setVisibility(View.GONE);
        }
        // Each call replaces the listener on the user's fixture, which supplies tournamentTeams
        // for exiting.
        getTournamentFixtureForFutureTournamentTeam();
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            mAdapterMatchplay = new MatchPlayTournamentAdapter(EnterTournamentInfoFragment.mContext, list, tournamentTeams12, callBack, mTournament);
            mPlayersRV.setAdapter(mAdapterMatchplay);
            // A team registered elsewhere before the start is reflected here through the
            // DataManager flag.
            if (DataManager.getInstance().isRegisteredTeamToTournament() && !mTournament.isActive())
                registerButtonManage(true, false);
            if (mTournamentEntriesTextView != null && tournamentTeams12.size() > 0) {

                mTournamentEntriesTextView.setText("" + tournamentTeams12.size());
                mTournamentEntriesTextView.setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue() && tournamentTeams12.size() > 0) {
                llMatchTeamBtn.setVisibility(View.VISIBLE);
                enterLeftTeamTv.setText(mTournament.getLeftTeamName());
                enterRightTeamTv.setText(mTournament.getRightTeamName());
            }
            Log.e(TAG, "playerList: " + DataManager.getInstance().isRegisteredTeamToTournament());
            if (DataManager.getInstance().isRegisteredTeamToTournament() && !mTournament.isActive())
                registerSuccessTeamStable();
        } else {
            if (isTeam) {

                mAdapterTeam = new RegisteredTeamAdapter(EnterTournamentInfoFragment.mContext, list, tournamentTeams12, interactor, this, callBack, mTournament);
                if (mPlayersRV != null) {
                    mPlayersRV.setVisibility(View.VISIBLE);
                    mPlayersRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    mPlayersRV.setAdapter(mAdapterTeam);
                    if (DataManager.getInstance().isRegisteredTeamToTournament() && !mTournament.isActive())
                        registerSuccessTeamStable();
                }
                // For team play the count is set but its view and the fixture area stay hidden.
                if (mTournamentEntriesTextView != null && tournamentTeams12.size() > 0) {
                    mTournamentEntriesTextView.setText("" + tournamentTeams12.size());
                    mTournamentEntriesTextView.setVisibility(View.GONE);
                    tournamentFixtureLayout.setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
            } else {
                if (mEnteredPlayerAdapter == null) {
                    this.mEnteredPlayerAdapter = new EnterTournamentInfoAdapter(EnterTournamentInfoFragment.mContext, list, tournamentTeams12, isTeam, this, interactor, callBack, mTournament);
                    if (mPlayersRV != null) {
                        mPlayersRV.setAdapter(mEnteredPlayerAdapter);
                        mPlayersRV.setVisibility(View.VISIBLE);
                        getTournamentFixture();
                    }
                    if (mTournamentEntriesTextView != null) {
                        mTournamentEntriesTextView.setText("" + list.size());
                        mTournamentEntriesTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mTournamentEntriesTextView != null) {
                        mTournamentEntriesTextView.setText("" + list.size());
                        mTournamentEntriesTextView.setVisibility(View.VISIBLE);
                    }
                    mEnteredPlayerAdapter.updateResultsList(list);
                }

            }
        }
    }

    /**
     * Keeps tournamentTeams current from the user's fixture node; any earlier listener is removed
     * first, and a parse failure keeps the previous value.
     */
    private void getTournamentFixtureForFutureTournamentTeam() {
        if (mFutureTeamListener != null) {
            mFutureTeamRef.removeEventListener(mFutureTeamListener);
        }
        mFutureTeamRef = FirebaseDatabase.getInstance().getReference().child("tournament-fixtures")
                .child(mTournament.getId()).child(mUserId);
        mFutureTeamListener = mFutureTeamRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot != null) {
                    try {
                        tournamentTeams = snapshot.getValue(TournamentTeams.class);
                    } catch (Exception e) {
                        Log.e(TAG, "onDataChange: " + e);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Does nothing.
     */
    @Override
    public void revertToolbar() {

    }

    /**
     * Stores whether the user's team exists and redraws the registered state, which decides
     * between enter code and registered.
     */
    @Override
    public void startedTournamentCallBack(boolean isTeamCreated) {
        this.isTeamCreated = isTeamCreated;
        registerButtonManage(true, false);

    }

    /**
     * Lets the user swipe their own row left to leave the tournament, while other rows are redrawn
     * back into place. Swipe positions index playerList1, so that list has to match the adapter's
     * order.
     */
    private void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                selectedPosition = position;
                Profile profile = playerList1.get(position);
                if (direction == ItemTouchHelper.LEFT) {
                    if (profile.getId() != null && profile.getId().equalsIgnoreCase(mUserId)) {
                        exitUserFromTournament((ProfileUser) profile);
                    } else {
                        mEnteredPlayerAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;
                    if (!(dX > 0)) {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(mPlayersRV);
    }

    /**
     * Leaves the tournament with no confirmation by setting mode 2 and calling onClickOk directly.
     */
    private void exitUserFromTournament(ProfileUser profileUser) {
        dialogClickOkForUnfollowUnregsiter = 2;
        onClickOk();
    }

    /**
     * Set only from onResume after a voucher payment; it is false otherwise.
     */
    public boolean isPaidTournament() {
        return isPaidTournament;
    }

    public void setPaidTournament(boolean paidTournament) {
        isPaidTournament = paidTournament;
    }

    /**
     * Does nothing; exit errors are not shown.
     */
    @Override
    public void onExitTournamentError(String message) {

    }
}
