/*
 * Collects a golf player's name, handicap or pro status, and optionally an email, then hands the
 * resulting player to the callback set with setmCallback and pops the back stack. With the
 * checkbox off, a local ProfileManual gets an id from a Firebase push key. With the checkbox on, a
 * sign-up record is built, a free username is found in /index/users, and the record is sent to the
 * server through HttpConnector. The server reply is parsed in onResponse and build info is written
 * under the user. Then the player is added directly or first confirmed in a dialog. The pro switch
 * and the handicap picker both write into the shared mProfileManual.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.offerListModule.activity.TournamentReviewOrderActivity;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the handicap picker's callback and both HttpConnector listeners, so picker
 * results and server replies come back to this instance.
 */
public class AddPlayerManuallyFragment extends Fragment implements HandicapPickerDialog.Callback, HttpConnector.HttpResponseListener, HttpConnector.HttpResponseListener2 {

    /**
     * Used as the log tag.
     */
    public static final String TAG = AddPlayerManuallyFragment.class.getSimpleName();
    /**
     * Default handicap shown in the label by initView and restored when the pro switch is turned
     * off; onCreateView writes the same value, 10, into mProfileManual as a float literal.
     */
    public static final int PROFILE_MANUAL_HANDICAP_DEFAULT_VALUE = 10;
    /**
     * Holds the parent passed to onCreateView.
     */
    private ViewGroup container;
    @BindView(R.id.rl_name_option)
    RelativeLayout mNameOptionRL;
    @BindView(R.id.rl_handicap_option)
    RelativeLayout mHandicapOptionRL;
    @BindView(R.id.et_player_name_value)
    EditText mPlayerNameET;
    @BindView(R.id.tv_handicap_value)
    TextView mHandicapvalue;
    @BindView(R.id.tv_accept_player)
    TextView mAcceptPlayerTV;

    /**
     * Receives the finished player. It must be set before the accept button or the confirmation
     * dialog is used, since both call setPlayer on it without a null check.
     */
    private AddPlayerContract.AddPlayerCallback mCallback;
    /**
     * When non-null, adding a player with the checkbox off also requires a valid email. When null,
     * only the name is checked.
     */
    private Tournament tournament;
    private Context mContext;
    /**
     * Player model for the checkbox-off path. Created in onCreateView with handicap 10, then
     * changed by the pro switch and onHandicapChoose before accept copies name, email and id into
     * it.
     */
    private ProfileManual mProfileManual;

    @BindView(R.id.rl_pro_handi_option)
    RelativeLayout rlProHandiOption;
    @BindView(R.id.switch_pro)
    SwitchCompat switch_pro;

    @BindView(R.id.info)
    ImageView info;
    @BindView(R.id.infoCheckBox)
    ImageView infoCheckBox;
    /**
     * Holds the most recently created tooltip builder; each info click replaces it.
     */
    SimpleTooltip.Builder builder;
    @BindView(R.id.tvEmailEd)
    EditText tvEmailEd;
    @BindView(R.id.rlEmail)
    RelativeLayout rlEmail;

    @BindView(R.id.rlCheckBox)
    RelativeLayout rlCheckBox;


    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Host activity cast from getActivity in onCreateView. Messages and toolbar changes branch on
     * its concrete type, so a host outside the three checked types gets no message.
     */
    private BaseActivity mBaseActivity;
    /**
     * Progress dialog opened by getUserDetailByEmail and closed by dialogDismiss.
     */
    private Dialog dialogProgress;
    /**
     * Filled by getUserProfile only when the stored user's type matches ProfileType.USER.
     */
    private ProfileUser loggedInUserProfile;

    /**
     * Set by showEmail.
     */
    private boolean isShowEmail;

    private DatabaseReference mDatabase;

    /**
     * Created in onCreateView with this fragment as both response listeners.
     */
    private HttpConnector httpConnector;
    /**
     * Sign-up record built on accept with the checkbox on. checkIfUsernameExists may change its
     * username before it is serialized.
     */
    private ProfileUserSignUp profileUserSignUp;

