/*
 * Builds a new golf scorecard from a form: the user picks a type, a format, a club, a course,
 * tees, holes, a start hole, a date, a handicap and a slope rating, and most of these choices are
 * pushed into a CreateScorecardContract presenter. The spinners form a cascade: a club fills the
 * courses, a course resets the tees and fills the holes, and a holes choice fills the start holes,
 * with each selection listener built once and cached in a field. The signed-in user's profile is
 * read once from the Firebase "users" node and shared through static currentUserProfile fields on
 * the team-naming fragments. Pressing start checks the form, then passes the presenter's scorecard
 * builder and the parsed slope rating to a matchplay, Stableford team or stroke fragment. The
 * slope rating itself comes back from SlopeRatingActivity through onActivityResult.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Course;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.ui.common.DateOnlyPickerDialog;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTeamNameFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CourseAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScoreCardStableTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScorecardMatchplayAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.MatchTypeAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.ScorecardTypeAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.StringOptionsAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.TeeAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.MatchPlaySlopeTeamNameFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.MatchPlaySlopeTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.StableStrokeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.StablefordTeamFragment;
import com.pelvovik.golfHubber.ui.main.sloperaing.SlopeRatingActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ItemDecorator;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Acts as the callback for club selection, the handicap and date dialogs, team setup and player
 * add or remove, so results from child fragments and dialogs all land back in this one form.
 */
