/*
 * Shows up to four player cards for one scorecard or tournament, each with an avatar, a name, a
 * score and a score label. The host must call setScorecardBase before any row binds, and it fills
 * the list through a constructor, addUser or appendUsersList. For each row, onBindViewHolder reads
 * the score from the scorecard's nested leaderboard map or from the tournament's participant
 * leaderboards and formats it. It then highlights the card whose id matches getOwnerId and binds
 * the name and avatar by profile type. Each constructor reads the signed-in user's id once from
 * shared preferences, and that id drives the highlight.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class IndividualUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = IndividualUsersAdapter.class.getSimpleName();

    private List<Profile> mUsersList = new ArrayList<>();
    private Context mContext;
    /**
     * Id of the signed-in user, saved under "user_id"; getOwnerId compares leaderboard keys
     * against it.
     */
    private String mUserId;

    //Scorecard or Tournament
    private ScorecardBase scorecardBase;

    public IndividualUsersAdapter(Context context) {
        mContext = context;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }
    /**
     * Keeps the given list object itself, so later addUser or appendUsersList calls also change
     * the caller's list.
     */
    public IndividualUsersAdapter(Context context, List<Profile> userProfileList) {
        mContext = context;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        this.mUsersList = userProfileList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_item_new, parent, false);
        // Each card is two fifths of the screen width, so about two and a half cards fit across.
        // On a 1080-pixel screen, 1080 / 2.5 gives 432 pixels. The cast requires the inflated
        // view's layout params to be margin params.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = (int) (screenWidth / 2.5);
        view.setLayoutParams(params);
        return new ViewHolderResult(view);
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

        public ViewHolderResult(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Scans every participant leaderboard and keeps the last one whose participant id equals uid.
     * It returns null if none matches.
     */
    private Leaderboard getUserLeaderBoard(Tournament tournament,String uid) {
        Leaderboard userBoard = null;
        List<Leaderboard> allParticipantsLeaderboard = tournament.getAllParticipantLeaderboard();
        for (Leaderboard a : allParticipantsLeaderboard) {
            if (a.getParticipant().getId().equals(uid))
                userBoard = a;
        }
        return userBoard;
    }

    /**
     * Returns the id of the leaderboard owner for the current user, or null if none is found.
     *
     * @return - id of user (owner)
     */
    @Nullable
    private String getOwnerId(@NonNull ScorecardBase base) {
        // The leaderboard map is keyed by an outer id, and each value maps user ids to
        // leaderboards. If the signed-in user is itself an outer key, that id is returned.
        // Otherwise the method returns the outer key of an inner map that holds the user. The
        // break only leaves the inner loop, so when several outer entries hold the user, the last
        // one iterated wins. Example: for {A: {me, B}} with no outer key "me", the result is A.
        if (base.getLeaderboard().get(mUserId) != null) {
            return mUserId;
        } else {
            String foundId = null;
            for (Map.Entry<String, Map<String, Leaderboard>> entry : base.getLeaderboard()
                    .entrySet()) {
                for (Map.Entry<String, Leaderboard> userLeaderboard : entry.getValue().entrySet()) {
                    if (userLeaderboard.getKey().equals(mUserId)) {
                        foundId = entry.getKey();
                        break;
                    }
                }
            }
            return foundId;
        }
    }

    public boolean isStrokeplayType(ScorecardBase base) {
        return base.getType() == ScorecardType.STROKEPLAY.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mUsersList.size() > 0) {
            ViewHolderResult viewHolder = (ViewHolderResult) holder;
            // Any type other than stroke play gets the stableford label.
            if (scorecardBase.getType() == ScorecardType.STROKEPLAY.getValue()) {
                viewHolder.tvPointHolder.setText(R.string.strokeplay_status);
            } else {
                viewHolder.tvPointHolder.setText(R.string.stableford_status);
            }
            if (scorecardBase instanceof Scorecard) {
                // For a scorecard, the score sits in the inner map stored under the scorecard's
                // own uid, keyed by the row's id as a string. requireNonNull throws if that inner
                // map is absent. A missing row entry or a null netto sum leaves sum null.
                Integer sum = null;
                //if is scorecard
                if(Objects.requireNonNull(scorecardBase.getLeaderboard().get(scorecardBase.getUid())
                ).containsKey(""+mUsersList.get(position).getId()) && Objects.requireNonNull(scorecardBase.getLeaderboard().get(scorecardBase.getUid())
                ).get(""+mUsersList.get(position).getId()).getNettoSum() != null) {
                    sum = scorecardBase.getLeaderboard()
                            .get(scorecardBase.getUid()
                            ).get(""+mUsersList.get(position).getId()).getNettoSum();
                }
                // No score shows empty text, and the pickup constant shows the nrS string. Zero in
                // stroke play shows "E", and any other value shows the number. Example: a
                // stableford sum of 0 shows "0", while a stroke play sum of 0 shows "E".
                if(sum == null){
                    viewHolder.tvPoint.setText("");
                }else if (sum.equals(Constants.STROKEPLAY_PICKUP_VALUE)) {

                        viewHolder.tvPoint.setText(mContext.getString(R.string.nrS));

                } else {
                    if (isStrokeplayType(scorecardBase) && sum == 0) {
                        viewHolder.tvPoint.setText("E");
                    } else {
                        viewHolder.tvPoint.setText(sum.toString());
                    }
                }

            } else if (scorecardBase instanceof Tournament) {
                //if is tournament
                Tournament tournament = (Tournament) scorecardBase;
                // Tournament scores come from the participant leaderboard for this row's id. Rows
                // with no entry or a null netto sum show empty text, and the rest follow the same
                // pickup, "E" and number rules as a scorecard.
                Leaderboard leaderboard = getUserLeaderBoard(tournament,""+mUsersList.get(position).getId());
                if(leaderboard != null){
                    List<Leaderboard> lbList = scorecardBase.getAllParticipantLeaderboard();
                    ScorecardUtil.sortLeaderboardListByScore(lbList, scorecardBase.getType());
                    if(leaderboard.getNettoSum() != null){
                        if (leaderboard.getNettoSum()
                                .equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                            viewHolder.tvPoint.setText(mContext.getString(R.string.nrS));
                        } else {
                            if (isStrokeplayType(scorecardBase) && leaderboard.getNettoSum() == 0) {
                                viewHolder.tvPoint.setText("E");
                            } else {
                                viewHolder.tvPoint.setText("" + leaderboard.getNettoSum());
                            }
                        }
                    }else {
                        viewHolder.tvPoint.setText("");
                    }
                }else{
                    viewHolder.tvPoint.setText("");
                }

            }

            // Both halves of the condition apply the same test for the two supported types. A row
            // is highlighted when its id is non-null and equals the owner id from getOwnerId. Both
            // branches set all four styles, so a recycled card never keeps another row's colours.
            if ((mUsersList.get(position).getId() != null && scorecardBase instanceof Scorecard && mUsersList.get(position).getId().equals(getOwnerId(scorecardBase)))
                    || (mUsersList.get(position).getId() != null && scorecardBase instanceof Tournament && mUsersList.get(position).getId().equals(getOwnerId(scorecardBase)))) {
                viewHolder.userBgRel.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.selected_user));
                viewHolder.tvFullName.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                viewHolder.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                viewHolder.tvPointHolder.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            }else {
                viewHolder.userBgRel.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.other_user));
                viewHolder.tvFullName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.tvPointHolder.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }



            // A profile of any other type leaves the name and avatar as the recycled view last
            // showed them.
            if(mUsersList.get(position).getType() == ProfileType.USER.getValue()){
                ProfileUser user = (ProfileUser)mUsersList.get(position);
                if(!TextUtils.isEmpty(user.getFullName())){
                    DataManager.getInstance().setUserName(user.getFullName());
                }else{
                    DataManager.getInstance().setUserName(user.getUsername());
                }

                ImageBindUtils.setUserProfileAvatar(mContext, viewHolder.ivAvatar, user.getAvatar(), user.getFirstName(), user.getLastName());
                // The text shows the same name that DataManager received, with the username as
                // fallback.
                viewHolder.tvFullName.setText(!TextUtils.isEmpty(user.getFullName()) ? user.getFullName() : user.getUsername());
            }else if(mUsersList.get(position).getType() == ProfileType.MANUAL_USER.getValue()){
                ProfileManual manualUser = (ProfileManual)mUsersList.get(position);
                // A manual profile uses its name, falling back to the username. The avatar gets
                // that name as the first name and an empty last name.
                String userName="";
                if(!TextUtils.isEmpty(manualUser.getName())){
                    userName = manualUser.getName();
                }else{
                    userName = manualUser.getUsername();
                }
                DataManager.getInstance().setUserName(userName);

                ImageBindUtils.setUserProfileAvatar(mContext, viewHolder.ivAvatar, manualUser.getAvatar(), userName, "");
                viewHolder.tvFullName.setText(userName);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at four; six profiles still give four cards.
        if (mUsersList.size() > 4){
            return 4;
        }else{
            return mUsersList.size();
        }
    }

    /**
     * Appends one profile and redraws every row.
     */
    public void addUser(ProfileUser userProfile){
        mUsersList.add(userProfile);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the given one rather than adding to it.
     */
    public void appendUsersList(List<Profile> usersList){
        mUsersList.clear();
        mUsersList.addAll(usersList);
        notifyDataSetChanged();
    }


    public ScorecardBase getScorecardBase() {
        return scorecardBase;
    }

    /**
     * Only stores the value. The host must call this before rows bind, and must notify the adapter
     * itself if rows are already shown.
     */
    public void setScorecardBase(ScorecardBase scorecardBase) {
        this.scorecardBase = scorecardBase;
    }
}
