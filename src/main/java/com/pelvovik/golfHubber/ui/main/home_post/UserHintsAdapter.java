/*
 * Feeds a RecyclerView of user suggestions, where each row shows an avatar and a coloured
 * name-and-handle line, and reports the tapped user through Callback. The constructor and
 * updateHintsList fill the list and skip users whose id is already held. updateHintsMessageList
 * replaces the list without that check, and clearAdapter empties it. Each change is followed by
 * notifyDataSetChanged, so every row is redrawn. onBindViewHolder and the row click listener both
 * read the same mUsersList by position.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;

public class UserHintsAdapter extends RecyclerView.Adapter<UserHintsAdapter.ViewHolder> {

    private List<ProfileUser> mUsersList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private Context mContext;
    private Callback mCallback;

    /**
     * Removes duplicates by getId with a linear scan for each user, so the first user with a given
     * id wins: input ids [a, b, a] keep [a, b]. Each incoming user's id must be non-null, since
     * equals is called on it.
     */
    public UserHintsAdapter(Context context, List<ProfileUser> hintsList, FragmentManager fragmentManager, Callback callback) {
        for (ProfileUser user : hintsList) {
            boolean exist = false;

            for(ProfileUser fUser : mUsersList) {
                if(user.getId().equals(fUser.getId())) {
                    exist = true;
                    break;
                }
            }

            if(!exist)
                mUsersList.add(user);
        }

        mContext = context;
        mFragmentManager = fragmentManager;
        mCallback = callback;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_hint, parent, false);
        return new ViewHolder(layoutView);
    }

    /**
     * After this, later updateHintsList calls check for duplicates against an empty list again.
     */
    public void clearAdapter() {
        mUsersList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only users whose id is not already held and keeps existing rows in order. With [a]
     * held and input [a, c], the list becomes [a, c].
     */
    public void updateHintsList(List<ProfileUser> hintsList) {
        for (ProfileUser user : hintsList) {
            boolean exist = false;

            for(ProfileUser fUser : mUsersList) {
                if(user.getId().equals(fUser.getId())) {
                    exist = true;
                    break;
                }
            }

            if(!exist)
                mUsersList.add(user);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike updateHintsList, this swaps in a copy of the input, duplicates included. An empty
     * input leaves no rows.
     */
    public void updateHintsMessageList(List<ProfileUser> usersList) {
        mUsersList = new ArrayList<>(usersList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfileUser user = mUsersList.get(position);

        // set image
        if (!Strings.isNullOrEmpty(user.getAvatar())) {
            ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV,
                    user.getAvatar(), user.getFirstName(), user.getLastName());
        } else {
            if (user.getType() == ProfileType.CLUB.getValue()) {
                holder.mAvatarIV.setImageResource(R.mipmap.admin_logo);
            } else {
                holder.mAvatarIV.setImageResource(R.drawable.placeholder_profile_avatar);
            }
        }

        // Any exception while building the text is swallowed, so a reused holder keeps the text
        // from its previous binding.
        try {
            String fullName = user.getFullName();
            String username = user.getUsername();

            // A missing value, or the literal text "null" in any case, counts as empty. With both
            // values empty the row reads just "@".
            if(fullName == null || fullName.equalsIgnoreCase("null"))
                fullName = "";

            if(username == null || username.equalsIgnoreCase("null"))
                username = "";

            // Full name and handle get separate font colours, and the handle is prefixed with @.
            Spanned spannable = Html.
                    fromHtml("<font color='#FFEDEEEF'>"+ fullName + "</font>"  + "<font color='#a7a9ac'>@"+ username + "</font>");

            holder.mUsernameTV.setText(spannable);

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return mUsersList.size();
    }

    /**
     * Inner (non-static) class, so its click listener can reach the adapter's list and callback.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar) ImageView mAvatarIV;
        @BindView(R.id.tv_username) TextView mUsernameTV;
        @BindView(R.id.cl_row) ConstraintLayout mRowCL;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current index in mUsersList at click
                    // time, not the index it had when it was bound.
                    mCallback.onUserSelected(mUsersList.get(getAdapterPosition()));
                }
            });
        }

    }

    public interface Callback {
        void onUserSelected(ProfileUser user);
    }

}
