/*
 * Screen for registering a team in a tournament: it binds a team name field, a team image button
 * and a player list, and on the register tap hands the name, the chosen image and any match play
 * teams to the presenter. Players come back through the add-player and match-play callbacks, and
 * each profile is passed to the presenter, which calls back into the view methods here to add
 * rows, set the team or toggle the add button. The team image reaches imageFromResult by one of
 * three routes: a pick-then-crop pair of activity results, a pro's downloaded avatar, or a
 * drawable built from a manual profile's name. After a successful registration the event is
 * written to the device calendar when write permission is held, and the screen pops itself off the
 * back stack.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.NoTeeDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.MatchPlayAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.RegisterTournamentCallBack;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.AddEditMatchplayPlayerFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.Set;
import java.util.TimeZone;

public class TeamRegistrationFragment extends Fragment implements TeamRegisatrationContract.View, AddPlayerContract.AddPlayerCallback, AddEditMatchplayPlayerFragment.MatchPlayTeamReady {


    public static final  String TAG = "com.pelvovik.golfHubber.ui.main.tournament.details.team_registration.TeamRegistrationFragment";
    /**
     * Request code matched in onActivityResult for the second, crop stage of image selection.
     */
    final int PIC_CROP = 203;
     /**
      * Team image sent with the registration; it stays null until a crop, a pro avatar download or
      * a manual-profile drawable sets it, so registering with no image passes null to the
      * presenter.
      */
     Bitmap imageFromResult = null;
    @BindView(R.id.browse_profile_photo_button)
    ImageView mBrowseProfilePhotoBTN;
    @BindView(R.id.rv_players)
    RecyclerView mPlayersRV;
    @BindView(R.id.tv_add_players)
    TextView mAddPlayerTV;
    @BindView(R.id.et_team_name)
    EditText et_team_name;
    /**
     * Set only in onMatchPlayReady; while null, a match play tournament cannot be registered.
     */
    ArrayList<MatchPlayTeam> matchPlayTeams;
    ProfileUser mUserCurrent;
    /**
     * Assigned through setPresenter; onViewCreated casts it to TeamRegistrationPresenter, so it
     * must be set, and be of that type, before the view is created.
     */
    public TeamRegisatrationContract.Presenter mPresenter;
    private static final int CALENDER_REQUEST_CODE = 101;
    private BottomMediaDialog bottomMediaDialog;
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    /**
     * Optional listener, told only after a successful registration.
     */
    RegisterTournamentCallBack callBack;
    private Tournament mTournament;
    private PlayersAdapter mPlayersAdapter;
    private Context mContext;
    private HomeActivity mHomeActivity;
    private TeamRegistrationPresenter mTeamRegistrationPresenter;
    private String mUserId;
    private ProfilesCache mProfilesCache;
    private Callback mCallback;

    public void setCallBack(RegisterTournamentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a Tournament under "bundleTournament", since later code calls
        // its getters without a null check, and the host must be a HomeActivity for the cast
        // below.
        View view = inflater.inflate(R.layout.fragment_team_registration, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        mHomeActivity = (HomeActivity) mContext;
        mTournament = getArguments().getParcelable("bundleTournament");
        mTeamRegistrationPresenter = new TeamRegistrationPresenter(mContext, this, mTournament);
        mUserId = FirebaseAuth.getInstance().getUid();
        mProfilesCache = ProfilesCache.getInstance(mContext);
        // Calendar access is requested up front so that onSuccessRegister, which only checks and
        // never asks, can add the event later; the request goes through the activity, not this
        // fragment.
        if (!checkPermission(Manifest.permission.WRITE_CALENDAR, mContext, mHomeActivity)) {
            ActivityCompat.requestPermissions(mHomeActivity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, CALENDER_REQUEST_CODE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the presenter so row actions reach it; this cast fails if mPresenter is
        // unset or of another type.
        mPlayersAdapter = new PlayersAdapter(mContext, (TeamRegistrationPresenter) mPresenter, false,false);
        mPlayersAdapter.setFromStartTournament(mTournament.getHandicap_percentage());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mPlayersRV.setLayoutManager(layoutManager);
        mPlayersRV.setAdapter(mPlayersAdapter);
        // When the cached profile of the signed-in user arrives, the team name defaults to
        // "<username>'s Team", the match-play screen's static fields are primed, and a pro in a
        // pro-am tournament replaces that default through setProTeam; a null profile leaves the
        // screen unchanged.
        mProfilesCache.getProfile(mUserId, profile -> {
            if(profile!=null)
            {
                mUserCurrent = (ProfileUser) profile;
                // These are static, so they stay set for every later
                // AddEditMatchplayPlayerFragment until something resets them.
                AddEditMatchplayPlayerFragment.currentUserProfile = (ProfileUser)profile;
                AddEditMatchplayPlayerFragment.isFromTeamRegistration = true;
                String teamname=(profile.getUsername()+"'s Team");
                et_team_name.setText(teamname);
                if(mTournament.getProAm() && ((ProfileUser) profile).isPro()){
                    setProTeam(profile);
                }
            }

        });

    }

    @OnClick(R.id.register_team_button)
    void onRegisterTournament() {
        String teamName = et_team_name.getText().toString();
        // A blank or whitespace-only name shows a dialog and stops; for example "   " trims to ""
        // and is rejected.
        if (teamName == null || teamName.trim().equalsIgnoreCase("")) {

            NoTeeDialog noTeeDialog = new NoTeeDialog();
            noTeeDialog.setPickerInitValue(Html.fromHtml(getString(R.string.team_name_requireS)),false);
            noTeeDialog.show(getFragmentManager(), NoTeeDialog.TAG);
            return;
        }
        // Match play needs the teams that onMatchPlayReady delivers; other tournament types may
        // register with matchPlayTeams still null.
        if (matchPlayTeams==null && mTournament.getType()==ScorecardType.MATCHPLAY.getValue()) {
            mHomeActivity.showMessage(getString(R.string.sc_create_player_error));
            return;
        }


        mPresenter.onBottomButtonClick(imageFromResult, teamName, matchPlayTeams);
    }

    @OnClick(R.id.tv_add_players)
    void onAddPlayerClicked() {
       // Match play opens a type picker that reports back through onMatchPlayReady; any other type
       // opens the player picker, which reports each pick through setPlayer. Both are added under
       // AddPlayersFragment.TAG.
       if (mTournament.getType()==ScorecardType.MATCHPLAY.getValue())
        {
            MatchPlayTypeFragment matchPlayTypeFragment=MatchPlayTypeFragment.newInstance();
            matchPlayTypeFragment.setTournament(mTournament);
            matchPlayTypeFragment.setmCallback(this);
            FragmentFlowUtils.addFragment(((HomeActivity)mContext).getSupportFragmentManager(),matchPlayTypeFragment, AddPlayersFragment.TAG);
        }
       else
        {
            AddPlayersFragment fragment = AddPlayersFragment.getInstance();
            fragment.setmCallback(this);
            FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(),fragment, AddPlayersFragment.TAG);
       }

    }

    @OnClick(R.id.browse_profile_photo_button)
    public void pickImage(View v) {
        onChangeProfileClickShowPopUp();
    }

    void onChangeProfileClickShowPopUp() {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        // The dialog's result target is this fragment, so the picker's activity result is
        // delivered to onActivityResult here.
        bottomMediaDialog.setResultTarget(TeamRegistrationFragment.this);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or crop leaves the current image as it
        // was. Request code 234 is the pick stage, which launches the crop; PIC_CROP is the crop
        // stage, which stores the image.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {


                Bitmap bm = ImagePicker.getImageFromResult(mContext,requestCode,resultCode,data);

                // When the picker yields no bitmap, the file captured by the media dialog is
                // decoded and resized instead; if that also gives null the method returns without
                // cropping.
                if (bm==null)
                {
                    bm = ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));
                    bm = ImageUtils.getResizedBitmap(bm,600);
                }
                if (bm==null)
                    return;

                ImageUtils.writeTempBitmap(bm);

                // The crop source is the intent's data when there is an intent, otherwise the
                // dialog's captured file.
                Uri selectedImage =data!=null? data.getData():Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
                CropImage.activity(selectedImage)
                        .setAspectRatio(18, 10)
                        .start(mHomeActivity);

            }
            else if (requestCode == PIC_CROP) {
                if (data != null) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Bitmap bm = ImageUtils.getBitmapFromUri(getActivity(), result.getUri());
                    // The cropped bitmap is resized with the same 600 limit as the picker's
                    // fallback before it is kept.
                    bm = ImageUtils.getResizedBitmap(bm,600);
                    imageFromResult = bm;
                    // imageFromResult takes the result even when null, but the button preview
                    // changes only for a non-null bitmap.
                    if (imageFromResult != null) {
                        mBrowseProfilePhotoBTN.setImageBitmap(bm);
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setProTeam(final Profile profilePro) {
        ImageBindUtils.setTeamProfileAvatar(mContext, mBrowseProfilePhotoBTN, profilePro.getAvatar());
        if (profilePro instanceof ProfileUser)
        {
            et_team_name.setText(getString(R.string.teamNameS, ((ProfileUser) profilePro).getFullName()));
            if (!TextUtils.isEmpty(profilePro.getAvatar())) {
            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = ImageUtils.getBitmapFromURL(profilePro.getAvatar());
                    return ImageUtils.getResizedBitmap(bitmap,600);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    imageFromResult = bitmap;
                }
            }.execute();}
        }
        else if (profilePro instanceof ProfileManual)
        {
            et_team_name.setText(getString(R.string.teamNameS, ((ProfileManual) profilePro).getName()));
            // The manual profile's username is put into DataManager before its name drawable is
            // built.
            DataManager.getInstance().setUserName(((ProfileManual) profilePro).getUsername());
            imageFromResult = DataManager.getInstance().drawableToBitmap(DataManager.getInstance().getUserNameDrawable(mContext, ((ProfileManual) profilePro).getName(),""));
        }

    }

    @Override
    public void setPlayer(Profile profilePro)
    {
        mPresenter.setPlayer(profilePro);
    }

    @Override
    public void initView(ProfileUser user) {
        // Skipped while the adapter does not exist yet, that is, before onViewCreated has run;
        // addPlayerToList has no such check and needs the adapter.
        if (mPlayersAdapter != null)
            mPlayersAdapter.addPlayer(user);
    }

    @Override
    public void addPlayerToList(Profile profilePro) {
        mPlayersAdapter.addPlayer(profilePro);
    }

    @Override
    public void onMatchPlayReady(ArrayList<MatchPlayTeam> matchPlayTeams, Set<Profile> mPlayersList, Set<Profile> mExtraPlayersList, boolean isFrom) {
        this.matchPlayTeams=matchPlayTeams;
       ArrayList<TournamentTeams> tournamentTeams=new ArrayList<>();
        TournamentTeams tournamentTeams1=new TournamentTeams();
        // The team id is the current user's id and the name is the one in the team name field,
        // so neither waits for the profile callback to set mUserCurrent.
        tournamentTeams1.setName(et_team_name.getText().toString());
        tournamentTeams1.setmTeamId(mUserId);
        tournamentTeams1.setMatchPlayTeam(matchPlayTeams);
        tournamentTeams.add(tournamentTeams1);
        // Main players come first, then extras; as both are sets, order within each follows the
        // set's own iteration.
        ArrayList<Profile> profilePros=new ArrayList<>();
        profilePros.addAll(mPlayersList);
        profilePros.addAll(mExtraPlayersList);
        for (Profile profile:mPlayersList)
        {
            mPresenter.setPlayer(profile);
        }
        for (Profile profile:mExtraPlayersList)
        {
            mPresenter.setPlayer(profile);
        }
        MatchPlayAdapter matchPlayAdapter= new MatchPlayAdapter(mContext,profilePros,tournamentTeams,null,mTournament);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mPlayersRV.setLayoutManager(layoutManager);
        mPlayersRV.setAdapter(matchPlayAdapter);
        mAddPlayerTV.setVisibility(View.GONE);


    }

    @Override
    public void setTeam(TournamentTeams team) {
        et_team_name.setText(team.getName());
        ImageBindUtils.setTeamProfileRoundAvatar(mContext, mBrowseProfilePhotoBTN, team.getImage());
    }

    @Override
    public void showMessage(String message, boolean verifyEmailButton) {
        // The message shows with an OK button whose listener has no action of its own.
        mHomeActivity.showMessage(message, getString(R.string.common_dialog_text_ok_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front, for example after an added picker
        // fragment is removed, so the title is the event name again.
        reverToolbar();
    }

    @Override
    public void reverToolbar() {
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(false, false).title(mTournament.getEventName()).build();
        mHomeActivity.setParentAppearance(toolbar);

    }

    /**
     * Enables or disables the add player button; when enabling for a pro in a pro-am tournament,
     * also clears the team avatar and name.
     */
    @Override
    public void enableAddPlayerBtn(boolean enable, Profile pro) {
        mAddPlayerTV.setEnabled(enable);
        if (enable) {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.white));
            if (pro instanceof ProfileUser){
                if(mTournament.getProAm() && ((ProfileUser) pro).isPro()){
                    ImageBindUtils.setTeamProfileAvatar(mContext, mBrowseProfilePhotoBTN, null);
                    et_team_name.setText("");
                }
            }else {
                // Any pro that is not a ProfileUser is cast to ProfileManual here, so callers
                // enabling the button must pass one of those two types.
                if(mTournament.getProAm() && ((ProfileManual) pro).getIsPro() ){
                    ImageBindUtils.setTeamProfileAvatar(mContext, mBrowseProfilePhotoBTN, null);
                    et_team_name.setText("");
                }
            }
        }
        else mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.button_disabled));
    }

    @Override
    public void onSuccessRegister() {
        // Order matters: the calendar insert uses the tournament before the screen pops itself;
        // permission is only checked here, so without it the event is skipped silently.
        if (checkPermission(Manifest.permission.WRITE_CALENDAR, mContext, mHomeActivity)) {
            addToCalendar();
        }
        showHideProgress(false);
        if (callBack != null)
            callBack.registerSuccessTeam();
        mHomeActivity.getSupportFragmentManager().popBackStack();
    }

    private void addToCalendar() {
        // Tournament dates are in seconds and the calendar wants milliseconds; for example 90
        // seconds becomes 90,000 ms.
        long startMillis = mTournament.getStartDate() * 1000L;
        long endMillis = mTournament.getEndDate() * 1000L;

        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.TITLE, mTournament.getEventName());
        // The description is the club name followed by the start time as text.
        String desc = mTournament.getmProfileClub().getName() + " " + DateTimeUtils.getHhmmss(startMillis);
        values.put(CalendarContract.Events.DESCRIPTION, desc);
        long calendarId = getWritableCalendarId(cr);
        // With no visible, writable calendar the event is not inserted.
        if (calendarId < 0) {
            return;
        }
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        cr.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * Finds the first visible calendar whose access level is at least contributor, with the
     * primary calendar sorted first, and returns its id. It returns -1 when no calendar matches,
     * the cursor is null, or the query throws SecurityException; the cursor is closed in finally
     * on every path.
     */
    public static long getWritableCalendarId(ContentResolver cr) {
        String[] projection = {CalendarContract.Calendars._ID};
        String selection = CalendarContract.Calendars.VISIBLE + " = ? AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        String[] selectionArgs = {"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        Cursor cursor = null;
        try {
            cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs,
                    CalendarContract.Calendars.IS_PRIMARY + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SecurityException e) {
            return -1L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1L;
    }

    /**
     * Only reports whether the permission is granted; it never requests one.
     */
    public static boolean checkPermission(String permission, Context context, Activity activity) {

        if (ContextCompat.checkSelfPermission(context,
                permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onFailedRegister() {
        // Progress is hidden before the failure message so the message is not shown under a
        // spinner.
        showHideProgress(false);
        showMessage(getString(R.string.teamRegistrastionFailMsgS), false);
    }

    @Override
    public void showHideProgress(boolean val) {
        mHomeActivity.setProgressbarVisibility(val);
    }

    @Override
    public void setPresenter(TeamRegisatrationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public interface Callback {
        void revertToolbar();

        void addUserClick();
    }
}
