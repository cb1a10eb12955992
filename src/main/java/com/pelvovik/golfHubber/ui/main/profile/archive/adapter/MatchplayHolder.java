/*
 * Binds one match-play row: the red and blue profiles at this holder's position, each with a name
 * and avatar. bindM stores the given team lists in static fields shared by all holders, so the
 * latest bind overwrites them. App users are shown by full name and manual users by name, each
 * falling back to the username. Each chosen name is also passed to DataManager. The constructor
 * records the hosting ScorecardActivity in a static field when the view's context is one.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.List;

public class MatchplayHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {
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
    @BindView(R.id.tv_fullname_red)
    TextView tv_fullname_red;
    @BindView(R.id.vsTag)
    public TextView vsTag;
    @BindView(R.id.teamVsTag)
    public TextView teamVsTag;
    @BindView(R.id.blueCard)
    public ConstraintLayout blueCard;
    @BindView(R.id.redCard)
    public ConstraintLayout redCard;
    @BindView(R.id.parentLayout)
    public RelativeLayout parentLayout;


    Context mContext;
    /**
     * Static, so it holds the activity from the latest holder whose context was a
     * ScorecardActivity. It stays null or unchanged otherwise.
     */
    public static ScorecardActivity mScorecardActivity;
    public static List<Profile> profilesBlue;
    public static List<Profile> profilesRed;

    public MatchplayHolder(@NonNull View view) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        // A failed cast is caught and ignored, so holders created in other contexts still bind.
        try {
            mScorecardActivity = (ScorecardActivity) mContext;
        } catch (Exception e) {
            // context is not a ScorecardActivity
        }

    }


    /**
     * Shows the playing handicap when containsUser is true, otherwise the default handicap.
     */
    private void setHandicap(TextView textView, String playingHandicap, String defaultHandicap, boolean containsUser) {
        if (containsUser) {
            textView.setText(playingHandicap);
        } else {
            textView.setText(defaultHandicap);
        }
    }


    /**
     * Both lists are indexed by getLayoutPosition rather than by the adapter's bind index, so each
     * must have an entry at that position. Both handicap texts are hidden on every bind.
     */
    public void bindM(List<Profile> profileRed, List<Profile> profileBlue, boolean isReadyAdded) {
        profilesBlue = profileBlue;
        profilesRed = profileRed;
        Profile redUser = profileRed.get(getLayoutPosition());
        Profile blueUser = profilesBlue.get(getLayoutPosition());

        tv_handicap_left.setVisibility(View.GONE);
        tv_handicap_right.setVisibility(View.GONE);


        // Any profile whose type is not USER is cast to ProfileManual.
        if (redUser.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) redUser;
            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, user.getAvatar(), user.getFirstName(), user.getLastName());

            // Shows the same name that DataManager received, with the username as fallback.
            tv_fullname_red.setText(!TextUtils.isEmpty(user.getFullName()) ? user.getFullName() : user.getUsername());
        } else {
            ProfileManual manualUser = (ProfileManual) redUser;
            String userName = "";
            if (!TextUtils.isEmpty(manualUser.getName())) {
                userName = manualUser.getName();
            } else {
                userName = manualUser.getUsername();
            }
            DataManager.getInstance().setUserName(userName);

            DataManager.getInstance().getUserNameDrawable(mContext, userName, "");

            // The avatar receives the manual profile's raw name, not the username fallback, so an
            // empty name reaches it as empty.
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar_red, manualUser.getAvatar(), manualUser.getName(), "");

            tv_fullname_red.setText(userName);
        }

        // The blue profile follows the same steps as the red one, bound to iv_avatar and
        // tv_fullname.
        if (blueUser.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) blueUser;
            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }

            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, user.getAvatar(), user.getFirstName(), user.getLastName());


            // Same rule as the red side: empty full names fall back to the username.
            tv_fullname.setText(!TextUtils.isEmpty(user.getFullName()) ? user.getFullName() : user.getUsername());

        } else {
            ProfileManual manualUser = (ProfileManual) blueUser;
            String userName = "";
            if (!TextUtils.isEmpty(manualUser.getName())) {
                userName = manualUser.getName();
            } else {
                userName = manualUser.getUsername();
            }
            DataManager.getInstance().setUserName(userName);

            DataManager.getInstance().getUserNameDrawable(mContext, userName, "");

            tv_fullname.setText(userName);
            ImageBindUtils.setUserProfileAvatar(mContext, iv_avatar, manualUser.getAvatar(), manualUser.getName(), "");
        }
    }


    @Override
    public void onClickOk() {

    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onHandicapChoose(double handicap) {

    }


    /**
     * Callbacks for removing a player and for passing on the players whose handicaps changed.
     */
    public interface PlayerCallback {
        void removePlayer(Profile profile);

        void changeHandicapUsers(ArrayList<Profile> players);
    }


}
