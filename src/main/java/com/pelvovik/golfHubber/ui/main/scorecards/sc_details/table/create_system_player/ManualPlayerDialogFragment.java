/*
 * Shows the manual players of the current scorecard, up to three, each with a name, a handicap
 * badge and an email field, and turns each player given an email into a system user account. On
 * open, a round-summary fragment is added for each player and its container is captured as a
 * bitmap one second later. On share, each filled, valid email goes through a chain: build a
 * sign-up JSON, upload that player's captured image to Firebase Storage, fetch its download URL,
 * post to the server, then update Realtime Database paths when the server answers. The shared
 * counter totalCountEmail closes the dialog after the last update succeeds.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.create_system_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.matchplay.RoundSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament.RoundSummaryTeamFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen dialog that listens to HttpConnector through both listener interfaces. Only
 * onResponsePosition and the two cancel callbacks do any work here. It needs a ScorecardActivity,
 * given to the constructor, to setScorecardActivity or to onAttach, before onCreateView runs,
 * because nearly every method reads players, the scorecard or the context from it.
 */
public class ManualPlayerDialogFragment extends DialogFragment implements HttpConnector.HttpResponseListener,
        HttpConnector.HttpResponseListener2 {

    /**
     * Log tag, also usable as a fragment-manager tag by callers.
     */
    public static final String TAG = "ManualPlayerDialogFragment";
    /**
     * Host activity that supplies players, the tournament scorecard and the Context for views,
     * toasts and preferences.
     */
    private ScorecardActivity scorecardActivity;
    /**
     * Created in onViewCreated with this fragment as both response listeners, so the email-check
     * and user-detail calls report back here.
     */
    private HttpConnector httpConnector;
    /**
     * Manual players of this scorecard, in the order of the activity's player list; index 0, 1 and
     * 2 map to the first, second and third card, email field and summary container.
     */
    private ArrayList<ProfileManual> profileManualArrayList;
    /**
     * Valid emails counted when share is pressed, minus one for each database update that
     * succeeds; the dialog closes when it reaches zero.
     */
    private int totalCountEmail;
    /**
     * Id of the signed-in user, read from preferences under "user_id"; used as the first
     * leaderboard key and stored as ownerId on each new profile.
     */
    private String ownerId;

    /**
     * Constructor used when the caller already holds the activity.
     */
    public ManualPlayerDialogFragment(ScorecardActivity scorecardActivity) {
        this.scorecardActivity = scorecardActivity;
    }

    /**
     * No-argument constructor that the framework uses when it recreates the fragment; the activity
     * is then set in onAttach.
     */
    public ManualPlayerDialogFragment() {
    }

    /**
     * Fills in the activity only when no constructor or setter supplied one, and only if the
     * attaching context is a ScorecardActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (scorecardActivity == null && context instanceof ScorecardActivity) {
            scorecardActivity = (ScorecardActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The no-title feature is requested before the layout is inflated and attached. The status bar
     * is coloured with the activity's context, and ButterKnife binds the fields below to this
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_create_manual_player, container, false);
        getDialog().getWindow().setStatusBarColor(ContextCompat.getColor(scorecardActivity, R.color.black));
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Views bound from dialog_create_manual_player; each player has a card, a name, an email
     * field, a summary container and a handicap badge.
     */
    @BindView(R.id.ibClose)
    ImageButton ibClose;
    @BindView(R.id.player1)
    CardView player1Card;
    @BindView(R.id.player1Name)
    TextView player1Name;
    @BindView(R.id.player1Email)
    EditText player1Email;
    @BindView(R.id.player2)
    CardView player2Card;
    @BindView(R.id.player2Name)
    TextView player2Name;
    @BindView(R.id.player2Email)
    EditText player2Email;
    @BindView(R.id.player3)
    CardView player3Card;
    @BindView(R.id.player3Name)
    TextView player3Name;
    @BindView(R.id.player3Email)
    EditText player3Email;
    @BindView(R.id.noPlayer)
    TextView noPlayer;
    @BindView(R.id.shareRoundBtn)
    TextView shareRoundBtn;
    /**
     * Summary container for the first player; its id is fragment_container_frame, unlike the other
     * two.
     */
    @BindView(R.id.fragment_container_frame)
    FrameLayout fragment_container_player1;

    @BindView(R.id.fragment_container_player2)
    FrameLayout fragment_container_player2;

    @BindView(R.id.fragment_container_player3)
    FrameLayout fragment_container_player3;

    @BindView(R.id.fl_handicap)
    FrameLayout fl_handicap;
    @BindView(R.id.tv_profile_handicap)
    TextView tv_profile_handicap;
    @BindView(R.id.tv_profile_handicap2)
    TextView tv_profile_handicap2;
    @BindView(R.id.tv_profile_handicap3)
    TextView tv_profile_handicap3;

    @BindView(R.id.f2_handicap)
    FrameLayout f2_handicap;

    @BindView(R.id.f3_handicap)
    FrameLayout f3_handicap;
    /**
     * Bitmaps captured from the summary containers, read by createProfileJson through a player's
     * index.
     */
    private ArrayList<Bitmap> bitmapList;

    /**
     * Sets up preferences, the connector and the player list, fills the cards, starts the summary
     * captures and wires the email watchers and buttons.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ownerId = SharedPreferencesUtils.getStringFromPreferences(scorecardActivity, "user_id");
        httpConnector = new HttpConnector(scorecardActivity, this, this, null);
        // All three cards start hidden and are shown only for the number of manual players found
        // below.
        player3Card.setVisibility(View.GONE);
        player2Card.setVisibility(View.GONE);
        player1Card.setVisibility(View.GONE);
        profileManualArrayList = new ArrayList<>();
        // Nested match of the activity's chosen players against every profile; only ProfileManual
        // entries with the same id are kept, so a scorecard with two manual players out of four
        // gives a list of two.
        for (int i = 0; i < scorecardActivity.getMyPlayers().size(); i++) {
            for (Profile p : scorecardActivity.getAllPlayersProfile()) {
                if (p instanceof ProfileManual)
                    if (scorecardActivity.getMyPlayers().get(i).getId().equals(p.getId())) {
                        profileManualArrayList.add((ProfileManual) p);
                    }
            }
        }
        // With no manual players the share button is hidden and the empty-state text is shown
        // instead.
        if (profileManualArrayList.size() == 0) {
            shareRoundBtn.setVisibility(View.GONE);
            noPlayer.setVisibility(View.VISIBLE);
        }
        // Each badge follows one rule: a pro whose original handicap is exactly 0 gets the orange
        // background and the PGA label, and anyone else gets the green background with the
        // handicap as text. For example, a non-pro with 12.4 shows "12.4" on green.
        if (profileManualArrayList.size() == 1) {
            player1Card.setVisibility(View.VISIBLE);
            player1Name.setText(profileManualArrayList.get(0).getName());
            Drawable img;
            if (profileManualArrayList.get(0).getIsPro() && profileManualArrayList.get(0).getHandicapOriginal().floatValue() == 0.0f) {
                img = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_orange);
                tv_profile_handicap.setText(scorecardActivity.getString(R.string.profile_header_pga_handicap));
            } else {
                img = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_green);
                tv_profile_handicap.setText("" + profileManualArrayList.get(0).getHandicapOriginal());
            }
            fl_handicap.setBackground(img);

        } else if (profileManualArrayList.size() == 2) {
            player1Card.setVisibility(View.VISIBLE);
            player2Card.setVisibility(View.VISIBLE);
            player1Name.setText(profileManualArrayList.get(0).getName());
            player2Name.setText(profileManualArrayList.get(1).getName());
            Drawable img;
            if (profileManualArrayList.get(0).getIsPro() && profileManualArrayList.get(0).getHandicapOriginal().floatValue() == 0.0f) {
                img = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_orange);
                tv_profile_handicap.setText(scorecardActivity.getString(R.string.profile_header_pga_handicap));
            } else {
                img = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_green);
                tv_profile_handicap.setText("" + profileManualArrayList.get(0).getHandicapOriginal());
            }
            fl_handicap.setBackground(img);

            Drawable img2;
            if (profileManualArrayList.get(1).getIsPro() && profileManualArrayList.get(1).getHandicapOriginal().floatValue() == 0.0f) {
                img2 = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_orange);
                tv_profile_handicap2.setText(scorecardActivity.getString(R.string.profile_header_pga_handicap));
            } else {
                img2 = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_green);
                tv_profile_handicap2.setText("" + profileManualArrayList.get(1).getHandicapOriginal());
            }
            f2_handicap.setBackground(img2);

        } else if (profileManualArrayList.size() == 3) {
            player1Card.setVisibility(View.VISIBLE);
            player2Card.setVisibility(View.VISIBLE);
            player3Card.setVisibility(View.VISIBLE);
            player1Name.setText(profileManualArrayList.get(0).getName());
            player2Name.setText(profileManualArrayList.get(1).getName());
            player3Name.setText(profileManualArrayList.get(2).getName());

            Drawable img;
            if (profileManualArrayList.get(0).getIsPro() && profileManualArrayList.get(0).getHandicapOriginal().floatValue() == 0.0f) {
                img = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_orange);
                tv_profile_handicap.setText(scorecardActivity.getString(R.string.profile_header_pga_handicap));
            } else {
                img = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_green);
                tv_profile_handicap.setText("" + profileManualArrayList.get(0).getHandicapOriginal());
            }
            fl_handicap.setBackground(img);

            Drawable img2;
            if (profileManualArrayList.get(1).getIsPro() && profileManualArrayList.get(1).getHandicapOriginal().floatValue() == 0.0f) {
                img2 = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_orange);
                tv_profile_handicap2.setText(scorecardActivity.getString(R.string.profile_header_pga_handicap));
            } else {
                img2 = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_green);
                tv_profile_handicap2.setText("" + profileManualArrayList.get(1).getHandicapOriginal());
            }
            f2_handicap.setBackground(img2);

            Drawable img3;
            if (profileManualArrayList.get(2).getIsPro() && profileManualArrayList.get(2).getHandicapOriginal().floatValue() == 0.0f) {
                img3 = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_orange);
                tv_profile_handicap3.setText(scorecardActivity.getString(R.string.profile_header_pga_handicap));
            } else {
                img3 = ContextCompat.getDrawable(scorecardActivity, R.drawable.bckg_rect_rounded_green);
                tv_profile_handicap3.setText("" + profileManualArrayList.get(2).getHandicapOriginal());
            }
            f3_handicap.setBackground(img3);

        }
        // Adds one summary fragment per manual player; the bitmaps these produce are what the
        // share step later uploads.
        for (int i = 0; i < profileManualArrayList.size(); i++) {
            generateRoundSummaryPic(i, profileManualArrayList.get(i));
        }

        player1Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each time the first email changes, its old error is cleared and the trimmed text is
            // tested. A valid address that equals another field, ignoring case, gets a "same
            // email" error. Otherwise it is sent to the server check together with the field and
            // the share button.
            @Override
            public void afterTextChanged(Editable s) {
                player1Email.setError(null);
                if (AppUtils.isValidEmail(s.toString().trim())) {
                    // The duplicate tests compare the raw field texts, so they match only when
                    // both fields hold the same characters apart from letter case.
                    if (player2Email.getText().toString().equalsIgnoreCase(player1Email.getText().toString())) {
                        player1Email.setError("Email cannot be same.");
                        return;
                    }
                    if (player3Email.getText().toString().equalsIgnoreCase(player1Email.getText().toString())) {
                        player1Email.setError("Email cannot be same.");
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("email", s.toString().trim());
                        httpConnector.checkEmailExist(1, "isUserEmailExist", object, player1Email, shareRoundBtn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        player2Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Same checks as the first field, but on the untrimmed text, and this watcher does not
            // clear an earlier error before checking.
            @Override
            public void afterTextChanged(Editable s) {
                if (AppUtils.isValidEmail(s.toString())) {
                    if (player1Email.getText().toString().equalsIgnoreCase(player2Email.getText().toString())) {
                        player2Email.setError("Email cannot be same.");
                        return;
                    }
                    if (player3Email.getText().toString().equalsIgnoreCase(player2Email.getText().toString())) {
                        player2Email.setError("Email cannot be same.");
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("email", s.toString());
                        httpConnector.checkEmailExist(1, "isUserEmailExist", object, player2Email, shareRoundBtn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        player3Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Same checks for the third field, against the first and second emails.
            @Override
            public void afterTextChanged(Editable s) {
                if (AppUtils.isValidEmail(s.toString())) {
                    if (player1Email.getText().toString().equalsIgnoreCase(player3Email.getText().toString())) {
                        player3Email.setError("Email cannot be same.");
                        return;
                    }
                    if (player2Email.getText().toString().equalsIgnoreCase(player3Email.getText().toString())) {
                        player3Email.setError("Email cannot be same.");
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("email", s.toString());
                        httpConnector.checkEmailExist(1, "isUserEmailExist", object, player3Email, shareRoundBtn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Closes the dialog; any uploads or requests already started keep running.
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Share flow. Any field still showing an error blocks the whole action and takes focus.
        // Then the valid emails are counted, and each player with a non-empty email starts its own
        // creation chain.
        shareRoundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each press so the count matches only this attempt; the database success
                // handler counts it back down to zero.
                totalCountEmail = 0;
                if (player1Email.getError() != null && !TextUtils.isEmpty(player1Email.getError().toString().trim())) {
                    player1Email.requestFocus();
                    return;
                }
                if (player2Email.getError() != null && !TextUtils.isEmpty(player2Email.getError().toString().trim())) {
                    player2Email.requestFocus();
                    return;
                }
                if (player3Email.getError() != null && !TextUtils.isEmpty(player3Email.getError().toString().trim())) {
                    player3Email.requestFocus();
                    return;
                }
                // Counts every field with a valid trimmed email, whether or not its card is shown.
                // For example, two valid emails give 2, and the dialog closes after the second
                // successful update.
                if (AppUtils.isValidEmail(player1Email.getText().toString().trim())) {
                    totalCountEmail++;
                }
                if (AppUtils.isValidEmail(player2Email.getText().toString().trim())) {
                    totalCountEmail++;
                }
                if (AppUtils.isValidEmail(player3Email.getText().toString().trim())) {
                    totalCountEmail++;
                }
                // Walks the manual players by index; an empty field skips that player, and an
                // invalid non-empty one sets an error and stops the loop, so players already
                // started still continue.
                for (int i = 0; i < profileManualArrayList.size(); i++) {

                    if (i == 0) {
                        if (TextUtils.isEmpty(player1Email.getText().toString().trim())) {
                            continue;
                        }
                        if (!AppUtils.isValidEmail(player1Email.getText().toString().trim())) {
                            player1Email.requestFocus();
                            player1Email.setError("Enter valid email address.");
                            return;
                        }
                        createProfileJson(profileManualArrayList.get(0), player1Email, i);
                    }
                    if (i == 1) {
                        if (TextUtils.isEmpty(player2Email.getText().toString().trim())) {
                            continue;
                        }
                        if (!AppUtils.isValidEmail(player2Email.getText().toString().trim())) {
                            player2Email.requestFocus();
                            player2Email.setError("Enter valid email address.");
                            return;
                        }
                        createProfileJson(profileManualArrayList.get(i), player2Email, i);
                    }
                    // For the third player, an empty field ends the handler; this is the last
                    // index, so the effect is the same as skipping.
                    if (i == 2) {
                        if (TextUtils.isEmpty(player3Email.getText().toString().trim())) {
                            return;
                        }
                        if (!AppUtils.isValidEmail(player3Email.getText().toString().trim())) {
                            player3Email.requestFocus();
                            player3Email.setError("Enter valid email address.");
                            return;
                        }
                        createProfileJson(profileManualArrayList.get(i), player3Email, i);
                    }
                }
            }
        });
    }

    /**
     * Picks the summary fragment for one player and adds it as a child at that player's container,
     * then schedules a capture. Team play above zero uses the team summary. Otherwise a match-play
     * scorecard, or a Stableford one with the BETTERBALLS or COMBINED format, uses the match-play
     * summary, and all others use the plain summary. Each gets the player's netto sum from the
     * leaderboard at [ownerId][uid].
     */
    private void generateRoundSummaryPic(int position, ProfileManual manual) {
        // A new list is created on every call, and the delayed runnables add to whatever list this
        // field holds when they run.
        bitmapList = new ArrayList<>();
        final Fragment fragment;
        final Integer isTeams = 0;
        String uid = manual.getId();
        // Without a tournament, team play counts as 0, so the choice depends only on the scorecard
        // type and format.
        Integer teamPlay = scorecardActivity.mTournament != null ? scorecardActivity.mTournament.getTeamPlay() : isTeams;
        // The endpoint name given to the summary fragment depends only on whether the activity
        // shows a tournament.
        String endpointType = scorecardActivity.isTournament() ? "stats_tournament_other_user" : "stats_scorecard_other_user";
        if (teamPlay > 0) {
            fragment = RoundSummaryTeamFragment.newInstance(endpointType, uid, ownerId, scorecardActivity.getTournamentScorecard().getType(),
                    scorecardActivity.getTournamentScorecard().getId(), scorecardActivity.getTournamentScorecard().getLeaderboard()
                            .get(ownerId).get(uid).getNettoSum(), false, true);
        } else {
            if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                fragment = RoundSummaryMatchplayFragment.newInstance(endpointType, uid, ownerId, scorecardActivity.getTournamentScorecard().getType(),
                        scorecardActivity.getTournamentScorecard().getId(), scorecardActivity.getTournamentScorecard().getLeaderboard()
                                .get(ownerId).get(uid).getNettoSum(), false, true);
            } else if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && scorecardActivity.getTournamentScorecard().getFormatType() != null &&
                    (scorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) ||
                            scorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue()))) {
                fragment = RoundSummaryMatchplayFragment.newInstance(endpointType, uid, ownerId, scorecardActivity.getTournamentScorecard().getType(),
                        scorecardActivity.getTournamentScorecard().getId(), scorecardActivity.getTournamentScorecard().getLeaderboard()
                                .get(ownerId).get(uid).getNettoSum(), false, true);
            } else {
                fragment = RoundSummaryFragment.newInstance(endpointType, uid, ownerId, scorecardActivity.getTournamentScorecard().getType(),
                        scorecardActivity.getTournamentScorecard().getId(), scorecardActivity.getTournamentScorecard().getLeaderboard()
                                .get(ownerId).get(uid).getNettoSum(), false, true);
            }
        }

        // Each position has its own container, so up to three summaries are shown side by side in
        // the dialog's layout.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (position == 0) {
            fragmentTransaction.add(R.id.fragment_container_frame, fragment);
        } else if (position == 1) {
            fragmentTransaction.add(R.id.fragment_container_player2, fragment);
        } else if (position == 2) {
            fragmentTransaction.add(R.id.fragment_container_player3, fragment);
        }
        fragmentTransaction.commit();

        // Capture the summary once the child fragment has had time to render.
        if (position == 0) {
            // The capture runs on the container's message queue one second after posting, to let
            // the child fragment lay out and draw. A null result is added too, which keeps a slot
            // for that position.
            fragment_container_player1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getLocalFromBitmapUri(fragment_container_player1, scorecardActivity);
                    bitmapList.add(bitmap);
                }
            }, 1000);
        } else if (position == 1) {
            fragment_container_player2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getLocalFromBitmapUri(fragment_container_player2, scorecardActivity);
                    bitmapList.add(bitmap);
                }
            }, 1000);
        } else if (position == 2) {
            fragment_container_player3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getLocalFromBitmapUri(fragment_container_player3, scorecardActivity);
                    bitmapList.add(bitmap);
                }
            }, 1000);
        }


    }

    /**
     * Renders the view into its drawing cache, writes it as a PNG into the app's external Pictures
     * directory under a timestamped name, and returns the cached bitmap. It returns null if the
     * cache is empty or the file write fails.
     */
    public Bitmap getLocalFromBitmapUri(View view, ScorecardActivity scorecardActivity) {
        try {
            File file1 = new File(scorecardActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            // The drawing cache must be enabled before getDrawingCache can return a bitmap of the
            // view.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap1 = view.getDrawingCache();
            if (bitmap1 == null) {
                return null;
            }
            FileOutputStream out = new FileOutputStream(file1);
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return bitmap1;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the sign-up payload for one manual player and hands it, with that player's captured
     * bitmap, to the upload step. The progress dialog shown here is hidden by whichever later step
     * ends the chain.
     */
    private void createProfileJson(ProfileManual profileManual, EditText mEmail, int position) {
        try {
            DataManager.getInstance().showProgressMessage(scorecardActivity, "");
            ProfileUserSignUp profileUserSignUp = new ProfileUserSignUp();
            profileUserSignUp.setFullName(profileManual.getName());
            profileUserSignUp.setFirstName(profileManual.getName());
            profileUserSignUp.setAvatar(profileManual.getAvatar());
            profileUserSignUp.setAvatar_thumb(profileManual.getAvatar());
            profileUserSignUp.setLastName("");
            // Pros are stored with handicap 0.0 and the pro flag; others get their original
            // handicap formatted to a decimal string by HandicapUtils and parsed back to a double.
            if (profileManual.getIsPro()) {
                profileUserSignUp.setIsPro();
                profileUserSignUp.setHandicap(0.0);
            } else
                profileUserSignUp.setHandicap(Double.parseDouble(HandicapUtils.displayDecimalHandi(profileManual.getHandicapOriginal().floatValue())));
            profileUserSignUp.setUsername(mEmail.getText().toString().replace("@", "_").replace(".", "_"));
            profileUserSignUp.setEmail(mEmail.getText().toString());
            // The new account keeps the manual player's id as its uid, and the upload path and the
            // database keys are all built from it.
            profileUserSignUp.setUid(profileManual.getId());

            // Gson serialises the sign-up object. It is then reparsed as a JSONObject so the extra
            // flags and timestamps can be added as plain keys.
            Gson gS = new Gson();
            String jsonObj = gS.toJson(profileUserSignUp);
            JSONObject jsonObject = new JSONObject(jsonObj);
            jsonObject.put("lastLogin", DateTimeUtils.getCurrentTimeFirebaseFormat());
            jsonObject.put("createdAt", DateTimeUtils.getCurrentTimeFirebaseFormat());
            jsonObject.put("isSystemPlayer", true);
            jsonObject.put("isPasswordUpdate", true);
            jsonObject.put("type", 2);
            jsonObject.put("isTournament", scorecardActivity.isTournament());
            jsonObject.put("entityId", scorecardActivity.getTournamentScorecard().getId());
            // This needs a capture at this index. If share is pressed before the delayed captures
            // have run, or the capture failed, this player is skipped.
            if (position >= bitmapList.size() || bitmapList.get(position) == null) {
                DataManager.getInstance().hideProgressMessage();
                return;
            }
            // The index of the captured bitmap equals the player's index in
            // profileManualArrayList.
            changeManualPhoto(bitmapList.get(position), profileUserSignUp.getUid(), jsonObject, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the bitmap as a quality-100 JPEG to roundsummary/<userId>.jpg in Firebase Storage.
     * On success it fetches the file's download URL, adds it as "image" along with ownerId, and
     * requests the user details. Every failure only hides the progress dialog, so nothing is
     * reported to the user.
     */
    public void changeManualPhoto(Bitmap photo, String userId, JSONObject jsonObject, int position) {
        FirebaseStorage mStorage = FirebaseStorage.getInstance();
        StorageReference ref = mStorage.getReference().child("roundsummary").child(userId + ".jpg");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        // Each upload writes to a path named by the uid, so sharing the same player again writes
        // to the same file.
        UploadTask uploadTask = ref.putBytes(data);
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                DataManager.getInstance().hideProgressMessage();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                taskSnapshot.getMetadata().getPath();
                ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        try {
                            jsonObject.put("image", uri.toString());
                            jsonObject.put("ownerId", ownerId);

                            Log.e(TAG, "devuser: " + jsonObject.toString());
                            // The position travels with the request so the response handler knows
                            // which card to hide.
                            getUserDetailByEmail(jsonObject, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        DataManager.getInstance().hideProgressMessage();
                    }
                });
            }
        });
    }

    /**
     * Thin wrapper; the server's answer comes back through onResponsePosition with the same
     * position.
     */
    private void getUserDetailByEmail(JSONObject jsonObject, int position) {
        httpConnector.getUserDetailByEmail(1, "getUserDetailByEmail", jsonObject, position);
    }

    /**
     * Handles the server's user record for one player. It parses "response" into a ProfileUser and
     * builds one multi-path Realtime Database update: app-version info for the user, and a move of
     * the player from manual_players to players in the tournament or scorecard. On success it
     * hides that player's card and counts down; at zero it shows a toast and dismisses.
     */
    @Override
    public void onResponsePosition(int requestCode, int responseCode, String jsonString, int pos) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        object = object.getJSONObject("response");
        ProfileUser profileUser = new Gson().fromJson(object.toString(), ProfileUser.class);
        // The id is taken from the "uid" key, so the database paths below use the server's uid.
        profileUser.setId(object.getString("uid"));
        // Both flags are read only when isPasswordUpdate is present; getBoolean then also requires
        // isSystemPlayer and throws JSONException if that key is absent.
        if (object.has("isPasswordUpdate")) {
            profileUser.setPasswordUpdate(object.getBoolean("isPasswordUpdate"));
            profileUser.setSystemPlayer(object.getBoolean("isSystemPlayer"));
        }
        // The original handicap is set from the handicap the server returned.
        profileUser.setHandicapOriginal(profileUser.getHandicap());
        FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
        Map<String, Object> childUpdates = new HashMap<>();
        String mVersionCode = null, mVersionName = null;
        try {
            mVersionCode = "64";
        } catch (Exception e) {}
        try {
            mVersionName = "2.10.0";
        } catch (Exception e) {}
        BuildInfo buildInfo = new BuildInfo();
        try {
            buildInfo.setVersionCode(mVersionCode);
            buildInfo.setVersionName(mVersionName);
            // Device model and device name come from the device-info JSON; opt gives null for a
            // missing key, which String.valueOf turns into "null".
            JSONObject jsonObject = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            buildInfo.setModelName(String.valueOf(jsonObject.opt("model")));
            buildInfo.setBrandName(String.valueOf(jsonObject.opt("device")));
        } catch (JSONException e) {
        }
        JSONObject jsonObject = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
        buildInfo.setModelName(String.valueOf(jsonObject.opt("model")));
        buildInfo.setBrandName(String.valueOf(jsonObject.opt("device")));
        childUpdates.put("/users/" + profileUser.getId() + "/app-version", buildInfo);

        // Read again from preferences here rather than using the ownerId field; both come from the
        // same "user_id" key.
        final String currentUserId = SharedPreferencesUtils.getStringFromPreferences(scorecardActivity, "user_id");
        // The tournament paths need both the tournament flag and a loaded tournament. Writing null
        // under manual_players deletes that entry, and true under players adds the user, so the
        // player is moved within one atomic updateChildren call.
        if (scorecardActivity.isTournament() && scorecardActivity.mTournament != null) {
            childUpdates.put("/tournament-players/" + scorecardActivity.getTournamentScorecard().getId() + "/" + currentUserId + "//" + "manual_players" + "/" + profileUser.getId(), null);
            childUpdates.put("/tournament-fixtures/" + scorecardActivity.getTournamentScorecard().getId() + "/" + currentUserId + "//" + "manual_players" + "/" + profileUser.getId(), null);
            childUpdates.put("/tournament-fixtures/" + scorecardActivity.getTournamentScorecard().getId() + "/" + currentUserId + "//" + "players" + "/" + profileUser.getId(), true);
            childUpdates.put("/tournament-players/" + scorecardActivity.getTournamentScorecard().getId() + "/" + currentUserId + "//" + "players" + "/" + profileUser.getId(), true);

            // Java precedence reads this as (teamPlay not null and above zero) or isMatchPlay(),
            // so match play alone also writes the user-tournaments entry.
            if (scorecardActivity.mTournament.getTeamPlay() != null && scorecardActivity.mTournament.getTeamPlay() > 0 || scorecardActivity.mTournament.isMatchPlay()) {
                childUpdates.put("/user-tournaments//" + currentUserId + "/" + scorecardActivity.getTournamentScorecard().getId(), 4);
            }
        } else {
            // Outside tournaments the same move happens under the scorecard, and it is skipped
            // when there is no scorecard.
            if (scorecardActivity.getTournamentScorecard() != null) {
                childUpdates.put("/scorecards/" + scorecardActivity.getTournamentScorecard().getId() + "/" + "manual_players" + "/" + profileUser.getId(), null);
                childUpdates.put("/scorecards/" + scorecardActivity.getTournamentScorecard().getId() + "/players/" + profileUser.getId(), true);
            }
        }

        mDatabase.getReference().updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Counts down per finished player. With two emails sent, the first success hides
                // one card and leaves 1, and the second reaches 0 and closes the dialog.
                totalCountEmail--;
                if (pos == 0) {
                    player1Card.setVisibility(View.GONE);
                } else if (pos == 1) {
                    player2Card.setVisibility(View.GONE);
                } else if (pos == 2) {
                    player3Card.setVisibility(View.GONE);
                }
                DataManager.getInstance().hideProgressMessage();
                if (totalCountEmail == 0) {
                    Toast.makeText(scorecardActivity, "Email sent to the entered email id.", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("TAG", "onFailure: " + e.getMessage());
                DataManager.getInstance().hideProgressMessage();
                Toast.makeText(scorecardActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both cancel callbacks only hide the progress dialog, so a cancelled request leaves the chain
     * stopped without a message.
     */
    @Override
    public void onCancel(boolean flag) {
        DataManager.getInstance().hideProgressMessage();
    }

    @Override
    public void onCancel2(boolean flag) {
        DataManager.getInstance().hideProgressMessage();
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String jsonString) throws JSONException {

    }

    @Override
    public void onResponse2(int requestCode, int responseCode, String jsonString) throws JSONException {

    }

    /**
     * Alternative to the constructor argument for supplying the host activity; onAttach does not
     * overwrite a value already set.
     */
    public void setScorecardActivity(ScorecardActivity scorecardActivity) {
        this.scorecardActivity = scorecardActivity;
    }

    /**
     * Applies the FullScreenDialog style to the dialog window.
     */
    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
