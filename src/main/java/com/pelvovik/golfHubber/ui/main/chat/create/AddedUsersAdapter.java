/*
 * Shows a scorecard's players as fixed-width cards, each with an avatar, a name and a leaderboard
 * score, with the current user highlighted in green and placed first. Rows are bound from
 * mUsersList and from the scorecard passed to setScorecardBase. The score label and its value
 * depend on whether the scorecard is strokeplay. Registered users and manual profiles each supply
 * their name and avatar differently.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "AddedUsersAdapter";
    /**
     * Rows in display order; appendUsersList puts the current user at index 0 when that user is
     * present.
     */
    private List<Profile> mUsersList = new ArrayList<>();
    private UserClickListener mListener;
    private Context mContext;
    /**
     * Supplies the game type and the leaderboard read for every bound row, so it must be set
     * before rows are bound.
     */
    private ScorecardBase scorecardBase;
    /**
     * Id of the current user, read from preferences, used to choose the highlighted row and the
     * first position.
     */
    private String mUserId;
    private FragmentManager mFragmentManager;

    public void setScorecardBase(ScorecardBase scorecardBase) {
        this.scorecardBase = scorecardBase;
    }

    public AddedUsersAdapter(Context context, FragmentManager fragmentManager, UserClickListener clickListener) {
        this.mContext = context;
        this.mListener = clickListener;
        this.mFragmentManager = fragmentManager;
        this.mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.individual_item_new, parent, false);
        // Holds the screen width in pixels, and each card gets 1/2.4 of it; a 1080 px wide screen
        // gives 450 px cards.
        int height = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = (int) (height / 2.4);
        view.setLayoutParams(layoutParams);
        return new ViewHolderResult(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mUsersList.size() > 0) {
            ViewHolderResult holderResult = ((ViewHolderResult) holder);
            if (scorecardBase.getType() == ScorecardType.STROKEPLAY.getValue()) {
                holderResult.tvPointHolder.setText(R.string.strokeplay_status);
            } else {
                holderResult.tvPointHolder.setText(R.string.stableford_status);
            }
            Integer points = null;
            // The leaderboard is keyed first by the scorecard uid and then by the player's id as a
            // string. Points stay null when the player has no entry or no netto sum.
            if (scorecardBase.getLeaderboard().get(scorecardBase.getUid()).containsKey("" + mUsersList.get(position).getId()) && scorecardBase.getLeaderboard().get(scorecardBase.getUid()).get("" + mUsersList.get(position).getId()).getNettoSum() != null) {
                points = scorecardBase.getLeaderboard().get(scorecardBase.getUid()).get("" + mUsersList.get(position).getId()).getNettoSum();
            }
            if (points == null) {
                holderResult.tvPoint.setText("");
            } else if (points.equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                holderResult.tvPoint.setText(mContext.getString(R.string.nrS));
            } else if (isStrokeplayType(scorecardBase) && points == 0) {
                holderResult.tvPoint.setText("E");
            }
            else {
                holderResult.tvPoint.setText(points.toString());
            }
            // Both branches set every styled view, because recycled holders otherwise keep the
            // look of the row they last showed.
            if (mUsersList.get(position).getId() != null && mUsersList.get(position).getId().equals(mUserId)) {
                holderResult.userBgRel.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.selected_user));
                holderResult.tvFullName.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                holderResult.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                holderResult.tvPointHolder.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            } else {
                holderResult.userBgRel.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.other_user));
                holderResult.tvFullName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holderResult.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holderResult.tvPointHolder.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // Registered users give DataManager their full name, or their username when it is
            // empty. Manual profiles use name with the same username fallback for both DataManager
            // and the label.
            if (mUsersList.get(position).getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) mUsersList.get(position);
                if (!TextUtils.isEmpty(profileUser.getFullName())) {
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                } else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }
                ImageBindUtils.setUserProfileAvatar(mContext, holderResult.ivAvatar, profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());

                holderResult.tvFullName.setText(profileUser.getFullName());

            } else if (mUsersList.get(position).getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManualUser = (ProfileManual) mUsersList.get(position);
                String nameOrUserName;

                if (!TextUtils.isEmpty(profileManualUser.getName())) {
                    nameOrUserName = profileManualUser.getName();
                } else {
                    nameOrUserName = profileManualUser.getUsername();
                }
                DataManager.getInstance().setUserName(nameOrUserName);
                DataManager.getInstance().getUserNameDrawable(mContext, nameOrUserName, "");
                holderResult.tvFullName.setText(nameOrUserName);

                ImageBindUtils.setUserProfileAvatar(mContext, holderResult.ivAvatar, profileManualUser.getAvatar(), profileManualUser.getName(), "");
            }
        }
    }

    public boolean isStrokeplayType(ScorecardBase scorecardBase) {
        return scorecardBase.getType() == ScorecardType.STROKEPLAY.getValue();
    }

    @Override
    public int getItemCount() {
        return mUsersList.size();
    }

    public void addUser(ProfileUser user) {
        mUsersList.add(user);
        notifyDataSetChanged();
    }

    public void appendUsersList(List<Profile> usersList) {
        // Keyed by id, so duplicate ids in the input collapse to the last one given. The remaining
        // profiles are appended in HashMap order, not input order.
        Map<String, Profile> profilesIds = new HashMap<>();
        for (Profile profile : usersList) {
            profilesIds.put(profile.getId(), profile);
        }
        mUsersList.addAll(profilesIds.values());
        Profile selectedUser = null;
        for (Profile profile: mUsersList) {
            if (profile.getId() !=null && profile.getId().equals(mUserId)) {
                // Breaking right after remove ends the loop before the changed list is iterated
                // again, which would throw ConcurrentModificationException.
                mUsersList.remove(profile);
                selectedUser = profile;
                break;
            }
        }

        if (selectedUser != null && selectedUser.getId() != null) {
            // Reinserts the current user at the front of the list.
            mUsersList.add(0,selectedUser);
        }
    }

    public interface UserClickListener {
        void onUserRemoved(Profile profile);
    }

    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvFullName)
        TextView tvFullName;
        @BindView(R.id.tvPoint)
        TextView tvPoint;
        @BindView(R.id.tvPointHolder)
        TextView tvPointHolder;
        @BindView(R.id.userBgRel)
        RelativeLayout userBgRel;

        public ViewHolderResult(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
