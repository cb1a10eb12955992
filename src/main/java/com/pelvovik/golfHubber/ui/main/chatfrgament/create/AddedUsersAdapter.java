/*
 * RecyclerView adapter for the profiles already chosen for a group chat. Each row shows an avatar
 * and a name, bound by comparing the profile's type code with ProfileType values and casting it to
 * ProfileUser or ProfileManual. If a UserClickListener was given, tapping a row removes that
 * profile and reports it to the listener; without one, the remove icon is hidden. Callers fill the
 * list with addUser or appendUsersList.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;

public class AddedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "AddedUsersAdapter";

    private Context mContext;
    private UserClickListener mListener;

    /**
     * Owned by the adapter and changed in place by addUser, appendUsersList and row taps.
     */
    private List<Profile> mUsersList = new ArrayList<>();

    private FragmentManager mFragmentManager;

    public AddedUsersAdapter(Context context, FragmentManager fragmentManager, UserClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.col_item_chat_user, parent, false);
        return new ViewHolderResult(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolderResult viewHolderResult = (ViewHolderResult) holder;

        // A profile whose type matches neither branch keeps the avatar and name left by the
        // holder's previous binding.
        if (mUsersList.get(position).getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) mUsersList.get(position);

            // Each bind overwrites the DataManager name, so it ends up holding whichever
            // registered user was bound last.
            DataManager.getInstance().setUserName(user.getFullName());

            ImageBindUtils.setUserProfileAvatar(mContext, viewHolderResult.mPhotoIV, user.getAvatar(), user.getFullName(), user.getLastName());

            viewHolderResult.mUsernameTV.setText(user.getFullName());
        } else if (mUsersList.get(position).getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual user = (ProfileManual) mUsersList.get(position);

            // Manual profiles have no last name here, so an empty string is passed in its place.
            ImageBindUtils.setUserProfileAvatar(mContext, viewHolderResult.mPhotoIV, user.getAvatar(), user.getName(), "");

            viewHolderResult.mUsernameTV.setText(user.getName());
        }

        // Captured by the click handler so it removes this exact profile, even if later removals
        // shift positions.
        final Profile profile = mUsersList.get(position);

        // Tapping an added user removes it when a listener is set; otherwise the remove icon is hidden
        if (mListener != null) {
            viewHolderResult.mRootCL.setOnClickListener(view -> {
                // remove(Object) deletes the first element equal to the profile;
                // notifyDataSetChanged then rebinds every row, because positions after it have
                // moved.
                mUsersList.remove(profile);
                mListener.onUserRemoved(profile);
                notifyDataSetChanged();
            });
        } else {
            viewHolderResult.removeUserIV.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mUsersList.size();
    }

    /**
     * Appends without checking for duplicates and refreshes the whole list.
     */
    public void addUser(ProfileUser profileUser) {
        mUsersList.add(profileUser);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh before the new rows
     * appear.
     */
    public void appendUsersList(List<Profile> list) {
        mUsersList.addAll(list);
    }

    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView mPhotoIV;
        @BindView(R.id.tv_username)
        TextView mUsernameTV;
        @BindView(R.id.cl_col_user_item)
        ConstraintLayout mRootCL;
        @BindView(R.id.iv_remove_user)
        ImageView removeUserIV;

        public ViewHolderResult(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Because the avatar has its own click listener, Android delivers avatar taps here and not
         * to the row, so tapping the avatar does not remove the user.
         */
        @OnClick(R.id.iv_user_avatar)
        public void onAvatarClick() {
        }
    }

    public interface UserClickListener {
        void onUserRemoved(Profile profileUser);
    }
}
