/*
 * Shows one red player and one blue player per matchplay row, lets the user pick a new handicap
 * for either one, and computes match handicaps for the whole field by format. bindM saves both
 * profile lists in static fields and fills the row from the entries at its layout position. The
 * picker callback writes the choice into that profile and into the matching
 * CreateScorecardMatchplayAdapter.mPlayers entry. The static adjustMatchPlayHandicap then reads
 * those lists and mScorecardActivity, so a holder must be constructed with a ScorecardActivity
 * context and bound first. Each adjusted player is snapshotted into mPlayersChangeHandi, which is
 * passed to the static callback.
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

public class CreateTournamentMatchplayHolder extends RecyclerView.ViewHolder implements OnDialogClick,
        HandicapPickerDialog.Callback {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.iv_avatar_red)
    ImageView iv_avatar_red;

    @BindView(R.id.tv_fullname)
    TextView tv_fullname;

    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;

    @BindView(R.id.tv_handicap_left)
    TextView tv_handicap_left;

    @BindView(R.id.tv_handicap_right)
    TextView tv_handicap_right;

    @BindView(R.id.teamVsTag)
    public TextView teamVsTag;

    @BindView(R.id.vsTag)
    public TextView vsTag;

    @BindView(R.id.parentLayout)
    public RelativeLayout parentLayout;

    @BindView(R.id.blueCard)
    public ConstraintLayout blueCard;
    @BindView(R.id.redCard)
    public ConstraintLayout redCard;

    /**
     * Static, so every holder and every static handicap helper shares the activity from the most
     * recent constructor whose context cast succeeded; the click handlers open a picker only while
     * it is non-null.
     */
    public static ScorecardActivity mScorecardActivity;
    /**
     * Which side the open picker edits: true for the red profile shown in tv_handicap_left, false
     * for the blue one in tv_handicap_right; onHandicapChoose reads it.
     */
    boolean isChangeRedPlayerHandicap;
    Context mContext;
    /**
     * View that onHandicapChoose writes the picked value into, set by whichever click handler
     * opened the picker.
     */
    TextView changeHandiTaxtview;
    /**
     * Static lists replaced on every bindM call, so all holders and the static methods use the
     * lists from the latest bind; in foursomes and greensome, indexes 0 and 1 are taken as a
     * team's two players.
     */
    public static List<Profile> profilesRed;
    public static List<Profile> profilesBlue;
    /**
     * Also static and assigned in the constructor, so the callback of the last holder that was
     * constructed successfully receives every changeHandicapUsers call.
     */
    private static CreateScorecardMatchplayHolder.PlayerCallback mCallback;

    /**
     * If the context is not a ScorecardActivity, the cast throws and the exception is swallowed.
     * Neither static field is then updated, so any values from earlier holders stay in place.
     */
    public CreateTournamentMatchplayHolder(View itemView, CreateScorecardMatchplayHolder.PlayerCallback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        try {
            mScorecardActivity = (ScorecardActivity) mContext;
            this.mCallback = callback;
        } catch (Exception e) {
        }
    }

    private void setHandicap(TextView textView, String text, String text1, boolean isHandicap) {
        if (isHandicap)
            textView.setText(text);
        else
            textView.setText(text1);
    }

    /**
     * itemProfiles is the red side and itemProfilesBlue the blue side, and both are indexed by
     * getLayoutPosition, so each list needs an entry at this row's position. Red fills the _red
     * avatar and name plus tv_handicap_left, while blue fills the unsuffixed avatar and name plus
     * tv_handicap_right.
     */
    public void bindM(List<Profile> itemProfiles, List<Profile> itemProfilesBlue, boolean isHandicap) {
        this.profilesBlue = itemProfilesBlue;
        this.profilesRed = itemProfiles;
        Profile profile = itemProfiles.get(getLayoutPosition());
        Profile profileBlue = itemProfilesBlue.get(getLayoutPosition());
        tv_handicap_left.setVisibility(View.VISIBLE);
        tv_handicap_right.setVisibility(View.VISIBLE);
        // Any profile whose type is not USER is cast to ProfileManual.
        if (profile.getType() == ProfileType.USER.getValue()) {

            final ProfileUser user = (ProfileUser) profile;

            // The shared DataManager name falls back to the username when the full name is empty.
            // When the blue player is also a USER, the same call below overwrites this value, so
            // after bindM the stored name is the blue player's.
            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }

            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, user.getAvatar_thumb(), user.getFirstName(), user.getLastName());
            tv_fullname_red.setText(user.getFullName());
            // The (int) cast truncates toward zero, so any original handicap strictly between -1
            // and 1, such as 0.7, counts as 0. A pro player with such a value shows PRO on the
            // pro_bg background whatever isHandicap is.
            if (user.isPro() && (int) user.getHandicapOriginal() == 0) {
                setHandicap(tv_handicap_left, "PRO", "PRO", isHandicap);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                tv_handicap_left.setBackground(drawable);
            } else {
                setHandicap(tv_handicap_left, "" + HandicapUtils.display(user.getHandicapOriginal()), "" + HandicapUtils.display(user.getHandicap()), isHandicap);
                changeHandicapBg(tv_handicap_left, user.getHandicap() == user.getHandicapOriginal());
            }
        } else {
            final ProfileManual user = (ProfileManual) profile;
            if (user != null) {
                TextDrawable currentDrawable = DataManager.getInstance().getUserNameDrawable(mContext, user.getName(), "");
                iv_avatar_red.setImageDrawable(currentDrawable);
                tv_fullname_red.setText(user.getName());
                if (user.getIsPro()) {
                    setHandicap(tv_handicap_left, "PRO", "PRO", isHandicap);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_left.setBackground(drawable);
                } else {
                    // Manual players show the original or current handicap according to isHandicap.
                    setHandicap(tv_handicap_left, "" + HandicapUtils.display(user.getHandicapOriginal().floatValue()), "" + HandicapUtils.display(user.getHandicap()), isHandicap);
                    changeHandicapBg(tv_handicap_left, true);
                }
            }
        }

        if (profileBlue.getType() == ProfileType.USER.getValue()) {

            final ProfileUser user = (ProfileUser) profileBlue;

            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, user.getAvatar_thumb(), user.getFirstName(), user.getLastName());
            tv_fullname.setText(user.getFullName());
            // On this side too the PRO test uses the original handicap.
            if (user.isPro() && (int) user.getHandicapOriginal() == 0) {
                setHandicap(tv_handicap_right, "PRO", "PRO", isHandicap);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                tv_handicap_right.setBackground(drawable);
            } else {
                setHandicap(tv_handicap_right, "" + HandicapUtils.display(user.getHandicapOriginal()), "" + HandicapUtils.display(user.getHandicap()), isHandicap);
                changeHandicapBg(tv_handicap_right, user.getHandicap() == user.getHandicapOriginal());
            }
        } else {
            final ProfileManual user = (ProfileManual) profileBlue;
            if (user != null) {
                TextDrawable currentDrawable = DataManager.getInstance().getUserNameDrawable(mContext, user.getName(), "");
                iv_avatar.setImageDrawable(currentDrawable);
                tv_fullname.setText(user.getName());
                if (user.getIsPro()) {
                    setHandicap(tv_handicap_right, "PRO", "PRO", isHandicap);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_right.setBackground(drawable);
                } else {
                    setHandicap(tv_handicap_right, "" + HandicapUtils.display(user.getHandicapOriginal().floatValue()), "" + HandicapUtils.display(user.getHandicap()), isHandicap);
                    changeHandicapBg(tv_handicap_right, true);
                }
            }
        }
    }

    /**
     * Every call sets the ic_handi_edit_green_new background whatever canClick is;
     * onHandicapChoose later switches an edited view to the blue variant.
     */
    private void changeHandicapBg(TextView handicap, boolean canClick) {

        handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green_new));
    }

    /**
     * Red's handicap sits in the left view, so this flags the red side. The picker starts from the
     * displayed text, with PRO or empty text replaced by 0; for example, a displayed 12.4 goes
     * through HandicapUtils.valueOf as the starting value. mContext is cast to FragmentActivity to
     * reach its fragment manager.
     */
    @OnClick(R.id.tv_handicap_left)
    public void onHandicapClickLeftTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap = true;
            changeHandiTaxtview = tv_handicap_left;
            HandicapPickerDialog pickerDialog = new HandicapPickerDialog();
            pickerDialog.setCallback(this);
            pickerDialog.setPickerInitValue(HandicapUtils.valueOf((!tv_handicap_left.getText().toString().equals("PRO") && !tv_handicap_left.getText().toString().isEmpty()) ? tv_handicap_left.getText().toString() : "0"));
            pickerDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    /**
     * Does the same as the left handler, for the blue player in tv_handicap_right.
     */
    @OnClick(R.id.tv_handicap_right)
    public void onHandicapClickRightTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap = false;
            changeHandiTaxtview = tv_handicap_right;
            HandicapPickerDialog pickerDialog = new HandicapPickerDialog();
            pickerDialog.setCallback(this);
            pickerDialog.setPickerInitValue(HandicapUtils.valueOf((!tv_handicap_right.getText().toString().equals("PRO") && !tv_handicap_right.getText().toString().isEmpty()) ? tv_handicap_right.getText().toString() : "0"));
            pickerDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    /**
     * Shows the picked value and switches the view to the blue edit background. It then writes the
     * value to the chosen profile in the static red or blue list at this row's position:
     * ProfileUser takes the double, and ProfileManual takes a float cast.
     */
    @Override
    public void onHandicapChoose(double handicap) {

        changeHandiTaxtview.setText(HandicapUtils.display(handicap));

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
        changeHandiTaxtview.setBackground(drawable);
        boolean isUserProfile = false;

        Profile profile = profilesRed.get(getLayoutPosition());
        if (!isChangeRedPlayerHandicap) {
            profile = profilesBlue.get(getLayoutPosition());
        }

        // Here the kind of profile is decided by instanceof rather than by getType as in bindM.
        if (profile instanceof ProfileUser) {
            isUserProfile = true;
        }
        if (isUserProfile) {
            if (isChangeRedPlayerHandicap) {
                ((ProfileUser) profilesRed.get(getLayoutPosition())).setHandicap(handicap);
            } else {
                ((ProfileUser) profilesBlue.get(getLayoutPosition())).setHandicap(handicap);
            }
        } else {
            if (isChangeRedPlayerHandicap) {
                ((ProfileManual) profilesRed.get(getLayoutPosition())).setHandicap((float) handicap);
            } else {
                ((ProfileManual) profilesBlue.get(getLayoutPosition())).setHandicap((float) handicap);
            }
        }

        // Copies the value to the first entry across the adapter with the same id, so
        // adjustMatchPlayHandicap, which reads mPlayers, sees the edit; break stops after that
        // entry.
        for (int i = 0; i < CreateScorecardMatchplayAdapter.mPlayers.size(); i++) {
            Profile scoreUtil = CreateScorecardMatchplayAdapter.mPlayers.get(i);
            if (profile.getId().equals(scoreUtil.getId())) {
                if (isUserProfile) {
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap(handicap);
                } else {
                    ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap((float) handicap);
                }
                break;
            }
        }
    }


    @Override
    public void onClickOk() {
    }

    @Override
    public void onClickCancel() {
    }

    /**
     * Records a snapshot of a player's current and original handicap as a new ProfileUser that
     * holds only those values and the id, even for manual players.
     */
    private static void updatePlayer(Profile profile) {
        double handicap = 0;
        double handicapOriginal = 0;
        if (profile instanceof ProfileUser) {
            ProfileUser profileUser = (ProfileUser) profile;
            handicap = profileUser.getHandicap();
            handicapOriginal = profileUser.getHandicapOriginal();
        } else {
            ProfileManual profileUser = (ProfileManual) profile;
            handicap = profileUser.getHandicap();
            handicapOriginal = profileUser.getHandicapOriginal();
        }
        ProfileUser newProfile = new ProfileUser();
        newProfile.setHandicap(handicap);
        newProfile.setHandicapOriginal(handicapOriginal);
        newProfile.setId(profile.getId());

        // Any existing entry with the same id is removed before the new snapshot is appended, so
        // repeated updates of a player replace the old entry. The break also ends the for-each
        // right after the list changes, since carrying on could throw
        // ConcurrentModificationException.
        for (Profile mProfile :
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi) {
            if (mProfile.getId().equals(newProfile.getId())) {
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(mProfile);
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(newProfile);
                break;
            }
        }

        CreateScorecardMatchplayAdapter.mPlayersChangeHandi.add(newProfile);
    }

    /**
     * Needs mScorecardActivity to be set. SINGLE subtracts the rounded lowest handicap in mPlayers
     * from each player's current handicap: with a rounded minimum of 10, handicaps of 18 and 10
     * become 8 and 0. Formats other than the four handled change nothing and invoke no callback.
     */
    public static void adjustMatchPlayHandicap() {
        int matchPlayFormat = mScorecardActivity.getMatchPlayFormat();
        if (matchPlayFormat == MatchplayFormat.SINGLE.getValue()) {
            double minHandicap = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers));
            for (Profile scorecard : CreateScorecardMatchplayAdapter.mPlayers) {
                if (scorecard.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileManual = (ProfileUser) scorecard;
                    profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                    profileManual.setHandicap((float) (profileManual.getHandicap()-minHandicap));
                    updatePlayer(profileManual);
                } else if (scorecard.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) scorecard;
                    profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                    profileManual.setHandicap((float) (profileManual.getHandicap()-minHandicap));
                    updatePlayer(profileManual);
                }
            }

            if (mCallback != null) {
                mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
            }

        } else if (matchPlayFormat == MatchplayFormat.DOUBLES.getValue()) {
            // DOUBLES takes 90% of each player's gap above the minimum and rounds it with
            // getRoundOfHandi: 18 against a minimum of 10 gives 8 * 0.9 = 7.2 before that
            // rounding.
            double minHandicap = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers));

            for (Profile scorecard : CreateScorecardMatchplayAdapter.mPlayers) {
                if (scorecard.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileManual = (ProfileUser) scorecard;
                    profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                    profileManual.setHandicap((float) (HandicapUtils.getRoundOfHandi((profileManual.getHandicap() - minHandicap) * 0.9)));
                    updatePlayer(profileManual);
                } else if (scorecard.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) scorecard;
                    profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                    profileManual.setHandicap((float) (HandicapUtils.getRoundOfHandi((profileManual.getHandicap() - minHandicap) * 0.9)));
                    updatePlayer(profileManual);
                }
            }

            if (mCallback != null) {
                mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
            }

        } else if (matchPlayFormat == MatchplayFormat.FOURSOMES.getValue()) {
            // FOURSOMES sums the current handicaps of the first two red and the first two blue
            // profiles and rounds each sum: 12.4 + 10.3 = 22.7 becomes 23.
            int roundHandicapAsia = (int) Math.round(getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1)));
            int roundHandicapAsia1 = (int) Math.round(getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1)));
            setMatchplayPlayer(roundHandicapAsia, roundHandicapAsia1);
        } else if (matchPlayFormat == MatchplayFormat.GREENSOME.getValue()) {
            // GREENSOME builds each team total from the 40/60 weighting of its first two profiles.
            int roundHandicapRed = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
            int roundHandicapBlue = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));
            setMatchplayPlayer(roundHandicapRed, roundHandicapBlue);
        }

    }

    // The team with the higher combined handicap receives half the difference; the other team gets 0.
    private static void setMatchplayPlayer(int roundHandicap1, int roundHandicap2) {
        int handicapValueRed = 0;
        int handicapValueBlue = 0;
        if (roundHandicap1 > roundHandicap2) {
            // Half the difference is rounded: team totals 23 and 14 give 4.5, rounded to 5. Equal
            // totals take the else branch, so both teams get 0.
            handicapValueRed = Math.round((roundHandicap1 - roundHandicap2) / 2f);
            handicapValueBlue = 0;
        } else {
            handicapValueBlue = Math.round((roundHandicap2 - roundHandicap1) / 2f);
        }

        // Every profile in each list, not only the first two, gets its team's value as its new
        // current handicap.
        for (Profile profile : profilesRed) {
            addPlayer(profile, handicapValueRed);
        }
        for (Profile profile : profilesBlue) {
            addPlayer(profile, handicapValueBlue);
        }

        if (mCallback != null) {
            mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
        }
    }

    /**
     * Profiles of neither USER nor MANUAL_USER type are left unchanged and are not recorded in
     * mPlayersChangeHandi.
     */
    private static void addPlayer(Profile profile, int roundHandicap) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileManual = (ProfileUser) profile;
            profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
            profileManual.setHandicap((float) roundHandicap);
            updatePlayer(profileManual);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profileManual = (ProfileManual) profile;
            profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
            profileManual.setHandicap((float) roundHandicap);
            updatePlayer(profileManual);

        }
    }

    // Combined team handicap: 40% of the higher handicap plus 60% of the lower one.
    private static int setHandicap40_60M(Profile profile1, Profile profile2) {
        double roundHandicap1 = 0;
        double roundHandicap2 = 0;

        roundHandicap1 = getHandicap(profile1);
        roundHandicap2 = getHandicap(profile2);

        double weightedHandicap1 = 0;
        double weightedHandicap2 = 0;
        // Whichever value is higher gets 0.4 and the other gets 0.6, so 20 and 10 give 8 + 6 = 14,
        // and 10 and 20 give the same. Equal values take the else branch, so 10 and 10 give 6 + 4
        // = 10.
        if (roundHandicap1 > roundHandicap2) {
            weightedHandicap1 = roundHandicap1 * 0.4;
            weightedHandicap2 = roundHandicap2 * 0.6;
        } else {
            weightedHandicap1 = roundHandicap1 * 0.6;
            weightedHandicap2 = roundHandicap2 * 0.4;
        }
        // Math.round on a double returns a long, hence the int cast; 13.5 rounds up to 14.
        return (int) Math.round(weightedHandicap1 + weightedHandicap2);
    }

    /**
     * Returns the current handicap, not the original one, and treats every non-USER profile as
     * ProfileManual.
     */
    private static double getHandicap(Profile profile1) {
        Profile profile = profile1;
        double roundHandicap = 0;
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser user1 = (ProfileUser) profile;
            roundHandicap = user1.getHandicap();
        } else {
            ProfileManual user1 = (ProfileManual) profile;
            roundHandicap = user1.getHandicap();
        }

        return roundHandicap;
    }

    public interface PlayerCallback {
        /**
         * Receives the list of id-and-handicap snapshots built by updatePlayer.
         */
        void changeHandicapUsers(ArrayList<Profile> profiles);

        void removePlayer(Profile profile);
    }

}
