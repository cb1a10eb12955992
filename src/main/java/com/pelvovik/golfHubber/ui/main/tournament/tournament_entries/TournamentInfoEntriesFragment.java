/*
 * Shows a tournament's entrants and drives the bottom Register / Watch / Pay buttons for the
 * signed-in user. onCreateView reads the tournament from the arguments and sets the initial button
 * state. It then asks the presenter for follow, entry and team status, whose answers come back
 * asynchronously through this view's callbacks. playerList and
 * onGetEnteredUserInTournamentMatchPlay fill the lists, and registerButtonManage and
 * watchButtonManage restyle the buttons on each state change. Exiting or unwatching passes through
 * onClickOk, which reads the mode field dialogClickOkForUnfollowUnregsiter. The presenter is
 * subscribed in onResume and released in onPause, and a static handicap-edit flag is cleared
 * whenever the fragment is hidden or its view is destroyed.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.ClickListner;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.MovieCategoryAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.details.team_registration.TeamRegistrationFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.AddEditMatchplayPlayerFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.adapter.CreateScorecardMatchplayTournamentAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.adapter.EnterTournamentInfoMatchPlayAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.holder.CreateScorecardMatchplayTournamentHolder;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TournamentInfoEntriesFragment extends Fragment implements OnDialogClick, EnterTournamentInfoContract.View, EnterTournamentInfoAdapter.OnItemClickCallback, RegisteredTeamAdapter.OnItemClickCallback, MovieCategoryAdapter.OnItemClickCallback, RegisterTournamentCallBack, TeamRegistrationFragment.Callback,
    EnterTournamentInfoMatchPlayAdapter.OnItemClickCallback {


  /**
   * One shared instance handed out by getInstance. It is created on the first call and reused
   * afterwards, so every field below keeps its value between uses of that instance.
   */
  private static TournamentInfoEntriesFragment sInstance;
  public static final String TAG = "TournamentInfoEntriesFragment";
  public static final int MAX_LINES = 3;
  /**
   * Read from shared preferences under "user_id" in onCreateView. It is compared with profile ids
   * to find the current user's own row, for example in the exit callbacks and the swipe handler.
   */
  private String mUserId;
  /**
   * Individual-entry adapter. It is created on the first playerList call and reused afterwards, so
   * later calls update its list rather than replacing it.
   */
  private EnterTournamentInfoAdapter mEnteredPlayerAdapter;
  /**
   * Team-play adapter. Unlike the individual adapter, it is rebuilt and reattached on every
   * playerList call.
   */
  private RegisteredTeamAdapter mAdapterTeam;
  /**
   * Matchplay team adapter. It is only created while the players RecyclerView has no adapter yet,
   * and is then fed new data through its setters.
   */
  private MatchPlayTournamentAdapter mAdapterMatchplay;


  private EnterTournamentInfoContract.Presenter mPresenter;
  /**
   * Stays null until playerList or onGetEnteredUserInTournamentMatchPlay supplies it. Follow
   * toggling and onClickOk's exit path call it directly, so they depend on one of those having run
   * first.
   */
  private EnterTournamentInfoContract.Interactor mInteractor;
  private HomeActivity mHomeActivity;
  private Tournament mTournament;
  private ProfileClub mProfileClub;
  private MovieCategoryAdapter mAdapter;
  private EnterTournamentInfoMatchPlayAdapter tournamentInfoMatchPlayAdapter;

  @BindView(R.id.cl_tournament_header) View cl_tournament_header;
  @BindView(R.id.tv_closedC) TextView mClosedTV;
  @BindView(R.id.tv_golf_club_nameC) TextView mClubNameTV;
  @BindView(R.id.tv_golf_club_locationC) TextView mClubLocationTV;
  @BindView(R.id.tv_golf_club_timeC) TextView mTimeTV;
  @BindView(R.id.tv_bottom_btn) TextView tv_bottom_btn;
  @BindView(R.id.tv_bottom_follow_btn) TextView tv_bottom_follow_btn;
  @BindView(R.id.tv_bottom_paid_btn) TextView tv_bottom_paid_btn;
  @BindView(R.id.tv_bottom_paid_lay) CardView tv_bottom_paid_lay;
  @BindView(R.id.iv_tournament_logo) ImageView mLogoIV;
  @BindView(R.id.tournament_info) TextView mTournamentInfoTV;
  @BindView(R.id.tournament_entries) TextView mTournamentEntriesTV;
  @BindView(R.id.rv_players) RecyclerView mPlayersRV;
  @BindView(R.id.rl_club_info) RelativeLayout mClubInfoRL;
  @BindView(R.id.tournament_entries_text_view) TextView mTournamentEntriesTextView;
  @BindView(R.id.tournament_entries_text_view_match) TextView tournament_entries_text_view_match;
  @BindView(R.id.matchPlayEntryRv) RecyclerView matchPlayEntryRv;
  @BindView(R.id.orTextview) TextView orTextview;
  @BindView(R.id.addCard) CardView addCard;
  @BindView(R.id.watchRegisterV) LinearLayout watchRegisterV;
  boolean isHideHeader;
  /**
   * Static, so it is shared by all instances. onCreateView overwrites it each time, while
   * playerList only fills it when it is still null.
   */
  public static Context mContext;
  /**
   * Adapter position of the row most recently swiped in the initSwipe handler.
   */
  int selectedPosition = 0;
  /**
   * Paint reused by the swipe drawing for both the red background and the delete icon.
   */
  private Paint p = new Paint();
  @BindView(R.id.noEntriesText) TextView noEntriesText;
  @BindView(R.id.vsTag) TextView vsTag;
  @BindView(R.id.vsTag1) TextView vsTag1;
  @BindView(R.id.tournamentFixtureLayout) LinearLayout tournamentFixtureLayout;
  @BindView(R.id.llMatchTeamBtn) LinearLayout llMatchTeamBtn;
  @BindView(R.id.enterLeftTeamTv) TextView enterLeftTeamTv;
  @BindView(R.id.enterRightTeamTv) TextView enterRightTeamTv;
  /**
   * Accumulates every profile passed to playerList, skipping any that equals one already present.
   * Nothing removes from it, and the swipe handler indexes it by adapter position.
   */
  ArrayList<Profile> playerList1 = new ArrayList<>();
  /**
   * Optional string taken from the "data" argument; it stays null when that key is absent.
   */
  String data = null;
  /**
   * True when the tournament's team-play value is above zero; it selects the team adapter branch
   * in playerList.
   */
  private boolean isTeam = false;
  /**
   * Set by startedTournamentCallBack. For active matchplay with an organiser type other than
   * public team entry, it decides between the Enter-code label and the Registered label.
   */
  boolean isTeamCreated;
  /**
   * Changed only through setPaidTournament. Its value gates the paid-button and entered-state
   * styling throughout the button logic.
   */
  private boolean isPaidTournament;

  /**
   * Lazily creates the shared instance on the first call and returns the same object on every
   * later call.
   */
  public static TournamentInfoEntriesFragment getInstance() {
    if (sInstance == null) {
      sInstance = new TournamentInfoEntriesFragment();
    }
    return sInstance;
  }

  /**
   * Binds the views, then reads the tournament and flags from the arguments, which must hold a
   * parcelable under "bundleTournament". It sets a default button state, fires the presenter
   * queries, and applies the paid/offer styling. Last, it loads the club profile through the
   * cache, whose callback runs initView.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_enter_tournament_entries, container, false);
    ButterKnife.bind(this, rootView);
    // Stores the context into the static mContext in the same statement. All later styling calls
    // in this method read it from there.
    mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext = getContext(), "user_id");
    mHomeActivity = (HomeActivity) getActivity();
    p = new Paint();
    mTournament = getArguments().getParcelable("bundleTournament");
    // When the organiser type is set and is not public team entry, the fixture flag chooses vsTag
    // (fixtures hidden) or vsTag1 (fixtures shown). A null organiser type or public team entry
    // always shows vsTag1.
    if (mTournament.getOrganizerType() != null && mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
      if (mTournament.isFixtureShow()) {
        vsTag.setVisibility(View.GONE);
        vsTag1.setVisibility(View.VISIBLE);
      } else {
        vsTag.setVisibility(View.VISIBLE);
        vsTag1.setVisibility(View.GONE);
      }
    } else {
      vsTag.setVisibility(View.GONE);
      vsTag1.setVisibility(View.VISIBLE);
    }
    // Detail-info mode hides the register/watch bar, the add card and the tournament header,
    // leaving only the entries.
    isHideHeader = getArguments().getBoolean("FOR_TOURNAMENT_DETAIL_INFO", false);
    mClubInfoRL.setVisibility(View.GONE);
    if (getArguments().containsKey("data")) {
      data = getArguments().getString("data");
    }
    // Hides the fixture layout, top layout and list until playerList reports at least one entrant.
    setVisibility(View.GONE);

    if (isHideHeader) {
      watchRegisterV.setVisibility(View.GONE);
      addCard.setVisibility(View.GONE);
      cl_tournament_header.setVisibility(View.GONE);
    }
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mPlayersRV.setLayoutManager(mLayoutManager);
    // Default not-entered, not-watching styling, applied before any asynchronous status answer
    // arrives.
    registerButtonManage(false, false);
    if (mTournament.getTeamPlay() > 0) {
      isTeam = true;

    } else {
      isTeam = false;
    }
    // The presenter gets this fragment as its view. The three queries below report back through
    // isFollow, isEnterTournament and the other view callbacks, in whatever order they complete.
    mPresenter = new EnterTournamentInfoPresenter(getContext(), this, mTournament);
    mPresenter.getFollowingInfo(mTournament.getId(), mUserId);
    mPresenter.isEnterTournament(mTournament.getId());
    // Team-created status is only asked for matchplay tournaments whose organiser type is set and
    // is not public team entry, the same case in which registerButtonManage checks isTeamCreated.
    if ((mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) && mTournament.getOrganizerType() != null && (mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType())) {
      mPresenter.isTeamCreated(mTournament.getId(), mUserId);
    }

    // Paid styling applies only to tournaments mapped to an event (mapWithEvent == 1) that have an
    // offer owner. isPaidTournament is only true here if setPaidTournament was called before the
    // view was created.
    if (mTournament != null && mTournament.getMapWithEvent() != null && mTournament.getMapWithEvent() == 1 && mTournament.getOfferOwnerId() != null) {
      if (isPaidTournament()) {
        tv_bottom_paid_lay.setVisibility(View.VISIBLE);
        tv_bottom_paid_btn.setEnabled(false);
        tv_bottom_paid_btn.setText("Paid");
        tv_bottom_paid_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));
        tv_bottom_btn.setEnabled(true);
        tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg));
        // Paid but not yet active: the user is entered automatically, and both buttons are locked
        // in the green Registered / grey Watch state.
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
        // Not paid, but an offer exists: the offer is fetched so getTournamentOffer can show the
        // price. Meanwhile the register button is greyed.
        if (mTournament.getOfferOwnerId() != null && mTournament.getOfferId() != null) {
          tv_bottom_paid_lay.setVisibility(View.VISIBLE);
          mPresenter.getTournamentOffer(mTournament.getOfferOwnerId(), mTournament.getOfferId());
          tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
        }
      }
    }

    // An active tournament always falls back to the default state. A non-active one the user
    // already follows, unpaid, goes through registerButtonManage(false, true), which hands off to
    // watchButtonManage(true, false) for the Watching look.
    if (mTournament.isActive()) {
      registerButtonManage(false, false);
    } else {
      if (mTournament.isFollowing() && !isPaidTournament()) {
        registerButtonManage(false, true);
      }
    }

    // initView reads mProfileClub, so it can only run inside this callback, after the club profile
    // has been resolved from the tournament's club id.
    ProfilesCache.getInstance(mContext).getProfile(mTournament.getCid(), profile -> {
      mProfileClub = (ProfileClub) profile;
      initView();
    });

    return rootView;
  }

  /**
   * Reports whether the given permission is granted for the context. The activity argument is not
   * read.
   */
  public static boolean checkPermission(final String permission, Context context, Activity activity) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }


  /**
   * Inserts the tournament as a calendar event. Start and end are stored in seconds and multiplied
   * by 1000 for the provider's milliseconds, so 3,600 becomes 3,600,000. The description is the
   * club name plus the start time. The timezone field receives the default locale's country code.
   * The event is silently not inserted when WRITE_CALENDAR is not granted, even though the values
   * are built first.
   */
  private void addToCalendar() {
    long startTime = mTournament.getStartDate() * 1000L;
    long endTime = mTournament.getEndDate() * 1000L;
    ContentResolver cr = mContext.getContentResolver();
    ContentValues values = new ContentValues();
    values.put(CalendarContract.Events.DTSTART, startTime);
    values.put(CalendarContract.Events.DTEND, endTime);
    values.put(CalendarContract.Events.TITLE, mTournament.getEventName());
    values.put(CalendarContract.Events.DESCRIPTION, mTournament.getmProfileClub().getName() + " " + DateTimeUtils.getHhmmss(startTime));
    values.put(CalendarContract.Events.CALENDAR_ID, 3L);
    values.put(CalendarContract.Events.EVENT_TIMEZONE, Locale.getDefault().getCountry());
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    cr.insert(CalendarContract.Events.CONTENT_URI, values);
  }

  /**
   * Hands the current user's profile and the team-registration flag to
   * AddEditMatchplayPlayerFragment through its static fields before pushing MatchPlayTypeFragment
   * for this tournament. The static mContext must be the HomeActivity for the cast to succeed.
   */
  private void addEditMatchplay(ProfileUser currentUserProfile) {
    AddEditMatchplayPlayerFragment.currentUserProfile = currentUserProfile;
    MatchPlayTypeFragment fragment = MatchPlayTypeFragment.newInstance();
    fragment.setTournament(mTournament);
    AddEditMatchplayPlayerFragment.isFromTeamRegistration = true;
    FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(), fragment, AddPlayersFragment.TAG);
  }

  /**
   * Asks for the tournament's code. Only a matching code continues: it shows progress, removes the
   * presenter's listeners and unsubscribes, then replaces this screen with
   * TournamentDetailsFragment carrying the same tournament. Cancel does nothing beyond closing the
   * dialog.
   */
  private void enterTuornament() {
    final int code = mTournament.getCode();
    showEnterCodeDialog(mContext, code, new ClickListner() {
      public void onClickListner() {
        mHomeActivity.setProgressbarVisibility(true);
        mPresenter.removeListeners();
        mPresenter.unsubscribe();
        TournamentDetailsFragment fragment = new TournamentDetailsFragment();
        FragmentFlowUtils.putParcelableBundle(fragment, "bundleTournament", mTournament);
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), fragment, TournamentDetailsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
      }
    }, new ClickListner() {
      public void onClickListner() {
      }
    });


  }

  /**
   * Two modes. With isEnterMatchTour false it draws the not-entered state: both buttons enabled,
   * and the label chosen from activity state and organiser type; isFollow true then defers to
   * watchButtonManage. With isEnterMatchTour true it draws the entered state, but only when the
   * tournament is not paid; otherwise nothing changes. The two methods never call each other back
   * in a loop, because each hand-off uses the flag combination the other method does not forward.
   */
  private void registerButtonManage(boolean isEnterMatchTour, boolean isFollow) {
    if (!isEnterMatchTour) {
      // An unpaid tournament that has an offer keeps the register button grey until payment is
      // made.
      if (!isPaidTournament && mTournament.getOfferOwnerId() != null && mTournament.getOfferId() != null) {
        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg_grey));
      } else {
        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
      }
      tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
      tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tv_bottom_btn.setText("Register");
      // enter tournament
      if (mTournament.isActive() || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {
        tv_bottom_btn.setText(getString(R.string.enterCodeS));
        if (mTournament.getOrganizerType() != null && (mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType())) {
          tv_bottom_btn.setText(getString(R.string.registerS));
        }
      }
      tv_bottom_follow_btn.setText(getString(R.string.watchS));
      orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tv_bottom_btn.setEnabled(true);
      tv_bottom_follow_btn.setEnabled(true);
      if (isFollow) {
        watchButtonManage(isFollow, isEnterMatchTour);
      }
    } else {
      if (!isPaidTournament()) {
        tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
        tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
        tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
        tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
        if (mTournament.isActive() || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {
          tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
          if (mTournament.getOrganizerType() != null && (mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType())) {
            // Active matchplay with a non-public organiser: only once the team exists does the
            // button show Enter code. Otherwise it stays Registered, overwriting the Enter-code
            // label set just above.
            if (isTeamCreated) {
              tv_bottom_btn.setText(mHomeActivity.getString(R.string.enterCodeS));
              tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
              tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
              tv_bottom_btn.setText(mHomeActivity.getString(R.string.registeredS));
            }
          }
        }
        // Once entered, watching is disabled; only the register/enter button remains usable.
        orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
        tv_bottom_btn.setEnabled(true);
        tv_bottom_follow_btn.setEnabled(false);
        tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));

      }
    }
  }

  /**
   * Watch-state styling. When not following, both buttons are reset to enabled, and if
   * isEnterMatchTour is set the entered state is drawn on top; the same paid/offer rules as
   * onCreateView are then re-applied. When following and unpaid, Watching is shown in green and
   * the register button is disabled.
   */
  private void watchButtonManage(boolean isFollow, boolean isEnterMatchTour) {
    if (!isFollow) {
      tv_bottom_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
      tv_bottom_follow_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_watch_bg));
      tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tv_bottom_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tv_bottom_btn.setText(mHomeActivity.getString(R.string.registerS));
      tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
      orTextview.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tv_bottom_btn.setEnabled(true);
      tv_bottom_follow_btn.setEnabled(true);
      if (isEnterMatchTour) {
        registerButtonManage(isEnterMatchTour, isFollow);
      }

      // Repeats the paid/offer block from onCreateView so that stopping watching does not undo the
      // paid or price-pending look.
      if (mTournament != null && mTournament.getMapWithEvent() != null && mTournament.getMapWithEvent() == 1 && mTournament.getOfferOwnerId() != null) {
        if (isPaidTournament()) {
          tv_bottom_paid_lay.setVisibility(View.VISIBLE);
          tv_bottom_paid_btn.setEnabled(false);
          tv_bottom_paid_btn.setText("Paid");
          tv_bottom_paid_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));
          tv_bottom_btn.setEnabled(true);
          tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg));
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
      // Following: Watching stays enabled so it can be toggled off, and Register is disabled while
      // the user is only watching.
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
   * Receives the current entrants and teams. It keeps the interactor and merges profiles into
   * playerList1, then picks one of three displays: matchplay teams, team play, or individual
   * entries. The entries counter shows the number of teams in the first two modes and the number
   * of profiles in the last.
   */
  public void playerList(ArrayList<Profile> profiles, ArrayList<TournamentTeams> teamsArrayList, EnterTournamentInfoContract.Interactor interactor, Context context) {
    this.mInteractor = interactor;

    // Exit callback given to the adapters. It only acts when the row belongs to the signed-in
    // user, compared case-insensitively, so tapping exit on someone else's row is ignored.
    ExitTournament exitTournament = new ExitTournament() {
      @Override public void setExitTournament(ProfileUser profileUser) {
        if (profileUser.getId() != null && profileUser.getId().equalsIgnoreCase(mUserId)) {
          exitUserFromTournament(profileUser);
        }
      }
    };
    if (mContext == null) {
      mContext = context;
    }
    boolean contain = false;
    for (int i = 0; i < profiles.size(); i++) {
      if (profiles.get(i).getId().equals(mUserId)) {
        contain = true;
      }
    }
    // Any non-empty list reveals the list area. An empty list hides it, and so does a zero team
    // count further down.
    if (profiles != null && profiles.size() > 0) {
      setVisibility(View.VISIBLE);
      for (int k = 0; k < profiles.size(); k++) {
        if (!playerList1.contains(profiles.get(k))) {
          playerList1.add(profiles.get(k));
        }
      }
    } else {
      setVisibility(View.GONE);
    }

    // Matchplay: while a handicap edit is in progress (the static holder flag), the adapter is
    // left untouched so the edits are not overwritten by incoming data.
    if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
      if (!CreateScorecardMatchplayTournamentHolder.isChangeRedPlayerHandicap) {
        if (mPlayersRV.getAdapter() == null) {
          mAdapterMatchplay = new MatchPlayTournamentAdapter(mContext, teamsArrayList, exitTournament, mTournament);
          mAdapterMatchplay.setHasStableIds(true);
          mPlayersRV.setAdapter(mAdapterMatchplay);
        }
        mAdapterMatchplay.setmTeamList(teamsArrayList);
        mAdapterMatchplay.setPlayerListM(profiles);
      }

      // A team registration recorded in the shared DataManager switches the buttons to the entered
      // state.
      if (DataManager.getInstance().isRegisteredTeamToTournament()) {
        registerButtonManage(true, false);
      }
      if (mTournamentEntriesTextView != null && teamsArrayList.size() > 0) {
        mTournamentEntriesTextView.setText(teamsArrayList.size() + "");
        mTournamentEntriesTextView.setVisibility(View.VISIBLE);
      } else {
        setVisibility(View.GONE);
      }
      if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
        // With at least one team, the left/right team buttons are shown with the tournament's team
        // names.
        if (teamsArrayList.size() > 0) {
          llMatchTeamBtn.setVisibility(View.VISIBLE);
          enterLeftTeamTv.setText(mTournament.getLeftTeamName());
          enterRightTeamTv.setText(mTournament.getRightTeamName());
        }
      }

    } else {
      // Team play: a fresh adapter and layout manager are installed on each call, and the fixture
      // layout replaces the matchplay header.
      if (isTeam) {
        mAdapterTeam = new RegisteredTeamAdapter(mContext, profiles, teamsArrayList, mInteractor, this, exitTournament, mTournament);
        if (mPlayersRV != null) {
          mPlayersRV.setVisibility(View.VISIBLE);
          mPlayersRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
          mPlayersRV.setAdapter(mAdapterTeam);

          if (profiles.size() > 0) {
            noEntriesText.setVisibility(View.GONE);
          }
        }
        if (mTournamentEntriesTextView != null && teamsArrayList.size() > 0) {

          setVisibility(View.VISIBLE);
          mTournamentEntriesTextView.setText(teamsArrayList.size() + "");
          mTournamentEntriesTextView.setVisibility(View.VISIBLE);
          tournamentFixtureLayout.setVisibility(View.VISIBLE);
          topLayMatch.setVisibility(View.GONE);
          noEntriesText.setVisibility(View.GONE);

        } else {
          setVisibility(View.GONE);
        }

      } else {
        // Individual entries: the first call builds the adapter and loads stored handicaps through
        // getTournamentFixture. Later calls only refresh the count and the list.
        if (mEnteredPlayerAdapter == null) {
          mEnteredPlayerAdapter =
              new EnterTournamentInfoAdapter(mContext, profiles, teamsArrayList, isTeam, this, mInteractor, exitTournament, mTournament);
          if (mPlayersRV != null) {
            mPlayersRV.setAdapter(mEnteredPlayerAdapter);
            mPlayersRV.setVisibility(View.VISIBLE);
            getTournamentFixture();
          }
          if (mTournamentEntriesTextView != null) {
            mTournamentEntriesTextView.setText(profiles.size() + "");
            mTournamentEntriesTextView.setVisibility(View.VISIBLE);
          }
        } else {
          if (mTournamentEntriesTextView != null) {
            mTournamentEntriesTextView.setText(profiles.size() + "");
            mTournamentEntriesTextView.setVisibility(View.VISIBLE);
          }
          // Players who have left the tournament drop out of the shown list.
          mEnteredPlayerAdapter.getmResultsList().retainAll(profiles);
          mEnteredPlayerAdapter.notifyDataSetChanged();
          // Applies the new list after the pruning above. For example, entries A, B and C followed
          // by a call with A and C drop B from the shown list.
          mEnteredPlayerAdapter.updateResultsList(profiles);
        }
      }
    }
  }

  /**
   * Reads the user's fixture record once under tournament-fixtures/<tournament>/<user>. For each
   * id in its original handicaps, it finds the matching profile in the adapter's list, copies both
   * handicaps into it, and collects it. The collected list then replaces the adapter's list, so
   * profiles without a stored handicap are no longer shown. Any exception is only logged and
   * leaves the list unchanged.
   */
  void getTournamentFixture() {
    FirebaseDatabase.getInstance().getReference().child("tournament-fixtures").child(mTournament.getId()).child(mUserId)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null) {
              try {
                ArrayList<Profile> profiles1 = new ArrayList<>();
                TournamentPlayerDetail tournamentPlayerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
                for (String profileId : tournamentPlayerDetail.getHandicapsOriginal().keySet()) {

                  for (int index = 0; index < mEnteredPlayerAdapter.getmResultsList().size(); index++) {
                    if (profileId.equals(mEnteredPlayerAdapter.getmResultsList().get(index).getId())) {
                      Profile profile = mEnteredPlayerAdapter.getmResultsList().get(index);
                      // User profiles take the stored values directly. Manual profiles take them
                      // as floats via their string form: 12.5 becomes "12.5" and then 12.5f. A
                      // missing value becomes "null", and the parse error aborts the whole update.
                      if (profile instanceof ProfileUser) {
                        ((ProfileUser) profile).setHandicapOriginal(tournamentPlayerDetail.getHandicapsOriginal().get(profileId));
                        ((ProfileUser) profile).setHandicap(tournamentPlayerDetail.getHandicaps().get(profileId));
                      } else if (profile instanceof ProfileManual) {
                        ((ProfileManual) profile).setHandicapOriginal(Float.parseFloat(String.valueOf(tournamentPlayerDetail.getHandicapsOriginal().get(profileId))));
                        ((ProfileManual) profile).setHandicap(Float.parseFloat(String.valueOf(tournamentPlayerDetail.getHandicaps().get(profileId))));
                      }
                      profiles1.add(profile);
                    }
                  }
                }

                mEnteredPlayerAdapter.updateResultsList(profiles1);
              } catch (Exception e) {
                Log.e(TAG, "getTournamentFixture: " + e.getMessage());
              }
            }
          }

          @Override public void onCancelled(DatabaseError databaseError) {

          }
        });
  }

  /**
   * Searches the two-level leaderboard for the outer key whose inner map contains the current user
   * id. The break only leaves the inner loop, so when several outer keys match, the last one
   * visited wins. Returns an empty string when the leaderboard is null, empty or has no match.
   */
  private String getOwnerId(ScorecardBase scorecardBase) {
    String ownerId = "";

    if (scorecardBase.getLeaderboard() != null) {
      if (scorecardBase.getLeaderboard().size() > 0) {
        for (Map.Entry<String, Map<String, Leaderboard>> entry : scorecardBase.getLeaderboard().entrySet()) {

          for (Map.Entry<String, Leaderboard> entry1 : entry.getValue().entrySet()) {

            if (entry1.getKey().equals(mUserId)) {
              ownerId = entry.getKey();
              break;
            }
          }
        }
      }
    }

    return ownerId;
  }

  /**
   * Header row shown above the team or fixture list; its visibility is toggled by setVisibility.
   */
  @BindView(R.id.topLay) RelativeLayout topLay;
  /**
   * Header for the individual matchplay entrant list. It is hidden whenever the fixture layout is
   * shown, so only one header appears at a time.
   */
  @BindView(R.id.topLayMatch) LinearLayout topLayMatch;

  /**
   * Applies one visibility to the fixture layout, top header and players list together. Making the
   * fixture layout visible also hides the matchplay header.
   */
  private void setVisibility(int value) {
    tournamentFixtureLayout.setVisibility(value);
    if (tournamentFixtureLayout.getVisibility() == View.VISIBLE) {
      topLayMatch.setVisibility(View.GONE);
    }
    topLay.setVisibility(value);
    mPlayersRV.setVisibility(value);
  }

  /**
   * When the fragment is hidden as a page, the static handicap-edit flag is cleared so that later
   * playerList calls update the matchplay adapter again.
   */
  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    if (!menuVisible) {
      CreateScorecardMatchplayTournamentHolder.isChangeRedPlayerHandicap = false;
    }
  }

  /**
   * Subscribes the presenter, matching the release in onPause, and sets the toolbar. The payment
   * preference is a one-shot signal: it is handled once and then reset to false.
   */
  @Override
  public void onResume() {
    super.onResume();
    mPresenter.subscribe();
    setToolbarTournamentName();

    if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "payment status for voucher")) {
      tv_bottom_paid_lay.setVisibility(View.VISIBLE);
      tv_bottom_paid_btn.setEnabled(false);
      tv_bottom_paid_btn.setText("Paid");
      tv_bottom_paid_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_col));

      tv_bottom_btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
      tv_bottom_btn.setEnabled(true);
      tv_bottom_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg));
      tv_bottom_paid_btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.register_watch_bg_grey));
      // Operator precedence makes this teamPlay == null OR (teamPlay == 0 AND not matchplay). A
      // non-active individual tournament therefore requests entry here and again in the block
      // below.
      if (mTournament.getTeamPlay() == null || mTournament.getTeamPlay() == 0 && !mTournament.isMatchPlay()) {
        mPresenter.enterTournament(mTournament.getId());
      }

      // After payment, a not-yet-active tournament is entered, and both buttons are locked in the
      // Registered / grey Watch state.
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
      }

      SharedPreferencesUtils.putBoolean(mContext, "payment status for voucher", false);
    }
  }

  /**
   * Releases the presenter's listeners and subscription before the superclass pause, matching the
   * subscribe in onResume.
   */
  @Override public void onPause() {
    mPresenter.removeListeners();
    mPresenter.unsubscribe();
    super.onPause();
  }

  /**
   * Clears the static handicap-edit flag so it cannot carry over into the next view of this
   * screen.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    CreateScorecardMatchplayTournamentHolder.isChangeRedPlayerHandicap = false;
  }

  @Override
  public void onEditTeam() {

  }

  /**
   * Rewrites the user's fixture record in two multi-path updates. The first deletes the manual
   * players, handicaps, tournament handicap, original handicaps and players children by writing
   * null. The second writes them back from the static player list of
   * CreateScorecardMatchplayTournamentAdapter. The second update is sent without waiting for the
   * first to finish.
   */
  private void updateLoggedInPlayerData() {
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

    //Clear players
    Map<String, Object> childUpdates = new HashMap<>();
    childUpdates.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/manual_players", null);
    childUpdates.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/handicaps", null);
    childUpdates.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/tournamentHandicap", null);
    childUpdates.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/handicapsOriginal", null);
    childUpdates.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/players", null);
    databaseReference.updateChildren(childUpdates);

    //Add player
    Map<String, Object> childUpdatesAdd = new HashMap<>();
    for (Profile profile : CreateScorecardMatchplayTournamentAdapter.mPlayers) {
      // Manual players are stored whole under manual_players. Registered users are only flagged
      // true under players. Both kinds get the same handicap value written to tournamentHandicap
      // and handicaps.
      if (profile instanceof ProfileManual) {
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/manual_players/" + profile.getId(), profile);
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/tournamentHandicap/" + profile.getId(),
            ((ProfileManual) profile).getHandicap());
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/handicaps/" + profile.getId(),
            ((ProfileManual) profile).getHandicap());
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/handicapsOriginal/" + profile.getId(),
            ((ProfileManual) profile).getHandicapOriginal());
      } else {
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/tournamentHandicap/" + profile.getId(),
            ((ProfileUser) profile).getHandicap());
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/handicaps/" + profile.getId(),
            ((ProfileUser) profile).getHandicap());
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/handicapsOriginal/" + profile.getId(),
            ((ProfileUser) profile).getHandicapOriginal());
        childUpdatesAdd.put("/tournament-fixtures/" + mTournament.getId() + "/" + mUserId + "/players/" + profile.getId(), true);
      }
    }
    databaseReference.updateChildren(childUpdatesAdd).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override public void onSuccess(Void aVoid) {

      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override public void onFailure(Exception e) {
      }
    });
  }


  /**
   * Sets a fixed "Tournament Entries" title on the home toolbar.
   */
  private void setToolbarTournamentName() {
    HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(false, false)
        .title("Tournament Entries").build();
    mHomeActivity.setParentAppearance(toolbar);
  }

  /**
   * Fills the header from the tournament and the resolved club. The location is "city, state,
   * country". The closed label is made INVISIBLE rather than GONE, so the layout keeps its space.
   * Pending and signup-open tournaments get a countdown line under the start date.
   */
  void initView() {
    ImageBindUtils.setEnterTournamentLogo(mContext, mLogoIV, mTournament.getImage());
    mClubNameTV.setText(mProfileClub.getName());
    mClubLocationTV.setText(
        mProfileClub.getCity() + ", " + mProfileClub.getState() + ", " + mProfileClub.getCountry());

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

    String temp = DateTimeUtils.displayTournamentDateWithDay(mTournament.getStartDate());
    if (mTournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING
        || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP) {
      temp += "\n(" + DateTimeUtils.displayTimeToStartTournament(mContext, mTournament.getStartDate()) + ")";
    }
    mTimeTV.setText(temp);

    mTournamentInfoTV.setText("Tournament Info :");

    // Matchplay always gets the matches heading. Otherwise team play with team value 1 or 2 is
    // labelled as a team tournament, and everything else as individual entries.
    if (mTournament.isMatchPlay()) {
      int match = ((Long) mTournament.getTeam()).intValue();
      MatchplayFormat type = MatchplayFormat.getType(match);
      if (type.getValue() == MatchplayFormat.SINGLE.getValue()) {
      } else {
      }
      mTournamentEntriesTV.setText("Tournament Matches");
    } else {
      if (mTournament.getTeamPlay() > 0 && (((Long) mTournament.getTeam() == 1 || (Long) mTournament.getTeam() == 2))) {
        mTournamentEntriesTV.setText("Tournament Team");
      } else {
        mTournamentEntriesTV.setText("Individual Entries");
      }
    }
  }

  @Override public void showMessage(String message, boolean isSuccess) {

  }

  /**
   * Toggles following of the tapped user through the interactor. A user with a null id is ignored
   * in both directions.
   */
  @Override
  public void onUserFollowClick(ProfileUser user) {
    if (user.isFollowing()) {
      if (user.getId() != null) {
        mInteractor.unfollowUser(user.getId());
      }
    } else {
      if (user.getId() != null) {
        mInteractor.followUser(user.getId());
      }
    }
  }

  /**
   * Same follow toggle as onUserFollowClick, for the second adapter callback.
   */
  @Override
  public void onUserFollowUserClick(ProfileUser user) {
    if (user.isFollowing()) {
      if (user.getId() != null) {
        mInteractor.unfollowUser(user.getId());
      }
    } else {
      if (user.getId() != null) {
        mInteractor.followUser(user.getId());
      }
    }
  }

  /**
   * Opens the tapped user's profile in detailed mode, flagged as coming from tournament detail. It
   * is added over this screen with the TournamentDetailsFragment tag.
   */
  @Override public void onUserClick(ProfileUser user) {
    String userId = user.getId();
    Boolean isDetailed = true;
    Fragment fragment = UserProfileFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putString("bundle_user_id", userId);
    bundle.putBoolean("profileDetailed", isDetailed);
    bundle.putBoolean("isFromTournametDetail", true);
    fragment.setArguments(bundle);
    FragmentFlowUtils.addFragmentNull(mHomeActivity.getSupportFragmentManager(), fragment, TournamentDetailsFragment.TAG);
  }

  @Override
  public void addUserClick() {


  }

  @Override public void onGetEnteredUserInTournament(ArrayList<Profile> profiles, ArrayList<TournamentTeams> teamsArrayList) {

  }

  boolean isFollowTournament = false;

  /**
   * Records watch status for onClickOk's unfollow toggle. A follow only counts when the user's
   * participation status is not GOING. An unfollow also resets the watch label, but no other
   * button styling changes here.
   */
  @Override
  public void isFollow(boolean follow) {
    if (follow) {
      if (mTournament.getUserParticipationStatus().getValue() != Tournament.ParticipationStatus.GOING.getValue()) {

        isFollowTournament = true;
      }
    } else {
      isFollowTournament = false;
      tv_bottom_follow_btn.setText(mHomeActivity.getString(R.string.watchS));
    }
  }

  /**
   * Entered and not yet active always shows the entered state. Once active, only tournaments whose
   * organiser type is set and is not public team entry do so. Not entered changes nothing.
   */
  @Override
  public void isEnterTournament(boolean enterTournament) {
    if (enterTournament && !mTournament.isActive()) {
      registerButtonManage(true, false);
    } else {
      if (enterTournament
          && (mTournament.getOrganizerType() != null) && (mTournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType())) {
        registerButtonManage(true, false);
      }
    }
  }

  private Offer offer;

  /**
   * Keeps the offer and shows the price on the pay button as the pay text, a hyphen, a pound sign
   * and the price, so a price of 10 shows "-£10" after the pay text. Register is disabled and
   * greyed until payment.
   */
  @Override public void getTournamentOffer(Offer offer) {
    this.offer = offer;
    tv_bottom_paid_btn.setText(getActivity().getText(R.string.payS) + "-\u00A3" + offer.getOfferPrice());
    tv_bottom_btn.setEnabled(false);
    tv_bottom_btn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_col));
  }

  /**
   * Lets rows be swiped left or right, with no drag reordering. Only a left swipe is acted on, and
   * it is drawn as a red strip with a delete icon.
   */
  private void initSwipe() {

    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        // Swiping the current user's own row to the left exits the tournament
        int position = viewHolder.getAdapterPosition();
        selectedPosition = position;
        Profile profile = playerList1.get(position);
        // 4 is ItemTouchHelper.LEFT. The own row must be a ProfileUser for the cast, and any other
        // row is redrawn so it slides back. playerList1 has to line up with the adapter positions
        // for the lookup to pick the swiped profile.
        if (direction == 4) {
          if (profile.getId() != null && profile.getId().equalsIgnoreCase(mUserId)) {
            exitUserFromTournament((ProfileUser) profile);
          } else {
            mEnteredPlayerAdapter.notifyDataSetChanged();
          }
        }
      }

      @Override
      public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
          boolean isCurrentlyActive) {
        Bitmap icon;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

          View itemView = viewHolder.itemView;
          float height = (float) itemView.getBottom() - (float) itemView.getTop();
          float width = height / 3;

          // Drawn only for leftward or zero movement. The red background grows from the right edge
          // by dX, and the icon is a square one third of the row height, inset one third from the
          // right. For a 90px row, the icon spans right-60 to right-30 and top+30 to bottom-30.
          if (!(dX > 0)) {
            p.setColor(Color.parseColor("#D32F2F"));
            RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            c.drawRect(background, p);
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
            RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width,
                (float) itemView.getBottom() - width);
            c.drawBitmap(icon, null, icon_dest, p);
          }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      }
    };
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
    itemTouchHelper.attachToRecyclerView(mPlayersRV);

  }

  /**
   * Selects exit mode and runs onClickOk directly, so exiting from a row or a swipe shows no
   * confirmation dialog.
   */
  private void exitUserFromTournament(ProfileUser profile) {
    dialogClickOkForUnfollowUnregsiter = 2;
    onClickOk();
  }

  // 1 = stop watching the tournament, anything else = exit the tournament
  int dialogClickOkForUnfollowUnregsiter = 0;
  String TWO_SPACES = " ";


  /**
   * Mode 1 flips the watch flag, unfollows the tournament and redraws the not-watching state. Any
   * other mode exits: the entries counter drops by one in advance ("5" becomes "4", while "0" or
   * empty stays as it is), then the exit request is sent and the not-entered state is drawn. The
   * counter text must be empty or numeric for the parse.
   */
  @Override public void onClickOk() {
    if (dialogClickOkForUnfollowUnregsiter == 1) {
      isFollowTournament = !isFollowTournament;
      mPresenter.unfollowTournament(mTournament.getId(), mUserId);
      watchButtonManage(false, false);
    } else {
      int exitValueCount = 0;
      if (!TextUtils.isEmpty(mTournamentEntriesTextView.getText().toString())) {
        exitValueCount = Integer.parseInt(mTournamentEntriesTextView.getText().toString());
      }
      if (exitValueCount > 0) {
        mTournamentEntriesTextView.setText((exitValueCount - 1) + "");
      }

      mInteractor.exitTournament(mTournament.getId());
      registerButtonManage(false, false);
    }
  }

  @Override public void onClickCancel() {
  }

  /**
   * After a successful exit, only the individual-entries adapter drops the user's own row. The
   * team and matchplay lists are left as they are.
   */
  @Override
  public void onExitTournamentSucess() {
    registerButtonManage(false, false);
    if (mEnteredPlayerAdapter != null) {
      mEnteredPlayerAdapter.removeMe(mUserId);
    }
  }

  /**
   * Undoes the early decrement in onClickOk by adding one back, and restores the entered state.
   */
  @Override
  public void onExitTournamentError(String message) {
    if (!TextUtils.isEmpty(mTournamentEntriesTextView.getText().toString())) {
      mTournamentEntriesTextView.setText((Integer.parseInt(mTournamentEntriesTextView.getText().toString()) + 1) + "");
    }
    registerButtonManage(true, false);
  }

  @Override
  public void revertToolbar() {
  }

  /**
   * Shows a non-cancelable, full-width dialog asking for the tournament code. Submit trims the
   * input and compares it case-insensitively with the code's decimal text, so for 1234, " 1234 "
   * matches but "01234" does not. A match dismisses and runs the OK callback. Empty input or a
   * wrong code shows an error and keeps the dialog open. Cancel dismisses and runs the cancel
   * callback.
   */
  public static void showEnterCodeDialog(Context context, int codeAmount, final ClickListner onTapOkClick, final ClickListner onTapCancelClick) {
    // One-element array so the click listener can store the typed text in a variable it captures.
    final String[] selctedOption = {"1"};
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.custome_dialog);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = android.view.Gravity.CENTER;
    dialog.getWindow().setAttributes(layoutParams);

    final EditText et_other = dialog.findViewById(R.id.et_other);
    TextView tv_submit = dialog.findViewById(R.id.tv_submit);
    TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
    final TextView tv_error = dialog.findViewById(R.id.tv_error);
    LinearLayout other_layout = dialog.findViewById(R.id.other_layout);

    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        onTapCancelClick.onClickListner();

      }
    });
    tv_submit.setTag(dialog);

    tv_submit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        selctedOption[0] = et_other.getText().toString();
        selctedOption[0] = selctedOption[0].trim();
        if (!selctedOption[0].equalsIgnoreCase("")) {
          if (!selctedOption[0].equalsIgnoreCase("")) {
            if (selctedOption[0].equalsIgnoreCase(codeAmount + "")) {
              tv_error.setVisibility(View.GONE);
              dialog.dismiss();
              onTapOkClick.onClickListner();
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

  @Override public void setPresenter(TournamentDetailsContract.Presenter presenter) {

  }

  /**
   * Stores whether the team exists, then draws the entered state, where that flag picks Enter code
   * or Registered. Nothing changes for a paid tournament, because the entered branch skips paid
   * ones.
   */
  @Override public void startedTournamentCallBack(boolean isTeamA) {
    isTeamCreated = isTeamA;
    registerButtonManage(true, false);
  }

  /**
   * After a team registers, entry status is asked for again, so isEnterTournament can redraw the
   * buttons.
   */
  @Override
  public void registerSuccessTeam() {
    if (mPresenter != null) {
      if (this.mTournament != null) {
        mPresenter.isEnterTournament(mTournament.getId());
      }
    }
  }

  /**
   * Only acts when there are no teams yet. The individual matchplay entrants are shown under their
   * own header, but only while the team/fixture header is not visible. An existing interactor is
   * kept, and a new adapter is built on each call.
   */
  @Override
  public void onGetEnteredUserInTournamentMatchPlay(ArrayList<Profile> profiles, ArrayList<TournamentTeams> teamsArrayList, boolean isRefreshdata, EnterTournamentInfoContract.Interactor interactor) {
    if (teamsArrayList.size() == 0) {
      ExitTournament exitTournament = new ExitTournament() {
        @Override public void setExitTournament(ProfileUser profileUser) {
          if (profileUser.getId() != null && profileUser.getId().equalsIgnoreCase(mUserId)) {
            exitUserFromTournament(profileUser);
          }
        }
      };
      if (profiles != null && profiles.size() > 0 && topLay.getVisibility() != View.VISIBLE) {
        topLayMatch.setVisibility(View.VISIBLE);
        tournament_entries_text_view_match.setText("" + profiles.size());
        if (mInteractor == null) {
          mInteractor = interactor;
        }
        tournamentInfoMatchPlayAdapter = new EnterTournamentInfoMatchPlayAdapter(mContext, profiles, teamsArrayList, isTeam, this, mInteractor, exitTournament, mTournament);
        tournamentInfoMatchPlayAdapter.setMatchPlayTeam(true);
        matchPlayEntryRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchPlayEntryRv.setAdapter(tournamentInfoMatchPlayAdapter);
      }
    }
  }

  /**
   * Read by the button logic; this getter and the field stay false until setPaidTournament changes
   * them.
   */
  public boolean isPaidTournament() {
    return isPaidTournament;
  }

  /**
   * Changing this after the view is built does not restyle anything by itself. The next button
   * refresh or onResume reads the new value.
   */
  public void setPaidTournament(boolean paidTournament) {
    isPaidTournament = paidTournament;
  }
}
