/*
 * Binds one match-play pairing row of a RecyclerView: the red team's profiles fill the left-side
 * views and the blue team's fill the right-side views, one view slot per list index. setTournament
 * and setTournamentTeam must be called before bindM. bindM stores the two lists, chooses the row's
 * highlight from whether the signed-in user is in it, and writes names, avatars and handicap
 * labels. A tap on a handicap badge opens HandicapPickerDialog, but only for the user who owns the
 * first entry of the tournament team's match-play list. The chosen value comes back through
 * onHandicapChoose, which updates the adapter's shared player list and this row's lists.
 * adjustMatchPlayHandicap then recomputes playing handicaps for the tournament's format, and
 * updatePlayer writes each player's values to the Firebase Realtime Database under the current
 * user id.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.adapter.CreateScorecardMatchplayTournamentAdapter;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the views for one pairing. It acts as the callback for the handicap picker it opens, so
 * the picked value is applied to the badge that was tapped in this holder.
 */
public class CreateScorecardMatchplayTournamentHolder extends RecyclerView.ViewHolder
        implements OnDialogClick, HandicapPickerDialog.Callback {

    /**
     * The views named left show the red team and those named right show the blue team. Views
     * ending in 1 belong to list index 0 and views ending in 2 to any later index, and bindM only
     * ever makes the second-slot views visible.
     */
    @BindView(R.id.leftPlayerInfo1Ll)
    public RelativeLayout leftPlayerInfo1Ll;
    @BindView(R.id.rightPlayerInfo1Ll)
    public RelativeLayout rightPlayerInfo1Ll;
    @BindView(R.id.leftPlayerInfo2Ll)
    public RelativeLayout leftPlayerInfo2Ll;
    @BindView(R.id.rightPlayerInfo2Ll)
    public RelativeLayout rightPlayerInfo2Ll;
    /**
     * iv_avatar, tv_fullname and tv_handicap_right belong to the blue side, and the red-suffixed
     * views and tv_handicap_left belong to the red side. Each loop pass overwrites them, so after
     * binding they show the last profile of each list.
     */
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_avatar_red)
    ImageView iv_avatar_red;
    @BindView(R.id.tv_fullname)
    TextView tv_fullname;
    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;
    @BindView(R.id.tv_handicap_right)
    TextView tv_handicap_right;
    @BindView(R.id.tv_handicap_left)
    TextView tv_handicap_left;
    @BindView(R.id.tv_rightplayer_name_1)
    public TextView tv_rightplayer_name_1;
    @BindView(R.id.tv_rightplayer_name_2)
    public TextView tv_rightplayer_name_2;
    @BindView(R.id.tv_leftplayer_name_1)
    public TextView tv_leftplayer_name_1;
    @BindView(R.id.tv_leftplayer_name_2)
    public TextView tv_leftplayer_name_2;
    /**
     * Id of the signed-in user, read once in the constructor. It decides the row highlight and who
     * may edit handicaps, and it forms part of every database path that updatePlayer writes.
     */
    private String mUserId;
    @BindView(R.id.iv_leftplayer_handicap_2)
    public TextView iv_leftplayer_handicap_2;
    @BindView(R.id.iv_leftplayer_handicap_1)
    public TextView iv_leftplayer_handicap_1;
    @BindView(R.id.iv_rightplayer_handicap_2)
    public TextView iv_rightplayer_handicap_2;
    @BindView(R.id.iv_rightplayer_handicap_1)
    public TextView iv_rightplayer_handicap_1;
    @BindView(R.id.vsTag)
    public TextView vsTag;
    @BindView(R.id.vsTag1)
    public TextView vsTag1;
    @BindView(R.id.blueCard)
    public ConstraintLayout blueCard;
    @BindView(R.id.redCard)
    public ConstraintLayout redCard;
    @BindView(R.id.teamLay)
    public LinearLayout teamLay;
    @BindView(R.id.teamVsTag)
    public TextView teamVsTag;
    @BindView(R.id.parentLayout)
    public RelativeLayout parentLayout;
    @BindView(R.id.teamBluePlayerNameLL)
    public LinearLayout teamBluePlayerNameLL;
    @BindView(R.id.topLay)
    public LinearLayout topLay;
    @BindView(R.id.vsTagTeam)
    public TextView vsTagTeam;
    @BindView(R.id.teamRedPlayerNameLL)
    public LinearLayout teamRedPlayerNameLL;
    @BindView(R.id.teamBlueNamePlayer1Tv)
    public TextView teamBlueNamePlayer1Tv;
    @BindView(R.id.teamRedNamePlayer1Tv)
    public TextView teamRedNamePlayer1Tv;
    @BindView(R.id.teamBlueNamePlayer2Tv)
    public TextView teamBlueNamePlayer2Tv;
    @BindView(R.id.teamRedNamePlayer2Tv)
    public TextView teamRedNamePlayer2Tv;
    /**
     * player1 and player2 are the red team's avatars for index 0 and index 1, and player3 and
     * player4 are the blue team's. The layouts for the second players stay hidden until a second
     * profile is bound.
     */
    @BindView(R.id.player1)
    public CircleImageView player1;
    @BindView(R.id.player2)
    public CircleImageView player2;
    @BindView(R.id.player3)
    public CircleImageView player3;
    @BindView(R.id.player4)
    public CircleImageView player4;
    @BindView(R.id.iv_leftplayer_avatar_2)
    public ImageView iv_leftplayer_avatar_2;
    @BindView(R.id.iv_leftplayer_avatar_1)
    public ImageView iv_leftplayer_avatar_1;
    @BindView(R.id.iv_rightplay_avatar_1)
    public ImageView iv_rightplay_avatar_1;
    @BindView(R.id.iv_rightplay_avatar_2)
    public ImageView iv_rightplay_avatar_2;
    @BindView(R.id.player2Lay)
    public RelativeLayout player2Lay;
    @BindView(R.id.player4Lay)
    public RelativeLayout player4Lay;
    /**
     * The four handicap badges that can be tapped. bindM stores each badge's profile id as its
     * view tag, and the click handler, getHandicap and onHandicapChoose use that tag to find the
     * profile.
     */
    @BindView(R.id.handiPlayerRight)
    public TextView handiPlayerRight;
    @BindView(R.id.handiPlayerRight2)
    public TextView handiPlayerRight2;
    @BindView(R.id.handiPlayerLeft)
    public TextView handiPlayerLeft;
    @BindView(R.id.handiPlayerLeft1)
    public TextView handiPlayerLeft1;
    /**
     * One label per side. Every slot that bindM fills rewrites it, so with two players it ends up
     * showing the playing handicap of the later one.
     */
    @BindView(R.id.teamHandicapRight)
    public TextView teamHandicapRight;
    @BindView(R.id.teamHandicapLeft)
    public TextView teamHandicapLeft;
    /**
     * Static, so its value is shared by every holder of this class. The click handler sets it to
     * true for every badge it handles, the blue badges included.
     */
    public static boolean isChangeRedPlayerHandicap;
    /**
     * Set by the click handler. changeHandiTaxtview is the badge that onHandicapChoose writes the
     * picked value to and reads the player id from, so it must be set before the picker returns.
     */
    public TextView handiPlayerRightClicked, handiPlayerLeftClicked,
            handiPlayerLeft1Clicked, handiPlayerRight2Clicked, changeHandiTaxtview;
    public Tournament tournament;
    /**
     * Supplies the match-play owner id that the click handler checks. It must be set through
     * setTournamentTeam before any badge is tapped.
     */
    private TournamentTeams team;
    private static PlayerCallback mCallback;
    /**
     * This holder's own two lists, replaced by each bindM. Handicap edits and the calculations act
     * on the row they were bound for.
     */
    public List<Profile> profilesRed, profilesBlue;
    private Context mContext;
    /**
     * Maps each profile id to its original handicap. bindM fills it, onHandicapChoose overwrites
     * the edited entry, and updatePlayer reads it for two of its three database paths.
     */
    private Map<String, Double> tournamentHandicap = new HashMap<>();
    /**
     * Filled only by checkUserExist, and only when the current user is on either side. Otherwise
     * they keep the lists from an earlier bind.
     */
    public static List<Profile> userTeamProfilesRed, userTeamProfilesBlue;

    public CreateScorecardMatchplayTournamentHolder(View itemView, PlayerCallback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    /**
     * When editing is on, the first string is shown; in bindM's calls that is the original
     * handicap. Otherwise the second string is shown, which is the playing handicap. For a pro,
     * both strings are the text PRO.
     */
    private void setHandicap(TextView textView, String handicapProVal, String handicapVal, boolean isEditHandicap) {
        if (isEditHandicap)
            textView.setText(handicapProVal);
        else
            textView.setText(handicapVal);
    }

    /**
     * The lists are stored before checkUserExist runs, because that method scans the stored fields
     * and not the arguments. The tournament must already be set, since its organiser type is read
     * at once.
     */
    public void bindM(final List<Profile> redTeams, final List<Profile> blueTeams, boolean isEditHandicap) {
        profilesBlue = blueTeams;
        profilesRed = redTeams;

        // For public team entry, the solid team backgrounds are used whenever the signed-in user
        // is in this row. For any other organiser type, the fixture must also be shown; otherwise
        // the transparent bordered backgrounds are used. In both cases, checkUserExist also
        // refreshes the static user-team lists as a side effect.
        if (tournament.getOrganizerType().intValue() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            if (checkUserExist(mUserId) && tournament.isFixtureShow()) {
                teamBluePlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_team_name_bg));
                teamRedPlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_team_name_bg));
            } else {
                teamBluePlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_team_name_bg_boreder_new_trance));
                teamRedPlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_team_name_bg_transparent_new_trance));
            }
        } else {
            if (checkUserExist(mUserId)) {
                teamBluePlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_team_name_bg));
                teamRedPlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_team_name_bg));
            } else {
                teamBluePlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_team_name_bg_boreder_new_trance));
                teamRedPlayerNameLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_team_name_bg_transparent_new_trance));
            }
        }

        // The loop counts over the blue list but also reads the red list at the same index, so
        // redTeams must have at least as many entries as blueTeams. Index 0 fills the first slot
        // on each side and any higher index fills the second slot, so a third entry would
        // overwrite the second.
        for (int index = 0; index < blueTeams.size(); index++) {
            Profile profileRed = redTeams.get(index);
            Profile profileBlue = blueTeams.get(index);
            tv_handicap_left.setVisibility(View.VISIBLE);
            tv_handicap_right.setVisibility(View.VISIBLE);

            // Only the USER type is cast to ProfileUser; any other type takes the manual branch
            // and is cast to ProfileManual.
            if (profileRed.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profileRed;
                // The original handicap, and not the playing handicap, is recorded here for
                // updatePlayer to write back later.
                tournamentHandicap.put(profileUser.getId(), profileUser.getHandicapOriginal());
                // The name is set on the shared DataManager singleton, falling back to the
                // username when the full name is empty. Each call replaces the last one, so after
                // the loop it holds the name of the last blue profile bound.
                if (!TextUtils.isEmpty(profileUser.getFullName()))
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                else
                    DataManager.getInstance().setUserName(profileUser.getUsername());

                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red,
                        profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                tv_fullname_red.setText(profileUser.getFullName());
                if (index == 0) {
                    // The profile id on the tag is how a later tap on this badge is tied back to
                    // the player.
                    handiPlayerLeft.setTag(profileRed.getId());
                    leftPlayerInfo1Ll.setVisibility(View.VISIBLE);

                    teamRedNamePlayer1Tv.setText(profileUser.getFullName());
                    tv_leftplayer_name_1.setText(profileUser.getFullName());
                    ImageBindUtils.setUserProfileAvatar(mContext, iv_leftplayer_avatar_1,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                    ImageBindUtils.setUserProfileAvatar(mContext, player1,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                    // Every badge starts with the green tint, and only the pro case below switches
                    // it to gold. Setting it every time resets a gold tint left over from an
                    // earlier bind of this recycled holder.
                    ViewCompat.setBackgroundTintList(handiPlayerLeft, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                    // PRO is shown only when the pro flag is set and both the playing and the
                    // original handicap are exactly 0. Otherwise the badge shows the
                    // slope-adjusted original handicap, and the side labels show the playing
                    // handicap as a shot count.
                    if (profileUser.getHandicap() == 0 && profileUser.getHandicapOriginal() == 0 && profileUser.isPro()) {
                        handiPlayerLeft.setText("PRO");
                        iv_leftplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                        teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                        ViewCompat.setBackgroundTintList(handiPlayerLeft, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                    } else {
                        handiPlayerLeft.setText("" + HandicapUtils.display(DataManager.getInstance()
                                .calculateSlopRating(getTournament().getSlopeRating(), profileUser.getHandicapOriginal())));
                        // Together the two tests mean the value is at least 0.5. Values above 1
                        // take the shotsS string, values from 0.5 up to 1 take shotS, and anything
                        // below 0.5, negatives included, shows scratchS. For example, 2.3 gives
                        // shotsS, 1.0 gives shotS and 0.4 gives scratchS.
                        if (profileUser.getHandicap() != 0 && !(profileUser.getHandicap() < 0.5)) {
                            if (profileUser.getHandicap() > 1) {
                                iv_leftplayer_handicap_1.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                teamHandicapLeft.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                            } else {
                                teamHandicapLeft.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                iv_leftplayer_handicap_1.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                            }
                        } else {
                            iv_leftplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                            teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                        }
                    }
                } else {
                    // The second red slot also reveals the blue side's second info row. The blue
                    // branch likewise reveals the red one, so a second entry on either side shows
                    // both second rows.
                    handiPlayerLeft1.setTag(profileRed.getId());
                    leftPlayerInfo2Ll.setVisibility(View.VISIBLE);
                    player2Lay.setVisibility(View.VISIBLE);
                    teamRedNamePlayer2Tv.setVisibility(View.VISIBLE);
                    rightPlayerInfo2Ll.setVisibility(View.VISIBLE);

                    teamRedNamePlayer2Tv.setText(profileUser.getFullName());
                    tv_leftplayer_name_2.setText(profileUser.getFullName());
                    ImageBindUtils.setUserProfileAvatar(mContext, iv_leftplayer_avatar_2,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                    ImageBindUtils.setUserProfileAvatar(mContext, player2,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                    ViewCompat.setBackgroundTintList(handiPlayerLeft1, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                    if (profileUser.getHandicap() == 0 && profileUser.getHandicapOriginal() == 0 && profileUser.isPro()) {
                        handiPlayerLeft1.setText("PRO");
                        iv_leftplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                        teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                        ViewCompat.setBackgroundTintList(handiPlayerLeft1, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                    } else {

                        handiPlayerLeft1.setText("" + HandicapUtils.display(DataManager.getInstance()
                                .calculateSlopRating(getTournament().getSlopeRating(), profileUser.getHandicapOriginal())));
                        if (profileUser.getHandicap() != 0 && !(profileUser.getHandicap() < 0.5)) {
                            if (profileUser.getHandicap() > 1) {
                                iv_leftplayer_handicap_2.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                teamHandicapLeft.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                            } else {
                                teamHandicapLeft.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                iv_leftplayer_handicap_2.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                            }
                        } else {
                            iv_leftplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                            teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                        }
                    }
                }

                // Here the PRO text needs the same three conditions as the badge above, but it
                // goes into the summary handicap view, which gets the pro_bg drawable.
                if (profileUser.isPro() && profileUser.getHandicap() == 0 && profileUser.getHandicapOriginal() == 0) {
                    setHandicap(tv_handicap_left, "PRO", "PRO", isEditHandicap);
                    Drawable shape = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_left.setBackground(shape);
                } else {

                    // Whether the original or the playing handicap is shown depends on
                    // isEditHandicap, through setHandicap.
                    setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileUser.getHandicapOriginal()),
                            "" + HandicapUtils.display(profileUser.getHandicap()), isEditHandicap);
                    boolean isSame = profileUser.getHandicap() == profileUser.getHandicapOriginal();
                    changeHandicapBg(tv_handicap_left, isSame);
                }
            } else {
                ProfileManual profileManual = (ProfileManual) profileRed;
                // The manual profile's handicap is a float and is widened to double for the map.
                tournamentHandicap.put(profileManual.getId(), (double) profileManual.getHandicapOriginal());

                if (profileManual != null) {
                    // For a red manual profile the summary PRO label needs only the pro flag and a
                    // zero playing handicap; the original handicap is not checked here.
                    if (profileManual.getIsPro() && profileManual.getHandicap() == 0) {
                        setHandicap(tv_handicap_left, "PRO", "PRO", isEditHandicap);
                        Drawable shape = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                        tv_handicap_left.setBackground(shape);
                    } else {
                        setHandicap(tv_handicap_left, "" + HandicapUtils.display(profileManual.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileManual.getHandicap()), isEditHandicap);

                        changeHandicapBg(tv_handicap_left, true);
                    }

                    // A manual profile gets a drawable built from its name for the red summary
                    // avatar, while the slot avatars below go through ImageBindUtils with the name
                    // as first name and an empty last name.
                    TextDrawable textDrawable = DataManager.getInstance()
                            .getUserNameDrawable(mContext, profileManual.getName(), "");
                    iv_avatar_red.setImageDrawable(textDrawable);

                    if (index == 0) {
                        handiPlayerLeft.setTag(profileRed.getId());
                        leftPlayerInfo1Ll.setVisibility(View.VISIBLE);

                        teamRedNamePlayer1Tv.setText(profileManual.getName());
                        tv_leftplayer_name_1.setText(profileManual.getName());

                        ImageBindUtils.setUserProfileAvatar(mContext, iv_leftplayer_avatar_1,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player1,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ViewCompat.setBackgroundTintList(handiPlayerLeft, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                        if (profileManual.getHandicap() == 0 && profileManual.getHandicapOriginal() == 0 && profileManual.getIsPro()) {
                            handiPlayerLeft.setText("PRO");
                            iv_leftplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                            teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                            ViewCompat.setBackgroundTintList(handiPlayerLeft, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                        } else {
                            handiPlayerLeft.setText("" + HandicapUtils.display(DataManager.getInstance()
                                    .calculateSlopRating(getTournament().getSlopeRating(), profileManual.getHandicapOriginal())));
                            if (profileManual.getHandicap() != 0 && !(profileManual.getHandicap() < 0.5)) {
                                if (profileManual.getHandicap() > 1) {
                                    iv_leftplayer_handicap_1.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                    teamHandicapLeft.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                } else {
                                    teamHandicapLeft.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                    iv_leftplayer_handicap_1.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                }
                            } else {
                                iv_leftplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                                teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                            }
                        }
                    } else {
                        // Unlike the user branch, this second red manual slot does not reveal
                        // rightPlayerInfo2Ll or change the visibility of teamRedNamePlayer2Tv; it
                        // reveals tv_leftplayer_name_2 instead.
                        handiPlayerLeft1.setTag(profileRed.getId());
                        leftPlayerInfo2Ll.setVisibility(View.VISIBLE);

                        teamRedNamePlayer2Tv.setText(profileManual.getName());
                        tv_leftplayer_name_2.setText(profileManual.getName());
                        tv_leftplayer_name_2.setVisibility(View.VISIBLE);
                        player2Lay.setVisibility(View.VISIBLE);

                        ImageBindUtils.setUserProfileAvatar(mContext, iv_leftplayer_avatar_2,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player2,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ViewCompat.setBackgroundTintList(handiPlayerLeft1, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                        if (profileManual.getHandicap() == 0 && profileManual.getHandicapOriginal() == 0 && profileManual.getIsPro()) {
                            handiPlayerLeft1.setText("PRO");
                            iv_leftplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                            teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                            ViewCompat.setBackgroundTintList(handiPlayerLeft1, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                        } else {
                            handiPlayerLeft1.setText("" + HandicapUtils.display(DataManager.getInstance()
                                    .calculateSlopRating(getTournament().getSlopeRating(), profileManual.getHandicapOriginal())));
                            if (profileManual.getHandicap() != 0 && !(profileManual.getHandicap() < 0.5)) {
                                if (profileManual.getHandicap() > 1) {
                                    iv_leftplayer_handicap_2.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                    teamHandicapLeft.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                } else {
                                    teamHandicapLeft.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                    iv_leftplayer_handicap_2.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                }
                            } else {
                                iv_leftplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                                teamHandicapLeft.setText(mContext.getString(R.string.scratchS));
                            }
                        }
                    }
                    tv_fullname_red.setText(profileManual.getName());
                }
            }

            // Mirrors the red handling for the blue side, with the right-hand views and
            // teamHandicapRight.
            if (profileBlue.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profileBlue;
                tournamentHandicap.put(profileUser.getId(), profileUser.getHandicapOriginal());

                // The blue name is set after the red one in the same pass, so after the loop the
                // DataManager holds the name of the last blue profile.
                if (!TextUtils.isEmpty(profileUser.getFullName()))
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                else
                    DataManager.getInstance().setUserName(profileUser.getUsername());

                // The blue summary avatar uses the thumbnail URL, while the slot avatars below use
                // the full avatar URL.
                ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar,
                        profileUser.getAvatar_thumb(), profileUser.getFirstName(), profileUser.getLastName());

                // The second blue badge is tagged with the current profile before the index
                // branch. With a single blue profile it therefore carries the index-0 id, and a
                // profile at index 1 overwrites it below.
                handiPlayerRight2.setTag(profileUser.getId());
                if (index == 0) {
                    handiPlayerRight.setTag(profileBlue.getId());

                    rightPlayerInfo1Ll.setVisibility(View.VISIBLE);
                    teamBlueNamePlayer1Tv.setText(profileUser.getFullName());
                    tv_rightplayer_name_1.setText(profileUser.getFullName());
                    ImageBindUtils.setUserProfileAvatar(mContext, iv_rightplay_avatar_1,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                    ImageBindUtils.setUserProfileAvatar(mContext, player3,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());

                    ViewCompat.setBackgroundTintList(handiPlayerRight, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));

                    if (profileUser.getHandicap() == 0 && profileUser.getHandicapOriginal() == 0 && profileUser.getIsPro()) {
                        handiPlayerRight.setText("PRO");
                        iv_rightplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                        teamHandicapRight.setText(mContext.getString(R.string.scratchS));

                        ViewCompat.setBackgroundTintList(handiPlayerRight, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                    } else {
                        handiPlayerRight.setText("" + HandicapUtils.display(DataManager.getInstance()
                                .calculateSlopRating(getTournament().getSlopeRating(), profileUser.getHandicapOriginal())));

                        if (profileUser.getHandicap() != 0 && !(profileUser.getHandicap() < 0.5)) {
                            if (profileUser.getHandicap() > 1) {
                                iv_rightplayer_handicap_1.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                teamHandicapRight.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                            } else {
                                teamHandicapRight.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                iv_rightplayer_handicap_1.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                            }
                        } else {
                            iv_rightplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                            teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                        }
                    }
                } else {
                    handiPlayerRight2.setTag(profileBlue.getId());
                    rightPlayerInfo2Ll.setVisibility(View.VISIBLE);
                    teamBlueNamePlayer2Tv.setVisibility(View.VISIBLE);
                    player4Lay.setVisibility(View.VISIBLE);
                    // A second blue profile also reveals the red side's second info row.
                    leftPlayerInfo2Ll.setVisibility(View.VISIBLE);
                    teamBlueNamePlayer2Tv.setText(profileUser.getFullName());
                    tv_rightplayer_name_2.setText(profileUser.getFullName());
                    ImageBindUtils.setUserProfileAvatar(mContext, iv_rightplay_avatar_2,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                    ImageBindUtils.setUserProfileAvatar(mContext, player4,
                            profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());

                    ViewCompat.setBackgroundTintList(handiPlayerRight2, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                    if (profileUser.getHandicap() == 0 && profileUser.getHandicapOriginal() == 0 && profileUser.getIsPro()) {
                        handiPlayerRight2.setText("PRO");
                        iv_rightplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                        teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                        ViewCompat.setBackgroundTintList(handiPlayerRight2, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                    } else {
                        handiPlayerRight2.setText("" + HandicapUtils.display(DataManager.getInstance()
                                .calculateSlopRating(getTournament().getSlopeRating(), profileUser.getHandicapOriginal())));
                        if (profileUser.getHandicap() != 0 && !(profileUser.getHandicap() < 0.5)) {
                            if (profileUser.getHandicap() > 1) {
                                iv_rightplayer_handicap_2.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                teamHandicapRight.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                            } else {
                                teamHandicapRight.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                iv_rightplayer_handicap_2.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                            }
                        } else {
                            iv_rightplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                            teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                        }
                    }
                }

                // After the loop this shows the full name of the last blue profile.
                tv_fullname.setText(profileUser.getFullName());
                if (profileUser.isPro() && profileUser.getHandicapOriginal() == 0 && profileUser.getHandicap() == 0) {
                    setHandicap(tv_handicap_right, "PRO", "PRO", isEditHandicap);
                    Drawable shape = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                    tv_handicap_right.setBackground(shape);
                } else {
                    setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileUser.getHandicapOriginal()),
                            "" + HandicapUtils.display(profileUser.getHandicap()), isEditHandicap);

                    boolean isSame = profileUser.getHandicap() == profileUser.getHandicapOriginal();
                    changeHandicapBg(tv_handicap_right, isSame);
                }
            } else {
                ProfileManual profileManual = (ProfileManual) profileBlue;
                tournamentHandicap.put(profileManual.getId(), (double) profileManual.getHandicapOriginal());

                if (profileManual != null) {
                    // Unlike the red manual branch, the blue manual PRO label needs all three
                    // conditions: pro flag, zero playing handicap and zero original handicap.
                    if (profileManual.getIsPro() && profileManual.getHandicap() == 0 && profileManual.getHandicapOriginal() == 0) {
                        setHandicap(tv_handicap_right, "PRO", "PRO", isEditHandicap);
                        Drawable shape = ContextCompat.getDrawable(mContext, R.drawable.pro_bg);
                        tv_handicap_right.setBackground(shape);
                    } else {
                        setHandicap(tv_handicap_right, "" + HandicapUtils.display(profileManual.getHandicapOriginal()),
                                "" + HandicapUtils.display(profileManual.getHandicap()), isEditHandicap);
                        changeHandicapBg(tv_handicap_right, true);
                    }

                    TextDrawable textDrawable = DataManager.getInstance()
                            .getUserNameDrawable(mContext, profileManual.getName(), "");
                    iv_avatar.setImageDrawable(textDrawable);

                    // As in the user branch, the second badge is tagged before the index test, so
                    // a lone blue profile leaves its id on both blue badges.
                    handiPlayerRight2.setTag(profileManual.getId());
                    if (index == 0) {
                        handiPlayerRight.setTag(profileBlue.getId());
                        rightPlayerInfo1Ll.setVisibility(View.VISIBLE);

                        teamBlueNamePlayer1Tv.setText(profileManual.getName());
                        tv_rightplayer_name_1.setText(profileManual.getName());
                        ImageBindUtils.setUserProfileAvatar(mContext, iv_rightplay_avatar_1,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player3,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ViewCompat.setBackgroundTintList(handiPlayerRight, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                        if (profileManual.getHandicap() == 0 && profileManual.getHandicapOriginal() == 0 && profileManual.getIsPro()) {
                            handiPlayerRight.setText("PRO");
                            iv_rightplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                            teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                            ViewCompat.setBackgroundTintList(handiPlayerRight,
                                    ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                        } else {
                            handiPlayerRight.setText("" + HandicapUtils.display(DataManager.getInstance()
                                    .calculateSlopRating(getTournament().getSlopeRating(), profileManual.getHandicapOriginal())));
                            if (profileManual.getHandicap() != 0 && !(profileManual.getHandicap() < 0.5)) {
                                if (profileManual.getHandicap() > 1) {
                                    iv_rightplayer_handicap_1.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                    teamHandicapRight.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                } else {
                                    teamHandicapRight.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                    iv_rightplayer_handicap_1.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                }
                            } else {
                                iv_rightplayer_handicap_1.setText(mContext.getString(R.string.scratchS));
                                teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                            }
                        }
                    } else {
                        // This second blue manual slot reveals only the blue-side views; it does
                        // not touch leftPlayerInfo2Ll the way the user branch does.
                        handiPlayerRight2.setTag(profileBlue.getId());
                        rightPlayerInfo2Ll.setVisibility(View.VISIBLE);
                        player4Lay.setVisibility(View.VISIBLE);
                        teamBlueNamePlayer2Tv.setText(profileManual.getName());
                        teamBlueNamePlayer2Tv.setVisibility(View.VISIBLE);
                        tv_rightplayer_name_2.setText(profileManual.getName());
                        ImageBindUtils.setUserProfileAvatar(mContext, iv_rightplay_avatar_2,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player4,
                                profileManual.getAvatar(), profileManual.getName(), "");
                        ViewCompat.setBackgroundTintList(handiPlayerRight2,
                                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green)));
                        if (profileManual.getHandicap() == 0 && profileManual.getHandicapOriginal() == 0 && profileManual.getIsPro()) {
                            handiPlayerRight2.setText("PRO");
                            iv_rightplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                            teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                            ViewCompat.setBackgroundTintList(handiPlayerRight2,
                                    ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gold)));
                        } else {
                            handiPlayerRight2.setText("" + HandicapUtils.display(DataManager.getInstance()
                                    .calculateSlopRating(getTournament().getSlopeRating(), profileManual.getHandicapOriginal())));
                            if (profileManual.getHandicap() != 0 && !(profileManual.getHandicap() < 0.5)) {
                                if (profileManual.getHandicap() > 1) {
                                    iv_rightplayer_handicap_2.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                    teamHandicapRight.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                                } else {
                                    teamHandicapRight.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                    iv_rightplayer_handicap_2.setText(HandicapUtils.display(profileManual.getHandicap()) + " " + mContext.getString(R.string.shotS));
                                }
                            } else {
                                iv_rightplayer_handicap_2.setText(mContext.getString(R.string.scratchS));
                                teamHandicapRight.setText(mContext.getString(R.string.scratchS));
                            }
                        }
                    }
                    tv_fullname.setText(profileManual.getName());
                }
            }
        }
    }

    /**
     * Blue is scanned before red. On the first id match, both stored lists are copied into the
     * static fields, which are new list objects that hold the same Profile instances, and the
     * method returns true. Without a match it returns false and leaves the static fields as they
     * were.
     */
    private boolean checkUserExist(String mUserId) {
        for (Profile player : profilesBlue) {
            if (player.getId().equals(mUserId)) {
                userTeamProfilesRed = new ArrayList<>(profilesRed);
                userTeamProfilesBlue = new ArrayList<>(profilesBlue);
                return true;
            }
        }
        for (Profile player : profilesRed) {
            if (player.getId().equals(mUserId)) {
                userTeamProfilesRed = new ArrayList<>(profilesRed);
                userTeamProfilesBlue = new ArrayList<>(profilesBlue);
                return true;
            }
        }
        return false;
    }

    /**
     * Declares the callback that the constructor receives. This class does not call either method
     * itself.
     */
    public interface PlayerCallback {
        void changeHandicapUsers(ArrayList<Profile> playerList);

        void removePlayer(Profile removedPlayer);
    }

    /**
     * Every call sets the same green edit drawable, whatever value is passed for isSame.
     */
    private void changeHandicapBg(TextView textView, boolean isSame) {
        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green_new));
    }

    /**
     * All four badges share this handler, and the tapped view's id picks the badge. The picker
     * opens only when the signed-in user owns the first entry of team.getMatchPlayTeam();
     * otherwise the method returns without a dialog. That list must therefore be non-empty.
     */
    @OnClick({R.id.handiPlayerLeft, R.id.handiPlayerLeft1, R.id.handiPlayerRight, R.id.handiPlayerRight2})
    public void onHandicapClickLeftTeam(View view) {
        String tagLeftM = ((String) handiPlayerLeft.getTag());
        String tagLeftTeam2M = ((String) handiPlayerLeft1.getTag());
        String tagRightM = ((String) handiPlayerRight.getTag());
        String tagGuestM = ((String) handiPlayerRight2.getTag());

        // This starting value is kept when the tapped badge is not matched by the switch for the
        // current format. HandicapUtils.valueOf then turns it into the picker's initial value.
        String handicap = "0";
        // getTeam must return a Long, which holds the match-play format code. The cast would fail
        // for any other boxed type.
        if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.SINGLE.getValue()) {
            handiPlayerLeftClicked = handiPlayerLeft;
            // In SINGLE format only the first badge on each side is recorded. A tap on the
            // second-slot badges is not matched by this switch, so handicap stays 0 and
            // changeHandiTaxtview keeps whatever an earlier tap left in it.
            handiPlayerRightClicked = handiPlayerRight;
            if (team.getMatchPlayTeam().get(0).getOwner().equals(mUserId)) {
                switch (view.getId()) {
                    case R.id.handiPlayerLeft:
                        isChangeRedPlayerHandicap = true;
                        handicap = getHandicap(handiPlayerLeft);
                        changeHandiTaxtview = handiPlayerLeft;
                        break;
                    case R.id.handiPlayerRight:
                        isChangeRedPlayerHandicap = true;
                        handicap = getHandicap(handiPlayerRight);
                        changeHandiTaxtview = handiPlayerRight;
                        break;
                }
            } else return;
        } else {
            // In the other formats all four badges are recorded, and each case points
            // changeHandiTaxtview at the tapped badge so that the picker's result lands there.
            if (team.getMatchPlayTeam().get(0).getOwner().equals(mUserId)) {
                handiPlayerLeftClicked = handiPlayerLeft;
                handiPlayerLeft1Clicked = handiPlayerLeft1;
                handiPlayerRight2Clicked = handiPlayerRight2;
                handiPlayerRightClicked = handiPlayerRight;

                switch (view.getId()) {
                    case R.id.handiPlayerLeft:
                        isChangeRedPlayerHandicap = true;
                        handicap = getHandicap(handiPlayerLeft);
                        changeHandiTaxtview = handiPlayerLeft;
                        break;
                    case R.id.handiPlayerLeft1:
                        isChangeRedPlayerHandicap = true;
                        handicap = getHandicap(handiPlayerLeft1);
                        changeHandiTaxtview = handiPlayerLeft1;
                        break;
                    case R.id.handiPlayerRight:
                        isChangeRedPlayerHandicap = true;
                        handicap = getHandicap(handiPlayerRight);
                        changeHandiTaxtview = handiPlayerRight;
                        break;
                    case R.id.handiPlayerRight2:
                        isChangeRedPlayerHandicap = true;
                        handicap = getHandicap(handiPlayerRight2);
                        changeHandiTaxtview = handiPlayerRight2;
                        break;
                }
            } else return;
        }
        // The picker is given this holder as its callback and the tournament for its course
        // layout, and it starts at the player's original handicap, not the slope-adjusted value
        // the badge shows.
        HandicapPickerDialog handicapPickerDialog = new HandicapPickerDialog();
        handicapPickerDialog.setCallback(CreateScorecardMatchplayTournamentHolder.this);
        handicapPickerDialog.setCourseLayoutVisible(tournament);
        handicapPickerDialog.setPickerInitValue(HandicapUtils.valueOf(handicap));
        // The holder's context must be a FragmentActivity, because the cast is unchecked and the
        // dialog needs its fragment manager.
        handicapPickerDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                HandicapPickerDialog.TAG);
    }

    /**
     * Returns the original handicap, as a string, of the profile whose id matches the badge's tag.
     * A badge that shows PRO or is empty returns 0, as does a tag that matches no profile. For
     * example, a tag that matches a ProfileUser with original handicap 12.4 gives 12.4.
     */
    private String getHandicap(TextView handiPlayerLeft2) {
        String handicap = "0";
        boolean isPro = handiPlayerLeft2.getText().toString().equals("PRO");
        if (!isPro) {
            if (!handiPlayerLeft2.getText().toString().isEmpty()) {
                // Neither loop stops at its first match, and red is searched after blue, so when
                // ids repeat the last match found wins.
                for (Profile profileUser : profilesBlue) {
                    if (profileUser.getId().equals(handiPlayerLeft2.getTag().toString())) {
                        if (profileUser instanceof ProfileUser) {
                            handicap = String.valueOf(((ProfileUser) profileUser).getHandicapOriginal());
                        } else {
                            handicap = String.valueOf(((ProfileManual) profileUser).getHandicapOriginal());
                        }
                    }
                }
                for (Profile profileUser : profilesRed) {
                    if (profileUser.getId().equals(handiPlayerLeft2.getTag().toString())) {
                        if (profileUser instanceof ProfileUser) {
                            handicap = String.valueOf(((ProfileUser) profileUser).getHandicapOriginal());
                        } else {
                            handicap = String.valueOf(((ProfileManual) profileUser).getHandicapOriginal());
                        }
                    }
                }
            }
        }
        return handicap;
    }

    @Override
    public void onClickCancel() {
    }

    @Override
    public void onClickOk() {
    }

    /**
     * The picker returns an original handicap. Its slope-adjusted value goes onto the badge, and
     * the original is stored in the map under the badge's tag, so updatePlayer later writes the
     * picked original.
     */
    @Override
    public void onHandicapChoose(double handicapOriginal) {
        double newHandicap = DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), handicapOriginal);
        tournamentHandicap.put(String.valueOf(changeHandiTaxtview.getTag()), handicapOriginal);
        changeHandiTaxtview.setText(HandicapUtils.display(newHandicap));
        String playerId = (String) changeHandiTaxtview.getTag();
        // mPlayers is a static list on the adapter and is shared by every holder. Only the first
        // entry whose id matches is updated, and manual profiles receive the values narrowed to
        // float.
        for (int i = 0; i < CreateScorecardMatchplayTournamentAdapter.mPlayers.size(); i++) {
            Profile player = CreateScorecardMatchplayTournamentAdapter.mPlayers.get(i);
            if (playerId.equals(player.getId())) {
                if (player instanceof ProfileUser) {
                    ((ProfileUser) CreateScorecardMatchplayTournamentAdapter.mPlayers.get(i)).setHandicap(newHandicap);
                    ((ProfileUser) CreateScorecardMatchplayTournamentAdapter.mPlayers.get(i)).setHandicapOriginal(handicapOriginal);
                } else {
                    ((ProfileManual) CreateScorecardMatchplayTournamentAdapter.mPlayers.get(i)).setHandicap((float) newHandicap);
                    ((ProfileManual) CreateScorecardMatchplayTournamentAdapter.mPlayers.get(i)).setHandicapOriginal((float) handicapOriginal);

                }
                break;
            }
        }
        // This row's own lists are updated too, one match per list, because
        // adjustMatchPlayHandicap reads its originals from them.
        for (Profile player : profilesBlue) {
            if (playerId.equals(player.getId())) {
                if (player instanceof ProfileUser) {
                    ProfileUser profileUser = (ProfileUser) player;
                    profileUser.setHandicap(newHandicap);
                    profileUser.setHandicapOriginal(handicapOriginal);
                } else {
                    ProfileManual profileManual = (ProfileManual) player;
                    profileManual.setHandicap((float) newHandicap);
                    profileManual.setHandicapOriginal((float) handicapOriginal);
                }
                break;
            }
        }
        for (Profile player : profilesRed) {
            if (playerId.equals(player.getId())) {
                if (player instanceof ProfileUser) {
                    ProfileUser profileUser = (ProfileUser) player;
                    profileUser.setHandicap(newHandicap);
                    profileUser.setHandicapOriginal(handicapOriginal);
                } else {
                    ProfileManual profileManual = (ProfileManual) player;
                    profileManual.setHandicap((float) newHandicap);
                    profileManual.setHandicapOriginal((float) handicapOriginal);
                }
                break;
            }
        }
        // This recalculates the playing handicap of every affected player and overwrites the value
        // set just above. The original handicaps must therefore be updated first, because every
        // format derives its result from them.
        adjustMatchPlayHandicap();

    }

    /**
     * Writes one player's values under /tournament-fixtures/{tournament id}/{current user id}/.
     * For tournament t1, user u1 and player p2, the handicaps path is
     * /tournament-fixtures/t1/u1/handicaps/p2.
     */
    private void updatePlayer(Profile player) {
        double hcpNew, hcpOriginal;
        if (player instanceof ProfileUser) {
            ProfileUser profileUser = (ProfileUser) player;
            hcpNew = profileUser.getHandicap();
            hcpOriginal = profileUser.getHandicapOriginal();
        } else {
            ProfileManual profileManual = (ProfileManual) player;
            hcpNew = profileManual.getHandicap();
            hcpOriginal = profileManual.getHandicapOriginal();
        }

        // The tournamentHandicap and handicapsOriginal paths both take the original handicap from
        // the map, and the handicaps path takes the playing handicap just computed. A player with
        // no map entry sends null, which the Realtime Database treats as deleting that path.
        Map<String, Object> updates = new HashMap<>();
        updates.put("/tournament-fixtures/" + tournament.getId() + "/" + mUserId + "/tournamentHandicap/" + player.getId(), tournamentHandicap.get(player.getId()));
        updates.put("/tournament-fixtures/" + tournament.getId() + "/" + mUserId + "/handicapsOriginal/" + player.getId(), tournamentHandicap.get(player.getId()));
        updates.put("/tournament-fixtures/" + tournament.getId() + "/" + mUserId + "/handicaps/" + player.getId(), hcpNew);

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // updateChildren applies all three paths in a single atomic update at the database root.
        reference.updateChildren(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * SINGLE and DOUBLES recalculate every player of this row. FOURSOMES and GREENSOME use this
     * row's two team lists. Any other format changes nothing, and profile types other than USER
     * and MANUAL_USER are skipped.
     */
    public void adjustMatchPlayHandicap() {
        // The combined list is new, but it holds the same Profile objects, so the changes below
        // also reach profilesBlue and profilesRed. Blue players come first.
        List<Profile> players = new ArrayList<>(profilesBlue);
        players.addAll(profilesRed);
        if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.SINGLE.getValue()) {
            // The baseline is computed once from every player of this row, before
            // any player is changed. Every player is then measured against the same value.
            double minHandiSlopeRating = HandicapUtils.getRoundOfHandi(ScorecardUtil.minEditHandicapSlopeRating(players, tournament.getSlopeRating()));
            // Each player is changed and written on its own, so this sends one database update per
            // player.
            for (Profile player : players) {
                if (player.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) player;
                    double handicapOriginal = profileUser.getHandicapOriginal();
                    profileUser.setHandicapOriginal(handicapOriginal);
                    double handicapRound = HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), profileUser.getHandicapOriginal()));
                    // The cast applies only to the difference, and the rest is float arithmetic.
                    // For example, with a baseline of 8, a rounded slope value of 14 and a
                    // percentage of 90, the result is (14 − 8) × 90 / 100 = 5.4, which
                    // getRoundOfHandi then rounds before storing.
                    float handicap = (float) (handicapRound - minHandiSlopeRating) * tournament.getHandicap_percentage().intValue() / 100.0F;
                    profileUser.setHandicap(HandicapUtils.getRoundOfHandi(handicap));

                    updatePlayer(profileUser);
                } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) player;
                    float handicapOriginal = profileManual.getHandicapOriginal();
                    profileManual.setHandicapOriginal(handicapOriginal);
                    float handicapRound =
                            (float) HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating
                                    (tournament.getSlopeRating(), profileManual.getHandicapOriginal()));
                    // Same formula as for user profiles, with the slope value held as a float. The
                    // result is narrowed to float only after getRoundOfHandi.
                    double handicap = (handicapRound - minHandiSlopeRating) * tournament.getHandicap_percentage().intValue() / 100.0F;
                    profileManual.setHandicap((float) HandicapUtils.getRoundOfHandi(handicap));
                    updatePlayer(profileManual);

                }
            }
        } else if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.DOUBLES.getValue()) {
            // DOUBLES computes its baseline the same way as SINGLE, once and from every player of
            // this row.
            double minHandiSlopeRating = HandicapUtils.getRoundOfHandi(ScorecardUtil.minEditHandicapSlopeRating(players, tournament.getSlopeRating()));
            for (Profile player : players) {
                if (player.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) player;
                    double handicapOriginal = profileUser.getHandicapOriginal();
                    profileUser.setHandicapOriginal(handicapOriginal);
                    // Unlike SINGLE, the slope value is not rounded before the baseline is
                    // subtracted, and the result is stored without rounding.
                    double handicapRound = DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(),
                            profileUser.getHandicapOriginal());
                    // Adds a factor of 0.9. For example, a slope value of 20, a baseline of 12 and
                    // a percentage of 100 give (20 − 12) × 0.9 × 100 / 100 = 7.2, stored as is.
                    float handicap = (float) ((handicapRound - minHandiSlopeRating) * 0.9 * tournament.getHandicap_percentage().intValue()) / 100.0F;
                    profileUser.setHandicap(handicap);
                    updatePlayer(profileUser);

                } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) player;
                    float handicapOriginal = profileManual.getHandicapOriginal();
                    profileManual.setHandicapOriginal(handicapOriginal);
                    double handicapRound =
                            DataManager.getInstance().calculateSlopRating
                                    (tournament.getSlopeRating(), profileManual.getHandicapOriginal());
                    float handicap = (float) ((handicapRound - minHandiSlopeRating) * 0.9 * tournament.getHandicap_percentage().intValue()) / 100.0F;
                    profileManual.setHandicap(handicap);
                    updatePlayer(profileManual);
                }
            }
        } else if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.FOURSOMES.getValue()) {

            // Each pair is summed from the players' slope-adjusted original handicaps, which
            // addPlayer does not overwrite. Both team lists need at least two entries. Example:
            // red 10.4 + 13.7 rounds to 24.
            int handicapPercent = (int) Math.round(getHandicap(profilesRed.get(0)) +
                    getHandicap(profilesRed.get(1)));
            // Blue is totalled the same way as red, and the two whole-number totals decide which
            // side receives strokes.
            int handicapPercentBlue = (int) Math.round(getHandicap(profilesBlue.get(0)) +
                    getHandicap(profilesBlue.get(1)));
            setMatchplayPlayer(handicapPercent, handicapPercentBlue);
        } else if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.GREENSOME.getValue()) {
            // Both pairs come from this row's team lists, each needing at least two profiles.
            int handicapPercent = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
            // Each pair's allowance comes from setHandicap40_60M and is already a whole number.
            int handicapPercentBlue = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));
            setMatchplayPlayer(handicapPercent, handicapPercentBlue);
        }
    }

    // The side with the higher combined handicap receives half the difference; the other side plays off zero.
    private void setMatchplayPlayer(int handicapPercentRed, int handicapPercentBlue) {
        // Both start at 0, so only the side with the larger total gets a non-zero allowance.
        int MatchplayRedHCP = 0;
        int MatchplayBlueHCP = 0;
        if (handicapPercentRed > handicapPercentBlue) {
            // The half difference is rounded, so a difference of 11 gives 6. Equal totals fall into
            // the else branch and give both sides 0.
            MatchplayRedHCP = (int) Math.round((handicapPercentRed - handicapPercentBlue) / 2.0);
            MatchplayBlueHCP = 0;
        } else {
            MatchplayRedHCP = 0;
            MatchplayBlueHCP = (int) Math.round((handicapPercentBlue - handicapPercentRed) / 2.0);
        }

        // Every profile on a side gets the same match-play allowance, and each one is written to
        // the database through addPlayer.
        for (Profile red : profilesRed) {
            addPlayer(red, MatchplayRedHCP);
        }
        for (Profile blue : profilesBlue) {
            addPlayer(blue, MatchplayBlueHCP);
        }
    }

    /**
     * Sets only the playing handicap, as the side's allowance scaled by the tournament percentage,
     * and leaves the original handicap as it was. Profile types other than USER and MANUAL_USER
     * are skipped and not written.
     */
    private void addPlayer(Profile player, int matchplayHCP) {
        if (player.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) player;
            double handicapOriginal = profileUser.getHandicapOriginal();
            profileUser.setHandicapOriginal(handicapOriginal);

            // The left operand is a float, so this divides as a float and not as an integer. For
            // example, an allowance of 6 at 90 percent gives 5.4, which getRoundOfHandi rounds
            // before storing.
            float handicap = (float) matchplayHCP * (float) tournament.getHandicap_percentage().intValue() / 100;
            profileUser.setHandicap(HandicapUtils.getRoundOfHandi(handicap));

            updatePlayer(profileUser);
        } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profileManual = (ProfileManual) player;
            float handicapOriginal = profileManual.getHandicapOriginal();
            profileManual.setHandicapOriginal(handicapOriginal);

            float handicap = (float) matchplayHCP * (float) tournament.getHandicap_percentage().intValue() / 100;
            profileManual.setHandicap((float) HandicapUtils.getRoundOfHandi(handicap));

            updatePlayer(profileManual);
        }
    }

    /**
     * The slope-adjusted original handicap. Any type other than USER is treated as a manual profile.
     */
    private double getHandicap(Profile player) {
        if (player.getType() == ProfileType.USER.getValue())
            return DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), ((ProfileUser) player).getHandicapOriginal());
        return DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), ((ProfileManual) player).getHandicapOriginal());
    }

    // Greensome allowance: 40% of the higher handicap plus 60% of the lower one.
    private int setHandicap40_60M(Profile player1, Profile player2) {

        // Both values are slope-adjusted original handicaps, so an edit made in onHandicapChoose
        // is already included here.
        double handicap1 = getHandicap(player1);
        double handicap2 = getHandicap(player2);

        // Equal handicaps take the else branch, which gives the same total. For example, 18.2 and
        // 9.6 give 18.2 × 0.4 + 9.6 × 0.6 = 7.28 + 5.76 = 13.04, which rounds to 13.
        if (handicap1 > handicap2)
            return (int) Math.round((handicap1 * 0.4) + (handicap2 * 0.6));
        else return (int) Math.round((handicap1 * 0.6) + (handicap2 * 0.4));
    }

    /**
     * bindM reads the slope rating through this getter.
     */
    public Tournament getTournament() {
        return tournament;
    }

    /**
     * Must be called before bindM and before any badge tap, since both read the organiser type,
     * format, slope rating and percentage from this object.
     */
    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    /**
     * Must be called before a badge is tapped, because the click handler reads its match-play
     * owner.
     */
    public void setTournamentTeam(TournamentTeams team) {
        this.team = team;
    }
}
