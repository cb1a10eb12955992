/*
 * Fragment for editing a team's details in a scorecard: handicap, start hole, players, team name
 * and team photo. onCreateView binds the views, reads the scorecard from the host
 * ScorecardActivity, builds the presenter and fills the screen through initView. Handicap and
 * player picks come back through dialog and fragment callbacks, while the photo goes through a
 * media dialog, then a 1:1 crop, and ends in imageFromResult. The change-photo button passes that
 * bitmap, the team name and the ids from the arguments to the presenter. Presenter outcomes return
 * as onScorecardUpdated, onScorecardUpdateError and hidProgress.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit_team_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.StringOptionsAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class EditTeamDetailFragment extends Fragment implements EditTeamProfileContract.View,
        HandicapPickerDialog.Callback, AddPlayerContract.AddPlayerCallback {


    /**
     * This tag is StartTournamentFragment's simple name, so the inclusive pop in
     * onScorecardUpdated removes entries back to the latest one added under that name, whichever
     * fragment added it.
     */
    public static final String TAG = StartTournamentFragment.class.getSimpleName();
    private Context mContext;
    private BottomMediaDialog bottomMediaDialog;

    /**
     * Bundle key from which onCreateView restores mCurrentPickerId; without saved state the id
     * starts at 0.
     */
    private static final String ARG_CURRENT_PICKER_ID = "arg_current_picker_id";
    private static EditTeamDetailFragment sInstance = null;

    private EditTeamProfileContract.Presenter mPresenter;
    /**
     * Either a Scorecard or another ScorecardBase; initView and getStartHole choose where to read
     * the handicap and start hole based on which it is.
     */
    private ScorecardBase mTournamentScorecard;
    private String mUserId;
    private int mCurrentPickerId;

    @BindView(R.id.tv_value_handicap)
    TextView mValueHandicapTV;

    @BindView(R.id.rv_players)
    RecyclerView mPlayersRV;

    @BindView(R.id.s_start_hole)
    Spinner mStartHoleS;

    @BindView(R.id.iv_profile_photo)
    ImageView mProfilePhotoIV;

    @BindView(R.id.browse_profile_photo_button)
    ImageView mBrowseProfilePhotoBTN;

    @BindView(R.id.et_team_name)
    EditText mTeamNameET;

    @BindView(R.id.change_profile_photo_button)
    Button mChangeProfilePhotoButton;

    @BindView(R.id.progress_bar)
    View progressBar;

    private ScorecardActivity mScorecardActivity;
    private HomeActivity mHomeActivity;
    private PlayersAdapter mPlayersAdapter;
    private List<String> mStartHoleList;
    private ArrayAdapter<String> mStartHoleAdapter;
    private AdapterView.OnItemSelectedListener mStartHoleListener;

    /**
     * Last cropped photo; it stays null until a crop succeeds and is passed to changeProfilePhoto
     * even while null.
     */
    Bitmap imageFromResult = null;
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    private static final int PROFILE_BACKGROUND_REQUEST_CODE = 134;

    /**
     * Must match the request code with which the crop result reaches onActivityResult, or the
     * cropped image is ignored.
     */
    final int PIC_CROP = 203;
    public ProfileUser mTeamprofile;

    Callback mCallback;

    /**
     * Overwritten in onCreateView from the "tournament_id" and "tournament_team_id" arguments.
     */
    String tournamentId="",teamId="";

    /**
     * Opens the add-players screen with this fragment as its callback.
     */
    @OnClick(R.id.tv_add_players)
    void onAddPlayerClicked() {
        AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
        addPlayersFragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);
    }

    /**
     * The dialog starts at the value parsed from the label. The chosen value only rewrites the
     * label in onHandicapChoose, and getHandicap parses it back, so the label text is the sole
     * store of the edited handicap.
     */
    @OnClick(R.id.ll_handicap)
    void onHandicapClick() {
        HandicapPickerDialog dialog = new HandicapPickerDialog();
        dialog.setCallback(this);
        dialog.setPickerInitValue(HandicapUtils.valueOf(mValueHandicapTV.getText().toString()));
        dialog.show(getFragmentManager(), HandicapPickerDialog.TAG);
    }

    @Override
    public void onHandicapChoose(double handicap) {
        mValueHandicapTV.setText(HandicapUtils.display(handicap));
    }

    @Override
    public void setPresenter(EditTeamProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_team_deatial, container, false);
        ButterKnife.bind(this, view);

        // Restores the picker id from saved state, or 0 on a fresh start.
        mCurrentPickerId = savedInstanceState != null ? savedInstanceState.getInt(ARG_CURRENT_PICKER_ID) : 0;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        mContext = getContext();
        // The host must be a ScorecardActivity; any other activity makes this cast throw.
        mScorecardActivity = (ScorecardActivity) getActivity();
        mTournamentScorecard = mScorecardActivity.getTournamentScorecard();
        // The new presenter is not stored here; mPresenter is set only through setPresenter, which
        // initView needs to have run before it casts mPresenter.
        new EditTeamScorecardPresenter(mContext, this, mTournamentScorecard);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        // getArguments() must be non-null and should carry both ids, or these calls fail or leave
        // the ids null.
        tournamentId = getArguments().getString("tournament_id");
        teamId = getArguments().getString("tournament_team_id");
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mScorecardActivity.setToolbar(getString(R.string.toolbar_edit_team_detail));
    }


    /**
     * Fills the screen in order: handicap, start-hole spinner, players list, browse button, then
     * team photo and name.
     */
    public void initView() {
        if (mTournamentScorecard instanceof Scorecard) {
            // For a Scorecard the handicap comes from its map keyed by the current user id;
            // otherwise it comes from that user's tournament player entry.
            mValueHandicapTV.setText(HandicapUtils.display(((Scorecard) mTournamentScorecard).getHandicaps().get(mUserId)));
        } else {
            TournamentPlayerDetail connectedPlayer = mScorecardActivity.getmTournamentPlayers().get(mUserId);
            mValueHandicapTV.setText(HandicapUtils.display(connectedPlayer.getHandicaps().get(mUserId)));
        }
        initStartHoleSpinner();
        // The cast requires mPresenter to be an EditTeamScorecardPresenter, the type built in
        // onCreateView.
        mPlayersAdapter = new PlayersAdapter(mContext, (EditTeamScorecardPresenter) mPresenter, false,false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPlayersRV.setLayoutManager(linearLayoutManager);
        mPlayersRV.setAdapter(mPlayersAdapter);
        initAddedPlayers();
        mBrowseProfilePhotoBTN
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChangeProfileClickShowPopUp();
                    }
                });
        try {
            this.mTeamprofile = ScorecardActivity.mTeamprofile;
            // Without a team profile on ScorecardActivity the method returns here, so the team
            // name field stays empty.
            if (this.mTeamprofile == null) return;
            if (this.mTeamprofile!=null
                    && this.mTeamprofile.getmTeamImage()!=null
                    &&!this.mTeamprofile.getmTeamImage().equalsIgnoreCase("")) {
                ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, this.mTeamprofile.getmTeamImage(), this.mTeamprofile.getmTeamName(), "");
            }
            // The team name is read from the current user's tournament player entry, not from
            // mTeamprofile; any exception in this block is swallowed, leaving the photo or name
            // unset.
            mTeamNameET.setText(mScorecardActivity.getmTournamentPlayers().get(mUserId).getName());
        } catch (Exception ignored){

        }

    }

    /**
     * Gathers the host's players except the current user, fetches their profiles and gives them to
     * both the adapter and the presenter. For example, ids {a, b, me} become {a, b}.
     */
    private void initAddedPlayers() {
        List<Participant> club = mScorecardActivity.getMyPlayers();
        Participant clubPlayer = null;
        // A sorted set, so a duplicate player id is requested only once.
        SortedSet<String> clubPlayersIds = new TreeSet<>();
        for (Participant player : club) {
            clubPlayersIds.add(player.getId());
            if (player.getId().equals(mUserId))
                clubPlayer = player;
        }

        if (clubPlayer != null) {
            // This removes the current user from the list object that getMyPlayers returned.
            club.remove(clubPlayer);
            clubPlayersIds.remove(clubPlayer.getId());
        }
        ProfilesCache profilesCache = ProfilesCache.getInstance(mContext);

        profilesCache.getProfiles(clubPlayersIds, profiles -> {
            mPlayersAdapter.setPlayers(profiles);
            mPresenter.addPlayers(profiles);

            // More than two profiles, such as three teammates, triggers enableAddPlayerBtn(false).
            if (profiles.size() > 2)
                enableAddPlayerBtn(false);
        });
    }

    /**
     * Builds options "1" to holesCount; for 18 holes the labels are "1".."18", and start hole 1
     * selects position 0.
     */
    private void initStartHoleSpinner() {
        mStartHoleS.setOnItemSelectedListener(getStartHoleListener());

        int startHole = getStartHole();
        int holesCount = mScorecardActivity.getHolesCount();
        mStartHoleList = new ArrayList<>();

        // The pre-increment inside add makes the labels 1-based while the loop still runs
        // holesCount times.
        for (int i=0;i<holesCount;)
            mStartHoleList.add(String.valueOf(++i));

        mStartHoleAdapter = new StringOptionsAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, mStartHoleList);
        mStartHoleS.setAdapter(mStartHoleAdapter);

        // Start hole 0 would become position -1, so a start hole from 1 to holesCount is required.
        mStartHoleS.setSelection(--startHole);
    }

    /**
     * Created once and reused; both callbacks are empty, so picking a hole changes nothing here.
     */
    private AdapterView.OnItemSelectedListener getStartHoleListener() {
        if (mStartHoleListener == null) {
            mStartHoleListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };
        }
        return mStartHoleListener;
    }

    private int getStartHole() {
        int startHole;

        // The player is looked up before the branch, so a missing entry for mUserId only fails
        // when the scorecard is not a Scorecard.
        TournamentPlayerDetail connectedPlayer = mScorecardActivity.getmTournamentPlayers().get(mUserId);

        if (mTournamentScorecard instanceof Scorecard)
            startHole = ((Scorecard) mTournamentScorecard).getStartingHole();
        else
            startHole = connectedPlayer.getStartHole();

        return startHole;
    }

    @Override
    public void addPlayerToList(Profile profile) {
        mPlayersAdapter.addPlayer(profile);
    }

    @Override
    public List<Participant> getAllParticipants() {
        return mScorecardActivity.getAllPlayers();
    }

    @Override
    public void enableAddPlayerBtn(boolean disable) {

    }

    /**
     * When the update succeeds, the fragment restores the caller's toolbar if a callback is set,
     * hides the activity's progress bar and pops this screen off the back stack.
     */
    @Override
    public void onScorecardUpdated() {
        if (mCallback!=null)
            mCallback.revertToolbar();
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity
                .getSupportFragmentManager()
                .popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onScorecardUpdateError() {
        // Both the fragment's and the activity's progress indicators are hidden before the failure
        // message is shown.
        progressBar.setVisibility(View.INVISIBLE);
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity.showMessage(getString(R.string.edit_scorecard_failed_msg));
    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void showMessage(String message) {
        // The OK button's handler is empty.
        mScorecardActivity.showMessage(message, getString(R.string.common_dialog_text_ok_btn), (v) -> {
        });
    }

    /**
     * Checks the picked profile by id against the adapter's current players, and only an unseen
     * profile goes on to the presenter.
     */
    @Override
    public void setPlayer(Profile profile) {
        List<Profile> players = mPlayersAdapter.getPlayers();

        for (Profile profileCheck : players) {
            if (profileCheck.getId().equals(profile.getId()))
                return;
        }

        // when not found in players list
        mPresenter.addPlayer(profile);
    }

    /**
     * onCreateView replaces mTournamentScorecard with the activity's scorecard, so a value set
     * here before the view is created is lost.
     */
    public void setTournament(Tournament tournament) {
        mTournamentScorecard = tournament;
    }

    public double getHandicap() {
        return HandicapUtils.valueOf(mValueHandicapTV.getText().toString());
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }



    @OnClick(R.id.change_profile_photo_button)
    void onChangeProfileClick() {
        // A name of only spaces counts as empty, and in that case nothing is sent.
        String teamName = mTeamNameET
                .getText()
                .toString();
        if (teamName!=null && !teamName.trim().equalsIgnoreCase(""))
            mPresenter.changeProfilePhoto(imageFromResult, teamName, tournamentId,teamId);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the progress bar, this also navigates back through the activity.
     */
    @Override
    public void hidProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        mScorecardActivity.onBackPressed();
    }

    /**
     * The dialog sends its results to this fragment, which handles request code 234 in
     * onActivityResult.
     */
    void onChangeProfileClickShowPopUp() {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        bottomMediaDialog.setResultTarget(this);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Anything other than RESULT_OK is ignored, though super still receives it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {
                Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, intent);
                // When the picker gives no bitmap, the image is loaded from the dialog's current
                // media file and resized with a limit of 600.
                if (bitmap == null) //capturing from camera
                    bitmap = ImageUtils.getResizedBitmap(
                            ImageUtils.getBitmapFromUri(
                                    getActivity(),
                                    Uri.fromFile(bottomMediaDialog
                                            .getCurrentMediaFile())),600);
                if (bitmap == null)
                    return;

                ImageUtils.writeTempBitmap(bitmap);

                // The crop source is the picker's Uri when the intent carries one, otherwise the
                // dialog's file. The crop is started on the activity, so its result arrives there
                // first.
                CropImage
                        .activity((intent!=null && intent.getData()!=null)?intent.getData():Uri.fromFile(bottomMediaDialog
                                .getCurrentMediaFile()))
                        .setAspectRatio(1,1)
                        .start(mScorecardActivity);

            } else if (requestCode == PIC_CROP) {
                // The crop's output URI is loaded and resized with a limit of 600; imageFromResult
                // takes the result even when null, but the preview changes only for a real bitmap.
                if (intent != null) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    Bitmap bitmap = ImageUtils.getResizedBitmap(
                            ImageUtils.getBitmapFromUri(
                                    getActivity(),
                                    (result).getUri()
                                    ),600);
                    imageFromResult = bitmap;
                    if (bitmap != null)
                        mProfilePhotoIV.setImageBitmap(bitmap);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Lets the screen that opened this fragment restore its toolbar; it is only invoked from
     * onScorecardUpdated.
     */
    public interface Callback{
        void revertToolbar();
    }
}