    /**
     * Opens the handicap picker. It starts at the model's current handicap and reports back
     * through onHandicapChoose.
     */
    @OnClick(R.id.rl_handicap_option)
    public void onHandicapClick() {
        HandicapPickerDialog dialog = new HandicapPickerDialog();
        dialog.setCallback(this);
        dialog.setPickerInitValue(mProfileManual.getHandicap());
        dialog.show(getFragmentManager(), HandicapPickerDialog.TAG);
    }

    /**
     * Shows a black tooltip with white text below the email info icon.
     */
    @OnClick(R.id.info)
    public void onInfoClick() {
        builder = new SimpleTooltip.Builder(mContext);
        builder.anchorView(info)
                .text("Why email? We will send relevant tournament/game information via email to all players that are registered to this tournament/game.")
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .backgroundColor(ContextCompat.getColor(mContext, R.color.black))
                .textColor(ContextCompat.getColor(mContext, R.color.white))
                .arrowColor(ContextCompat.getColor(mContext, R.color.black))
                .transparentOverlay(false)
                .build()
                .show();
        builder.dismissOnInsideTouch(true);
        builder.dismissOnOutsideTouch(true);
    }

    /**
     * Shows the same style of tooltip below the checkbox info icon.
     */
    @OnClick(R.id.infoCheckBox)
    public void onInfoCheckBoxClick() {
        builder = new SimpleTooltip.Builder(mContext);
        builder.anchorView(infoCheckBox)
                .text("Do you want to create an account for the player associated with this email? Click the checkbox.")
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .backgroundColor(ContextCompat.getColor(mContext, R.color.black))
                .textColor(ContextCompat.getColor(mContext, R.color.white))
                .arrowColor(ContextCompat.getColor(mContext, R.color.black))
                .transparentOverlay(false)
                .build()
                .show();
        builder.dismissOnInsideTouch(true);
        builder.dismissOnOutsideTouch(true);
    }