public class CreateScorecardFragment extends Fragment
		implements MatchPlayTeamNameFragment.MatchPlayTeamReady, CreateScorecardContract.View,
		AddClubFragment.ClubAddCallback, HandicapPickerDialog.Callback, DatePickerDialog.OnDateSetListener,
		AddPlayerContract.AddPlayerCallback, PlayersAdapter.PlayerCallback {
	public final static String TAG = "CreateScorecardFragment";

	/**
	 * Holds the most recent instance made by newInstance, statically, for as long as the class
	 * stays loaded.
	 */
	private static CreateScorecardFragment sInstance;

	/**
	 * Every view field below is filled by ButterKnife.bind in onCreateView and is null before that
	 * call.
	 */
	@BindView(R.id.tv_course_placeholder)
	TextView mScorecardCoursePlaceholderTV;
	@BindView(R.id.tv_club_name)
	TextView mScorecardClubNameTV;
	@BindView(R.id.et_name)
	EditText mScorecardNameET;
	@BindView(R.id.tv_start_hole_placeholder)
	TextView mScorecardStartHolePlaceholderTV;
	@BindView(R.id.tv_tees_placeholder)
	TextView mScorecardTeesPlaceholderTV;
	@BindView(R.id.tv_stats)
	TextView mScorecardStatsTV;
	@BindView(R.id.tv_holes_placeholder)
	TextView mScorecardHolesPlaceholderTV;
	@BindView(R.id.tv_date_value)
	TextView mScorecardDateValueTV;
	@BindView(R.id.tv_handicap_value)
	TextView mScorecardHandicapValueTV;
	@BindView(R.id.rv_players)
	RecyclerView mPlayersRV;

	@BindView(R.id.s_type)
	Spinner mScorecardTypeS;

	/**
	 * The format spinner, whose options switch between MatchplayFormat.all and
	 * MatchplayFormat.allStable in initFormatAdapter; positions 1 and 2 are tested in several
	 * places to choose the team flows.
	 */
	@BindView(R.id.sppiner_format_type)
	Spinner sppiner_format_type;

	@BindView(R.id.s_course)
	Spinner mScorecardCourseS;

	@BindView(R.id.s_start_hole)
	Spinner mScorecardStartHoleS;
	@BindView(R.id.s_tees)
	Spinner mScorecardTeesS;
	@BindView(R.id.s_holes)
	Spinner mScorecardHolesS;

	@BindView(R.id.tv_course)
	TextView mScorecardCourseTV;
	@BindView(R.id.tv_start_hole)
	TextView mScorecardStartHoleTV;
	@BindView(R.id.tv_holes)
	TextView mScorecardHolesTV;
	@BindView(R.id.tv_tees)
	TextView mScorecardTeesTV;
	@BindView(R.id.rl_stats)
	RelativeLayout mScorecardStatsRL;
	@BindView(R.id.sw_stats)
	SwitchCompat mScorecardStatsSW;

	@BindView(R.id.tv_name)
	TextView mScorecardNameTV;
	@BindView(R.id.tv_type)
	TextView mScorecardTypeTV;
	@BindView(R.id.tv_date)
	TextView mScorecardDateTV;
	@BindView(R.id.tv_club)
	TextView mScorecardClubTV;
	@BindView(R.id.tv_handicap)
	TextView mScorecardHandicapTV;
	@BindView(R.id.tv_start)
	TextView mStartTV;
	@BindView(R.id.format_ll)
	LinearLayout format_ll;

	@BindView(R.id.iv_club)
	ImageView mScorecardClubSelectIV;
	@BindView(R.id.iv_course_spinner_icon)
	ImageView mCoursesSpinnerIcon;
	@BindView(R.id.iv_start_hole_spinner_icon)
	ImageView mStartHoleSpinnerIcon;
	@BindView(R.id.iv_tees_spinner_icon)
	ImageView mTeesSpinnerIcon;
	@BindView(R.id.iv_holes_spinner_icon)
	ImageView mHolesSpinnerIcon;
	/**
	 * Shows the slope rating returned from SlopeRatingActivity; the start flows parse its text
	 * with Integer.parseInt, so it must hold an integer string when start is pressed.
	 */
	@BindView(R.id.et_slop_rating)
	TextView et_slop_rating;
	private HomeActivity mHomeActivity;
	private FirebaseDatabase mDatabase;
	private DatabaseReference mDatabaseRef;
	// Spinner data
	private List<Course> mCoursesList;
	/**
	 * Filled by updateTees in reversed key order; the tee listener and onSlopRatingClick index it
	 * by spinner position.
	 */
	private List<Tee> mTeesList;
	/**
	 * Holds either the 18-hole or the 9-hole options; updateStartHole tells the course size by
	 * this list's length (1 or 3).
	 */
	private List<String> mHolesList;
	private List<String> mStartHoleList;
	// Array adapters
	private CourseAdapter mCoursesAdapter;
	private TeeAdapter mTeesAdapter;
	private StringOptionsAdapter mHolesAdapter;
	private ArrayAdapter<String> mStartHoleAdapter;
	// Listeners for spinners
	private AdapterView.OnItemSelectedListener mCoursesListener;
	private AdapterView.OnItemSelectedListener mTeesListener;
	private AdapterView.OnItemSelectedListener mHolesListener;
	private AdapterView.OnItemSelectedListener mMatchplayTypeListener;
	private AdapterView.OnItemSelectedListener mMatchplayPercentListener;
	private MatchTypeAdapter matchPlayTypeAdapter;

	private CreateScoreCardStableTeamAdapter stableTeamAdapter;

	private AdapterView.OnItemSelectedListener mStartHoleListener;
	private AdapterView.OnItemSelectedListener mScorecardTypeListener;

	// Presenter
	private CreateScorecardContract.Presenter mPresenter;
	private Context mContext;
	/**
	 * -1 means no date has been chosen yet; initDate then stores the current time here.
	 */
	private long mSelectedDate = -1;
	// User Selected
	private ProfileClub mSelectedClub;
	// Matchplay adapter
	private CreateScorecardMatchplayAdapter matchplayAdapter;
	// Simple player adapter
	private PlayersAdapter mPlayersAdapter;
	/**
	 * A TreeSet with no comparator, so contains and add compare profiles through Profile's natural
	 * ordering (compareTo), and that ordering decides what counts as a duplicate player.
	 */
	private Set<Profile> mPlayersSet;

	// Profile User for added handicap
	ProfileUser profileUser;
	/**
	 * Also stores the new fragment in sInstance before returning it.
	 */
	public static CreateScorecardFragment newInstance() {
		return sInstance = new CreateScorecardFragment();
	}
	/**
	 * Created in initDate; onDateSet formats with it, so initDate must run before any date is
	 * picked.
	 */
	DateFormat dateFormat;

	/**
	 * The chosen date as "dd-MMM-yyyy"; joined to the club name with a hyphen, it forms the
	 * default scorecard name.
	 */
	private String currentDate;

	/**
	 * Opens AddClubFragment in RETURN_CLUB mode with this fragment as the callback, so the picked
	 * club returns through onClubSelected rather than being saved.
	 */
	@OnClick({R.id.tv_club, R.id.iv_club})
	void onClubClick() {
		AddClubFragment fragment = AddClubFragment.newInstance();
		fragment.changeFragmentBehavior(AddClubFragment.ClubAddBehavior.RETURN_CLUB, this);
		FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddClubFragment.TAG);
	}

	@OnClick({R.id.slopeRatingIv})
	void onSlopRatingClick() {
		// Tees exist only after a club and course are picked, so the selected club, course and tee
		// ids are all available here; with no tees loaded it loads them instead of opening the
		// screen.
		if (mTeesList != null && mTeesList.size() > 0) {
			Intent intent = new Intent(getActivity(), SlopeRatingActivity.class);
			intent.putExtra("clubId", mSelectedClub.getId());
			intent.putExtra("courseId", mCoursesList.get(mScorecardCourseS.getSelectedItemPosition()).getId());
			intent.putExtra("tee", mTeesList.get(mScorecardTeesS.getSelectedItemPosition()).getId());
			// Request code 330 is the same value that onActivityResult checks to pick up the slope
			// rating.
			startActivityForResult(intent, 330);
		} else {
			updateTees();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 330) {
			// Only a RESULT_OK reply is read; a cancelled screen leaves the current slope rating
			// text unchanged.
			if (resultCode == Activity.RESULT_OK) {
				et_slop_rating.setText("" + data.getStringExtra("slopeRating"));
			}
		}
	}


	/**
	 * Disables the start button both visually and for taps.
	 */
	@Override
	public void disbaleStartClick() {
		mStartTV.setEnabled(false);
		mStartTV.setClickable(false);
	}

	/**
	 * Validates the form, then branches on the type spinner: matchplay goes to setUpMatchPlayM,
	 * Stableford with format position 1 or 2 goes to stableBetterCombineM, and anything else goes
	 * to stableStrokeM.
	 */
	@OnClick({R.id.tv_start})
	void onStartClick() {
		// Handle error
		if (TextUtils.isEmpty(mScorecardNameET.getText()) && mPresenter.getClub() != null) {
			// No name entered: the scorecard is named after the club and date
			if (TextUtils.isEmpty(mPresenter.getmScorecardBuilder().getTee())) {
				// An unset tee on the scorecard builder is reported with the club error message.
				showMessage(mContext.getString(R.string.sc_create_club_error));
			} else if (TextUtils.isEmpty(et_slop_rating.getText().toString())) {
				showMessage(mContext.getString(R.string.sc_create_slop_error));
				et_slop_rating.requestFocus();
			} else {
				mPresenter.setName(mPresenter.getClub().getName() + "-" + currentDate);
				if (((ScorecardType) mScorecardTypeS.getSelectedItem()).getValue() == ScorecardType.MATCHPLAY
						.getValue()) {
					setUpMatchPlayM();
				} else if (((ScorecardType) mScorecardTypeS.getSelectedItem()).getValue() == ScorecardType.STABLEFORD
						.getValue() && (sppiner_format_type.getSelectedItemPosition() == 1 ||
						sppiner_format_type.getSelectedItemPosition() == 2)) {
					stableBetterCombineM();
				} else {
					stableStrokeM();
				}
			}
		} else if (TextUtils.isEmpty(mScorecardNameET.getText())) {
			showMessage(mContext.getString(R.string.sc_create_club_error));
		} else if (TextUtils.isEmpty(mPresenter.getmScorecardBuilder().getTee())) {
			showMessage(mContext.getString(R.string.sc_create_club_error));
		} else if (TextUtils.isEmpty(et_slop_rating.getText().toString())) {
			showMessage(mContext.getString(R.string.sc_create_slop_error));
			et_slop_rating.requestFocus();
		} else if (mScorecardNameET.getText().length() > 2) {
			if (TextUtils.isEmpty(mScorecardNameET.getText().toString().trim())) {
				mPresenter.setName(mPresenter.getClub().getName() + "-" + currentDate);
				// The default name is set on both the presenter and the builder, because the next
				// fragment receives the builder itself.
				mPresenter.getmScorecardBuilder().name(mPresenter.getClub().getName() + "-" + currentDate);
			}

			if (((ScorecardType) mScorecardTypeS.getSelectedItem()).getValue() == ScorecardType.MATCHPLAY
					.getValue()) {
				//Common flow for matchplay
				setUpMatchPlayM();
			} else if (((ScorecardType) mScorecardTypeS.getSelectedItem()).getValue() == ScorecardType.STABLEFORD
					.getValue() && (sppiner_format_type.getSelectedItemPosition() == 1 ||
					sppiner_format_type.getSelectedItemPosition() == 2)) {
				//Setup flow for Stableford Better Ball / Combined
				stableBetterCombineM();

			} else {
				//Medal flow for stroke
				stableStrokeM();
			}
		} else {
			showMessage(mContext.getString(R.string.sc_create_name_error));
		}
	}

	/**
	 * Hands the shared builder and the parsed slope rating to the Stableford team fragment, which
	 * takes the "red" argument; the fragment is added under MatchPlaySlopeTeamNameFragment.TAG.
	 */
	private void stableBetterCombineM() {
		StablefordTeamFragment fragment = StablefordTeamFragment.newInstance("red");
		fragment.setSlopRating(Integer.parseInt(et_slop_rating.getText().toString()));
		fragment.setmScorecardBuilder(mPresenter.getmScorecardBuilder());
		FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, MatchPlaySlopeTeamNameFragment.TAG);
	}

	/**
	 * Stroke flow: the slope rating goes in through the factory method and the presenter's builder
	 * is shared, so edits made there change the same builder.
	 */
	private void stableStrokeM() {
		StableStrokeFragment stableStrokeFragment = StableStrokeFragment.newInstance(Integer.parseInt(et_slop_rating.getText().toString()));
		stableStrokeFragment.setmScorecardBuilder(mPresenter.getmScorecardBuilder());
		FragmentFlowUtils.addFragment(getFragmentManager(), stableStrokeFragment, StableStrokeFragment.TAG);
	}


	@OnClick({R.id.tv_handicap, R.id.tv_handicap_value})
	void onHandicapClick() {
		// The picker starts from the displayed text parsed by HandicapUtils.valueOf; the chosen
		// value comes back through onHandicapChoose.
		HandicapPickerDialog dialog = new HandicapPickerDialog();
		dialog.setCallback(this);
		dialog.setPickerInitValue(HandicapUtils.valueOf(mScorecardHandicapValueTV.getText().toString()));
		dialog.show(mHomeActivity.getSupportFragmentManager(), HandicapPickerDialog.TAG);
	}

	@OnClick({R.id.tv_date, R.id.tv_date_value})
	void onDateClick() {
		// Show dialog with current selected date
		final DateOnlyPickerDialog dialog = new DateOnlyPickerDialog();
		// Passes the displayed "yyyy-MM-dd" text as the "date" argument so the dialog opens on the
		// current choice; the pick returns through onDateSet.
		Bundle args = new Bundle();
		args.putString("date", mScorecardDateValueTV.getText().toString());
		dialog.setArguments(args);
		dialog.setCallback(this);
		dialog.show(mHomeActivity.getSupportFragmentManager(), DateOnlyPickerDialog.TAG);
	}

	@OnClick(R.id.sw_stats)
	void onStatsSwitchClick() {
		// Flips the switch in code and sends the resulting state to the presenter, keeping the
		// presenter's stats flag equal to what the switch shows.
		mScorecardStatsSW.setChecked(!mScorecardStatsSW.isChecked());
		mPresenter.setEnterStats(mScorecardStatsSW.isChecked());
	}

	@OnClick(R.id.tv_add_player)
	void onAddPlayerClicked() {
		// Chooses the add-player screen by type spinner position: position 2 opens the matchplay
		// type picker, position 1 with format position 1 or 2 opens team naming, and every other
		// case opens the stroke fragment.
		if (mScorecardTypeS.getSelectedItemPosition() == 2) {
			//Single Matchplay and Matchplay
			MatchPlayTypeFragment fragment = MatchPlayTypeFragment.newInstance();
			fragment.setmCallback(this);
			FragmentFlowUtils.addFragment(getFragmentManager(), fragment, MatchPlayTypeFragment.TAG);
		} else if (mScorecardTypeS.getSelectedItemPosition() == 1 && (sppiner_format_type.getSelectedItemPosition() == 1 ||
				sppiner_format_type.getSelectedItemPosition() == 2)) {
			//Better Ball STABLEFORD
			MatchPlayTeamNameFragment fragment = MatchPlayTeamNameFragment.newInstanceStable("red", true);
			// With this fragment as callback, the finished teams return through onMatchPlayReady.
			fragment.setmCallback(this);
			FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, MatchPlayTeamNameFragment.TAG);
		} else {
			//Medal for STABLEFORD
			stableStrokeM();
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scorecard_create, container, false);
		// Must run before any view field is used.
		ButterKnife.bind(this, view);
		// Plain text with no suggestions, so keyboard suggestions do not fill the name field.
		mScorecardNameET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mContext = getContext();
		mHomeActivity = (HomeActivity) getActivity();
		// Create presenter
		new CreateScorecardPresenter(mContext, this);

		initView();
		return view;
	}

	private void initView() {
		// The lists and the player set are created before any spinner listener can fire, because
		// the listeners clear and index into them.
		mCoursesList = new ArrayList<>();
		mTeesList = new ArrayList<>();
		mHolesList = new ArrayList<>();
		mStartHoleList = new ArrayList<>();
		mPlayersSet = new TreeSet<>();

		mDatabase = FirebaseDatabase.getInstance();
		mDatabaseRef = mDatabase.getReference();

		// scoreCardType
		mScorecardTypeS.setOnItemSelectedListener(getScorecardTypeListener());
		ScorecardTypeAdapter scorecardTypeAdapter =
				new ScorecardTypeAdapter(mContext, android.R.layout.simple_list_item_activated_2, ScorecardType.all);

		mScorecardTypeS.setAdapter(scorecardTypeAdapter);
		// Preselects the type at position 1; the type listener reacts to this selection, setting
		// the type and format in the presenter and loading the matching format options.
		mScorecardTypeS.setSelection(1);

		sppiner_format_type.setOnItemSelectedListener(getMatchPlayTypeListener());
		initFormatAdapter(true);

		// Name
		RxTextView.textChanges(mScorecardNameET).subscribe(new Consumer<CharSequence>() {
			@Override
			public void accept(CharSequence charSequence) throws Exception {
				mPresenter.setName(charSequence.toString());

			}
		});
		// Needs mDatabaseRef, which is assigned a few lines above.
		getUserProfile();
		// Enter stats
		mScorecardStatsSW.setChecked(false);
		mPresenter.setEnterStats(mScorecardStatsSW.isChecked());

		// Simple player adapter
		initSimpleAdapter();

		initDate();


		// Tapping the tee placeholder turns the tee spinner on and fills it from the selected
		// course.
		mScorecardTeesPlaceholderTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mScorecardTeesS.setEnabled(true);
				updateTees();
			}
		});


	}

	/**
	 * true loads the matchplay formats and false the Stableford formats; the selection is reset to
	 * 0 each time, so switching type always starts from the first format.
	 */
	private void initFormatAdapter(boolean b) {
		if (b) {
			matchPlayTypeAdapter = new MatchTypeAdapter(mContext, android.R.layout.simple_list_item_activated_2,
					MatchplayFormat.all);
		} else {
			matchPlayTypeAdapter = new MatchTypeAdapter(mContext, android.R.layout.simple_list_item_activated_2,
					MatchplayFormat.allStable);
		}

		sppiner_format_type.setAdapter(matchPlayTypeAdapter);
		sppiner_format_type.setSelection(0);
	}

	public void getUserProfile() {
		final String mAuthUserId;
		// The signed-in user's id is read from shared preferences under "user_id".
		mAuthUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

		final String finalMAuthUserId = mAuthUserId;
		// A one-time read: later changes to the user record in the database do not update this
		// form.
		mDatabaseRef.child("users").child(mAuthUserId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				if (dataSnapshot != null) {
					try {
						// Regular user profile
						if (((long) dataSnapshot.child("type").getValue()) == ProfileType.USER
								.getValue()) {
							ProfileUser user = dataSnapshot.getValue(ProfileUser.class);
							user.setType(ProfileType.USER.getValue());
							user.setId(finalMAuthUserId);
							profileUser = user;
							double handicap = user.getHandicap();
							String r = HandicapUtils.display(handicap);
							// Negative handicaps are shown with a plus sign, e.g. a displayed
							// "-2.4" becomes "+2.4", matching how onHandicapChoose shows values.
							if (r.contains("-")) {
								r = r.replace("-", "+");
							}
							mScorecardHandicapValueTV.setText(r);
							// The fetched value is kept as the original, so later handicap picks
							// can be compared against it in cloneProfileUserObj.
							user.setHandicapOriginal(handicap);
							//The profile may be changed on other screens
							MatchPlayTeamNameFragment.currentUserProfile = profileUser;
							MatchPlaySlopeTeamNameFragment.currentUserProfile = profileUser;
							StablefordTeamFragment.currentUserProfile = profileUser;
							// The creator goes straight to the presenter and is not put into
							// mPlayersSet, so the player-clearing steps that walk mPlayersSet do
							// not remove this player.
							mPresenter.addPlayer(user);
							mPresenter.setCreatorHandicap(handicap);
							mPresenter.setCreatorHandicapOriginal(handicap);

						} else if (((long) dataSnapshot.child("type").getValue()) == ProfileType.CLUB.getValue()) {
							// Club profiles are not handled here
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onCancelled(DatabaseError firebaseError) {
			}
		});
	}

	/**
	 * Init calendar object with selected date
	 */
	private void initDate() {
		// Reuses mSelectedDate when one has been picked, otherwise uses now; Calendar.MONTH counts
		// from 0, so March is stored as 2 and shown as "03".
		Calendar calendar = Calendar.getInstance();
		if (mSelectedDate != -1) {
			calendar.setTimeInMillis(mSelectedDate);
		} else {
			mSelectedDate = calendar.getTimeInMillis();
		}
		mScorecardDateValueTV.setText(calendar.get(Calendar.YEAR) + "-"
				+ String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-"
				+ String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));

		// Created here so that onDateSet can reuse it; this means initDate must have run at least
		// once.
		dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		currentDate = dateFormat.format(calendar.getTimeInMillis());

		// The presenter stores the date in the form DateTimeUtils.getTimeFirebaseFormat produces,
		// not the displayed text.
		mPresenter.setDate(DateTimeUtils.getTimeFirebaseFormat(calendar));
	}

	private void setParentAppearance() {
		// Sets the home toolbar title for this screen; it is called again when returning from
		// child screens so the title stays on this form.
		mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
				.title(getResources().getString(R.string.sc_create_title))
				.build());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribed here and unsubscribed in onPause, so the presenter is only active while the
		// screen is resumed.
		mPresenter.subscribe();

		setParentAppearance();

		// Handle club selection result
		if (mSelectedClub != null) {
			mScorecardClubNameTV.setText(mSelectedClub.getName());
			mPresenter.setClub(mSelectedClub);
			mScorecardCoursePlaceholderTV.setOnClickListener((v) -> updateCourses());
		}
	}

	@Override
	public void onPause() {
		mPresenter.unsubscribe();
		super.onPause();
	}

	@Override
	public void setPresenter(CreateScorecardContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void setProgressbarVisibility(boolean visible) {
		mHomeActivity.setProgressbarVisibility(visible);
	}

	@Override
	public void showMessage(String message) {
		mHomeActivity.showMessage(message);
	}


	@Override
	public void onClubSelected(ProfileClub club) {
		setParentAppearance();
		mSelectedClub = club;

		mPresenter.setClub(mSelectedClub);
		mPresenter.setTee(null);
		mPresenter.setCourse(null);


		mScorecardClubNameTV.setText(mSelectedClub.getName());
		// Courses load only when the club has at least one; otherwise the course placeholder stays
		// as it was.
		if (club.getCourses() != null) {
			if (club.getCourses().size() > 0) {
				mScorecardCoursePlaceholderTV.setOnClickListener((v) -> updateCourses());
				updateCourses();
			}
		}
	}

	@Override
	public void onScorecardCreated(String scorecardId) {
		// Close this screen
		mHomeActivity.getSupportFragmentManager().popBackStack();

		// Open the created scorecard
		Intent intent = new Intent(mContext, ScorecardActivity.class);
		intent.putExtra("bundle_scorecard_id", scorecardId);
		mContext.startActivity(intent);
	}


	private void updateCourses() {
		// With no club, only the placeholder is visible; otherwise the spinner is rebuilt from the
		// club's course map.
		if (mSelectedClub == null) {
			mScorecardCoursePlaceholderTV.setVisibility(View.VISIBLE);
			mScorecardCourseS.setVisibility(View.GONE);
			mCoursesSpinnerIcon.setVisibility(View.GONE);
		} else {
			mScorecardCoursePlaceholderTV.setVisibility(View.GONE);
			mScorecardCourseS.setVisibility(View.VISIBLE);
			mCoursesSpinnerIcon.setVisibility(View.VISIBLE);

			mCoursesList.clear();
			// A TreeMap sorts the courses by map key, so the spinner order follows the keys, not
			// insertion order.
			Map<String, Course> coursesMap = new TreeMap<>();
			if (mSelectedClub.getCourses() != null) {
				coursesMap.putAll(mSelectedClub.getCourses());
			}
			mCoursesList.addAll(coursesMap.values());

			mCoursesAdapter = new CourseAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, mCoursesList);
			mScorecardCourseS.setAdapter(mCoursesAdapter);
			mScorecardCourseS.setOnItemSelectedListener(getCoursesListener());

			// Only one course? Set selection manually
			if (mCoursesList.size() == 1) {
				// With a single course, the selection is set explicitly so the course listener
				// runs and updateHoles fills the holes.
				mScorecardCourseS.setSelection(0);
			}
		}
	}

	/**
	 * Loads the tees of the selected course, sorted by map key and then reversed, e.g. keys a, b,
	 * c appear as c, b, a.
	 */
	private void updateTees() {
		if (mSelectedClub == null) {
			mScorecardTeesPlaceholderTV.setVisibility(View.VISIBLE);
			mScorecardTeesS.setVisibility(View.GONE);
			mTeesSpinnerIcon.setVisibility(View.GONE);
		} else {
			mScorecardTeesPlaceholderTV.setVisibility(View.GONE);
			mScorecardTeesS.setVisibility(View.VISIBLE);
			mTeesSpinnerIcon.setVisibility(View.VISIBLE);

			// The tee listener is attached before the adapter is set, so the following
			// setSelection(0) reaches the presenter through setTee.
			mScorecardTeesS.setOnItemSelectedListener(getTeesListener());
			mTeesList.clear();
			// With an empty course list or no selection (position -1), the tee list stays empty.
			int coursePosition = mScorecardCourseS.getSelectedItemPosition();
			if (coursePosition >= 0 && coursePosition < mCoursesList.size()
					&& mCoursesList.get(coursePosition).getTees() != null) {
				Map<String, Tee> tees = new TreeMap<>();
				tees.putAll(mCoursesList.get(coursePosition).getTees());
				mTeesList.addAll(tees.values());
			}

			Collections.reverse(mTeesList);

			mTeesAdapter = new TeeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, mTeesList);
			mScorecardTeesS.setAdapter(mTeesAdapter);

			// Opens the dropdown immediately so the user can pick a tee straight after tapping the
			// placeholder.
			mScorecardTeesS.performClick();
			mScorecardTeesS.setSelection(0);

		}

	}

	/**
	 * Preselects a tee from the user's gender; profileUser must already be loaded by
	 * getUserProfile, because its gender is read when there is more than one tee.
	 */
	private void setTees() {
		if (mTeesList.size() == 1) {
			mScorecardTeesS.setSelection(0);
		} else {
			// Preselect the tee matching the user's gender
			if (profileUser.getGender().equalsIgnoreCase("female")) {
				int i1 = -1;
				// The loop keeps the last match and the test is case-sensitive, e.g. names ["red
				// A", "Blue", "red B"] select index 2; with no match, index 0 is used.
				for (int i = 0; i < mTeesList.size(); i++) {
					if (mTeesList.get(i).getName().contains("red")) {
						i1 = i;
					}
				}

				if (i1 >= 0) {
					mScorecardTeesS.setSelection(i1);
				} else {
					mScorecardTeesS.setSelection(0);
				}

			} else if (profileUser.getGender().equalsIgnoreCase("male")) {
				int i1 = -1;
				for (int i = 0; i < mTeesList.size(); i++) {
					if (mTeesList.get(i).getName().contains("Yellow")) {
						i1 = i;
					}
				}

				if (i1 >= 0) {
					mScorecardTeesS.setSelection(i1);
				} else {
					mScorecardTeesS.setSelection(0);
				}

			} else {
				mScorecardTeesS.setSelection(0);
			}
		}
	}


	/**
	 * Reads the hole count of the selected course, so a valid course selection is needed whenever
	 * the course list is not empty.
	 */
	private void updateHoles() {
		if (mCoursesList.size() > 0) {

			int holesCount = mCoursesList.get(mScorecardCourseS.getSelectedItemPosition()).getHoles();
			mPresenter.setHolesCount(holesCount);

			if (mSelectedClub == null) {
				mScorecardHolesPlaceholderTV.setVisibility(View.VISIBLE);
				mScorecardHolesS.setVisibility(View.GONE);
				mHolesSpinnerIcon.setVisibility(View.GONE);
			} else {
				mScorecardHolesPlaceholderTV.setVisibility(View.GONE);
				mScorecardHolesS.setVisibility(View.VISIBLE);
				mHolesSpinnerIcon.setVisibility(View.VISIBLE);

				// Clearing the cached listener makes getHolesListener build a fresh one for the
				// new options.
				mHolesListener = null;
				mStartHoleAdapter = null;
				mScorecardHolesS.setOnItemSelectedListener(getHolesListener());

				mHolesList.clear();
				// Only an 18-hole course gets the 18-hole options; any other count gets the 9-hole
				// options.
				if (holesCount == 18) {
					mHolesList.addAll(Arrays.asList(getResources().getStringArray(R.array.sc_create_18holes_options_array)));
				} else {
					mHolesList.addAll(Arrays.asList(getResources().getStringArray(R.array.sc_create_9holes_options_array)));
				}
				mHolesAdapter = new StringOptionsAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, mHolesList);
				mScorecardHolesS.setAdapter(mHolesAdapter);
				mScorecardHolesS.setSelection(0);
			}
		}
	}

	/**
	 * Builds the start-hole choices from the holes options and the selected part, then preselects
	 * the first entry.
	 */
	private void updateStartHole() {
		if (mSelectedClub == null) {
			mScorecardStartHolePlaceholderTV.setVisibility(View.VISIBLE);
			mScorecardStartHoleS.setVisibility(View.GONE);
			mStartHoleSpinnerIcon.setVisibility(View.GONE);
		} else {
			mScorecardStartHolePlaceholderTV.setVisibility(View.GONE);
			mScorecardStartHoleS.setVisibility(View.VISIBLE);
			mStartHoleSpinnerIcon.setVisibility(View.VISIBLE);

			mScorecardStartHoleS.setOnItemSelectedListener(getStartHoleListener());

			mStartHoleList.clear();

			// 9 hole
			if (mHolesList.size() == 1) {
				for (int i = 1; i <= 9; i++) {
					mStartHoleList.add(Integer.toString(i));
				}
			} else {
				// 18 hole course
				if (mHolesList.size() == 3) {
					int firstHole = 0;
					int lastHole = 0;

					// Get hole no:s for selected part
					switch (mScorecardHolesS.getSelectedItemPosition()) {
						// 18 hole start [1-18]
						case 0:
							firstHole = 1;
							lastHole = 18;
							break;
						// 9 hole start [1-9]
						case 1:
							firstHole = 1;
							lastHole = 9;
							break;
						// 9 hole start [10-18]
						case 2:
							firstHole = 10;
							lastHole = 18;
							break;
						default:
							break;
					}

					// Add hole n:o index to start-hole list
					for (int i = firstHole; i <= lastHole; i++) {
						mStartHoleList.add(Integer.toString(i));
					}
				}
			}
			mStartHoleAdapter = new StringOptionsAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, mStartHoleList);
			mScorecardStartHoleS.setAdapter(mStartHoleAdapter);

			// Select first hole  as preselected
			mScorecardStartHoleS.setSelection(0);
		}
	}



	/*
	 * -------------------- Spinner listeners --------------------
	 */

	private AdapterView.OnItemSelectedListener getCoursesListener() {
		// A new course invalidates the old tee: the tee spinner goes back to its placeholder, the
		// tee list and adapter are cleared and the presenter's tee is unset, so a tee must be
		// picked again before start.
		if (mCoursesListener == null) {
			mCoursesListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					mPresenter.setCourse(mCoursesList.get(position).getId());
					mScorecardTeesPlaceholderTV.setHint(getString(R.string.sc_create_select_tee_placeholder));
					mScorecardTeesPlaceholderTV.setVisibility(View.VISIBLE);
					mScorecardTeesS.setVisibility(View.GONE);
					mTeesSpinnerIcon.setVisibility(View.GONE);
					mTeesList.clear();
					mPresenter.setTee(null);
					if (mTeesAdapter != null) {
						mTeesAdapter.clearTeesList();
					}

					// Holes depend on the course's hole count, so they are rebuilt on every course
					// change.
					updateHoles();
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mCoursesListener;
	}

	private AdapterView.OnItemSelectedListener getTeesListener() {
		if (mTeesListener == null) {
			mTeesListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// Picking a tee enables the slope rating field; the position indexes
					// mTeesList, which is in reversed key order.
					et_slop_rating.setEnabled(true);
					mPresenter.setTee(mTeesList.get(position).getId());

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mTeesListener;
	}

	private AdapterView.OnItemSelectedListener getHolesListener() {
		if (mHolesListener == null) {
			mHolesListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// The start holes are rebuilt first, so they match the newly selected part.
					updateStartHole();

					mPresenter.setHolesPart((int) id);
					// The "all 9" option counts as the first part
					if (mScorecardHolesS.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.all9S))) {
						mPresenter.setHolesPart(1);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mHolesListener;
	}

	private AdapterView.OnItemSelectedListener getStartHoleListener() {
		if (mStartHoleListener == null) {
			mStartHoleListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// Strips every non-digit before parsing, e.g. "Hole 10" becomes "10", giving
					// starting hole 10.
					mPresenter.setStartingHole(Integer.parseInt(((String) mScorecardStartHoleS.getSelectedItem()).replaceAll("\\D+", "")));
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mStartHoleListener;
	}

	private AdapterView.OnItemSelectedListener getScorecardTypeListener() {
		if (mScorecardTypeListener == null) {
			mScorecardTypeListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

					// Changing the type drops every player and team, then resets the format to
					// SINGLE before the type-specific setup below.
					clearScorecarsPlayList();
					mPresenter.setType(((ScorecardType) mScorecardTypeS.getSelectedItem()));
					mPresenter.setMatchplayFormateType(MatchplayFormat.SINGLE);

					if (((ScorecardType) mScorecardTypeS.getSelectedItem()).getValue() == ScorecardType.MATCHPLAY
							.getValue()) {
						initFormatAdapter(true);
						format_ll.setVisibility(View.VISIBLE);
						sppiner_format_type.setSelection(0);
						// For both matchplay and Stableford, the team screens start in single
						// mode, matching format position 0.
						MatchPlayTeamNameFragment.isSingle = true;
						MatchPlaySlopeTeamNameFragment.isSingle = true;

					} else if (((ScorecardType) mScorecardTypeS.getSelectedItem()).getValue() == ScorecardType
							.STABLEFORD.getValue()) {
						initFormatAdapter(false);
						format_ll.setVisibility(View.VISIBLE);
						mPresenter.setMatchplayPercentType(null);
						sppiner_format_type.setSelection(0);
						MatchPlayTeamNameFragment.isSingle = true;
						MatchPlaySlopeTeamNameFragment.isSingle = true;


						// Here position is the type spinner position; the stats row is shown only
						// when it is 0, and otherwise stats are switched off both in the switch
						// and in the presenter.
						if (position == 0) {

							mScorecardStatsRL.setVisibility(View.VISIBLE);

						} else {
							mScorecardStatsRL.setVisibility(View.GONE);
							mPresenter.setEnterStats(false);
							mScorecardStatsSW.setChecked(false);
						}

					} else {
						// Types other than matchplay and Stableford hide the format row and swap
						// any team list back to the simple player list.
						mPresenter.setMatchplayPercentType(null);
						format_ll.setVisibility(View.GONE);
						mScorecardStatsRL.setVisibility(View.VISIBLE);
						clearMatchPLayList();
					}

					// The holes options are cleared and rebuilt because the type change also
					// resets the start-hole chain.
					if (mHolesAdapter != null) {
						mHolesAdapter.clearHolesList();
					}

					updateHoles();
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mScorecardTypeListener;
	}

	/**
	 * Does nothing until a matchplay adapter exists; after that, it empties it and puts a new
	 * simple player adapter on the list.
	 */
	private void clearMatchPLayList() {
		if (matchplayAdapter != null) {
			matchplayAdapter.clear();
			initSimpleAdapter();
		}

	}

	/**
	 * A new PlayersAdapter is made each time, so earlier rows are not carried over.
	 */
	private void initSimpleAdapter() {
		setParentAppearance();
		mPlayersAdapter = new PlayersAdapter(mContext, this, false, false);
		mPlayersAdapter.setFromStartTournament(false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		mPlayersRV.setLayoutManager(layoutManager);
		mPlayersRV.setAdapter(mPlayersAdapter);
	}

	/**
	 * Each player in mPlayersSet is removed from the presenter before the set is cleared, so the
	 * set and the presenter stay in step.
	 */
	private void clearScorecarsPlayList() {
		mScorecardStatsRL.setVisibility(View.GONE);
		mScorecardStatsSW.setChecked(false);
		mPlayersAdapter.clear();

		if (matchplayAdapter != null) {
			matchplayAdapter.clear();
		}

		if (stableTeamAdapter != null) {
			stableTeamAdapter.clear();
		}

		//Remove all previous players
		for (Profile profile : mPlayersSet) {
			mPresenter.removePlayer(profile.getId());

		}
		mPlayersSet.clear();
	}

	private AdapterView.OnItemSelectedListener getMatchPlayTypeListener() {
		if (mMatchplayTypeListener == null) {
			mMatchplayTypeListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// A format change discards all players and teams, and turns stats off unless
					// the selected format's text is "INDIVIDUAL".
					clearMatchPLayList();
					clearScorecarsPlayList();
					if (sppiner_format_type.getSelectedItem().toString().equals("INDIVIDUAL"))
						mScorecardStatsRL.setVisibility(View.VISIBLE);

					mPresenter.setEnterStats(false);
					mScorecardStatsSW.setChecked(false);

					// Single mode is true only at position 0; positions 0 and 1 also clear the
					// percent type, while positions above 1 keep it.
					mPresenter.setMatchplayFormateType((MatchplayFormat) sppiner_format_type.getSelectedItem());
					if (position > 1) {
						//BetterBall flow
						MatchPlayTeamNameFragment.isSingle = false;
						MatchPlaySlopeTeamNameFragment.isSingle = false;
					} else {
						//Only Single and handicapped under flow
						MatchPlayTeamNameFragment.isSingle = false;
						MatchPlaySlopeTeamNameFragment.isSingle = false;
						if (position == 0) {
							MatchPlayTeamNameFragment.isSingle = true;
							MatchPlaySlopeTeamNameFragment.isSingle = true;
						}
						mPresenter.setMatchplayPercentType(null);
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mMatchplayTypeListener;
	}

	private AdapterView.OnItemSelectedListener getMatchPlayGameHandicapTypeListener() {
		if (mMatchplayPercentListener == null) {
			mMatchplayPercentListener = new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			};
		}
		return mMatchplayPercentListener;
	}


	@Override
	public void onHandicapChoose(double handicap) {
		// The handicap is shown with one decimal and the minus sign turned into a plus, e.g. a
		// formatted "-1.5" appears as "+1.5"; only the creator handicap changes, not the stored
		// original.
		String r = AppUtils.oneDecimalValue(String.valueOf(handicap));
		if (r.contains("-")) {
			r = r.replace("-", "+");
		}
		mScorecardHandicapValueTV.setText(r);
		//Users Profile object is changed
		cloneProfileUserObj(handicap);
		mPresenter.setCreatorHandicap(handicap);
	}

	private void cloneProfileUserObj(double handicap) {
		// A new object is built so the fetched profileUser keeps its own handicap. Until
		// getUserProfile has loaded profileUser there is nothing to copy.
		if (profileUser == null) {
			return;
		}
		// The copy carries only the fields listed in the builder, with the newly chosen handicap
		// in place of the fetched one.
		ProfileUser player = new ProfileUser.UserBuilder()
				.id(profileUser.getId())
				.fullname(profileUser.getFullName())
				.isPro(profileUser.isPro())
				.handicap(handicap)
				.email(profileUser.getEmail())
				.password(profileUser.getPassword())
				.homeClub(profileUser.getClub())
				.avatar(profileUser.getAvatar())
				.avatarThumb(profileUser.getAvatar_thumb())
				.username(profileUser.getUsername())
				.build();
		// The original stays the fetched handicap, so the team screens can still see the player's
		// real value.
		player.setHandicapOriginal(profileUser.getHandicap());
		MatchPlayTeamNameFragment.currentUserProfile = player;
		MatchPlaySlopeTeamNameFragment.currentUserProfile = player;
		StablefordTeamFragment.currentUserProfile = player;
		// The change flag is set only when the chosen value differs from the fetched one.
		if (profileUser.getHandicap() != handicap) {
			MatchPlayTeamNameFragment.currentUserProfile.setChangeHandicap(true);
			MatchPlaySlopeTeamNameFragment.currentUserProfile.setChangeHandicap(true);
		} else {
			MatchPlayTeamNameFragment.currentUserProfile.setChangeHandicap(false);
			MatchPlaySlopeTeamNameFragment.currentUserProfile.setChangeHandicap(false);
		}
	}


	/**
	 * True when the builder's format is BETTERBALLS or COMBINED, compared by their values.
	 */
	private boolean isStrokeBetter() {
		return mPresenter.getmScorecardBuilder().formatType.getValue() == MatchplayFormat.BETTERBALLS.getValue() ||
				mPresenter.getmScorecardBuilder().formatType.getValue() == MatchplayFormat.COMBINED.getValue();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Update date
		mScorecardDateValueTV.setText(year + "-" + String.format("%02d", (month + 1)) + "-"
				+ String.format("%02d", dayOfMonth));

		// Update presenter
		Calendar calendar = Calendar.getInstance();
		// Calendar.set keeps the time-of-day of the current moment; only the date fields change.
		calendar.set(year, month, dayOfMonth);
		mPresenter.setDate(DateTimeUtils.getTimeFirebaseFormat(calendar));
		// Stored so that a later call to initDate keeps the chosen date instead of resetting it to
		// today.
		mSelectedDate = calendar.getTimeInMillis();

		currentDate = dateFormat.format(calendar.getTimeInMillis());


	}


	@Override
	public void setPlayer(Profile profile) {
		//Filter duplicates accounts
		if (!mPlayersSet.contains(profile)) {
			mPlayersAdapter.addPlayer(profile);
			mPlayersSet.add(profile);
			mPresenter.addPlayer(profile);
			//For remote users

			if (profile.getType() == ProfileType.USER.getValue()) {
				ProfileUser profileUser = (ProfileUser) profile;
				mPresenter.setHandicap(profileUser.getId(), (float) profileUser.getHandicap(), (float) profileUser
						.getHandicapOriginal());
			} else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
				ProfileManual profileManual = (ProfileManual) profile;
				mPresenter.setHandicap(profileManual.getId(), profileManual.getHandicap(), profileManual.getHandicapOriginal
						());
			}
		}
	}

	@Override
	public void changeHandicapUsers(ArrayList<Profile> profiles) {
	}


	@Override
	public void removePlayer(Profile profile) {
		// Keeps the set and the presenter in step; the list row is not changed here.
		mPlayersSet.remove(profile);
		mPresenter.removePlayer(profile.getId());
	}

	ArrayList<MatchPlayTeam> matchPlayTeams;
	ArrayList<StableFordTeam> stableFordTeams = new ArrayList<>();
	private ItemDecorator mTeamDecoration;

	/**
	 * Only for Matchplay and stableford formats
	 */
	@Override
	public void onMatchPlayReady(ArrayList<MatchPlayTeam> teams, Set<Profile> profilesBlue, Set<Profile> profilesRed) {
		setParentAppearance();
		// The teams are kept for the matchplay adapter; they are copied into StableFordTeam
		// objects only for the Stableford team case.
		this.matchPlayTeams = teams;
		// Only the Stableford type (position 1) with format position 1 or 2 takes the Stableford
		// team path; the matchplay type keeps its teams for the matchplay adapter.
		if (mScorecardTypeS.getSelectedItemPosition() == 1 && (sppiner_format_type.getSelectedItemPosition() == 1 ||
				sppiner_format_type.getSelectedItemPosition() == 2)) {
			stableFordTeams.clear();
			for (int i = 0; i < teams.size(); i++) {
				StableFordTeam stableFordTeam = new StableFordTeam();
				stableFordTeam.setLeftTeam(teams.get(i).getLeftTeam());
				stableFordTeam.setName(teams.get(i).getName());
				stableFordTeam.setOwner(teams.get(i).getOwner());
				stableFordTeam.setPlayers(teams.get(i).getPlayers());
				stableFordTeams.add(stableFordTeam);
			}

		}
		// Appends to the existing blue and red lists instead of replacing them.
		this.profilesBlue.addAll(profilesBlue);
		this.profilesRed.addAll(profilesRed);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		mPlayersRV.setLayoutManager(layoutManager);
		// The old decoration is removed first, so the spacing does not stack up when teams are set
		// again.
		if (mTeamDecoration != null) {
			mPlayersRV.removeItemDecoration(mTeamDecoration);
		}
		if (mScorecardTypeS.getSelectedItemPosition() == 1 && (sppiner_format_type.getSelectedItemPosition() == 1 ||
				sppiner_format_type.getSelectedItemPosition() == 2)) {
			mTeamDecoration = new ItemDecorator(-32, true);
			mPlayersRV.addItemDecoration(mTeamDecoration);
			// The Stableford case uses the Stableford team adapter, and every other case uses the
			// matchplay adapter, with a different decoration value for each.
			stableTeamAdapter = new CreateScoreCardStableTeamAdapter(profilesBlue, profilesRed, false, null);
			mPlayersRV.setAdapter(stableTeamAdapter);
		} else {
			mTeamDecoration = new ItemDecorator(-45, true);
			mPlayersRV.addItemDecoration(mTeamDecoration);
			matchplayAdapter = new CreateScorecardMatchplayAdapter(mContext, profilesBlue, profilesRed, false, null);
			mPlayersRV.setAdapter(matchplayAdapter);
		}
	}

	/**
	 * Filled by onMatchPlayReady and read by the team setup and handicap methods below.
	 */
	List<Profile> profilesBlue = new ArrayList<>();
	List<Profile> profilesRed = new ArrayList<>();


	private void setUpStableFordM() {

		// At least one blue player is required; stableFordTeams must also be non-empty, because
		// its first entry is read right after this check.
		if (profilesBlue != null) {
			if (profilesBlue.size() != 0) {
				// If the first team is not the left team, the list is reversed so a two-team list
				// starts with the left team.
				if (!stableFordTeams.get(0).getLeftTeam()) {
					//Reverse teams so the left team comes first
					Collections.reverse(stableFordTeams);
				}
				mPresenter.setStableFordTeam(stableFordTeams);
				List<Profile> profiles = new ArrayList<>();
				profiles.addAll(profilesBlue);
				profiles.addAll(profilesRed);
				int mediumHandicap = 0;
				MatchplayFormat selectedItem = (MatchplayFormat) sppiner_format_type.getSelectedItem();
				if (selectedItem.getValue() == MatchplayFormat.BETTERBALLS.getValue() ||
						selectedItem.getValue() == MatchplayFormat.COMBINED.getValue()) {
					// Players are added to the presenter, blue first then red, only for the
					// BETTERBALLS and COMBINED formats.
					for (Profile profile :
							profiles) {
						mPresenter.addPlayer(profile);
						if (profile.getType() == ProfileType.USER.getValue()) {
							ProfileUser profileUser = (ProfileUser) profile;
							mPresenter.setHandicap(profileUser.getId(), (float) (profileUser.getHandicap() - mediumHandicap), (float) profileUser.getHandicapOriginal
									());
						} else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
							ProfileManual profileManual = (ProfileManual) profile;
							mPresenter.setHandicap(profileManual.getId(), profileManual.getHandicap() - mediumHandicap, profileManual.getHandicapOriginal
									());
						}
					}
				}

				// Starts the scorecard after the teams and players have been passed to the
				// presenter.
				mPresenter.startScorecard(false);
			} else {
				showMessage(mContext.getString(R.string.sc_create_player_error));
			}
		} else {
			showMessage(mContext.getString(R.string.sc_create_player_error));
		}
	}

	private void setUpMatchPlayM() {
		// Shares the presenter's builder and the parsed slope rating with the matchplay type
		// screen.
		MatchPlaySlopeTypeFragment fragment = new MatchPlaySlopeTypeFragment();
		fragment.setmScorecardBuilder(mPresenter.getmScorecardBuilder());
		fragment.setSlopRating(Integer.parseInt(et_slop_rating.getText().toString()));
		FragmentFlowUtils.addFragment(getFragmentManager(), fragment, MatchPlaySlopeTypeFragment.TAG);

	}

	/**
	 * Gives the team with the lower total half the difference, rounded by
	 * HandicapUtils.getRoundOfHandi, while the other team gets 0, e.g. totals 20 and 11 give red
	 * 4.5 before rounding and blue 0; equal totals give both 0.
	 */
	private void setMatchplayPlayer(int oneTeamHandicap, int otherTeamHandicap) {
		double blueHandicap = 0;
		double redHandicap = 0;
		if (oneTeamHandicap > otherTeamHandicap) {
			//Red team handicap
			redHandicap = (double) (oneTeamHandicap - otherTeamHandicap) / 2;
			redHandicap = HandicapUtils.getRoundOfHandi(redHandicap);
		} else {
			//Blue teams handicap
			blueHandicap = (double) (otherTeamHandicap - oneTeamHandicap) / 2;
			blueHandicap = HandicapUtils.getRoundOfHandi(blueHandicap);
		}


		//Each player gets the team allowance; the player's own handicap is kept as original
		for (Profile profile :
				profilesRed) {
			mPresenter.addPlayer(profile);
			// Each player's own handicap is passed as the original value alongside the team
			// allowance.
			mPresenter.setHandicap(profile.getId(), (float) redHandicap, (float) getHandicap(profile));
		}

		for (Profile profile :
				profilesBlue) {
			mPresenter.addPlayer(profile);
			mPresenter.setHandicap(profile.getId(), (float) blueHandicap, (float) getHandicap(profile));
		}

	}

	/**
	 * Weights the lower handicap at 60% and the higher at 40%, then rounds, e.g. 10 and 20 give 6
	 * + 8 = 14; equal handicaps return that same value.
	 */
	private int setHandicap40_60M(Profile oneProfile, Profile otherProfile) {
		int mediumHandicap;
		double a = getHandicap(oneProfile);
		double b = getHandicap(otherProfile);
		if (a > b) {
			mediumHandicap = (int) Math.round(((60.0 / 100.0) * b) + ((40.0 / 100.0) * a));
		} else {
			mediumHandicap = (int) Math.round(((60.0 / 100.0) * a) + ((40.0 / 100.0) * b));
		}
		return mediumHandicap;

	}

	private double getHandicap(Profile profile1) {
		// Any profile that is not of type USER is cast to ProfileManual.
		if (profile1.getType() == ProfileType.USER.getValue()) {
			ProfileUser profileUser = (ProfileUser) profile1;
			return profileUser.getHandicap();
		} else {
			ProfileManual profileManual = (ProfileManual) profile1;
			return profileManual.getHandicap();
		}
	}

	/**
	 * Returns 40% of the summed handicaps, without rounding, e.g. 12 and 18 give 30 * 40 / 100 =
	 * 12.0; an empty list gives 0.
	 */
	private double getHandicap40Percent(List<Profile> profiles) {
		double a = 0;
		for (Profile profile1 :
				profiles) {
			if (profile1.getType() == ProfileType.USER.getValue()) {
				ProfileUser profileUser = (ProfileUser) profile1;
				a = a + profileUser.getHandicap();
			} else {
				ProfileManual profileManual = (ProfileManual) profile1;
				a = a + profileManual.getHandicap();
			}


		}
		return (a * 40) / 100;
	}


}
