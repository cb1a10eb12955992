/*
 * Shows the signed-in user's profile and sends each edit to the presenter as it happens, rather
 * than collecting edits for a single save. onCreateView builds the presenter without keeping a
 * reference, so mPresenter is filled only through setPresenter. The profile is reloaded on each
 * resume and each time the menu becomes visible, and setUserProfileView writes it to the views and
 * to ProfilesCache. Photo changes take two activity results: the picker result starts a crop, and
 * the crop result is resized and passed to the presenter. mCurrentPickerId records which image is
 * being changed across those steps.
 */
package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.DateOnlyPickerSignUpDialog;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.List;

public class EditProfileFragment extends Fragment implements EditProfileContract.View, HandicapPickerDialog.Callback, DatePickerDialog.OnDateSetListener {
    public static final String TAG = "EditProfileFragment";
    /**
     * Bundle key that keeps mCurrentPickerId when the fragment is recreated while the picker or
     * cropper is open.
     */
    private static final String ARG_CURRENT_PICKER_ID = "arg_current_picker_id";
    /**
     * These two codes are never sent as request codes; they only tag mCurrentPickerId so the crop
     * result reaches the right presenter method.
     */
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    private static final int PROFILE_BACKGROUND_REQUEST_CODE = 134;

    @BindView(R.id.main_view)
    FrameLayout mainView;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_fullname)
    TextView tvFullname;
    @BindView(R.id.dob_text)
    TextView dob_text;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.fullname_edit)
    EditText fullname_edit;
    @BindView(R.id.clubname_text)
    TextView clubname_text;
    @BindView(R.id.profile_background)
    ImageView profileBackground;
    @BindView(R.id.tv_profile_handicap)
    TextView profileHandicapTextView;
    @BindView(R.id.fl_handicap)
    FrameLayout handicapFrameLayout;
    @BindView(R.id.handicap_text)
    TextView handicapTextView;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.iv_profile_photo)
    ImageView profilePhotoImageView;
    @BindView(R.id.rate_app_button)
    Button rateAppButton;
    @BindView(R.id.change_profile_photo_button)
    Button changeProfilePhotoButton;
    @BindView(R.id.change_background_photo)
    Button changeBackgroundPhoto;
    @BindView(R.id.handicap)
    Button handicap;
    @BindView(R.id.remove_home_club_button)
    Button mRemoveHomeClubBtn;

    @BindView(R.id.ll_remove_club)
    LinearLayout mRemoveHomeClubLL;

    private Context mContext;
    private HomeActivity mHomeActivity;
    private AuthenticationActivity mAuthActivity;
    private EditProfileContract.Presenter mPresenter;
    private HandicapPickerDialog mHandicapDialog;
    private ProfilesCache mProfilesCache;

    /**
     * 0 means no photo change has started; a crop result that arrives while it is 0 matches no
     * case and is dropped.
     */
    private int mCurrentPickerId;
    private BottomMediaDialog bottomMediaDialog;
    /**
     * Holds the delayed refresh posted by onSucessProfile, so that onDestroyView can cancel it.
     */
    private final Handler mRefreshHandler = new Handler();

    private Uri mCropImageUri;
    @BindView(R.id.pgaCheckBox) AppCompatCheckBox pgaCheckBox;
    /**
     * Mirrors the PGA checkbox; it decides whether the handicap picker may open.
     */
    private boolean isPga;
