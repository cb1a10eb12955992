/*
 * Shows user search results in a RecyclerView with a single row layout: an avatar, the full name
 * and username in one styled line, and a handicap badge. Tapping a row stores the user's full name
 * in the DataManager singleton and passes the user to the UserClickListener. Three public methods
 * replace the list, clear it, or fill it only when it is empty, and each one is followed by a full
 * redraw.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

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

import androidx.annotation.NonNull;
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
    /**
     * Never null; the update methods store a copy of the given list, so later changes to the
     * caller's list show only after another update.
     */
    private List<ProfileUser> mUsersList;
    private UserClickListener mListener;
    private FragmentManager mFragmentManager;

    public CreateChatUsersAdapter(Context context,
                                  FragmentManager fragmentManager,
                                  UserClickListener listener) {
        mUsersList = new ArrayList<>();
        mContext = context;
        mListener = listener;
        mFragmentManager =fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        return new ViewHolderResult(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderResult hold = (ViewHolderResult) holder;
        // The cast holds because onCreateViewHolder only ever builds ViewHolderResult.
        final ProfileUser user = mUsersList.get(position);


        //Load avatar
        ImageBindUtils.setUserProfileAvatar(mContext, hold.mPhotoIV, user.getAvatar(),
                user.getFirstName(), user.getLastName());

        //set text
        String user_name_text = user.getFullName() + "@" + user.getUsername();
        // The name part is white and the rest, from the @ on, is gray. Example: full name Ann Lee
        // and username ann give Ann Lee@ann, white over 0–7 and gray over 7–11.
        Spannable spannable = new SpannableString(user_name_text);
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, user.getFullName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                R.color.gray_item_list)), user.getFullName().length(),
                user_name_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hold.mLine1TV.setText(spannable);

        //Hide username
        hold.mLine2TV.setVisibility(View.GONE);

        //Show handicap
        hold.mHandicapTV.setVisibility(View.VISIBLE);
        // Visibility is set on every bind, so a recycled holder shows the same layout whatever row
        // it held before.
        hold.mHandicapFL.setVisibility(View.VISIBLE);

        Drawable handicapDrawable;
        // Pros get an orange badge with the fixed profile_header_pga_handicap text; everyone else
        // gets a green badge with their handicap formatted by HandicapUtils.
        if (user.isPro()) {
            handicapDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            hold.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            handicapDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            hold.mHandicapTV.setText(HandicapUtils.display(user.getHandicap()));
        }
        hold.mHandicapFL.setBackground(handicapDrawable);


        hold.mRootCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentFlowUtils.goToProfileAdd(mFragmentManager, user.getType(),
                        user.isDeactivated(), user.getId());
            }
        });

        // Click on result
        hold.mRootCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is saved to the DataManager singleton before the listener runs, so it
                // is already set when onUserSelected handles the user.
                DataManager.getInstance().setUserName(user.getFullName());
                mListener.onUserSelected(user);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mUsersList.size();
    }

    /**
     * Empties the list in place and redraws.
     */
    public void clearResultsList() {
        mUsersList.clear();
        notifyDataSetChanged();
    }


    /**
     * Takes the new list only when the current one is empty; otherwise the existing rows stay and
     * are only redrawn. Example: after a first fill with 10 users, a call with 5 still shows the
     * 10.
     */
    public void updateResultsList(List<ProfileUser> list) {
        if ((mUsersList == null) || (mUsersList.size() == 0)) {
            mUsersList = new ArrayList<>(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Always replaces the rows with a copy of the given list.
     */
    public void updateSearchResultsList(List<ProfileUser> list) {
        mUsersList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding, so all six views must
     * exist in item_search_result.
     */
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
     * Receives the user of the tapped row.
     */
    public interface UserClickListener {

        void onUserSelected(ProfileUser user);

    }
}