    /**
     * Validates the form and adds the player. The checkbox selects the path: account creation
     * through the server, or a local manual player.
     */
    @OnClick(R.id.tv_accept_player)
    public void onAcceptPlayerClicked() {
        // Account path. Email must be non-blank and valid, and the trimmed name must be longer
        // than one character, so "A" fails and "Al" passes.
        if (checkbox.isChecked()) {
            // Checks use trimmed text, while the values copied below use the raw field text.
            if (tvEmailEd.getText().toString().trim().length() != 0 && AppUtils.isValidEmail(tvEmailEd.getText().toString().trim()) && mPlayerNameET.getText().toString().trim().length() > 1) {
                profileUserSignUp = new ProfileUserSignUp();
                profileUserSignUp.setFullName(mPlayerNameET.getText().toString());
                profileUserSignUp.setFirstName(mPlayerNameET.getText().toString());
                profileUserSignUp.setLastName("");
                // A pro always gets handicap 0. Otherwise the handicap is parsed back from the
                // label, so the label text must parse as a double or parseDouble throws.
                if (switch_pro.isChecked()) {
                    profileUserSignUp.setIsPro();
                    profileUserSignUp.setHandicap((double) 0);
                } else {
                    profileUserSignUp.setHandicap(Double.parseDouble(mHandicapvalue.getText().toString()));
                }

                String username = tvEmailEd.getText().toString().replace("@", "_").replace(".", "_");
                profileUserSignUp.setUsername(username);
                profileUserSignUp.setEmail(tvEmailEd.getText().toString());
                // Continues asynchronously. The request is sent only once a free username is
                // found.
                checkIfUsernameExists(profileUserSignUp);

            } else if (TextUtils.isEmpty(tvEmailEd.getText().toString().trim())) {
                if (mBaseActivity instanceof HomeActivity) {
                    ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_email));
                } else if (mBaseActivity instanceof ScorecardActivity) {
                    ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_email));
                } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                    ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_email));
                }

            } else {
                if (!AppUtils.isValidEmail(tvEmailEd.getText().toString().trim())) {
                    if (mBaseActivity instanceof HomeActivity) {
                        ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_incorrect_email));
                    } else if (mBaseActivity instanceof ScorecardActivity) {
                        ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_incorrect_email));
                    } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                        ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_incorrect_email));
                    }

                } else if (TextUtils.isEmpty(mPlayerNameET.getText().toString().trim())) {
                    if (mBaseActivity instanceof HomeActivity) {
                        ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_name));
                    } else if (mBaseActivity instanceof ScorecardActivity) {
                        ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_name));
                    } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                        ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_name));
                    }

                } else if (mPlayerNameET.getText().toString().trim().length() <= 1) {
                    if (mBaseActivity instanceof HomeActivity) {
                        ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                    } else if (mBaseActivity instanceof ScorecardActivity) {
                        ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                    } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                        ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                    }
                }
            }
        } else {
            // Manual path inside a tournament: name and a valid email are both required.
            if (tournament != null) {
                if (tvEmailEd.getText().toString().trim().length() != 0 && AppUtils.isValidEmail(tvEmailEd.getText().toString().trim()) && mPlayerNameET.getText().toString().trim().length() > 1) {
                    mProfileManual.setName(mPlayerNameET.getText().toString());
                    mProfileManual.setEmail(tvEmailEd.getText().toString().trim());
                    // push().getKey() only creates a unique key on the client and writes nothing.
                    // The key becomes the manual player's id.
                    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
                    String key = databaseReference.child("index").child("users").push().getKey();
                    mProfileManual.setId(key);
                    mCallback.setPlayer(mProfileManual);
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the
                    // AddPlayersFragment entry and everything above it are popped.
                    mBaseActivity.getSupportFragmentManager().popBackStack(AddPlayersFragment.TAG, 1);
                } else if (mPlayerNameET.getText().toString().trim().length() <= 1) {
                    if (mBaseActivity instanceof HomeActivity) {
                        ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                    } else if (mBaseActivity instanceof ScorecardActivity) {
                        ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                    } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                        ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                    }
                } else if (TextUtils.isEmpty(tvEmailEd.getText().toString().trim()) || !AppUtils.isValidEmail(tvEmailEd.getText().toString().trim())) {
                    if (mBaseActivity instanceof HomeActivity) {
                        ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_incorrect_email));
                    } else if (mBaseActivity instanceof ScorecardActivity) {
                        ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_incorrect_email));
                    } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                        ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_incorrect_email));
                    }
                }
            } else {
                // Manual path without a tournament: only a name longer than one character is
                // needed, and the email field is ignored.
                if (mPlayerNameET.getText().toString().trim().length() > 1) {
                    mProfileManual.setName(mPlayerNameET.getText().toString());
                    String key = FirebaseDatabase.getInstance().getReference().child("index").child("users").push().getKey();
                    mProfileManual.setId(key);
                    mCallback.setPlayer(mProfileManual);
                    mBaseActivity.getSupportFragmentManager().popBackStack(AddPlayersFragment.TAG, 1);
                } else {
                    // An empty name gets the blank-name message; a one-character name gets the
                    // short-name message.
                    if (TextUtils.isEmpty(mPlayerNameET.getText().toString().trim())) {
                        if (mBaseActivity instanceof HomeActivity) {
                            ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_name));
                        } else if (mBaseActivity instanceof ScorecardActivity) {
                            ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_name));
                        } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                            ((TournamentReviewOrderActivity) mBaseActivity).showMessage(mContext.getString(R.string.auth_error_blank_name));
                        }
                    } else {
                        if (mBaseActivity instanceof HomeActivity) {
                            ((HomeActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                        } else if (mBaseActivity instanceof ScorecardActivity) {
                            ((ScorecardActivity) mBaseActivity).showMessage(mContext.getString(R.string.sc_create_name_error));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog, then sends the sign-up JSON with request code 1. Replies arrive
     * on this fragment's listener methods, where dialogDismiss closes the dialog.
     */
    private void getUserDetailByEmail(JSONObject data) {
        dialogProgress = DialogUtil.dialogProgress(getActivity());
        dialogProgress.show();
        httpConnector.getUserDetailByEmail(1, "getUserDetailByEmail", data);
    }

    // Appends "1" to the username until a free one is found, then requests the account creation.
    public void checkIfUsernameExists(ProfileUserSignUp profileUserSignUp) {
        // The query orders /index/users by value and bounds it to exactly the username, so a
        // non-null snapshot means some entry already has that value. Each retry is a new single
        // read started from the callback, not a nested call on the stack, and keeps adding "1":
        // "a_b_x_com" becomes "a_b_x_com1", then "a_b_x_com11".
        FirebaseDatabase.getInstance().getReference("/index/users").orderByValue().startAt(profileUserSignUp.getUsername()).endAt(profileUserSignUp.getUsername()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() == null) {
                    try {
                          // Gson serializes the sign-up object, and it is reparsed as a JSONObject
                          // so the extra fields below can be added.
                          Gson gson = new Gson();
                          String json= gson.toJson(profileUserSignUp);
                        JSONObject obj = new JSONObject(json);
                        obj.put("lastLogin", DateTimeUtils.getCurrentTimeFirebaseFormat());
                        obj.put("createdAt", DateTimeUtils.getCurrentTimeFirebaseFormat());
                        obj.put("isSystemPlayer", true);
                        obj.put("isPasswordUpdate", true);
                        // The type value 2 is sent as is.
                        obj.put("type", 2);

                        // isPro and handicap are set again from the switch. A pro is sent handicap
                        // 0 even if the model holds another value.
                        if (switch_pro.isChecked()) {
                            obj.put("isPro", true);
                            obj.put("handicap", 0);
                        } else {
                            obj.put("handicap", profileUserSignUp.getHandicap());
                            obj.put("isPro", false);
                        }

                        getUserDetailByEmail(obj);

                    } catch (Exception ex) {
                        Log.d(TAG, "onFailure: " + ex);
                    }
                } else {
                    profileUserSignUp.setUsername(profileUserSignUp.getUsername() + "1");
                    checkIfUsernameExists(profileUserSignUp);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read stops the lookup and is logged.
                Log.d(TAG, "onCancelled: " + error.getMessage());
            }
        });
    }

    /**
     * Inflates and binds the form, sets the default model and views, starts the profile read, and
     * attaches the switch and checkbox listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adjust_player_manually, container, false);
        ButterKnife.bind(this, view);
        this.container = container;

        mContext = getContext();
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mBaseActivity = (BaseActivity) getActivity();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        rlEmail.setVisibility(View.VISIBLE);

        // Handicap and original handicap start at 10, matching the label that initView sets.
        mProfileManual = new ProfileManual();
        mProfileManual.setHandicap(10.f);
        mProfileManual.setHandicapOriginal(10.f);
        httpConnector = new HttpConnector(getActivity(), this, this, null);

        // Must run after ButterKnife.bind, because initView touches bound views.
        initView();

        getUserProfile();
        rlEmail.setVisibility(View.VISIBLE);
        rlCheckBox.setVisibility(View.VISIBLE);

        // Turning pro off after a handicap was picked discards the pick. Both model and label go
        // back to 10.
        switch_pro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A pro gets handicap 0 and the picker row is hidden. Turning pro off resets the
                // model and the label to 10.
                if (b) {
                    mProfileManual.setPro(true);
                    mProfileManual.setHandicap(0.f);
                    mProfileManual.setHandicapOriginal(0.f);
                    mHandicapOptionRL.setVisibility(View.GONE);


                } else {
                    mHandicapOptionRL.setEnabled(true);
                    mProfileManual.setPro(false);
                    mProfileManual.setHandicap(10.f);
                    mProfileManual.setHandicapOriginal(10.f);
                    mHandicapvalue.setText(HandicapUtils.displayDecimalHandi(PROFILE_MANUAL_HANDICAP_DEFAULT_VALUE));
                    mHandicapOptionRL.setVisibility(View.VISIBLE);
                }
            }
        });

        // The email row is visible at start and is hidden only after the checkbox is unchecked,
        // then shown again when checked.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    rlEmail.setVisibility(View.VISIBLE);

                } else {
                    rlEmail.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Reads the signed-in user's record once, using the id stored in preferences under "user_id".
     */
    public void getUserProfile() {
        String UserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        FirebaseDatabase.getInstance().getReference().child("users").child(UserId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot != null) {
                                // Firebase returns whole numbers as Long, hence the cast. A
                                // missing "type" unboxes null and throws, which the catch below
                                // logs.
                                long type = (long) dataSnapshot.child("type").getValue();
                                if (type == ProfileType.USER.getValue()) {
                                    // Other profile types leave loggedInUserProfile unchanged; the
                                    // key becomes the id.
                                    loggedInUserProfile = dataSnapshot.getValue(ProfileUser.class);
                                    loggedInUserProfile.setId(dataSnapshot.getKey());
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "onDataChange: " + ex.getMessage());
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }

                });
    }

    /**
     * Recursively sets enabled and clickable on every descendant of the group, not on the group
     * itself.
     */
    private void enableDisableView(boolean enable, ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.setEnabled(enable);
            child.setClickable(enable);
            if (child instanceof ViewGroup) {
                enableDisableView(enable, (ViewGroup) child);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the title by host type. HomeActivity gets a toolbar built with both flags false,
        // ScorecardActivity gets a back toolbar, and TournamentReviewOrderActivity uses its own
        // header method.
        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setParentAppearance(
                    new HomeToolbar.ToolbarBuilder(false, false)
                            .title("Add Manual Player")
                            .build());
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setToolbarBack("Add Manual Player");
        } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
            ((TournamentReviewOrderActivity) mBaseActivity).setTitleManualHeader();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the name and pro/handicap rows, sets the accept button text and name hint, and shows
     * the default handicap.
     */
    private void initView() {
        mNameOptionRL.setVisibility(View.VISIBLE);
        rlProHandiOption.setVisibility(View.VISIBLE);
        mAcceptPlayerTV.setText(R.string.fragm_create_player_create_player_tv);
        mHandicapvalue.setText(HandicapUtils.displayDecimalHandi(PROFILE_MANUAL_HANDICAP_DEFAULT_VALUE));
        mPlayerNameET.setHint(R.string.fragm_make_player_manually_name);
    }

    @Override
    public void onHandicapChoose(double handicap) {
        mProfileManual.setHandicap((float) handicap);
        mProfileManual.setHandicapOriginal((float) handicap);
        mHandicapvalue.setText(HandicapUtils.displayDecimalHandi(handicap));
    }

    /**
     * Must be called before the player can be added.
     */
    public void setmCallback(AddPlayerContract.AddPlayerCallback callback) {
        mCallback = callback;
    }

    public Tournament getTournament() {
        return tournament;
    }

    /**
     * Decides whether the manual path requires an email.
     */
    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    @Override
    public void onResponsePosition(int requestCode, int response, String data, int position) throws JSONException {

    }

    @Override
    public void onCancel(boolean error) {

    }

    /**
     * Handles the sign-up reply. It reads the "response" object into a ProfileUser, writes build
     * info under that user, then adds the player or asks for confirmation.
     */
    @Override
    public void onResponse(int requestCode, int response, String data) throws JSONException {

        Log.e(TAG, "onResponse: " + data);
        // Hides the DataManager progress message. The dialogProgress dialog stays open until the
        // write below finishes.
        DataManager.getInstance().hideProgressMessage();
        JSONObject jsonData = new JSONObject(data);
        // A reply without a "response" object or a "uid" string makes getJSONObject or getString
        // throw JSONException to the caller.
        jsonData = jsonData.getJSONObject("response");
        ProfileUser profileUser = new Gson().fromJson(jsonData.toString(), ProfileUser.class);
        profileUser.setId(jsonData.getString("uid"));
        // Both flags are copied only when isPasswordUpdate is present, and isSystemPlayer must
        // then be present too, or getBoolean throws.
        if (jsonData.has("isPasswordUpdate")) {
            profileUser.setPasswordUpdate(jsonData.getBoolean("isPasswordUpdate"));
            profileUser.setSystemPlayer(jsonData.getBoolean("isSystemPlayer"));
        }
        // The original handicap mirrors the reported handicap.
        profileUser.setHandicapOriginal(profileUser.getHandicap());

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Map<String, Object> childUpdates = new HashMap<>();
        String versionCode = "64";
        String versionName = "2.10.0";
        BuildInfo buildInfo = new BuildInfo();
        try {
            buildInfo.setVersionCode(versionCode);
            buildInfo.setVersionName(versionName);
            // Build info gets the model and the "device" value, read from the device-info JSON.
            JSONObject device = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            buildInfo.setModelName(String.valueOf(device.opt("model")));
            buildInfo.setBrandName(String.valueOf(device.opt("device")));
        } catch (JSONException e) {
        }

        JSONObject device = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
        buildInfo.setModelName(String.valueOf(device.opt("model")));
        buildInfo.setBrandName(String.valueOf(device.opt("device")));
        // updateChildren uses this path key, so only the app-version node of that user is written.
        childUpdates.put("/users/" + profileUser.getId() + "/app-version", buildInfo);


        // The player is added only after this write succeeds. On failure the error is logged and
        // shown, and the progress dialog is closed.
        database.getReference().updateChildren(childUpdates).addOnSuccessListener(aVoid -> {
            dialogDismiss();
            if (profileUser != null) {
                // A profile whose system-player flag is true is added at once. Any other profile,
                // including one with a null flag, is shown in the confirmation dialog first.
                if (profileUser.getSystemPlayer() != null && profileUser.getSystemPlayer()) {
                    mCallback.setPlayer(profileUser);
                    mBaseActivity.getSupportFragmentManager().popBackStack(AddPlayersFragment.TAG, 1);
                } else {
                    AddPlayerManuallyFragment.showUserProfileDialog(getActivity(), profileUser, mCallback, mBaseActivity, tvEmailEd);
                }

            }

        }).addOnFailureListener(e -> {
            Log.d(TAG, "onFailure: " + e.getMessage());
            dialogDismiss();
            if (mBaseActivity instanceof HomeActivity) {
                ((HomeActivity) mBaseActivity).showMessage(String.valueOf(e.getMessage()));
            } else if (mBaseActivity instanceof ScorecardActivity) {
                ((ScorecardActivity) mBaseActivity).showMessage(String.valueOf(e.getMessage()));
            } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
                ((TournamentReviewOrderActivity) mBaseActivity).showMessage(String.valueOf(e.getMessage()));
            }
        });

    }

    /**
     * Static, non-cancellable confirmation dialog for an existing profile, sized full width and
     * centered. Add passes the profile to the callback and pops the back stack; Cancel only marks
     * the email field with an error.
     */
    public static void showUserProfileDialog(Context context, ProfileUser profileData,
                                             AddPlayerContract.AddPlayerCallback mCallback, BaseActivity mBaseActivity, EditText tvEmailEd) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_user_profile_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        CircleImageView ivAvtar = dialog.findViewById(R.id.iv_avatar);
        // Records the profile's username in DataManager before the avatar is drawn from the avatar
        // URL and name initials.
        DataManager.getInstance().setUserName(profileData.getUsername());
        ImageBindUtils.setUserProfileAvatar(context, ivAvtar, profileData.getAvatar(), profileData.getFirstName(), profileData.getLastName());
        TextView tvFullName = dialog.findViewById(R.id.tv_fullname);
        TextView tvHandicap = dialog.findViewById(R.id.tv_handicap);

        Drawable drwGreen = ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_green);

        // A pro shows an orange "Pro" badge; anyone else shows a green badge with the formatted
        // handicap.
        if (profileData.isPro()) {
            tvHandicap.setBackground(ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_orange));
            tvHandicap.setText("Pro");
        } else {
            tvHandicap.setBackground(drwGreen);
            tvHandicap.setText(HandicapUtils.displayDecimalHandi(profileData.getHandicap()));
        }

        tvFullName.setText(profileData.getFullName());

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        TextView btnAddPlayer = dialog.findViewById(R.id.tv_submit);

        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
            tvEmailEd.setError("Email already exist.");
        });

        // The dialog is stored as the add button's tag.
        btnAddPlayer.setTag(dialog);
        btnAddPlayer.setOnClickListener(view -> {
            dialog.dismiss();
            mCallback.setPlayer(profileData);

            // Same inclusive pop back to AddPlayersFragment as the direct paths.
            mBaseActivity.getSupportFragmentManager().popBackStack(AddPlayersFragment.TAG, 1);
        });
        dialog.show();
    }

    @Override
    public void onCancel2(boolean error) {

    }

    /**
     * Null-safe and closes only a dialog that is showing, so calling it twice does nothing.
     */
    private void dialogDismiss() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    @Override
    public void onResponse2(int requestCode, int response, String data) throws JSONException {

        dialogDismiss();

    }

    /**
     * Stores the flag in isShowEmail.
     */
    public void showEmail(boolean isShowEmail) {
        this.isShowEmail = isShowEmail;
    }
}