//    male and female
    @BindViews({R.id.iv_male_edit, R.id.iv_f_male_edit}) List<ImageView> listMaleFemal;
    /**
     * Read from the arguments in onViewCreated; it decides whether the club screen is added or
     * replaces this one.
     */
    boolean isFromTournamentDetail;
    public static EditProfileFragment sInstance;

    public EditProfileFragment() {
    }

    /**
     * Sends the PGA flag, then forces a matching handicap: checked sends 0.0, unchecked resets to
     * 18.0.
     */
    @OnClick(R.id.pgaCheckBox)
    public void onCheckChange(View v){
        isPga = pgaCheckBox.isChecked();
        mPresenter.changePga(isPga);


        if(isPga)
            mPresenter.changeHandicap(0.0);
        else
            mPresenter.changeHandicap(18.0);
    }
    /**
     * Each call builds a new fragment and overwrites sInstance with it.
     */
    public static EditProfileFragment getInstance() {
        sInstance = new EditProfileFragment();
        return sInstance;
    }

    @OnClick(R.id.remove_home_club_button)
    public void onRemoveHomeClubClicked() {
        mPresenter.removeHomeClub();
    }

    /**
     * Opens the club picker and passes it two flags: the tournament-detail flag and a true flag
     * that marks the caller as edit profile.
     */
    @OnClick({R.id.rl_change_add_home_club, R.id.tv_club_name})
    public void onHomeClubClick() {

        AddClubFragment fragment = AddClubFragment.getInstance();
        fragment.changeFragmentBehavior(null, null);
        // The key spelling "isFromTournametDetail" matches the key read in onViewCreated, so both
        // must change together.
        FragmentFlowUtils.putBoolBoolBundle(fragment,"isFromTournametDetail",isFromTournamentDetail,"Is from edit profile bundle key" ,   true);

        // When opened from tournament detail, the club screen is added over this one; otherwise it
        // replaces this one with a slide-left transition.
        if (isFromTournamentDetail)
            FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, AddClubFragment.TAG);
        else
            FragmentFlowUtils.replaceFragment(getFragmentManager(), fragment, AddClubFragment.TAG,
                    FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);


    }

    @OnClick(R.id.handicap)
    void onHandicapClick() {
        // PGA players have no handicap picker, because onCheckChange already fixed their handicap
        // at 0.0.
        if(!isPga) {
            if (mHandicapDialog == null) {
                mHandicapDialog = new HandicapPickerDialog();
            }
            mHandicapDialog.setCallback(this);
            // Opens the picker at the handicap currently shown, parsed back from its display text.
            mHandicapDialog.setPickerInitValue(HandicapUtils.valueOf(handicapTextView.getText().toString()));
            mHandicapDialog.show(requireFragmentManager(), HandicapPickerDialog.TAG);
        }
    }
    @OnClick(R.id.dob)
    void onDobClick() {

        DateOnlyPickerSignUpDialog pickerSignUpDialog = new DateOnlyPickerSignUpDialog();
        Bundle args = new Bundle();
        args.putString("date", "");
        pickerSignUpDialog.setArguments(args);
        // This fragment is the callback, so the chosen date arrives at onDateSet.
        pickerSignUpDialog.setCallback(this);
        pickerSignUpDialog.show(getFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }

    @OnClick({R.id.change_profile_photo_button, R.id.iv_profile_photo})
    void onChangeProfileClick() {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        // Records the target after showing the dialog; onSaveInstanceState keeps this value in
        // case the fragment is recreated while the user is picking.
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    @OnClick(R.id.change_background_photo)
    void onChangeBackgroundPhotoClick() {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        mCurrentPickerId = PROFILE_BACKGROUND_REQUEST_CODE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.edit_profile_activity, container, false);
        ButterKnife.bind(this, root);

        // The cast throws ClassCastException if the host is not HomeActivity; the toolbar, crop
        // start and resume logic all need it.
        mHomeActivity = (HomeActivity) getActivity();

        mContext = getActivity();
        mProfilesCache = ProfilesCache.getInstance(mContext);

        // Restores which image was being changed, so that a crop result after recreation still
        // reaches the right presenter method.
        if (savedInstanceState != null)
            mCurrentPickerId = savedInstanceState.getInt(ARG_CURRENT_PICKER_ID);
        else
            mCurrentPickerId = 0;


        // The instance is not stored here; the fragment depends on it reaching mPresenter through
        // setPresenter.
        new EditProfilePresenter(this, mContext);


        // One-element arrays, because the anonymous TextWatcher can capture only effectively final
        // locals yet must pass values from onTextChanged to afterTextChanged.
        int[] startChanged = new int[1];
        int[] beforeChanged = new int[1];
        int[] countChanged = new int[1];

        fullname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends the whole current text. setText in setUserName also fires
                // this, so loading a profile sends the loaded name back to the presenter.
                mPresenter.changeFullname(s.toString());
                startChanged[0] = start;
                beforeChanged[0] = before;
                countChanged[0] = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the caret at the end of the changed span. For example, typing one character
                // at position 3 gives start 3 and count 1, so the caret moves to 4; a setText of
                // "Ann" puts it at 0 + 3.
                fullname_edit.setSelection(startChanged[0] + countChanged[0]);
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments to be set; getArguments() returns null otherwise and this line
        // throws.
        isFromTournamentDetail = getArguments().getBoolean("isFromTournametDetail",false);

    }

    /**
     * Handles both stages of a photo change. The picker result starts a crop, and the crop result
     * is passed on to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 234 is the image picker's request code
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {

            Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);

            // Without a picker bitmap, it falls back to the file captured by the media dialog,
            // resized to 600. A screen rebuilt since the dialog opened holds no dialog.
            if (bitmap == null && bottomMediaDialog != null)
                bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
            if(bitmap == null) {
                showError(new RuntimeException("Cannot read image"));
                return;
            }

            ImageUtils.writeTempBitmap(bitmap);
            // Selects the background crop shape when the background button started the change; any
            // other value gets the square profile shape.
            boolean isBackgroundView = mCurrentPickerId == PROFILE_BACKGROUND_REQUEST_CODE;

            // Crops the URI returned by the picker if there is one, otherwise the file captured by
            // the media dialog. The aspect ratio is 15:7 for the background and 1:1 for the
            // profile photo, and the crop is started on the host activity.
            CropImage.activity((data != null && data.getData() != null)?data.getData(): Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
                    .setAspectRatio(isBackgroundView ? 15 : 1, isBackgroundView ? 7 : 1)
                    .start(mHomeActivity);

        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(mContext, result.getUri()), 600);

            // Routes the cropped bitmap by the image recorded when the dialog opened.
            switch (mCurrentPickerId) {
                case PROFILE_PHOTO_REQUEST_CODE:
                    mPresenter.changeProfilePhoto(bitmap);
                    break;

                case PROFILE_BACKGROUND_REQUEST_CODE:
                    mPresenter.changeBackgroundPhoto(bitmap);
                    break;
            }
        }

        // Passed to super in every case, including results this fragment does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_CURRENT_PICKER_ID, mCurrentPickerId);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The null check covers calls made before onCreateView has created the presenter;
        // otherwise the profile reloads each time the fragment becomes visible.
        if (menuVisible && mPresenter != null )
            mPresenter.getUserProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume; onSucessProfile calls this method directly to
        // refresh after a save.
        mPresenter.getUserProfile();

        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                .title(getString(R.string.edit_profile))
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    // for gender
    @OnClick(R.id.ll_male_edit)
    void onMaleSelect() {
        // Index 0 is the male icon and index 1 the female icon, following the order of the ids in
        // @BindViews.
        listMaleFemal.get(0).setImageResource(R.drawable.ic_male_active);
        listMaleFemal.get(1).setImageResource(R.drawable.ic_female_non_active);
        mPresenter.changeGender("Male");
    }
    @OnClick(R.id.ll_female_edit)
    void onFMaleSelect() {
        listMaleFemal.get(0).setImageResource(R.drawable.ic_male_non_active);
        listMaleFemal.get(1).setImageResource(R.drawable.ic_female_active);
        // Sends "FeMale". setUserProfileView treats every value except a case-insensitive "male"
        // as female, so this value round-trips correctly.
        mPresenter.changeGender("FeMale");
    }

    @Override
    public void setUserProfileView(ProfileUser profileUser) {
        // Results can arrive after the fragment has left its activity; view and Context work is
        // skipped then.
        if (!isAdded() || getActivity() == null)
            return;
        mProfilesCache.updateProfile(profileUser);

        setUserPhoto(profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
        setUserBackground(profileUser.getBackground());
        setUserName(profileUser.getFullName(), "@" + profileUser.getUsername());
        setUserClub(profileUser.getClub());
        setUserHandicap(profileUser.getHandicap(), profileUser.getIsPro());

        dob_text.setText(profileUser.getDob());
        // setChecked does not fire the @OnClick handler, so loading a profile does not send the
        // PGA flag or a handicap back.
        isPga = profileUser.getIsPro();

        pgaCheckBox.setChecked(profileUser.getIsPro());

        // These calls also send the gender back to the presenter. A missing gender throws here, is
        // caught, and leaves the icons as they were.
        try{
            if(profileUser.getGender().equalsIgnoreCase("male"))
                onMaleSelect();
            else
                onFMaleSelect();
        }catch (Exception e){

        }
    }

    private void setUserPhoto(String avatarUrl, String firstname, String lastname) {
        // A null or blank URL binds the placeholder avatar instead, and a click on it still opens
        // the photo picker.
        if(avatarUrl != null && !avatarUrl.trim().equalsIgnoreCase("")) {
            ImageBindUtils.setUserProfileAvatarForUpdate(mContext, profilePhotoImageView, avatarUrl, firstname, lastname);
        }else{
            ImageBindUtils.setUserProfileAvatarForUpdatePlaceHolder(mContext, profilePhotoImageView, avatarUrl, firstname, lastname);
            profilePhotoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChangeProfileClick();
                }
            });
        }
    }

    private void setUserBackground(String backgroundUrl) {
        ImageBindUtils.setUserProfileBackground(mContext, profileBackground, backgroundUrl);
    }

    private void setUserName(String fullName, String username) {
        tvFullname.setText(fullName);
        tvUsername.setText(username);
        fullname_edit.setText(fullName);

    }

    private void setUserClub(BasicClub club) {
        // A club with an empty name counts as no club. INVISIBLE keeps the name's space in the
        // layout, while GONE removes the remove-club row entirely.
        if (club != null && !club.getName().isEmpty()) {
            tvClubName.setVisibility(View.VISIBLE);
            mRemoveHomeClubLL.setVisibility(View.VISIBLE);

            tvClubName.setText(club.getName());
            clubname_text.setText(club.getName());
        } else {
            tvClubName.setVisibility(View.INVISIBLE);
            mRemoveHomeClubLL.setVisibility(View.GONE);
        }
    }

    /**
     * A PGA profile shows the PGA label, an orange background and "0" as the picker's starting
     * text. Any other profile shows its formatted handicap in both fields on a green background.
     */
    private void setUserHandicap(double handicap, boolean isPro) {
        Drawable handicapBackground;

        if (isPro) {
            handicapBackground = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            profileHandicapTextView.setText(getString(R.string.profile_header_pga_handicap));
            handicapTextView.setText("0");
        }
        else {
            handicapBackground = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            profileHandicapTextView.setText(HandicapUtils.displayDecimalHandi(handicap));
            handicapTextView.setText(HandicapUtils.displayDecimalHandi(handicap));
        }

        handicapFrameLayout.setBackground(handicapBackground);
        handicapFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes and drops a pending refresh before the views are torn down, so no
        // presenter result touches unbound views.
        mPresenter.unsubscribe();
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void showError(Exception e) {
        Snackbar errorBar = Snackbar.make(mainView, e.getMessage(), Snackbar.LENGTH_SHORT);
        errorBar.show();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only clears and hides the club name; the next setUserClub call sets visibility again from
     * the reloaded profile.
     */
    @Override
    public void onClubRemovedSucess() {
        clubname_text.setText("");
        tvClubName.setVisibility(View.GONE);
    }

    @Override
    public void onSucessProfile() {
        showProgress();
        // Shows progress for 2 seconds, then calls onResume directly, which reloads the profile
        // and resets the toolbar. onDestroyView cancels it.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                onResume();
            }
        }, 2000);
    }

    @Override
    public void onHandicapChoose(double handicap) {
        mPresenter.changeHandicap(handicap);
    }

    /**
     * Keeps the month and year only and drops the day. For example, month 2 and year 1990 give
     * "March", shortened to "Mar 1990".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        try{
            String monthText = getMonth(month);
            monthText = monthText.substring(0, 3);
            String date = monthText + " " + year;
            dob_text.setText(date);
            mPresenter.changeDob(date);
        }catch (Exception e){

        }

    }

    /**
     * Maps the DatePicker's zero-based month to a name; any value outside 0–11 falls back to
     * "Jan".
     */
    private String getMonth(int month) {
        String dateText = "Jan";
        if (month == 0) dateText = "Jan";
        else if (month == 1) dateText = "Feb";
        else if (month == 2) dateText = "March";
        else if (month == 3) dateText = "April";
        else if (month == 4) dateText = "May";
        else if (month == 5) dateText = "June";
        else if (month == 6) dateText = "July";
        else if (month == 7) dateText = "August";
        else if (month == 8) dateText = "September";
        else if (month == 9) dateText = "October";
        else if (month == 10) dateText = "November";
        else if (month == 11) dateText = "December";
        return dateText;
    }
}
