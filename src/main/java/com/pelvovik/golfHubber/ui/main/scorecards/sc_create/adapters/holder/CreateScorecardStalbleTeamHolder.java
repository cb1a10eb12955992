/*
 * A RecyclerView row holder that shows one red-team player and one blue-team player side by side
 * while a scorecard is created, with avatar, name and handicap for each. The user can change
 * either handicap through a picker dialog. bindM takes the two profiles at the row's layout
 * position, stores both team lists in static fields and fills the views. Tapping a handicap label
 * records which side was tapped and opens HandicapPickerDialog. The dialog's onHandicapChoose
 * result then updates the label, the team profile and the matching player in whichever adapter's
 * static player list is non-null. Static helpers add handicap snapshots to
 * CreateScoreCardStableTeamAdapter.mPlayersChangeHandi and pass that list to the registered
 * PlayerCallback. The activity, callback and team lists are static, so every holder shares them,
 * and each constructor or bindM call overwrites them.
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
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScoreCardStableTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScorecardMatchplayAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HandicapPickerDialog.Callback so that the picker dialog can report its chosen value
 * back to this row.
 */
public class CreateScorecardStalbleTeamHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback{
    /**
     * The red player's details fill the left handicap label and the _red avatar and name views.
     * The blue player's details fill the right label and the plain avatar and name views.
     */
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
     * Assigned by the constructor only when the row's context is a ScorecardActivity; both
     * handicap click handlers do nothing while this is null.
     */
    public static ScorecardActivity mScorecardActivity;
    /**
     * Assigned on the line after the activity cast, so it stays unchanged whenever that cast
     * throws.
     */
    private static PlayerCallback mCallback;
    /**
     * Replaced on every bindM call and read by onHandicapChoose and setMatchplayPlayer, so all
     * holders use the lists from the most recent bind.
     */
    public static List<Profile> profilesBlue,profilesRed;

