/*
 * Shows mixed search results (users, clubs and companies) in one shared row layout, filling the
 * row differently for each kind. Callers swap the whole list through updateResultsList or empty it
 * through clearResultsList, and both redraw every row. When a row is bound, the profile's numeric
 * type is mapped to ProfileType and one branch is chosen. That branch casts the profile to its
 * concrete class, fills the avatar and text lines, sets the handicap badge, and attaches a click
 * listener. The listener opens that profile through the fragment manager passed at construction.
 */
package com.pelvovik.golfHubber.ui.main.follow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

public class FollowResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public so the hosting fragment can read it to decide whether to show its empty-state text.
     * Row order is the iteration order of the sorted set last passed to updateResultsList.
     */
    public List<Profile> mResultsList = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;

    private String mUserId;

    public FollowResultsAdapter(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;

        mUserId = SharedPreferencesUtils.getStringFromPreferences
                (mContext, "user_id");
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
            // The view type is the profile's type code. onCreateViewHolder ignores it, so every
            // kind of row still uses the same layout.
            return (int) mResultsList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same layout, so the bind step must set every view's visibility and
        // text explicitly, or a recycled row keeps values from its previous profile.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new ViewHolderResult(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The branches compare against USER, CLUB and COMPANY. Any other type leaves the holder
        // exactly as its previous bind set it.
        final ProfileType type = ProfileType.getType(mResultsList.get(position).getType());
        if (type == ProfileType.USER) {
            ViewHolderResult viewHolderResult = (ViewHolderResult) holder;
            // The cast relies on a USER type code always coming with a ProfileUser object; any
            // other class throws ClassCastException here.
            final ProfileUser profileUser = (ProfileUser) mResultsList.get(position);

            DataManager.getInstance().setUserName(profileUser.getFullName());
            ImageBindUtils.setUserProfileAvatar(mContext, viewHolderResult.mPhotoIV,
                    profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
            // Name and username share one line with two colours. For example, full name "Ann Lee"
            // and username "alee" give "Ann Lee@alee": characters 0 to 7 are white, and 7 to 12
            // ("@alee") take the gray list colour.
            String text = profileUser.getFullName() + "@" + profileUser.getUsername();
            Spannable nameUsername = new SpannableString(text);
            nameUsername.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                    profileUser.getFullName().length(), 33);
            nameUsername.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_item_list)),
                    profileUser.getFullName().length(), text.length(), 33);
            viewHolderResult.mLine1TV.setText(nameUsername);
            viewHolderResult.mLine2TV.setVisibility(View.GONE);

            // Both handicap views are made visible again because a recycled holder may come from a
            // club or company row that hid them.
            viewHolderResult.mHandicapTV.setVisibility(View.VISIBLE);
            viewHolderResult.mHandicapFL.setVisibility(View.VISIBLE);
            Drawable backgroundShape;
            // Pro users show a fixed PGA label on an orange badge. Everyone else shows their
            // handicap, formatted by HandicapUtils, on a green badge.
            if (profileUser.isPro()) {
                backgroundShape = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                viewHolderResult.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {
                backgroundShape = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                viewHolderResult.mHandicapTV.setText(HandicapUtils.display(profileUser.getHandicap()));
            }
            viewHolderResult.mHandicapFL.setBackground(backgroundShape);

            // The listener is replaced on every bind and captures this row's profile, so a
            // recycled view always opens the profile it currently shows.
            viewHolderResult.mRootCL.setOnClickListener(view -> FragmentFlowUtils.goToProfileAdd(
                    mFragmentManager, profileUser.getType(), profileUser.isDeactivated(), profileUser.getId()));
        } else if (type == ProfileType.CLUB) {
            // Clubs and companies both use the ProfileClub class; the two branches differ only in
            // the avatar helper that is called.
            ViewHolderResult viewHolderResult = (ViewHolderResult) holder;
            final ProfileClub profileClub = (ProfileClub) mResultsList.get(position);

            ImageBindUtils.setClubProfileAvatar(mContext, viewHolderResult.mPhotoIV,
                    profileClub.getAvatar_thumb());
            viewHolderResult.mLine1TV.setText(profileClub.getName());
            viewHolderResult.mLine2TV.setVisibility(View.VISIBLE);
            // Builds the location line by concatenating the three parts, for example "Austin, TX,
            // USA".
            viewHolderResult.mLine2TV.setText(profileClub.getCity() + ", "
                    + profileClub.getState() + ", " + profileClub.getCountry());

            viewHolderResult.mHandicapTV.setVisibility(View.GONE);
            viewHolderResult.mHandicapFL.setVisibility(View.GONE);

            // Clubs and companies are always passed as not deactivated; only users report a real
            // deactivated flag.
            viewHolderResult.mRootCL.setOnClickListener(view -> FragmentFlowUtils.goToProfileAdd(
                    mFragmentManager, profileClub.getType(), false, profileClub.getId()));
        } else if (type == ProfileType.COMPANY) {
            ViewHolderResult viewHolderResult = (ViewHolderResult) holder;
            final ProfileClub profileClub = (ProfileClub) mResultsList.get(position);

            ImageBindUtils.setCompanyProfileAvatar(mContext, viewHolderResult.mPhotoIV,
                    profileClub.getAvatar_thumb());
            viewHolderResult.mLine1TV.setText(profileClub.getName());
            viewHolderResult.mLine2TV.setVisibility(View.VISIBLE);
            viewHolderResult.mLine2TV.setText(profileClub.getCity() + ", "
                    + profileClub.getState() + ", " + profileClub.getCountry());

            viewHolderResult.mHandicapTV.setVisibility(View.GONE);
            viewHolderResult.mHandicapFL.setVisibility(View.GONE);

            viewHolderResult.mRootCL.setOnClickListener(view -> FragmentFlowUtils.goToProfileAdd(
                    mFragmentManager, profileClub.getType(), false, profileClub.getId()));
        }
    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    /**
     * Replaces the contents rather than the list object, so the reference read by the fragment
     * stays the same. The full redraw suits a page that may differ anywhere.
     */
    public void updateResultsList(SortedSet<Profile> resultList) {
        mResultsList.clear();
        mResultsList.addAll(resultList);

        notifyDataSetChanged();
    }

    public void clearResultsList() {
        mResultsList.clear();

        notifyDataSetChanged();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor; the adapter reads them
     * directly while binding.
     */
    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo) ImageView mPhotoIV;

        @BindView(R.id.tv_fullname) TextView mLine1TV;
        @BindView(R.id.tv_username) TextView mLine2TV;

        @BindView(R.id.tv_handicap) TextView mHandicapTV;
        @BindView(R.id.fl_handicap) FrameLayout mHandicapFL;

        @BindView(R.id.cl_root_view) ConstraintLayout mRootCL;

        public ViewHolderResult(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
