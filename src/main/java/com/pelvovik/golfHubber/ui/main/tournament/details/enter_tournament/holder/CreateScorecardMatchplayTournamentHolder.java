/*
 * Draws one match-play pairing, red on the left and blue on the right, with name, avatar and a
 * handicap badge, and lets the user change either handicap through a HandicapPickerDialog. bindM
 * stores the row's player lists in static fields. The click handlers record which side was tapped,
 * so onHandicapChoose can write the picked value to that profile and to the matching entry in
 * CreateScorecardMatchplayAdapter.mPlayers. The static adjustMatchPlayHandicap recomputes playing
 * handicaps for the format reported by the stored ScorecardActivity, records each change through
 * updatePlayer and passes the change list to the static callback. All holders share these statics,
 * so the holder constructed or bound last decides what the static methods work on.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.holder;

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

public class CreateScorecardMatchplayTournamentHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {


    /**
     * Every bindM sets these to the adapter's lists. onHandicapChoose reads them, and so do the
     * foursomes and greensome paths of adjustMatchPlayHandicap, so they always reflect the row
     * bound last.
     */
    public static List<Profile> profilesRed;
    public static List<Profile> profilesBlue;
    Context mContext;

    /**
     * Assigned only when a holder's context casts to ScorecardActivity; a failed cast leaves the
     * earlier value in place. While it is null the handicap badges do nothing, and
     * adjustMatchPlayHandicap reads the match format from it.
     */
    public static ScorecardActivity mScorecardActivity;

    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;
    @BindView(R.id.tv_fullname)
    TextView tv_fullname;
    @BindView(R.id.tv_handicap_left)
    TextView tv_handicap_left;
    @BindView(R.id.iv_avatar_red)
    ImageView iv_avatar_red;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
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
     * Set by the click handlers and read by onHandicapChoose, so a handicap can only be chosen
     * after one of the badges has been tapped.
     */
    TextView changeHandiTaxtview;
    boolean isChangeRedPlayerHandicap;
    /**
     * Static, so every holder built with a ScorecardActivity context replaces it; the static
     * format methods report their results through it.
     */
    private static PlayerCallback mCallback;

    public CreateScorecardMatchplayTournamentHolder(View itemView, PlayerCallback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        // mCallback is assigned after the cast, so when the cast throws, neither static changes.
        try {
            mScorecardActivity = (ScorecardActivity) mContext;
            mCallback = callback;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClickOk() {

    }

    @Override
    public void onClickCancel() {

    }


    /**
     * Edit mode shows stringTemp, otherwise string; the callers pass the original handicap first
     * and the current one second.
     */
    private void setHandicap(TextView textView, String stringTemp, String string, boolean pIsFromEdit) {
        if(pIsFromEdit){
            textView.setText(stringTemp);
        } else {
            textView.setText(string);
        }
    }

    /**
     * Both lists are indexed by getLayoutPosition, so each must have an entry for this row. Each
     * user profile also stores its name in DataManager: the full name, or the username when the
     * full name is empty. Blue is bound after red, so when blue is a user, DataManager ends up
     * holding the blue player's name.
     */
    public void bindM(List<Profile> redPlayers, List<Profile> bluePlayers, boolean pIsFromEdit) {

        CreateScorecardMatchplayTournamentHolder.profilesBlue = bluePlayers;
        CreateScorecardMatchplayTournamentHolder.profilesRed =redPlayers;
        Profile redProfile = redPlayers.get(getLayoutPosition());
        Profile blueProfile = bluePlayers.get(getLayoutPosition());
        tv_handicap_left.setVisibility(View.VISIBLE);
        tv_handicap_right.setVisibility(View.VISIBLE);

        // Any type other than USER is cast to ProfileManual.
        if (redProfile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) redProfile;
            if (!TextUtils.isEmpty(profileUser.getFullName())) {
                DataManager.getInstance().setUserName(profileUser.getFullName());
            } else {
                DataManager.getInstance().setUserName(profileUser.getUsername());
            }
            //setUserProfileAvatar
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
            tv_fullname_red.setText(profileUser.getFullName());

            // A user profile shows PRO only when both its current and original handicaps are 0.
            // Otherwise the badge is green when the two are equal and blue when they differ:
            // original 12.0 with current 8.0 gives blue.
            if(profileUser.isPro() && profileUser.getHandicapOriginal() == 0 && profileUser.getHandicap() == 0){
                //show pro
                setHandicap(tv_handicap_left,"PRO", "PRO", pIsFromEdit);
                Drawable drawableForLeft = ContextCompat.getDrawable(mContext,R.drawable.pro_bg);
                tv_handicap_left.setBackground(drawableForLeft);
            }else {
                setHandicap(tv_handicap_left,"" + HandicapUtils.display(profileUser.getHandicapOriginal()), "" + HandicapUtils.display(profileUser.getHandicap()), pIsFromEdit);
                changeHandicapBg(tv_handicap_left,profileUser.getHandicap() == profileUser.getHandicapOriginal());
            }

        } else {

            ProfileManual profileManualleft = (ProfileManual) redProfile;
            if (profileManualleft != null) {

                // A manual player shows PRO based on its current handicap alone, and its badge
                // stays green even after an edit.
                if(profileManualleft.getIsPro() && profileManualleft.getHandicap() == 0){
                    //show pro
                    setHandicap(tv_handicap_left,"PRO", "PRO", pIsFromEdit);
                    Drawable drawableForLeft = ContextCompat.getDrawable(mContext,R.drawable.pro_bg);
                    tv_handicap_left.setBackground(drawableForLeft);
                } else {
                    setHandicap(tv_handicap_left,"" + HandicapUtils.display(profileManualleft.getHandicapOriginal()), "" + HandicapUtils.display(profileManualleft.getHandicap()), pIsFromEdit);
                    changeHandicapBg(tv_handicap_left,true);
                }

                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, profileManualleft.getAvatar(),  profileManualleft.getName(), "");
                tv_fullname_red.setText(profileManualleft.getName());
            }
        }

        if (blueProfile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) blueProfile;
            if (!TextUtils.isEmpty(profileUser.getFullName())) {
                DataManager.getInstance().setUserName(profileUser.getFullName());
            } else {
                DataManager.getInstance().setUserName(profileUser.getUsername());
            }
            // The blue side loads the thumbnail avatar, while the red side loads the full one.
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, profileUser.getAvatar_thumb(), profileUser.getFirstName(), profileUser.getLastName());
            tv_fullname.setText(profileUser.getFullName());

            if(profileUser.isPro() && profileUser.getHandicapOriginal() == 0 && profileUser.getHandicap() == 0){
                //show pro
                setHandicap(tv_handicap_right,"PRO", "PRO", pIsFromEdit);
                Drawable drawableForRight = ContextCompat.getDrawable(mContext,R.drawable.pro_bg);
                tv_handicap_right.setBackground(drawableForRight);
            } else {
                setHandicap(tv_handicap_right,"" + HandicapUtils.display(profileUser.getHandicapOriginal()), "" + HandicapUtils.display(profileUser.getHandicap()), pIsFromEdit);
                changeHandicapBg(tv_handicap_right,profileUser.getHandicap() == profileUser.getHandicapOriginal());
            }
        } else {

            ProfileManual profileM = (ProfileManual) blueProfile;
            if (profileM != null) {
                if(profileM.getIsPro() && profileM.getHandicap() == 0){
                    //show pro
                    setHandicap(tv_handicap_right,"PRO", "PRO", pIsFromEdit);
                    Drawable drawableForRight = ContextCompat.getDrawable(mContext,R.drawable.pro_bg);
                    tv_handicap_right.setBackground(drawableForRight);
                } else {
                    setHandicap(tv_handicap_right,"" + HandicapUtils.display(profileM.getHandicapOriginal()), "" + HandicapUtils.display(profileM.getHandicap()), pIsFromEdit);
                    changeHandicapBg(tv_handicap_right,true);
                }

                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, profileM.getAvatar(), profileM.getName(), "");
                tv_fullname.setText(profileM.getName());
            }
        }
    }

    /**
     * Green marks an unchanged handicap and blue an edited one; onHandicapChoose always sets blue.
     */
    private void changeHandicapBg(TextView tv_handicap_left,boolean isHandiNormal) {
        if(isHandiNormal){
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_handi_edit_green_new);
            tv_handicap_left.setBackground(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_handi_edit_blue);
            tv_handicap_left.setBackground(drawable);
        }
    }

    /**
     * Records the red side and its badge for onHandicapChoose, then seeds the picker from the
     * badge text, using 0 when the badge shows PRO or is empty.
     */
    @OnClick(R.id.tv_handicap_left)
    public void onHandicapClickLeftTeam() {
        if ((mScorecardActivity) != null ) {
            isChangeRedPlayerHandicap = true;
            changeHandiTaxtview = tv_handicap_left;
            HandicapPickerDialog handicapPickerDialog = new HandicapPickerDialog();
            handicapPickerDialog.setCallback(this);
            // to set the value here; also check for "PRO"
            handicapPickerDialog.setPickerInitValue(HandicapUtils.valueOf(!tv_handicap_left.getText().toString().equals("PRO") && !tv_handicap_left.getText().toString().isEmpty()?tv_handicap_left.getText().toString():"0"));
            // The context is cast to FragmentActivity to reach its fragment manager.
            handicapPickerDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    /**
     * Works the same way as the left handler, but for the blue player's badge on the right.
     */
    @OnClick(R.id.tv_handicap_right)
    public void onHandicapClickRightTeam() {
        if ((mScorecardActivity) != null ) {
            isChangeRedPlayerHandicap = false;
            changeHandiTaxtview = tv_handicap_right;
            HandicapPickerDialog handicapPickerDialog = new HandicapPickerDialog();
            handicapPickerDialog.setCallback(this);
            handicapPickerDialog.setPickerInitValue(HandicapUtils.valueOf(!tv_handicap_right.getText().toString().equals("PRO") && !tv_handicap_right.getText().toString().isEmpty()?tv_handicap_right.getText().toString():"0"));
            handicapPickerDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
    }

    /**
     * Writes the picked value to the tapped badge and to the tapped player's profile at this row.
     * It then writes it to the first entry in CreateScorecardMatchplayAdapter.mPlayers with the
     * same id, which may be a different object. The profile's class picks the setter: ProfileUser
     * takes the double, ProfileManual a float.
     */
    @Override
    public void onHandicapChoose(double handicap) {
        changeHandiTaxtview.setText(HandicapUtils.display(handicap));

        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_handi_edit_blue);
        changeHandiTaxtview.setBackground(drawable);

        // Starts from the red player and switches to blue when the blue badge was the one tapped.
        Profile profile = CreateScorecardMatchplayTournamentHolder.profilesRed.get(getLayoutPosition());

        if (!isChangeRedPlayerHandicap) {
            profile = CreateScorecardMatchplayTournamentHolder.profilesBlue.get(getLayoutPosition());
        }

        boolean isProfile = profile instanceof ProfileUser;
        if(isProfile){
            if (isChangeRedPlayerHandicap) {
                ((ProfileUser) CreateScorecardMatchplayTournamentHolder.profilesRed.get(getLayoutPosition())).setHandicap(handicap);
            } else {
                ((ProfileUser) CreateScorecardMatchplayTournamentHolder.profilesBlue.get(getLayoutPosition())).setHandicap(handicap);
            }
        } else {
            if (isChangeRedPlayerHandicap) {
                ((ProfileManual) CreateScorecardMatchplayTournamentHolder.profilesRed.get(getLayoutPosition())).setHandicap((float) handicap);
            } else {
                ((ProfileManual) CreateScorecardMatchplayTournamentHolder.profilesBlue.get(getLayoutPosition())).setHandicap((float) handicap);
            }
        }
        // Stops at the first id match; when nothing matches, only the row's own profile changes.
        for (int pos = 0; pos < CreateScorecardMatchplayAdapter.mPlayers.size(); pos++) {
            Profile pro = CreateScorecardMatchplayAdapter.mPlayers.get(pos);
            if (profile.getId().equals(pro.getId())) {
                if (isProfile) {
                    ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(pos)).setHandicap(handicap);
                } else {
                    ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(pos)).setHandicap((float) handicap);
                }
                break;
            }
        }
    }

    /**
     * Copies the id, handicap and original handicap into a new ProfileUser and swaps it for any
     * existing entry with the same id, so the list keeps the latest values per player. The break
     * right after remove stops the for-each from throwing ConcurrentModificationException.
     */
    private static void updatePlayer(Profile profile) {
        double handicapOriginal;
        double handicap;
        if (profile instanceof ProfileUser) {
            handicapOriginal = ((ProfileUser) profile).getHandicapOriginal();
            handicap = ((ProfileUser) profile).getHandicap();
        }else {
            handicapOriginal = ((ProfileManual) profile).getHandicapOriginal();
            handicap = ((ProfileManual) profile).getHandicap();
        }
        ProfileUser profileUser = new ProfileUser();
        profileUser.setHandicapOriginal(handicapOriginal);
        profileUser.setHandicap(handicap);
        profileUser.setId(profile.getId());
        // check if profile with the same id exists in list
        for (Profile pro : CreateScorecardMatchplayAdapter.mPlayersChangeHandi) {
            if (pro.getId().equals(profile.getId())) {
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(pro);
                CreateScorecardMatchplayAdapter.mPlayersChangeHandi.remove(profileUser);
                break;
            }
        }
        // (re)-add profileUser to list
        CreateScorecardMatchplayAdapter.mPlayersChangeHandi.add(profileUser);
    }


    /**
     * Needs mScorecardActivity and mCallback to be set. The single and doubles branches adjust
     * every player in CreateScorecardMatchplayAdapter.mPlayers; the foursomes and greensome
     * branches read only the first two players of each static team list. Original handicaps are
     * written back unchanged, so only the playing handicap moves. A format matching no branch
     * changes nothing.
     */
    public static void adjustMatchPlayHandicap() {
        int matchPlayFormat = mScorecardActivity.getMatchPlayFormat();

        if (matchPlayFormat == MatchplayFormat.SINGLE.getValue()) {
            // Handicaps are made relative to the lowest player: with a rounded minimum of 12,
            // handicaps of 12 and 18 become 0 and 6.
            double minHandicap = ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers);
            minHandicap = HandicapUtils.getRoundOfHandi(minHandicap);
            for (Profile profile : CreateScorecardMatchplayAdapter.mPlayers) {
                // Only USER and MANUAL_USER profiles are adjusted; any other type keeps its
                // handicap and is not recorded.
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser p = (ProfileUser) profile;
                    double pHandicapOriginal = p.getHandicapOriginal();
                    p.setHandicapOriginal(pHandicapOriginal);
                    p.setHandicap((float) (p.getHandicap() - minHandicap));
                    updatePlayer(p);
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual pm = (ProfileManual) profile;
                    Float pHandicapOriginal = pm.getHandicapOriginal();
                    pm.setHandicapOriginal(pHandicapOriginal);
                    pm.setHandicap((float) (pm.getHandicap() - minHandicap));
                    updatePlayer(pm);
                }
            }

            // The callback receives the whole change list, which can also hold entries recorded
            // before this call.
            mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
        }

        // Doubles keeps 90% of each player's gap to the lowest player and rounds it: with a
        // minimum of 10, a handicap of 20 becomes 9.0 before rounding.
        if (matchPlayFormat == MatchplayFormat.DOUBLES.getValue()) {
            double minHandicap = ScorecardUtil.minHandicap(CreateScorecardMatchplayAdapter.mPlayers);
            minHandicap = HandicapUtils.getRoundOfHandi(minHandicap);
            for (Profile profile : CreateScorecardMatchplayAdapter.mPlayers) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser p = (ProfileUser) profile;
                    double pHandicapOriginal = p.getHandicapOriginal();
                    p.setHandicapOriginal(pHandicapOriginal);
                    double playerHandicap = (p.getHandicap() - minHandicap)*0.9;
                    double roundHandicap = HandicapUtils.getRoundOfHandi(playerHandicap);
                    p.setHandicap((float) roundHandicap);
                    updatePlayer(p);
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual pm = (ProfileManual) profile;
                    Float pHandicapOriginal = pm.getHandicapOriginal();
                    pm.setHandicapOriginal(pHandicapOriginal);
                    double playerHandicap = (pm.getHandicap() - minHandicap)*0.9;
                    double roundHandicap = HandicapUtils.getRoundOfHandi(playerHandicap);
                    pm.setHandicap((float) roundHandicap);
                    updatePlayer(pm);
                }
            }

            mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
        } else if (matchPlayFormat == MatchplayFormat.FOURSOMES.getValue()) {
            // Foursomes adds the two partners' handicaps and rounds the sum, so 10.4 + 8.3 = 18.7
            // gives 19. Each side needs at least two players.
            int redHandicap = (int) Math.round(getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1)));
            int blueHandicap = (int) Math.round(getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1)));
            setMatchplayPlayer(redHandicap, blueHandicap);
        } else if (matchPlayFormat == MatchplayFormat.GREENSOME.getValue()) {
            // Greensome gives each pair a 40/60 weighted team handicap, computed by
            // setHandicap40_60M.
            int redHandicap = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
            int blueHandicap = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));
            setMatchplayPlayer(redHandicap, blueHandicap);
        }
    }

    private static void setMatchplayPlayer(int redHandicap, int blueHandicap) {
        int handicapValueRed = 0;
        int handicapValueBlue = 0;

        // Only the higher team gets strokes: half the difference, rounded, so 19 vs 12 gives
        // 7 / 2 = 3.5, rounded to 4. A tie gives both teams 0.
        if (redHandicap > blueHandicap) {
            int diff = redHandicap - blueHandicap;
            handicapValueRed = (int) Math.round(diff / 2.0);
        } else {
            int diff = blueHandicap - redHandicap;
            handicapValueBlue = (int) Math.round(diff / 2.0);
        }

        //change handicap
        for (Profile profile : profilesRed) {
            addPlayer(profile, handicapValueRed);
        }

        for (Profile profile : profilesBlue) {
            addPlayer(profile, handicapValueBlue);
        }

        mCallback.changeHandicapUsers(CreateScorecardMatchplayAdapter.mPlayersChangeHandi);
    }

    /**
     * Sets the playing handicap to the team value and records the change; profiles of any other
     * type are left untouched and not recorded.
     */
    private static void addPlayer(Profile profile, int handicap) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser p = (ProfileUser) profile;
            double pHandicapOriginal = p.getHandicapOriginal();
            p.setHandicapOriginal(pHandicapOriginal);
            p.setHandicap((float) handicap);
            updatePlayer(p);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual pm = (ProfileManual) profile;
            Float pHandicapOriginal = pm.getHandicapOriginal();
            pm.setHandicapOriginal(pHandicapOriginal);
            pm.setHandicap((float) handicap);
            updatePlayer(pm);
        }
    }


    /**
     * Takes 40% of the higher handicap and 60% of the lower, then rounds: 20 and 10 give 8 + 6 =
     * 14. On a tie, both branches give the same result.
     */
    private static int setHandicap40_60M(Profile player1, Profile player2) {
        int handicapValue = 0;
        double handicapPlayer1 = getHandicap(player1);
        double handicapPlayer2 = getHandicap(player2);

        if (handicapPlayer1 > handicapPlayer2) {
            handicapValue = (int) Math.round((handicapPlayer1 * 0.4) + (handicapPlayer2 * 0.6));
        } else {
            handicapValue = (int) Math.round((handicapPlayer2 * 0.4) + (handicapPlayer1 * 0.6));
        }
        return handicapValue;
    }


    /**
     * USER profiles read the ProfileUser handicap; every other type is cast to ProfileManual.
     */
    private static double getHandicap(Profile player) {
        double handicap = 0.0;
        if (player.getType() == ProfileType.USER.getValue()) {
            handicap = ((ProfileUser) player).getHandicap();
        } else {
            handicap = ((ProfileManual) player).getHandicap();
        }
        return handicap;
    }

    /**
     * changeHandicapUsers receives CreateScorecardMatchplayAdapter.mPlayersChangeHandi after each
     * format adjustment.
     */
    public interface PlayerCallback {
        void changeHandicapUsers(ArrayList<Profile> playersChangeList);
        void removePlayer(Profile profile);
    }

}
