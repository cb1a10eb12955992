/*
 * Shows one red-versus-blue matchplay pairing in a scorecard-creation list row and computes the
 * playing handicaps for all players of the match. bindM stores the two team lists in static fields
 * and fills the shared avatar, name and handicap views. Tapping a handicap label opens a
 * HandicapPickerDialog, and onHandicapChoose writes the result back into the team profile and into
 * CreateScorecardMatchplayAdapter.mPlayers. The static adjustMatchPlayHandicap then derives each
 * player's handicap by format, records a rounded snapshot per player in mPlayersChangeHandi and
 * passes that list to the PlayerCallback. Because the activity, callback and team lists are
 * static, the holder most recently constructed or bound decides what the static methods see.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScorecardMatchplayAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holder that is also the receiver of the handicap picker's result; the two OnDialogClick
 * callbacks do nothing.
 */
public class CreateScorecardMatchplayHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {

    //Red player
    @BindView(R.id.iv_avatar_red)
    ImageView iv_avatar_red;

    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;

    //Blue player
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_fullname)
    TextView tv_fullname;

    /**
     * Shared by every instance and by the static handicap methods and set in the constructor;
     * adjustMatchPlayHandicap dereferences it without a null check, so a holder must first have
     * been built with a ScorecardActivity context.
     */
    public static ScorecardActivity mScorecardActivity;
    /**
     * Receives mPlayersChangeHandi after each handicap adjustment; only the callback passed to the
     * latest successful constructor is kept.
     */
    private static PlayerCallback mCallback;

    /**
     * The left label belongs to the red player and the right one to the blue player; both are tap
     * targets that open the picker.
     */
    @BindView(R.id.tv_handicap_left)
    TextView tv_handicap_left;

    @BindView(R.id.tv_handicap_right)
    TextView tv_handicap_right;

    @BindView(R.id.parentLayout)
    public RelativeLayout parentLayout;

    @BindView(R.id.redCard)
    public ConstraintLayout redCard;

    @BindView(R.id.blueCard)
    public ConstraintLayout blueCard;

    @BindView(R.id.vsTag)
    public TextView vsTag;


    @BindView(R.id.teamVsTag)
    public TextView teamVsTag;

    @BindView(R.id.teamRedNamePlayer1Tv)
    public TextView teamRedNamePlayer1Tv;

    @BindView(R.id.teamRedNamePlayer2Tv)
    public TextView teamRedNamePlayer2Tv;

    @BindView(R.id.teamBlueNamePlayer2Tv)
    public TextView teamBlueNamePlayer2Tv;

    @BindView(R.id.teamBlueNamePlayer1Tv)
    public TextView teamBlueNamePlayer1Tv;

    /**
     * Item view's context, used to load drawables and, in the tap handlers, cast to
     * FragmentActivity to show the dialog.
     */
    Context mContext;


    /**
     * Red and blue team lists from the latest bindM call, read by onHandicapChoose and by the
     * foursomes and greensome branches, which need at least two entries in each list.
     */
    public static List<Profile> profilesRed;
    public static List<Profile> profilesBlue;
    /**
     * Label chosen by the last handicap tap; onHandicapChoose writes the picked value into it, so
     * it stays null until a tap happens.
     */
    TextView changeHandiTaxtview;

    /**
     * True when the last tap was on the red, left label, telling onHandicapChoose which team list
     * to update.
     */
    boolean isChangeRedPlayerHandicap;

    public CreateScorecardMatchplayHolder(View itemView, PlayerCallback playerCallback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        // If the context is not a ScorecardActivity the cast throws before either static field is
        // assigned, the exception is dropped, and both keep what an earlier holder set.
        try {
            mScorecardActivity = (ScorecardActivity) mContext;
            CreateScorecardMatchplayHolder.mCallback = playerCallback;
        } catch (Exception e) {
        }
    }

    /**
     * Team play shows the first string, the original handicap, and single play shows the second,
     * the adjusted one; for PRO both strings are the same.
     */
    private void setHandicap(TextView tv_handicap, String strHandicap, String strHandicap_2, boolean isTeamPlayer) {
        if (isTeamPlayer) {
            tv_handicap.setText(strHandicap);
        } else {
            tv_handicap.setText(strHandicap_2);
        }
    }

    /**
     * Each iteration writes to the same single set of views, so after the loop only the last red
     * and blue pair is shown. The blue list must hold at least as many entries as the red one,
     * because it is read with the red index.
     */
    public void bindM(List<Profile> profileRed, List<Profile> profileBlue, boolean isTeamPlayer) {
        profilesBlue = profileBlue;
        profilesRed = profileRed;

        for (int index = 0; index < profilesRed.size(); index++) {

            Profile profile = profileRed.get(index);
            Profile profileBlueSelected = profileBlue.get(index);
            tv_handicap_left.setVisibility(View.VISIBLE);
            tv_handicap_right.setVisibility(View.VISIBLE);


            // Any profile whose type is not USER is cast to ProfileManual.
            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profile;

                if (!TextUtils.isEmpty(profileUser.getFullName())) {
                    // DataManager's user name is overwritten for every user profile bound, with
                    // the full name, or the username when the full name is empty.
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                } else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }

                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red,
                        profileUser.getAvatar_thumb(), profileUser.getFirstName(), profileUser.getLastName());

                tv_fullname_red.setText(profileUser.getFullName());
                // A user pro shows PRO only while the original handicap truncates to zero: 0.8
                // becomes 0 and shows PRO, while 1.2 becomes 1 and shows the number.
                if (profileUser.isPro() && (int) profileUser.getHandicapOriginal() == 0) {
                    setHandicap(tv_handicap_left, "PRO", "PRO", isTeamPlayer);
                    Drawable originalDrawableBg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_left.setBackground(originalDrawableBg);
                } else {
                    // Both branches pass the same pair of strings and differ only in the flag, so
                    // team play displays the original handicap and singles the adjusted one.
                    if (isTeamPlayer) {
                        setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileUser.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileUser.getHandicap()), true);
                        changeHandicapBg(tv_handicap_left, profileUser.getHandicap() == profileUser.getHandicapOriginal());
                    } else {
                        setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileUser.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileUser.getHandicap()), false);
                        changeHandicapBg(tv_handicap_left, profileUser.getHandicap() == profileUser.getHandicapOriginal());
                    }

                }
            } else {
                ProfileManual profileManual = (ProfileManual) profile;
                if (profileManual != null) {

                    TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), "");

                    iv_avatar_red.setImageDrawable(drawable);

                    tv_fullname_red.setText(profileManual.getName());
                    // Manual pros show PRO whatever their handicap value, unlike user profiles.
                    if (profileManual.getIsPro()) {
                        setHandicap(tv_handicap_left, "PRO", "PRO", isTeamPlayer);
                        Drawable originalDrawableBg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                        tv_handicap_left.setBackground(originalDrawableBg);
                    } else {
                        setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileManual.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileManual.getHandicap()), isTeamPlayer);
                        changeHandicapBg(tv_handicap_left, true);
                    }
                }
            }

            // The blue side repeats the red logic against the right-hand avatar, name and handicap
            // views.
            if (profileBlueSelected.getType() == ProfileType.USER.getValue()) {

                ProfileUser profileUser = (ProfileUser) profileBlueSelected;

                if (!TextUtils.isEmpty(profileUser.getFullName())) {
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                } else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }

                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar,
                        profileUser.getAvatar_thumb(), profileUser.getFirstName(), profileUser.getLastName());

                tv_fullname.setText(profileUser.getFullName());

                if (profileUser.isPro() && (int) profileUser.getHandicapOriginal() == 0) {
                    setHandicap(tv_handicap_right, "PRO", "PRO", isTeamPlayer);
                    Drawable originalDrawableBg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_right.setBackground(originalDrawableBg);
                } else {
                    if (isTeamPlayer) {
                        setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileUser.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileUser.getHandicap()), true);
                        changeHandicapBg(tv_handicap_right, profileUser.getHandicap() == profileUser.getHandicapOriginal());
                    } else {
                        setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileUser.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileUser.getHandicap()), false);
                        changeHandicapBg(tv_handicap_right, profileUser.getHandicap() == profileUser.getHandicapOriginal());
                    }

                }
            } else {

                ProfileManual profileManual = (ProfileManual) profileBlueSelected;
                if (profileManual != null) {

                    TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), "");

                    iv_avatar.setImageDrawable(drawable);

                    tv_fullname.setText(profileManual.getName());
                    if (profileManual.getIsPro()) {
                        setHandicap(tv_handicap_right, "PRO", "PRO", isTeamPlayer);
                        Drawable originalDrawableBg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                        tv_handicap_right.setBackground(originalDrawableBg);
                    } else {
                        setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileManual.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileManual.getHandicap()), isTeamPlayer);
                        changeHandicapBg(tv_handicap_right, true);
                    }
                }
            }
        }
    }

    /**
     * Gives the label the green editable-handicap background.
     */
    private void changeHandicapBg(TextView tv_handicap, boolean isNoHiddenHandicapChanged) {
        tv_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green_new));
    }

    @Override
    public void onClickOk() {

    }

    @Override
    public void onClickCancel() {

    }

    /**
     * Remembers the red side and its label before showing the picker, so onHandicapChoose knows
     * where to write. The picker starts at the label's value, or 0 when the label reads PRO or is
     * empty. Nothing happens while no ScorecardActivity is stored, and the context must be a
     * FragmentActivity for the dialog to be shown.
     */
    @OnClick(R.id.tv_handicap_left)
    public void onHandicapClickLeftTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap = true;
            changeHandiTaxtview = tv_handicap_left;
            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            dialog.setPickerInitValue(HandicapUtils.valueOf(!tv_handicap_left.getText().toString().equals("PRO") && !tv_handicap_left.getText().toString().isEmpty() ? tv_handicap_left.getText().toString() : "0"));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);

        }
    }

    /**
     * Same as the left handler for the blue side, clearing the red flag so the result goes to the
     * blue list.
     */
    @OnClick(R.id.tv_handicap_right)
    public void onHandicapClickRightTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap = false;
            changeHandiTaxtview = tv_handicap_right;
            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            dialog.setPickerInitValue(HandicapUtils.valueOf(!tv_handicap_right.getText().toString().equals("PRO") && !tv_handicap_right.getText().toString().isEmpty() ? tv_handicap_right.getText().toString() : "0"));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);

        }
    }


    /**
     * Applies the picked handicap to the side chosen by the last click. It writes to the last
     * profile in the static lists, the one bindM leaves on screen, and to the matching entry in the
     * adapter's mPlayers, and marks that entry as changed.
     */
    @Override
    public void onHandicapChoose(double handicap) {
        boolean isProfileUser = false;
        // The label is updated at once and switched to the blue edited background, independent of
        // any later adjustment.
        changeHandiTaxtview.setText(HandicapUtils.display(handicap));
        Drawable originalDrawableBg = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
        changeHandiTaxtview.setBackground(originalDrawableBg);

        // The blue entry is fetched with the red list's last index, which relies on both lists
        // having the same length.
        Profile profile = profilesRed.get(profilesRed.size() - 1);

        if (!isChangeRedPlayerHandicap) {
            profile = profilesBlue.get(profilesRed.size() - 1);
        }

        // Users take a double handicap and manual profiles a float, so the value is narrowed for
        // manual profiles.
        if (profile instanceof ProfileUser) {
            isProfileUser = true;
            ((ProfileUser) profile).setHandicap(handicap);
        } else {
            ((ProfileManual) profile).setHandicap((float) handicap);
        }
        // Only the first adapter player with the same id is updated and flagged as changed; if
        // none matches, only the profile in the team list changes.
        for (int index = 0; index < CreateScorecardMatchplayAdapter.mPlayers.size(); index++) {
            Profile mPlayer = CreateScorecardMatchplayAdapter.mPlayers.get(index);
            if (profile.getId().equals(mPlayer.getId())) {
                if (isProfileUser) {
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(index)).setHandicap(handicap);
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(index)).setChangeHandicap(true);
                } else {
                    ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(index)).setHandicap((float) handicap);
                    ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(index)).setChangeHandicap(true);
                }
                break;
            }
        }
    }


    /**
     * Implemented by the owner of the list; changeHandicapUsers receives the snapshot list that
     * updatePlayer builds.
     */
    public interface PlayerCallback {

        void changeHandicapUsers(ArrayList<Profile> data);

        void removePlayer(Profile profile);

    }

    /**
     * Records a fresh ProfileUser holding only the id, the handicap and the original handicap,
     * both passed through getRoundOfHandi, whatever the profile's type. An earlier snapshot with
     * the same id is removed first, and the loop stops right after removing, so the list is not
     * changed while it is still being iterated.
     */
    private static void updatePlayer(Profile profile) {
        double localHandi;
        double localHandicapOriginal;

        if (profile instanceof ProfileUser) {
            localHandi = ((ProfileUser) profile).getHandicap();
            localHandicapOriginal = ((ProfileUser) profile).getHandicapOriginal();
        } else {
            localHandi = ((ProfileManual) profile).getHandicap();
            localHandicapOriginal = ((ProfileManual) profile).getHandicapOriginal();
        }

        ProfileUser profileUser = new ProfileUser();
        profileUser.setHandicap((float) HandicapUtils.getRoundOfHandi(localHandi));
        profileUser.setHandicapOriginal((float) HandicapUtils.getRoundOfHandi(localHandicapOriginal));
        profileUser.setId(profile.getId());
        for (Profile profileData : CreateScorecardMatchplayAdapter.mPlayersChangeHandi) {
            String id = profileData.getId();
            if (id.equals(profileUser.getId())) {
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(profileData);
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(profileUser);
                break;
            }
        }
        // The new snapshot is appended, so a re-adjusted player moves to the end of the list.
        CreateScorecardMatchplayAdapter.mPlayersChangeHandi.add(profileUser);
    }

    /**
     * Recomputes every player's playing handicap for the current format and reports it through
     * mCallback. Singles and doubles work on all adapter players relative to the lowest handicap,
     * while foursomes and greensome derive one figure per team from the first two players of each
     * static team list. Formats other than these four change nothing.
     */
    public static void adjustMatchPlayHandicap() {
        int matchPlayFormat = mScorecardActivity.getMatchPlayFormat();
        if (matchPlayFormat == MatchplayFormat.SINGLE.getValue()) {
            // Singles: each handicap minus the lowest one, so the best player plays off zero; 12
            // and 5 give 7 and 0. In a tournament the difference is then scaled by the
            // tournament's handicap percentage, so 7 at 90 percent becomes 6.3.
            double minHandicap = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers));

            for (Profile profile : CreateScorecardMatchplayAdapter.mPlayers) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profile_u = (ProfileUser) profile;
                    profile_u.setHandicapOriginal((float) HandicapUtils.getRoundOfHandi(profile_u.getHandicapOriginal()));
                    if (mScorecardActivity.isTournament()) {
                        profile_u.setHandicap((float) (HandicapUtils.getRoundOfHandi(profile_u.getHandicap()) - minHandicap) * mScorecardActivity.mTournament.getHandicap_percentage() / 100f);
                    } else {
                        profile_u.setHandicap((float) (profile_u.getHandicap() - minHandicap));
                    }
                    updatePlayer(profile_u);
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileM = (ProfileManual) profile;
                    profileM.setHandicapOriginal((float) HandicapUtils.getRoundOfHandi(profileM.getHandicapOriginal()));
                    if (mScorecardActivity.isTournament()) {
                        profileM.setHandicap((float) (HandicapUtils.getRoundOfHandi(profileM.getHandicap()) - minHandicap) * mScorecardActivity.mTournament.getHandicap_percentage() / 100f);
                    } else {
                        profileM.setHandicap((float) (HandicapUtils.getRoundOfHandi(profileM.getHandicap()) - minHandicap));
                    }
                    updatePlayer(profileM);
                }
            }
            if (mCallback != null) {
                mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
            }

        } else if (matchPlayFormat == MatchplayFormat.DOUBLES.getValue()) {
            // Doubles: the difference from the lowest handicap is cut to 90 percent; 15 and 5 give
            // (15 − 5) × 0.9 = 9 and 0, before rounding.
            double minHandicap = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers));
            for (Profile profile : CreateScorecardMatchplayAdapter.mPlayers) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profile_u = (ProfileUser) profile;
                    profile_u.setHandicapOriginal((float) HandicapUtils.getRoundOfHandi(profile_u.getHandicapOriginal()));
                    if (mScorecardActivity.isTournament()) {
                        // For tournament users the percentage is applied inside getRoundOfHandi,
                        // and the division by 100 comes after the rounding.
                        profile_u.setHandicap(HandicapUtils.getRoundOfHandi((HandicapUtils.getRoundOfHandi(profile_u.getHandicap()) - minHandicap) * 0.9 * mScorecardActivity.mTournament.getHandicap_percentage()) / 100f);
                    } else {
                        profile_u.setHandicap((float) HandicapUtils.getRoundOfHandi((HandicapUtils.getRoundOfHandi(profile_u.getHandicap()) - minHandicap) * 0.9));
                    }
                    updatePlayer(profile_u);
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileM = (ProfileManual) profile;
                    profileM.setHandicapOriginal((float) HandicapUtils.getRoundOfHandi(profileM.getHandicapOriginal()));
                    if (mScorecardActivity.isTournament()) {
                        profileM.setHandicap((float) ((HandicapUtils.getRoundOfHandi(profileM.getHandicap()) - minHandicap) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage() / 100f);
                    } else {
                        profileM.setHandicap((float) ((HandicapUtils.getRoundOfHandi(profileM.getHandicap()) - minHandicap) * 0.9));
                    }
                    updatePlayer(profileM);
                }
            }
            if (mCallback != null) {
                mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
            }

        } else if (matchPlayFormat == MatchplayFormat.FOURSOMES.getValue()) {
            //Foursomes

            int teamRedHandicap = (int) Math.round(getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1)));

            int teamBLueHandicap = (int) Math.round(getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1)));

            setMatchplayPlayer(teamRedHandicap, teamBLueHandicap);

        } else if (matchPlayFormat == MatchplayFormat.GREENSOME.getValue()) {

            // Greensome: each team's figure is a 40/60 blend of its first two players, computed by
            // setHandicap40_60M.
            int redTotalHandicapGreenSome = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));

            int blueTotalHandicapGreenSome = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));

            setMatchplayPlayer(redTotalHandicapGreenSome, blueTotalHandicapGreenSome);
        }
    }

    /**
     * Half the gap between the team figures goes to every player of the higher team and zero to
     * every player of the other; red 24 and blue 14 give red players 5 and blue players 0. Equal
     * figures take the else branch with a gap of 0, so both sides get 0. The cast to int drops any
     * fraction left after getRoundOfHandi.
     */
    private static void setMatchplayPlayer(int teamRedHandicap, int teamBLueHandicap) {
        double redHandiPlayer = 0d;
        double blueHandiPlayer = 0d;
        if (teamRedHandicap > teamBLueHandicap) {
            redHandiPlayer = HandicapUtils.getRoundOfHandi(((double) teamRedHandicap - (double) teamBLueHandicap) / (double) 2);
        } else {
            blueHandiPlayer = HandicapUtils.getRoundOfHandi(((double) teamBLueHandicap - (double) teamRedHandicap) / (double) 2);
        }

        for (Profile profile : profilesRed) {
            addPlayer(profile, (int) redHandiPlayer);
        }

        for (Profile profile : profilesBlue) {
            addPlayer(profile, (int) blueHandiPlayer);
        }

        if (mCallback != null) {
            mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
        }
    }

    /**
     * Gives a player the team's whole-number handicap, scaled by the tournament percentage in
     * tournaments (5 at 90 percent becomes 4.5), and records the snapshot. Profiles of any other
     * type are neither changed nor recorded.
     */
    private static void addPlayer(Profile profile, int teamHandicap) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profile_u = (ProfileUser) profile;
            profile_u.setHandicapOriginal(profile_u.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                profile_u.setHandicap((float) teamHandicap * mScorecardActivity.mTournament.getHandicap_percentage() / 100f);
            } else {
                profile_u.setHandicap((float) teamHandicap);
            }
            updatePlayer(profile_u);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profileM = (ProfileManual) profile;
            profileM.setHandicapOriginal(profileM.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                profileM.setHandicap((float) teamHandicap * mScorecardActivity.mTournament.getHandicap_percentage() / 100f);
            } else {
                profileM.setHandicap((float) teamHandicap);
            }
            updatePlayer(profileM);
        }
    }

    /**
     * The higher handicap is weighted 0.4 and the lower 0.6, so 20 and 10 give 20 × 0.4 + 10 × 0.6
     * = 14. With equal handicaps both branches give the same value, and the result is rounded to
     * the nearest whole number.
     */
    private static int setHandicap40_60M(Profile profile, Profile profile1) {
        double playerHandicap = getHandicap(profile);
        double partner40Player = getHandicap(profile1);
        double playerValue = 0;

        if (playerHandicap > partner40Player) {
            playerValue = (playerHandicap * 0.4) + (partner40Player * 0.6);

        } else {
            playerValue = (playerHandicap * 0.6) + (partner40Player * 0.4);
        }
        return (int) Math.round(playerValue);
    }

    /**
     * Reads the current handicap through getRoundOfHandi; every profile whose type is not USER is
     * treated as ProfileManual.
     */
    private static double getHandicap(Profile profile) {
        double playerHandicap = 0;
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) profile;
            playerHandicap = HandicapUtils.getRoundOfHandi(profileUser.getHandicap());
        } else {
            ProfileManual profileManual = (ProfileManual) profile;
            playerHandicap = HandicapUtils.getRoundOfHandi(profileManual.getHandicap());
        }
        return playerHandicap;
    }
}
