/*
 * Shows user search results for starting a chat, one row per ProfileUser. updateResultsList
 * replaces the whole backing list and clearResultsList empties it, and each then refreshes the
 * whole list. onBindViewHolder fills a recycled ViewHolderResult from the user at that position
 * with an avatar, a two-colour name line and a handicap badge. A tap on a row goes to the
 * UserClickListener given at construction.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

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
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateChatUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = CreateChatUsersAdapter.class.getSimpleName();

    private Context mContext;
    private UserClickListener mListener;
    private FragmentManager mFragmentManager;

    /**
     * The adapter owns this list: callers' lists are copied into it, so later changes to a passed
     * list do not show until the next update.
     */
    private List<ProfileUser> mUsersList = new ArrayList<>();

    public CreateChatUsersAdapter(Context context, FragmentManager fragmentManager,
                                  UserClickListener listener) {
        mContext = context;
        mListener = listener;
        mFragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        final View view = layoutInflater.inflate(R.layout.item_search_result, viewGroup, false);
        return new CreateChatUsersAdapter.ViewHolderResult(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderResult.
        CreateChatUsersAdapter.ViewHolderResult viewHolder = (CreateChatUsersAdapter.ViewHolderResult) holder;
        ProfileUser user = mUsersList.get(position);

        DataManager.getInstance().setUserName(user.getFullName());
        ImageBindUtils.setUserProfileAvatarShow(mContext, viewHolder.mPhotoIV,
                user.getAvatar(), user.getFullName(), "");

        // The line reads full name, then @username; the first span colours the name black and the
        // second colours the rest gray. For "Ann Lee" and "alee", the text is "Ann Lee@alee" (12
        // chars), so black covers 0–7 and gray covers 7–12, the at sign included.
        String l1Text = user.getFullName() + "@" + user.getUsername();
        Spannable l1Content = new SpannableString(l1Text);
        l1Content.setSpan(new ForegroundColorSpan(Color.BLACK),
                0, user.getFullName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        l1Content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_item_list)),
                user.getFullName().length(), l1Text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mLine1TV.setText(l1Content);

        // The second line is hidden and the badge shown on every bind, so a recycled row never
        // keeps the state it had for another user.
        viewHolder.mLine2TV.setVisibility(View.GONE);
        viewHolder.mHandicapTV.setVisibility(View.VISIBLE);
        viewHolder.mHandicapFL.setVisibility(View.VISIBLE);

        Drawable handicapBackground;
        // Pro users get an orange badge with a fixed label instead of a number; all others get a
        // green badge with their handicap formatted by HandicapUtils.
        if (user.isPro()) {
            handicapBackground = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            viewHolder.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            handicapBackground = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            viewHolder.mHandicapTV.setText(HandicapUtils.display(user.getHandicap()));
        }
        viewHolder.mHandicapFL.setBackground(handicapBackground);

        // Go to profile on full line
        viewHolder.mRootCL.setOnClickListener(view ->
                FragmentFlowUtils.goToProfileAdd(mFragmentManager, user.getType(), user.isDeactivated(), user.getId()));
        
        viewHolder.mRootCL.setOnClickListener(view -> mListener.onUserSelected(user));
    }

    @Override
    public int getItemCount() {
        return mUsersList.size();
    }

    public void clearResultsList() {
        mUsersList.clear();
        notifyDataSetChanged();
    }

    /**
     * The old rows are cleared before addAll runs, so a null argument throws only after the list
     * is already empty.
     */
    public void updateResultsList(List<ProfileUser> usersList) {
        mUsersList.clear();
        mUsersList.addAll(usersList);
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

        public ViewHolderResult(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the ProfileUser of a tapped row.
     */
    public interface UserClickListener {
        void onUserSelected(ProfileUser user);
    }
}
