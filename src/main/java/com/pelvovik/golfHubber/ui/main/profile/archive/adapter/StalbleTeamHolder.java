/*
 * Displays one row of a red-versus-blue matchup in a RecyclerView and works out matchplay playing
 * handicaps for the players. bindM reads the red and blue profiles at the row's position and fills
 * in names, avatars and the blue player's points from the scorecard leaderboard. It also stores
 * both lists in static fields that every holder shares. Tapping a handicap label opens a
 * HandicapPickerDialog, and its callback onHandicapChoose writes the chosen value into the
 * matching profile and into the matchplay adapter's player list. The static
 * adjustMatchPlayHandicap then derives playing handicaps for the chosen format and records each
 * one through updatePlayer, so it needs an earlier bind and a holder created inside a
 * ScorecardActivity.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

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

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScoreCardStableTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScorecardMatchplayAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StalbleTeamHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {
    /**
     * Static, so every holder and the static handicap methods share one activity. It is set only
     * when the item view's context is a ScorecardActivity; otherwise the failed cast is swallowed
     * and the previous value stays.
     */
    public static ScorecardActivity mScorecardActivity;
    Context mContext;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_avatar_red)
    ImageView iv_avatar_red;
    @BindView(R.id.tv_fullname)
    TextView tv_fullname;
    @BindView(R.id.tv_handicap_left)
    TextView tv_handicap_left;
    @BindView(R.id.tv_handicap_right)
    TextView tv_handicap_right;

    @BindView(R.id.teamVsTag)
    public
    TextView teamVsTag;

    @BindView(R.id.vsTag)
    public
    TextView vsTag;

    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;
    @BindView(R.id.tvPointLeft)
    public
    TextView tvPointLeft;
    @BindView(R.id.tvPointRight)
    public
    TextView tvPointRight;
    @BindView(R.id.parentLayout)
    public
    RelativeLayout parentLayout;
    @BindView(R.id.blueCard)
    public
    ConstraintLayout blueCard;

    @BindView(R.id.redCard)
    public
    ConstraintLayout redCard;
    private ScorecardBase scorecardBase;
    public StalbleTeamHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        try {
            mScorecardActivity = (ScorecardActivity) mContext;
        } catch (Exception e) {}
    }

    /**
     * Shows handicapValue when isSetHandicapFormat is true and the format text otherwise. The
     * parameter hides the field of the same name, so the method writes to whichever TextView is
     * passed in.
     */
    private void setHandicap(TextView tv_handicap_right, String handicapValue, String format, boolean isSetHandicapFormat) {
        if (isSetHandicapFormat) {
            tv_handicap_right.setText(handicapValue);
        } else {
            tv_handicap_right.setText(format);
        }
    }


    /**
     * Static, so each bindM call overwrites them for all holders; onHandicapChoose and the
     * matchplay calculations read whichever lists were bound last.
     */
    public static List<Profile> profilesBlue;
    public static List<Profile> profilesRed;
    /**
     * Both lists are indexed by the row's layout position, so each must hold a profile for every
     * row. A profile whose type is USER is cast to ProfileUser, and any other type is cast to
     * ProfileManual.
     */
    public void bindM(List<Profile> profilesRed, List<Profile> profilesBlue, ScorecardBase scorecardBase) {
        this.profilesBlue = profilesBlue;
        this.profilesRed = profilesRed;
        this.scorecardBase = scorecardBase;
        Profile profileRed = profilesRed.get(getLayoutPosition());
        Profile profileBlue = profilesBlue.get(getLayoutPosition());
        // Both handicap labels are hidden on every bind, and nothing in this method shows them
        // again.
        tv_handicap_left.setVisibility(View.GONE);
        tv_handicap_right.setVisibility(View.GONE);
        if (profileRed.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) profileRed;

            // The red user's display name is the full name, or the username when the full name is
            // empty; the same choice goes to DataManager and to the label.
            if (!TextUtils.isEmpty(profileUser.getFullName())) {
                DataManager.getInstance().setUserName(profileUser.getFullName());
            } else DataManager.getInstance().setUserName(profileUser.getUsername());

            ImageBindUtils.setUserProfileAvatar(
                    mContext,
                    iv_avatar_red,
                    profileUser.getAvatar(),
                    profileUser.getFirstName(),
                    profileUser.getLastName()
            );
            tv_fullname_red.setText(!TextUtils.isEmpty(profileUser.getFullName()) ? profileUser.getFullName() : profileUser.getUsername());
        } else {
            ProfileManual profileManual = (ProfileManual) profileRed;
            String name = profileManual.getName();
            // A manual red player falls back to the username when the name is empty, but the
            // avatar is still given the raw name.
            if (TextUtils.isEmpty(profileManual.getName())) name = profileManual.getUsername();
            DataManager.getInstance().setUserName(name);
            DataManager.getInstance().getUserNameDrawable(mContext, name, "");
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, profileManual.getAvatar(), profileManual.getName(), "");
            tv_fullname_red.setText(name);
        }
        if (profileBlue.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) profileBlue;
            // Only the blue player's points are looked up, and they are written to tvPointRight.
            setPoints(tvPointRight, profileUser);
            if (!TextUtils.isEmpty(profileUser.getFullName())) {
                DataManager.getInstance().setUserName(profileUser.getFullName());
            } else DataManager.getInstance().setUserName(profileUser.getUsername());

            ImageBindUtils.setUserProfileAvatar(
                    mContext,
                    iv_avatar,
                    profileUser.getAvatar(),
                    profileUser.getFirstName(),
                    profileUser.getLastName()
            );
            tv_fullname.setText(!TextUtils.isEmpty(profileUser.getFullName()) ? profileUser.getFullName() : profileUser.getUsername());
        } else {
            ProfileManual profileManual = (ProfileManual) profileBlue;
            setPoints(tvPointRight, profileManual);
            String name;
            // A blue manual player has no username fallback, so an empty name is shown as it is.
            if (profileManual != null) {
                name = profileManual.getName();
                DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), "");
                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, profileManual.getAvatar(), profileManual.getName(), "");
                tv_fullname.setText(name);
            }

        }

    }

    /**
     * Looks the player up in the leaderboard map stored under the scorecard's uid, using the id as
     * a string key; for example, id 42 gives the key "42". requireNonNull throws a
     * NullPointerException when that uid has no entry. A missing key or a null netto sum clears
     * the label, the pickup constant shows the nrS string, and any other value is shown as a
     * number.
     */
    private void setPoints(TextView points, Profile profileUser) {
        String key;
        Integer nettoSum = null;
        key = "" + profileUser.getId();
        Map scorecardLeaderboard = (Map) Objects.requireNonNull(scorecardBase.getLeaderboard().get(scorecardBase.getUid()));
        if (scorecardLeaderboard.containsKey(key))
            if (((Leaderboard) scorecardLeaderboard.get(key)).getNettoSum() != null) {
                nettoSum = ((Leaderboard) scorecardLeaderboard.get(key))
                        .getNettoSum();
            }

        if (nettoSum == null) {
            points.setText("");
        } else if (nettoSum.equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
            points.setText(mContext.getString(R.string.nrS));
        } else {
            points.setText(nettoSum.toString());
        }
    }

    private void changeHandicapBg(TextView handicapView, boolean isChanged) {
        handicapView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green_new));
    }


    /**
     * The left label belongs to the red player. The handler records the side and the label for the
     * coming callback, then opens the picker seeded with the label text, or with 0 when the text
     * is empty or PRO. mContext must be a FragmentActivity so the dialog can get a fragment
     * manager.
     */
    @OnClick(R.id.tv_handicap_left)
    public void onHandicapClickLeftTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap = true;
            changeHandiTaxtview = tv_handicap_left;
            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            String handicap = !tv_handicap_left.getText().toString().equals("PRO") && !tv_handicap_left.getText().toString().isEmpty() ? tv_handicap_left.getText().toString() : "0";
            dialog.setPickerInitValue(HandicapUtils.valueOf(handicap));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    /**
     * Works like the left handler but for the blue player, and returns early when no
     * ScorecardActivity is known.
     */
    @OnClick(R.id.tv_handicap_right)
    public void onHandicapClickRightTeam() {
        if (mScorecardActivity == null) {
            return;
        }

            isChangeRedPlayerHandicap = false;
            changeHandiTaxtview = tv_handicap_right;
            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            String handicap = !tv_handicap_right.getText().toString().equals("PRO") &&
                    !tv_handicap_right.getText().toString().isEmpty() ? tv_handicap_right.getText().toString() : "0";
            dialog.setPickerInitValue(HandicapUtils.valueOf(handicap));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                    HandicapPickerDialog.TAG);
    }

    /**
     * Set by the click handlers before the dialog opens and read by onHandicapChoose, so the
     * callback applies to whichever label was tapped last.
     */
    boolean isChangeRedPlayerHandicap;
    TextView changeHandiTaxtview;

    /**
     * Shows the chosen value on the blue edit background, then writes it to this row's profile in
     * the red or blue list, narrowed to float for manual players. The same value is copied to the
     * first entry in CreateScorecardMatchplayAdapter.mPlayers with the same id; if no id matches,
     * that list is unchanged.
     */
    @Override
    public void onHandicapChoose(double handicap) {
        changeHandiTaxtview.setText(HandicapUtils.display(handicap));
        Drawable answerBg = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
        changeHandiTaxtview.setBackground(answerBg);

        final Profile player = isChangeRedPlayerHandicap ? profilesRed.get(getLayoutPosition()) : profilesBlue.get(getLayoutPosition());
        boolean isProfileUser = player instanceof ProfileUser;

        if (isProfileUser) {
        if (isChangeRedPlayerHandicap)
            ((ProfileUser) profilesRed.get(getLayoutPosition())).setHandicap(handicap);
        else ((ProfileUser) profilesBlue.get(getLayoutPosition())).setHandicap(handicap);

        } else {
            if (isChangeRedPlayerHandicap)
                ((ProfileManual) profilesRed.get(getLayoutPosition())).setHandicap((float) handicap);
            else ((ProfileManual) profilesBlue.get(getLayoutPosition())).setHandicap((float) handicap);

        }

        for (int i = 0; i < CreateScorecardMatchplayAdapter.mPlayers.size(); i++) {
            Profile player2 = CreateScorecardMatchplayAdapter.mPlayers.get(i);
            if (player.getId().equals(player2.getId())) {
                if (isProfileUser) {
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap(handicap);
                } else ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap((float) handicap);
                break;
            }
        }
    }

    /**
     * Records a ProfileUser that holds only the player's id, handicap and original handicap, even
     * when the player is manual. An existing entry with the same id is removed first, so each id
     * appears once. The loop breaks right after the removal, so the for-each iterator is never
     * advanced over the changed list.
     */
    private static void updatePlayer(Profile player) {
        double handi, handiOrg;
        if (player instanceof ProfileUser) {
            handi = ((ProfileUser) player).getHandicap();
            handiOrg = ((ProfileUser) player).getHandicapOriginal();
        } else {
            handi = ((ProfileManual) player).getHandicap();
            handiOrg = ((ProfileManual) player).getHandicapOriginal();
        }
        ProfileUser newPlayer = new ProfileUser();
        newPlayer.setHandicap(handi);
        newPlayer.setHandicapOriginal(handiOrg);
        newPlayer.setId(player.getId());

        for (Profile profileUser : CreateScoreCardStableTeamAdapter.mPlayersChangeHandi) {
            if (profileUser.getId().equals(newPlayer.getId())) {
                CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.remove(profileUser);
                CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.remove(newPlayer);
                break;
            }
        }
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.add(newPlayer);
    }

    /**
     * In single format, each player's handicap becomes their handicap minus the lowest in
     * CreateScoreCardStableTeamAdapter.mPlayers; for example, 18 and 10 give 8 and 0. In doubles,
     * that difference is multiplied by 0.9, so 18 against a lowest of 8 gives 9.0. Foursomes and
     * greensome combine the first two players of each static team list into one team figure, which
     * setMatchplayPlayer then splits into playing handicaps.
     */
    public static void adjustMatchPlayHandicap() {
        int matchFormat = mScorecardActivity.getMatchPlayFormat();
        if (matchFormat == MatchplayFormat.SINGLE.getValue()) {
            double minHandicap = ScorecardUtil.minHandicap(CreateScoreCardStableTeamAdapter.mPlayers);
            for (Profile player : CreateScoreCardStableTeamAdapter.mPlayers) {
                if (player.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) player;
                    profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
                    profileUser.setHandicap((float) (profileUser.getHandicap() - minHandicap));
                    updatePlayer(profileUser);
                } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) player;
                    profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                    profileManual.setHandicap((float) (profileManual.getHandicap() - minHandicap));
                    updatePlayer(profileManual);
                }
            }
        }
        if (matchFormat == MatchplayFormat.DOUBLES.getValue()) {
            double minHandicap = ScorecardUtil.minHandicap(CreateScoreCardStableTeamAdapter.mPlayers);
            for (Profile player : CreateScoreCardStableTeamAdapter.mPlayers) {
                if (player.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) player;
                    profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
                    profileUser.setHandicap((float) ((profileUser.getHandicap() - minHandicap) * 0.9));
                    updatePlayer(profileUser);
                } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) player;
                    profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                    profileManual.setHandicap((float) ((profileManual.getHandicap() - minHandicap) * 0.9));
                    updatePlayer(profileManual);
                }

            }
        } else if (matchFormat == MatchplayFormat.FOURSOMES.getValue()) {
            // The team figure is the rounded sum of both partners, so 12.4 + 8.3 = 20.7 gives 21;
            // each team list needs at least two profiles.
            int handicapRed = (int) Math.round(getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1)));
            int handicapBlue = (int) Math.round(getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1)));
            setMatchplayPlayer(handicapRed, handicapBlue);
        } else if (matchFormat == MatchplayFormat.GREENSOME.getValue()) {
            int handicapRed60_40 = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
            int handicapBlue60_40 = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));
            setMatchplayPlayer(handicapRed60_40, handicapBlue60_40);
        }
    }

    /**
     * The higher team gets half the difference, and the other team gets 0, as do both when equal.
     * The half difference is rounded with Math.round, so 20 vs 15 gives 3.
     */
    private static void setMatchplayPlayer(int handicapRed, int handicapBlue) {
        int playingHandicapsRed = 0, playingHandicapsBlue = 0;
        if (handicapRed > handicapBlue) playingHandicapsRed = (int) Math.round((handicapRed - handicapBlue) / 2.0);
        else playingHandicapsBlue = (int) Math.round((handicapBlue  - handicapRed) / 2.0);
        // Every player on a team receives that team's figure, so all players on the lower team get
        // 0.
        for (Profile player : profilesRed) {
            addPlayer(player, playingHandicapsRed);
        }
        for (Profile player : profilesBlue) {
            addPlayer(player, playingHandicapsBlue);
        }
    }

    /**
     * Replaces the handicap with the team playing handicap and records it through updatePlayer; a
     * player whose type is neither USER nor MANUAL_USER is left unchanged.
     */
    private static void addPlayer(Profile player, int playingHandicap) {
        if (player.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) player;
            profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
            profileUser.setHandicap(playingHandicap);
            updatePlayer(profileUser);
        }else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profileManual = (ProfileManual) player;
            profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
            profileManual.setHandicap((float) playingHandicap);
            updatePlayer(profileManual);
        }
    }

    /**
     * Weights the higher handicap 0.4 and the lower 0.6, so 20 and 10 give 8 + 6 = 14, and equal
     * handicaps h give h. The result is rounded to the nearest whole number.
     */
    private static int setHandicap40_60M(Profile player1, Profile player2) {
        double hc, hcPartner;
        hc = getHandicap(player1);
        hcPartner = getHandicap(player2);
        double handicap = 0.0;
        if (hc > hcPartner) {
            handicap = (hc * 0.4) + (hcPartner * 0.6);
        } else {
            handicap = (hc * 0.6) + (hcPartner * 0.4);
        }

        return (int) Math.round(handicap);
    }

    /**
     * A USER type is read as ProfileUser, and every other type is read as ProfileManual.
     */
    private static double getHandicap(Profile player) {
        if (player.getType() == ProfileType.USER.getValue()) {
           return  ((ProfileUser) player).getHandicap();
        } else return ((ProfileManual) player).getHandicap();
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickOk() {

    }

    public interface PlayerCallback {
        void changeHandicapUsers(ArrayList<Profile> players);
        void removePlayer(Profile playerId);
    }
}
