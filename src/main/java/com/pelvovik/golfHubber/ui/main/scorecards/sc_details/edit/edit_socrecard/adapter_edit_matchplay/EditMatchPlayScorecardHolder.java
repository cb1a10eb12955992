/*
 * Binds one row of the match-play edit list, showing the red-team player on the left and the
 * blue-team player at the same index on the right, and lets the user pick a new handicap for
 * either one. A picked handicap is written into that row's profile and into the entry with the
 * same id in CreateScorecardMatchplayAdapter.mPlayers. The static adjustMatchPlayHandicap then
 * derives playing handicaps for the activity's match-play format. Singles and doubles work from
 * mPlayers, while foursomes and greensome work from the team lists. It records each adjusted
 * player in mPlayersChangeHandi and reports that list through the stored callback. The activity,
 * callback and team lists are static and shared by every holder, so the latest constructor and
 * bindM call decide what the static methods read.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.adapter_edit_matchplay;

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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardMatchplayHolder;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.List;

public class EditMatchPlayScorecardHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {

    /**
     * Static, so adjustMatchPlayHandicap notifies the callback of the most recently constructed
     * holder; it stays null until a holder is built with a ScorecardActivity context.
     */
    private static CreateScorecardMatchplayHolder.PlayerCallback mCallback;
    /**
     * True when the open picker targets the left (red) player, false for the right (blue); the
     * click handlers set it before the dialog opens and onHandicapChoose reads it.
     */
    boolean isChangeRedPlayerHandicap;
    /**
     * Text view of the side whose picker is open; onHandicapChoose writes into it, so a choice
     * must follow one of the click handlers.
     */
    TextView changeHandiTaxtview;
    /**
     * Shared by every holder and by the static methods; the click handlers do nothing while it is
     * null, and adjustMatchPlayHandicap reads the format, tournament flag and percentage from it.
     */
    public static ScorecardActivity mScorecardActivity;

    /**
     * Team lists from the latest bindM call; the foursomes and greensome branches read entries 0
     * and 1 of each, so each team needs at least two profiles at that point.
     */
    public static List<Profile> profilesBlue;
    public static List<Profile> profilesRed;
    @BindView(R.id.blueCard)
    public ConstraintLayout blueCard;
    @BindView(R.id.iv_avatar_red)
    ImageView iv_avatar_red;
    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_fullname)
    TextView tv_fullname;
    @BindView(R.id.tv_handicap_left)
    TextView tv_handicap_left;
    @BindView(R.id.tv_handicap_right)
    TextView tv_handicap_right;


    @BindView(R.id.vsTag)
    public TextView vsTag;
    @BindView(R.id.redCard)
    public ConstraintLayout redCard;
    @BindView(R.id.teamVsTag)
    public TextView teamVsTag;
    @BindView(R.id.parentLayout)
    public RelativeLayout parentLayout;

    Context mContext;

    public EditMatchPlayScorecardHolder(View itemView, CreateScorecardMatchplayHolder.PlayerCallback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        // If the context is not a ScorecardActivity the cast throws and the exception is
        // swallowed, so neither static is updated and values from an earlier holder stay in place.
        try {
            mScorecardActivity = ((ScorecardActivity) mContext);
            mCallback = callback;
        } catch (Exception e) {

        }
    }

    /**
     * Callers pass the original handicap as text1 and the adjusted one as showtext, so editing
     * mode shows the original and view mode the adjusted value.
     */
    private void setHandicap(TextView tv, String text1, String showtext, boolean isEditing) {
        String s = text1;
        if (isEditing) {
            tv.setText(s);
        } else {
            tv.setText(showtext);
        }

    }

    /**
     * Both lists are read at this row's layout position, pairing red n with blue n, so each must
     * hold at least position + 1 profiles.
     */
    public void bindM(List<Profile> mRedTeam, List<Profile> mBLueTeam, boolean isEditing) {
        this.profilesBlue = mBLueTeam;
        this.profilesRed = mRedTeam;
        Profile user1 = mRedTeam.get(getLayoutPosition());
        Profile user2 = mBLueTeam.get(getLayoutPosition());
        tv_handicap_left.setVisibility(View.VISIBLE);
        tv_handicap_right.setVisibility(View.VISIBLE);
        // A USER profile is cast to ProfileUser; any other type is treated as ProfileManual.
        if (user1.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = ((ProfileUser) user1);


            if (!TextUtils.isEmpty(user.getFullName())) {
                // The DataManager singleton receives the full name, or the username when the full
                // name is empty, before the avatar is bound.
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }

            ImageBindUtils.setUserProfileAvatar(
                    mContext,
                    iv_avatar_red,
                    user.getAvatar(),
                    user.getFirstName(),
                    user.getLastName());

            tv_fullname_red.setText(user.getFullName());

            // The (int) cast truncates toward zero, so an original handicap of 0.7 or -0.5 still
            // shows PRO. The blue side uses the same test.
            if (user.isPro() && (int) user.getHandicapOriginal() == 0) {
                setHandicap(tv_handicap_left, "PRO", "PRO", isEditing);
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                tv_handicap_left.setBackground(mDrawable);
            } else {
                // The background call receives whether the adjusted and original handicaps are
                // equal.
                setHandicap(tv_handicap_left, "" + HandicapUtils.display(user.getHandicapOriginal()), "" + HandicapUtils.display(user.getHandicap()), isEditing);
                changeHandicapBg(tv_handicap_left, user.getHandicap() == user.getHandicapOriginal());
            }
        } else {
            ProfileManual user = ((ProfileManual) user1);
            if (user != null) {
                TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, user.getName(), "");
                iv_avatar_red.setImageDrawable(drawable);
                tv_fullname_red.setText(user.getName());


                // A manual pro shows PRO whatever its handicap values, unlike a user, who also
                // needs an original handicap that truncates to 0.
                if (user.getIsPro() == true) {
                    setHandicap(tv_handicap_left, "PRO", "PRO", isEditing);
                    Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_left.setBackground(mDrawable);
                } else {
                    // A manual non-pro shows the original handicap while editing and the adjusted
                    // one otherwise.
                    setHandicap(tv_handicap_left, "" + HandicapUtils.display(user.getHandicapOriginal().floatValue()), "" + HandicapUtils.display(user.getHandicap().floatValue()), isEditing);
                    changeHandicapBg(tv_handicap_left, true);
                }
            }
        }

        // Same steps for the blue player, written to the right-hand views.
        if (user2.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = ((ProfileUser) user2);

            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }
            ImageBindUtils.setUserProfileAvatar(
                    mContext,
                    iv_avatar,
                    user.getAvatar(),
                    user.getFirstName(),
                    user.getLastName());

            tv_fullname.setText(user.getFullName());

            if (user.isPro() && (int) user.getHandicapOriginal() == 0) {
                setHandicap(tv_handicap_right, "PRO", "PRO", isEditing);
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                tv_handicap_right.setBackground(mDrawable);
            } else {
                setHandicap(tv_handicap_right, "" + HandicapUtils.display(user.getHandicapOriginal()), "" + HandicapUtils.display(user.getHandicap()), isEditing);
                changeHandicapBg(tv_handicap_right, user.getHandicap() == user.getHandicapOriginal());
            }
        } else {

            ProfileManual user = ((ProfileManual) user2);
            if (user != null) {
                TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, user.getName(), "");
                iv_avatar.setImageDrawable(drawable);
                tv_fullname.setText(user.getName());


                if (user.getIsPro() == true) {
                    setHandicap(tv_handicap_right, "PRO", "PRO", isEditing);
                    Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_right.setBackground(mDrawable);
                } else {

                    setHandicap(tv_handicap_right, "" + HandicapUtils.display(user.getHandicapOriginal().floatValue()), "" + HandicapUtils.display(user.getHandicap().floatValue()), isEditing);

                    changeHandicapBg(tv_handicap_right, true);
                }
            }
        }


    }

    /**
     * Sets the green edit background; onHandicapChoose replaces it with the blue one once a value
     * is picked.
     */
    private void changeHandicapBg(TextView tv, boolean isEditing) {
        Drawable mDraw = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green_new);
        tv.setBackground(mDraw);
    }

    @OnClick(R.id.tv_handicap_left)
    public void onHandicapClickLeftTeam() {
        if (mScorecardActivity != null) {
            // Marks the red side so onHandicapChoose updates profilesRed, and remembers which view
            // to rewrite.
            isChangeRedPlayerHandicap = true;

            changeHandiTaxtview = tv_handicap_left;

            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            // The picker starts from the shown text, with PRO or empty text mapped to 0 because
            // neither parses as a number. After a non-editing bind, that text is the adjusted
            // handicap rather than the original.
            dialog.setPickerInitValue(HandicapUtils.valueOf(tv_handicap_left.getText().toString().equals("PRO") || tv_handicap_left.getText().toString().isEmpty() ? "0" : tv_handicap_left.getText().toString()));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    @OnClick(R.id.tv_handicap_right)
    public void onHandicapClickRightTeam() {
        if (mScorecardActivity != null) {
            // Mirror of the left handler, targeting the blue player.
            isChangeRedPlayerHandicap = false;

            changeHandiTaxtview = tv_handicap_right;

            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            dialog.setPickerInitValue(HandicapUtils.valueOf(tv_handicap_right.getText().toString().equals("PRO") || tv_handicap_right.getText().toString().isEmpty() ? "0" : tv_handicap_right.getText().toString()));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    @Override
    public void onHandicapChoose(double handicap) {
        // The view is updated first and turned blue to mark that a value was picked.
        changeHandiTaxtview.setText(HandicapUtils.display(handicap));
        Drawable mDraw = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
        changeHandiTaxtview.setBackground(mDraw);

        // user1 ends up as the profile on the picked side. Its class decides whether the handicap
        // is stored as a double on ProfileUser or as a float on ProfileManual.
        Profile user1 = profilesRed.get(getLayoutPosition());
        if (!isChangeRedPlayerHandicap) {
            user1 = profilesBlue.get(getLayoutPosition());
        }
        if (user1 instanceof ProfileUser) {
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


        // The same value is copied to the first mPlayers entry with a matching id and flagged as
        // changed, which is what the singles and doubles adjustment later reads. The break leaves
        // any later duplicate id untouched, and with no match mPlayers is unchanged.
        for (int i = 0; i < CreateScorecardMatchplayAdapter.mPlayers.size(); i++) {
            Profile userNew = CreateScorecardMatchplayAdapter.mPlayers.get(i);
            if (user1.getId().equals(userNew.getId())) {
                if (user1 instanceof ProfileUser) {
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap(handicap);
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setChangeHandicap(true);
                } else {
                    ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap((float) handicap);
                    ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setChangeHandicap(true);
                }
                break;
            }
        }
    }


    /**
     * Builds a ProfileUser holding only the id and the rounded current and original handicaps,
     * whatever the class of the source profile, for the list the callback later receives.
     */
    private static void updatePlayer(Profile player) {
        double handiCap;
        double handiCapOriginal;

        if (player instanceof ProfileUser) {
            handiCap = ((ProfileUser) player).getHandicap();
            handiCapOriginal = ((ProfileUser) player).getHandicapOriginal();

        } else {
            handiCap = ((ProfileManual) player).getHandicap().floatValue();
            handiCapOriginal = ((ProfileManual) player).getHandicapOriginal().floatValue();

        }

        ProfileUser playerNew = new ProfileUser();

        playerNew.setHandicap((float) HandicapUtils.getRoundOfHandi(handiCap));
        playerNew.setHandicapOriginal((float) HandicapUtils.getRoundOfHandi(handiCapOriginal));

        playerNew.setId(player.getId());


        // Replace any earlier entry for the same player
        for (Profile p : CreateScorecardMatchplayAdapter.mPlayersChangeHandi) {
            if (p.getId().equals(playerNew.getId())) {
                // The remove inside the for-each is followed at once by break, so the iterator is
                // never advanced after the ArrayList changes, which would otherwise throw
                // ConcurrentModificationException.
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(p);
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(playerNew);
                break;
            }
        }
        // The fresh entry goes at the end, so a player adjusted again moves to the back of the
        // list.
        CreateScorecardMatchplayAdapter.mPlayersChangeHandi.add(playerNew);
    }

    /**
     * Needs mScorecardActivity set by a holder constructed with a ScorecardActivity, or the first
     * line throws NullPointerException. A format matching none of the four branches changes
     * nothing and sends no callback.
     */
    public static void adjustMatchPlayHandicap() {
        int matchPlayFormat = mScorecardActivity.getMatchPlayFormat();

        if (matchPlayFormat == MatchplayFormat.SINGLE.getValue()) {
            // Each playing handicap is the player's rounded handicap minus this rounded minimum
            // from ScorecardUtil.minHandicap. If the minimum rounds to 10, a player rounding to 18
            // gets 8, or 8 * 75 / 100 = 6 in a tournament with a 75 percent allowance.
            double mMinHandi = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers));

            for (Profile player : CreateScorecardMatchplayAdapter.mPlayers) {
                double handiCap;
                double handiCapOri;
                if (player.getType() == ProfileType.USER.getValue()) {
                    ProfileUser juser = ((ProfileUser) player);
                    handiCapOri = HandicapUtils.getRoundOfHandi(juser.getHandicapOriginal());
                    // The original is overwritten with its rounded value before updatePlayer
                    // copies it.
                    juser.setHandicapOriginal((float) handiCapOri);
                    if (mScorecardActivity.isTournament()) {
                        handiCap = (float) (HandicapUtils.getRoundOfHandi(juser.getHandicap()) - mMinHandi) * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0F;
                        juser.setHandicap((float) handiCap);
                    } else {
                        // As in the manual branch, the user handicap is rounded before the
                        // minimum is subtracted.
                        handiCap = HandicapUtils.getRoundOfHandi(juser.getHandicap()) - mMinHandi;
                        juser.setHandicap((float) handiCap);
                    }
                    updatePlayer(juser);

                } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual juser = ((ProfileManual) player);
                    handiCapOri = HandicapUtils.getRoundOfHandi(juser.getHandicapOriginal().floatValue());
                    juser.setHandicapOriginal((float) handiCapOri);
                    if (mScorecardActivity.isTournament()) {
                        handiCap = (float) (HandicapUtils.getRoundOfHandi(juser.getHandicap().floatValue()) - mMinHandi) * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0F;
                        juser.setHandicap((float) handiCap);
                    } else {
                        handiCap = HandicapUtils.getRoundOfHandi(juser.getHandicap().floatValue()) - mMinHandi;
                        juser.setHandicap((float) handiCap);
                    }
                    updatePlayer(juser);
                }

            }
            // The callback gets the whole mPlayersChangeHandi list, which can still hold entries
            // for other ids from earlier runs.
            if (mCallback != null) {
                mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
            }
        } else if (matchPlayFormat == MatchplayFormat.DOUBLES.getValue()) {


            // Doubles takes the same minimum and scales each difference by 0.9 before rounding, so
            // a difference of 10 becomes 9.
            double mMinHandi = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers));

            for (Profile player : CreateScorecardMatchplayAdapter.mPlayers) {
                double handiCap;
                double handiCapOri;
                if (player.getType() == ProfileType.USER.getValue()) {
                    ProfileUser juser = ((ProfileUser) player);
                    handiCapOri = HandicapUtils.getRoundOfHandi(juser.getHandicapOriginal());
                    juser.setHandicapOriginal((float) handiCapOri);
                    if (mScorecardActivity.isTournament()) {
                        // For a tournament user, the percentage is applied before a final rounding
                        // and the division by 100 comes after it. The manual branch below
                        // multiplies by the percentage and divides without that extra rounding.
                        handiCap = HandicapUtils.getRoundOfHandi(((HandicapUtils.getRoundOfHandi(juser.getHandicap()) - mMinHandi) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100.0F;
                        juser.setHandicap(handiCap);
                    } else {
                        handiCap = HandicapUtils.getRoundOfHandi((HandicapUtils.getRoundOfHandi(juser.getHandicap()) - mMinHandi) * 0.9);
                        juser.setHandicap((float) handiCap);
                    }
                    updatePlayer(juser);
                } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual juser = ((ProfileManual) player);
                    handiCapOri = HandicapUtils.getRoundOfHandi(juser.getHandicapOriginal().floatValue());
                    juser.setHandicapOriginal((float) handiCapOri);

                    if (mScorecardActivity.isTournament()) {
                        handiCap = (float) ((HandicapUtils.getRoundOfHandi(juser.getHandicap().floatValue()) - mMinHandi) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0F;
                        juser.setHandicap((float) handiCap);
                    } else {
                        handiCap = HandicapUtils.getRoundOfHandi((HandicapUtils.getRoundOfHandi(juser.getHandicap().floatValue()) - mMinHandi) * 0.9);
                        juser.setHandicap((float) handiCap);
                    }

                    updatePlayer(juser);
                }

            }
            if (mCallback != null) {
                mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
            }

        } else if (matchPlayFormat == MatchplayFormat.FOURSOMES.getValue()) {
            // Each team total is the sum of its first two players' rounded handicaps, rounded to
            // an int. Math.round rounds halves up, so 10.5 + 9 = 19.5 becomes 20.
            int playerHandiRound = (int) Math.round(getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1)));
            int enemyHandiRound = (int) Math.round(getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1)));

            setMatchplayPlayer(playerHandiRound, enemyHandiRound);
        } else if (matchPlayFormat == MatchplayFormat.GREENSOME.getValue()) {
            int playerHandiRound;
            int enemyHandiRound;

            // Each team total is the 40/60 weighting of its first two players.
            playerHandiRound = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
            enemyHandiRound = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));

            setMatchplayPlayer(playerHandiRound, enemyHandiRound);
        }
    }

    /**
     * Only the team with the higher total receives strokes: half the gap, passed through
     * getRoundOfHandi. With red 20 and blue 13 the gap of 7 gives 3.5 before rounding, and blue
     * stays at 0. Equal totals take the else branch and leave both teams at 0.
     */
    private static void setMatchplayPlayer(int playerHandiRound, int enemyHandiRound) {
        double playerHandi = 0;
        double enemyHandi = 0;
        if (playerHandiRound > enemyHandiRound) {
            playerHandi = HandicapUtils.getRoundOfHandi(((double) (playerHandiRound - enemyHandiRound)) / 2);
        } else {
            enemyHandi = HandicapUtils.getRoundOfHandi(((double) (enemyHandiRound - playerHandiRound)) / 2);
        }

        for (Profile p : profilesRed) {
            // The (int) cast truncates the rounded half-gap, and every player on a team receives
            // the same value.
            addPlayer(p, (int) playerHandi);

        }

        for (Profile p : profilesBlue) {
            addPlayer(p, (int) enemyHandi);

        }

        if (mCallback != null) {
            mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
        }
    }

    /**
     * Sets the player's handicap to the team value, scaled by the tournament percentage when there
     * is one (4 at 75 percent gives 3.0), then records it through updatePlayer. Types other than
     * USER and MANUAL_USER are ignored.
     */
    private static void addPlayer(Profile p, int round) {
        double handiCap;
        double handiCapOri;
        if (p.getType() == ProfileType.USER.getValue()) {
            ProfileUser juser = ((ProfileUser) p);
            juser.setHandicapOriginal(juser.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                handiCap = (float) round * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0F;
                juser.setHandicap((float) handiCap);
            } else {
                handiCap = round;
                juser.setHandicap((float) handiCap);
            }
            updatePlayer(juser);

        } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual juser = ((ProfileManual) p);
            handiCapOri = juser.getHandicapOriginal().floatValue();
            juser.setHandicapOriginal((float) handiCapOri);
            if (mScorecardActivity.isTournament()) {
                handiCap = (float) round * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0F;
                juser.setHandicap((float) handiCap);
            } else {
                handiCap = round;
                juser.setHandicap((float) handiCap);
            }
            updatePlayer(juser);
        }

    }

    // Team handicap: 40% of the higher handicap plus 60% of the lower one
    private static int setHandicap40_60M(Profile p1, Profile p2) {
        // With 20 and 10 the result is 20 * 0.4 + 10 * 0.6 = 8 + 6 = 14. Equal handicaps take the
        // else branch and give back the same value, as 12 * 0.6 + 12 * 0.4 rounds to 12.
        double handi01 = getHandicap(p1);
        double handi02 = getHandicap(p2);


        int handiSum = 0;

        if (handi01 > handi02) {
            handi01 = handi01 * 0.4;
            handi02 = handi02 * 0.6;
        } else {
            handi01 = handi01 * 0.6;
            handi02 = handi02 * 0.4;
        }

        handiSum = (int) Math.round(handi01 + handi02);


        return handiSum;
    }

    /**
     * Reads the current (adjusted) handicap, not the original, rounded by getRoundOfHandi; any
     * profile not of USER type is cast to ProfileManual.
     */
    private static double getHandicap(Profile c) {
        double handi11 = 0;

        if (c.getType() == ProfileType.USER.getValue()) {
            handi11 = HandicapUtils.getRoundOfHandi(((ProfileUser) c).getHandicap());
        } else {
            handi11 = HandicapUtils.getRoundOfHandi(((ProfileManual) c).getHandicap().floatValue());
        }
        return handi11;
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickOk() {

    }

    public interface PlayerCallback {
        void changeHandicapUsers(ArrayList<Profile> profiles);

        void removePlayer(Profile profile);
    }

}