    /**
     * Both lists must contain an element at getLayoutPosition(), or get throws. Each side runs the
     * same steps: pick the profile class from its type, show the avatar and name, then show either
     * PRO or the handicap with a background colour.
     */
    public void bindM(final List<Profile> mPlayersRed, final List<Profile> mPlayersBlue, final boolean isChangeHandistable) {
        profilesBlue=mPlayersBlue;
        profilesRed=mPlayersRed;
        final Profile profileRed = mPlayersRed.get(getLayoutPosition());
        final Profile profileBlue = mPlayersBlue.get(getLayoutPosition());
            // Both labels are made visible on every bind, because a recycled holder may carry
            // state from an earlier row.
            tv_handicap_left.setVisibility(View.VISIBLE);
            tv_handicap_right.setVisibility(View.VISIBLE);

            // The type value, not instanceof, picks the cast, so a USER-typed profile that is not
            // a ProfileUser throws ClassCastException.
            if (profileRed.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profileRed;
                if (!TextUtils.isEmpty(profileUser.getFullName())) {
                    // DataManager receives the full name, or the username when the full name is
                    // empty.
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                } else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }
                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, profileUser.getAvatar_thumb(), profileUser.getFirstName(), profileUser.getLastName());
                tv_fullname_red.setText(profileUser.getFullName());
                // PRO is shown only for a pro whose original and current handicaps are both zero;
                // pro_bg then replaces the edit background.
                if (profileUser.isPro() && profileUser.getHandicapOriginal() == 0 && profileUser.getHandicap() == 0) {
                    setHandicap(tv_handicap_left, "PRO", "PRO",isChangeHandistable);
                    Drawable btnbg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_left.setBackground(btnbg);
                } else {
                    setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileUser.getHandicapOriginal()), "" + HandicapUtils.display(profileUser.getHandicap()),isChangeHandistable);
                    // The label turns green when getRoundOfHandi gives the same result for the
                    // current and the original handicap, and blue when they differ.
                    changeHandicapBg(tv_handicap_left, HandicapUtils.getRoundOfHandi(profileUser.getHandicap()) == HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal()));
                }
            } else {
                final ProfileManual profileManual = (ProfileManual) profileRed;
                // When the list entry is null, this side's views are left untouched and keep
                // whatever the recycled row showed before.
                if (profileManual != null) {
                    // For manual players, only the current handicap is tested against zero to
                    // decide whether PRO is shown.
                    if (profileManual.getIsPro() && profileManual.getHandicap().floatValue() == 0) {
                        setHandicap(tv_handicap_left, "PRO", "PRO",isChangeHandistable);
                        Drawable btnbg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                        tv_handicap_left.setBackground(btnbg);
                    } else {
                        setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileManual.getHandicapOriginal().floatValue()), "" + HandicapUtils.display(profileManual.getHandicap().floatValue()),isChangeHandistable);
                        // A manual player's label is always green, whatever the original handicap
                        // is.
                        changeHandicapBg(tv_handicap_left,  true);
                    }

                    // Manual players have no avatar image, so a text drawable built from the name
                    // stands in as the avatar.
                    TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), "");
                    iv_avatar_red.setImageDrawable(drawable);
                    tv_fullname_red.setText(profileManual.getName());
                }
            }

            // The blue player goes through the same steps as the red one, writing to the right
            // label and the unsuffixed avatar and name views.
            if (profileBlue.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profileBlue;
                if (!TextUtils.isEmpty(profileUser.getFullName())) {
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                } else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }
                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, profileUser.getAvatar_thumb(), profileUser.getFirstName(), profileUser.getLastName());
                tv_fullname.setText(profileUser.getFullName());
                if (profileUser.isPro() && profileUser.getHandicapOriginal() == 0 && profileUser.getHandicap() == 0) {
                    setHandicap(tv_handicap_right, "PRO", "PRO",isChangeHandistable);
                    Drawable btnbg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_right.setBackground(btnbg);
                } else {
                    setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileUser.getHandicapOriginal()), "" + HandicapUtils.display(profileUser.getHandicap()),isChangeHandistable);
                    changeHandicapBg(tv_handicap_right, HandicapUtils.getRoundOfHandi(profileUser.getHandicap()) == HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal()));
                }
            } else {
                final ProfileManual profileManual = (ProfileManual) profileBlue;
                if (profileManual != null) {
                    if (profileManual.getIsPro() && profileManual.getHandicap().floatValue() == 0) {
                        setHandicap(tv_handicap_right, "PRO", "PRO",isChangeHandistable);
                        Drawable btnbg = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                        tv_handicap_right.setBackground(btnbg);
                    } else {
                        setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileManual.getHandicapOriginal().floatValue()), "" + HandicapUtils.display(profileManual.getHandicap().floatValue()),isChangeHandistable);
                        changeHandicapBg(tv_handicap_right, true);
                    }

                    TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), "");
                    iv_avatar.setImageDrawable(drawable);
                    tv_fullname.setText(profileManual.getName());
                }
            }
    }

    /**
     * Binds the annotated views and captures the context that the drawables and the dialog need.
     * Any context other than a ScorecardActivity makes the cast throw; the exception is swallowed,
     * so both static fields keep their earlier values.
     */
    public CreateScorecardStalbleTeamHolder(View view, PlayerCallback callback) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        try {
            mScorecardActivity = (ScorecardActivity) mContext;
            mCallback = callback;
        } catch (Exception ignored) {
        }
    }

    private void setHandicap(TextView tvHandicap, String handicapOriginal, String handicap,boolean isStablefordChangeHandicap) {
            tvHandicap.setText(handicap);
    }

    /**
     * Chooses the green edit icon when isExistHandicap is true and the blue one otherwise.
     */
    private void changeHandicapBg(TextView tvHandicap, boolean isExistHandicap) {
        Drawable btnbg = ContextCompat.getDrawable(mContext, isExistHandicap ? R.drawable.ic_handi_edit_green_new : R.drawable.ic_handi_edit_blue);
        tvHandicap.setBackground(btnbg);
    }

    /**
     * Both fields are set by a click handler before the dialog opens, so the dialog's result
     * always applies to whichever side was tapped last in this holder.
     */
    boolean isChangeRedPlayerHandicap;
    TextView changeHandiTaxtview;

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickOk() {

    }

    /**
     * Receives the picker's value. It shows the value in blue, writes it to the chosen side's
     * profile in the static team list, then copies it to the first player with the same id in one
     * adapter list. ProfileManual stores a float, so the value is narrowed; for example, 12.5 fits
     * exactly.
     */
    @Override
    public void onHandicapChoose(double handicap) {
        changeHandiTaxtview.setText(HandicapUtils.display(handicap));
        //set color to blue
        Drawable btnbg = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue );
        changeHandiTaxtview.setBackground(btnbg);
        //get profile Red
        Profile mp=profilesRed.get(getLayoutPosition());
        if(!isChangeRedPlayerHandicap)
        {
            mp=profilesBlue.get(getLayoutPosition());
        }
        // The instanceof test picks the cast used both for the team profile and for the adapter
        // copy found below.
        boolean isUser = mp instanceof ProfileUser;
        if (isUser) {
            if(isChangeRedPlayerHandicap)
            {
                ((ProfileUser)profilesRed.get(getLayoutPosition())).setHandicap(handicap);
            }
            else
            {
                ((ProfileUser)profilesBlue.get(getLayoutPosition())).setHandicap(handicap);
            }
        } else {
            if (isChangeRedPlayerHandicap)
            {
                ((ProfileManual)profilesRed.get(getLayoutPosition())).setHandicap((float) handicap);
            }
            else
                {
                ((ProfileManual)profilesBlue.get(getLayoutPosition())).setHandicap((float) handicap);
            }
        }

        // The matchplay adapter's list takes precedence; the return means the stableford team list
        // is searched only when the matchplay list is null.
        if (CreateScorecardMatchplayAdapter.mPlayers != null){
            for (int i = 0; i < CreateScorecardMatchplayAdapter.mPlayers.size(); i++) {
                Profile profile1 = CreateScorecardMatchplayAdapter.mPlayers.get(i);
                // Players are matched by id, and break stops at the first match, so a duplicated
                // id is updated only once.
                if (mp.getId().equals(profile1.getId())) {
                    if (isUser) {
                        ((ProfileUser) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap(handicap);
                    } else {
                        ((ProfileManual) CreateScorecardMatchplayAdapter.mPlayers.get(i)).setHandicap((float) handicap);
                    }
                    break;
                }
            }
            return;
        }
        if (CreateScoreCardStableTeamAdapter.mPlayers != null){
            for (int i = 0; i < CreateScoreCardStableTeamAdapter.mPlayers.size(); i++) {
                Profile profile1 = CreateScoreCardStableTeamAdapter.mPlayers.get(i);
                if (mp.getId().equals(profile1.getId())) {
                    if (isUser) {
                        ((ProfileUser) CreateScoreCardStableTeamAdapter.mPlayers.get(i)).setHandicap(handicap);
                    } else {
                        ((ProfileManual) CreateScoreCardStableTeamAdapter.mPlayers.get(i)).setHandicap((float) handicap);
                    }
                    break;
                }
            }
            return;
        }

    }

    /**
     * Builds a new ProfileUser holding only the id, handicap and original handicap, removes any
     * earlier entry with that id from mPlayersChangeHandi, and appends the new one. For a manual
     * player, the float values are widened to double; for example, 12.5f becomes 12.5.
     */
    private static void updateStablePlayer(Profile profile) {
        double handicap;
        double handicapOriginal;
        if (profile instanceof ProfileUser) {
            handicap = ((ProfileUser) (profile)).getHandicap();
            handicapOriginal = ((ProfileUser) (profile)).getHandicapOriginal();
        } else {
            handicap = ((ProfileManual) (profile)).getHandicap().floatValue();
            handicapOriginal = ((ProfileManual) (profile)).getHandicapOriginal().floatValue();
        }
        ProfileUser profileUser = new ProfileUser();
        profileUser.setHandicap(handicap);
        profileUser.setHandicapOriginal(handicapOriginal);
        profileUser.setId(profile.getId());

        // break leaves the loop right after the removal, so the list is not iterated again after
        // it changes.
        for (Profile player : CreateScoreCardStableTeamAdapter.mPlayersChangeHandi) {
            if (player.getId().equals(profileUser.getId())) {
                CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.remove(player);
                CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.remove(profileUser);
                break;
            }
        }

        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.add(profileUser);
    }

    /**
     * Same snapshot steps as updateStablePlayer; addPlayer calls this one after it overwrites a
     * player's current handicap.
     */
    private static void updatePlayer(Profile profile) {
        double handicap;
        double handicapOriginal;
        if (profile instanceof ProfileUser) {
            handicap = ((ProfileUser) (profile)).getHandicap();
            handicapOriginal = ((ProfileUser) (profile)).getHandicapOriginal();
        } else {
            handicap = ((ProfileManual) (profile)).getHandicap().floatValue();
            handicapOriginal = ((ProfileManual) (profile)).getHandicapOriginal().floatValue();
        }
        ProfileUser profileUser = new ProfileUser();
        profileUser.setHandicap(handicap);
        profileUser.setHandicapOriginal(handicapOriginal);
        profileUser.setId(profile.getId());

        for (Profile player : CreateScoreCardStableTeamAdapter.mPlayersChangeHandi) {
            if (player.getId().equals(profileUser.getId())) {
                CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.remove(player);
                CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.remove(profileUser);
                break;
            }
        }

        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.add(profileUser);
    }

    /**
     * Takes a snapshot of every player in the stableford team adapter by type; any other type is
     * skipped. It then passes the whole mPlayersChangeHandi list to the callback when one is
     * registered.
     */
    public static void adjustStableHandicap() {
        for (Profile mPlayer : CreateScoreCardStableTeamAdapter.mPlayers) {
            if (mPlayer.getType() == ProfileType.USER.getValue()) {
                updateStablePlayer((ProfileUser) mPlayer);
            } else if (mPlayer.getType() == ProfileType.MANUAL_USER.getValue()) {
                updateStablePlayer((ProfileManual) mPlayer);
            }
        }
        if (mCallback != null) {
            mCallback.changeHandicapUsers(CreateScoreCardStableTeamAdapter.mPlayersChangeHandi);
        }
    }

    /**
     * The team with the higher handicap gets half the difference on every player, and the other
     * team gets 0. The division is on ints, so it truncates before Math.round. For example, 20 and
     * 13 give 7 / 2 = 3, so red players get 3 and blue players get 0. With equal values, both
     * teams get 0.
     */
    private static void setMatchplayPlayer(int handicapTeam1, int handicapTeam2) {
        int tempRL1 = 0;
        int tempRL2 = 0;
        if (handicapTeam1 > handicapTeam2) {
            tempRL1 = Math.round((handicapTeam1 - handicapTeam2) / 2);
        } else {
            tempRL2 = Math.round((handicapTeam2 - handicapTeam1) / 2);
        }
        // handicapTeam1 goes with the red list and handicapTeam2 with the blue list.
        for (Profile mPlayer : profilesRed) {
            addPlayer(mPlayer, tempRL1);
        }
        for (Profile mPlayer : profilesBlue) {
            addPlayer(mPlayer, tempRL2);
        }
        if (mCallback != null) {
            mCallback.changeHandicapUsers(CreateScoreCardStableTeamAdapter.mPlayersChangeHandi);
        }
    }

    /**
     * Sets the player's current handicap to newHandicap, keeps the original handicap at its own
     * value, then records a snapshot. Types other than USER and MANUAL_USER are left unchanged.
     */
    private static void addPlayer(Profile profile, int newHandicap) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) profile;
            double origHandicap = user.getHandicapOriginal();
            user.setHandicapOriginal(origHandicap);
            user.setHandicap((float) newHandicap);
            updatePlayer(user);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual manual = (ProfileManual) profile;
            manual.setHandicapOriginal(manual.getHandicapOriginal());
            manual.setHandicap((float) newHandicap);
            updatePlayer(manual);
        }
    }

    /**
     * Marks the red side and the left label as the target of the picker. The picker opens at 0
     * when the label shows PRO or is empty; otherwise it opens at the label text parsed by
     * HandicapUtils.valueOf.
     */
    @OnClick(R.id.tv_handicap_left)
    public void onHandicapClickLeftTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap=true;
            changeHandiTaxtview=tv_handicap_left;
            HandicapPickerDialog dialogPicker = new HandicapPickerDialog();
            dialogPicker.setCallback(this);
            dialogPicker.setPickerInitValue(HandicapUtils.valueOf(tv_handicap_left.getText().toString().equals("PRO") || tv_handicap_left.getText().toString().isEmpty() ? "0" : tv_handicap_left.getText().toString()));
            // mContext is cast to FragmentActivity to get the fragment manager that shows the
            // dialog.
            dialogPicker.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);

        }
    }


    /**
     * Mirrors onHandicapClickLeftTeam for the blue side, using the right label.
     */
    @OnClick(R.id.tv_handicap_right)
    public void onHandicapClickRightTeam() {
        if (mScorecardActivity != null) {
            isChangeRedPlayerHandicap=false;
            changeHandiTaxtview=tv_handicap_right;
            HandicapPickerDialog dialogPicker = new HandicapPickerDialog();
            dialogPicker.setCallback(this);
            dialogPicker.setPickerInitValue(HandicapUtils.valueOf(tv_handicap_right.getText().toString().equals("PRO") || tv_handicap_right.getText().toString().isEmpty() ? "0" : tv_handicap_right.getText().toString()));
            dialogPicker.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);

        }
    }

    /**
     * Weights the pair 40% on the higher handicap and 60% on the lower one, then rounds with
     * Math.round. For example, 20 and 10 give 8 + 6 = 14. Equal handicaps take the else branch:
     * 0.6h + 0.4h = h.
     */
    private static int setHandicap40_60M(Profile player1, Profile player2) {
        double handicap1 = getHandicap(player1);
        double handicap2 = getHandicap(player2);
        double totalHandicap;
        if (handicap1 > handicap2) {
            totalHandicap = (handicap1 * 0.4) + (handicap2 * 0.6);
        } else {
            totalHandicap = (handicap1 * 0.6) + (handicap2 * 0.4);
        }
        return (int) Math.round(totalHandicap);
    }

    /**
     * The type value picks the cast; a manual player's float handicap is widened to double.
     */
    private static double getHandicap(Profile player) {
        if (player.getType() == ProfileType.USER.getValue()) {
            return ((ProfileUser) (player)).getHandicap();
        } else {
            return ((ProfileManual) (player)).getHandicap().floatValue();
        }
    }

    /**
     * Implemented by the code that owns the rows. changeHandicapUsers receives the
     * mPlayersChangeHandi list itself.
     */
    public interface PlayerCallback {
        void removePlayer(Profile profile);

        void changeHandicapUsers(ArrayList<Profile> profiles);
    }

    /**
     * Taken from the item view in the constructor, and used for drawables and for the fragment
     * manager that shows the picker.
     */
    Context mContext;
}
