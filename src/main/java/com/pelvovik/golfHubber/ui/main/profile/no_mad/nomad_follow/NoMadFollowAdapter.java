/*
 * Feeds a RecyclerView with club search results in one of two modes fixed at construction. With
 * isForSetHomeClub set, each row uses the search-result layout, and a tap on the row reports the
 * club through onAddHomeClubClick. Otherwise each row uses the club layout with a follow button
 * whose label comes from a map of club id to Boolean, and a tap reports the club with its current
 * state through onClubClick. The owner fills rows through updateResultsList or clearResultsList
 * and the follow map through updateFollowStatus or changeFollowStatus; each of these redraws the
 * whole list.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoMadFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row taps; the click lambdas call it without a null check.
     */
    OnItemClickCallback mCallback;
    private List<Profile> mResultsList;
    private String mUserId;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private boolean isForSetHomeClub;
    /**
     * Follow state keyed by club id; a club missing from the map is shown and reported as not
     * followed.
     */
    HashMap<String, Boolean> mfollowListClubs;

    /**
     * Stores the caller's map by reference, so later changeFollowStatus calls write into that same
     * map.
     */
    public void updateFollowStatus(HashMap<String, Boolean> followStatus) {
        mfollowListClubs = followStatus;
        notifyDataSetChanged();
    }
    public void changeFollowStatus(String clubId, boolean status) {
        mfollowListClubs.put(clubId, status);
        notifyDataSetChanged();
    }

    public NoMadFollowAdapter(Context context, FragmentManager fragmentManager, OnItemClickCallback callback, boolean isForSetHomeClub) {
        mResultsList = new ArrayList<>();
        mContext = context;
        mFragmentManager = fragmentManager;
        mfollowListClubs = new HashMap<>();
        this.isForSetHomeClub = isForSetHomeClub;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The flag picks the layout and holder type, and onBindViewHolder casts by the same flag,
        // so both must agree for the adapter's lifetime.
        if(isForSetHomeClub) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
            return new ViewHolderResult(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_nomadclub, parent, false);
            return new NoMadFollowHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isForSetHomeClub) {
            ViewHolderResult holder1 = (ViewHolderResult) holder;
            // Every list item is expected to be a ProfileClub; the cast relies on
            // updateResultsList filling the list from the clubs list.
            ProfileClub profile = (ProfileClub) mResultsList.get(position);
            // Unverified clubs show a fixed logo instead of their avatar thumbnail.
            if (!profile.getIsVerified()) {
                holder1.mPhotoIV.setImageResource(R.mipmap.admin_logo);
            } else
                ImageBindUtils.setClubProfileAvatar(mContext, holder1.mPhotoIV, profile.getAvatar_thumb());
            holder1.mLine1TV.setText(profile.getName());
            holder1.mLine2TV.setVisibility(View.VISIBLE);
            // Location line, e.g. city Leeds, state Yorkshire, country UK gives "Leeds, Yorkshire,
            // UK".
            holder1.mLine2TV.setText(profile.getCity() + ", " + profile.getState() + ", " + profile.getCountry());

            // The handicap badge is part of the shared layout and carries nothing for a club, so
            // both its text and its frame are hidden.
            holder1.mHandicapTV.setVisibility(View.GONE);
            holder1.mHandicapFL.setVisibility(View.GONE);

            holder1.mRootCL.setOnClickListener(view -> mCallback.onAddHomeClubClick(profile));
        } else {
            NoMadFollowHolder holder1 = (NoMadFollowHolder) holder;
            ProfileClub profile = (ProfileClub) mResultsList.get(position);
            if (!profile.getIsVerified()) {
                holder1.mPhotoIV.setImageResource(R.mipmap.admin_logo);
            } else
                ImageBindUtils.setClubProfileAvatar(mContext, holder1.mPhotoIV, profile.getAvatar_thumb());
            holder1.mLine1TV.setText(profile.getName());
            holder1.mLine2TV.setVisibility(View.VISIBLE);
            holder1.mLine2TV.setText(profile.getCity() + ", " + profile.getState() + ", " + profile.getCountry());
            // The click lambda looks the club up in the map again, so a tap reports the state at
            // tap time, not at bind time.
            if (mfollowListClubs.get(profile.getId()) != null) {
                setFollowBtn(mfollowListClubs.get(profile.getId()), holder1.noMadFollowBtn);
                holder1.noMadFollowBtn.setOnClickListener(v -> mCallback.onClubClick(profile, mfollowListClubs.get(profile.getId())));
            } else {
                holder1.noMadFollowBtn.setOnClickListener(v -> mCallback.onClubClick(profile, false));
                setFollowBtn(false, holder1.noMadFollowBtn);
            }
        }
    }

    /**
     * Both states use white text; only the label and background differ, e.g. true shows the
     * unfollow label on the green-stroke background.
     */
    private void setFollowBtn(boolean following, TextView btn) {
        if (following) {
            btn.setText(mContext.getString(R.string.toolbar_unfollow));
            btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_green_stroke));
        } else {
            btn.setText(mContext.getString(R.string.followS));
            btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.solid_green_5dp_stroke));
        }
    }

    /**
     * Copies the clubs list into the adapter's own list, so later changes to the SearchResults
     * list do not show until the next update.
     */
    public void updateResultsList(SearchResults results) {
        mResultsList.clear();
        mResultsList.addAll(results.getmClubsList());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    public void clearResultsList() {
        mResultsList.clear();
        notifyDataSetChanged();
    }

    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView mPhotoIV;

        @BindView(R.id.tv_fullname)
        TextView mLine1TV;

        @BindView(R.id.tv_username)
        TextView mLine2TV;

        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;

        @BindView(R.id.fl_handicap)
        FrameLayout mHandicapFL;

        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;

        public ViewHolderResult(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickCallback {
        void onAddHomeClubClick(ProfileClub club);
        void onClubClick(ProfileClub club, boolean status);
    }
}
