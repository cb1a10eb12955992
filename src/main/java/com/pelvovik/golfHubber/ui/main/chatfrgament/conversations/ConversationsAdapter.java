/*
 * Feeds a RecyclerView with conversation rows from two stores: a list of Conversation objects, and
 * a map from conversation id to that conversation's participant profiles. Each bind fills a row's
 * name, last-message preview, time, mute icon and avatar from both stores. Callers replace
 * everything with updateConversations, or change single items with addNewConversation,
 * updateConversation and removeConversation. The add and replace paths re-sort newest first before
 * refreshing. Tapping a row asks the presenter to mark the conversation checked and opens a
 * MessagesFragment, while a long press hands the conversation to the callback given at
 * construction.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stfalcon.multiimageview.MultiImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationsAdapter extends RecyclerView.Adapter<ConversationsAdapter.ViewHolder> {

    public static final String TAG = "ConversationsAdapter";

    private Context mContext;
    /**
     * Static, so the messages fragment most recently opened from any adapter instance stays
     * reachable through the class.
     */
    public static Fragment mMessagesFragment;
    private List<Conversation> mConversationsList;
    /**
     * Filled only by updateConversations and addNewConversation; a conversation with no entry here
     * is named "Empty conversation".
     */
    private Map<String, List<ProfileUser>> mUsersMap;

    private FragmentManager mFragmentManager;
    private ConversationsContract.Presenter mPresenter;
    private String mUserId;
    private ConversationLongClickCallback mCallback;
    private ProfilesCache mProfileCache;

    final ArrayList<Target> targets = new ArrayList<>();

    /**
     * Receives the Conversation whose row was long-pressed.
     */
    interface ConversationLongClickCallback {
        void onConversationLongClick(Conversation conversation);
    }

    public ConversationsAdapter(Context context, FragmentManager fragmentManager, ConversationsContract.Presenter presenter,
                                ConversationLongClickCallback callback) {
        mContext = context;
        mCallback = callback;
        mUsersMap = new HashMap<>();
        mConversationsList = new ArrayList<>();
        mFragmentManager = fragmentManager;
        mPresenter = presenter;
        // The current user's id; it is compared with profile ids, lastChecked keys and the mute
        // lookup.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mProfileCache = ProfilesCache.getInstance(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Any exception while binding hides the row instead of leaving half-filled views.
        try {
            Conversation conversation = mConversationsList.get(position);
            // Holders are reused, so avatars left by an earlier binding are removed first.
            holder.mAvatarsMIV.clear();
            Log.e(TAG, "onBindViewHolder: "+conversation.getGroupName());

            if (conversation.getUsers() != null && !conversation.getUsers().isEmpty()) {
                // The name must be set before the avatars, because the avatar fallback reads the
                // name text back from mConversationNameTV.
                setConversationName(holder, conversation);
                setLastMessage(holder, conversation);
                setMuted(holder, conversation);
                setConversationAvatars(holder, conversation);
                holder.mItemRootCL.setVisibility(View.VISIBLE);
            } else {
                holder.mItemRootCL.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            Log.e(TAG, "onBindViewHolder: ", e);
            holder.mItemRootCL.setVisibility(View.GONE);
        }
    }

    /**
     * Shows "author: text" for the last message, or "Video" / "Photo" when the text is empty, then
     * colours the preview by read state.
     */
    private void setLastMessage(@NonNull ViewHolder holder, Conversation conversation) {
        if (conversation.getLastMessage() != null) {
            // The profile arrives in a callback, so the preview text is set only when the lookup
            // answers. If the message has no text, no video and no photo, the text is left
            // unchanged.
            new ProfilesCache(mContext).getProfile(conversation.getLastMessage().getAuthor(), profile -> {
                ProfileUser profileUser = (ProfileUser) profile;
                if (TextUtils.isEmpty(conversation.getLastMessage().getText())) {
                    if (conversation.getLastMessage().getVideo() != null) {
                        holder.mLastMessageTV.setText(profileUser.getFullName() + ": " + "Video");
                    } else if (conversation.getLastMessage().getPhoto() != null) {
                        holder.mLastMessageTV.setText(profileUser.getFullName() + ": " + "Photo");
                    }
                } else {
                    holder.mLastMessageTV.setText(profileUser.getFullName() + ": " + conversation.getLastMessage().getText());
                }
            });
            holder.mTimeTV.setText(DateTimeUtils.displayDefaultDate(conversation.getLastMessage().getDate()));
        } else {
            // Without a last message, the time falls back to the conversation's own date. If that
            // date is also null, the time view keeps its previous text.
            holder.mLastMessageTV.setText("");
            if(conversation.getDate() != null)
                holder.mTimeTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
        }
        // Green marks unread, and textHint marks read. For example, lastChecked 100 for this user
        // and a message dated 150 gives green; a lastChecked of 200 gives textHint. A missing map
        // or a missing user key also counts as unread.
        if (conversation.getLastChecked() != null && conversation.getLastMessage() != null) {
            if (conversation.getLastChecked().containsKey(mUserId)) {
                if (conversation.getLastChecked().get(mUserId) < conversation.getLastMessage().getDate()) {
                    holder.mLastMessageTV.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    holder.mLastMessageTV.setTextColor(mContext.getResources().getColor(R.color.textHint));
                }
            } else {
                holder.mLastMessageTV.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        } else {
            holder.mLastMessageTV.setTextColor(mContext.getResources().getColor(R.color.green));
        }
    }

    /**
     * Builds a Picasso target that appends each loaded bitmap to the row's multi-image view;
     * failures and placeholders are ignored.
     */
    private Target initAvatarTarget(@NonNull ViewHolder holder) {
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.mAvatarsMIV.addImage(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    /**
     * Hides the multi-image view and always draws into the single circular avatar.
     */
    private void setConversationAvatars(@NonNull ViewHolder holder, Conversation conversation) {
        List<ProfileUser> usersList = mUsersMap.get(conversation.getId());
        holder.mAvatarsMIV.setVisibility(View.GONE);
        holder.single_avatars.setVisibility(View.VISIBLE);
        // A conversation with an admins list is treated as a group and shows its group image, with
        // the group icon as placeholder.
        if (conversation.getAdmins() != null) {
            Glide.with(mContext)
                    .load(conversation.getGroupImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_group))
                    .into(holder.single_avatars);
        } else if (usersList != null && usersList.size() != (0)) {
            for (ProfileUser profileUser : usersList) {
                // The current user is skipped only when other participants exist. Users [me, A]
                // show A's avatar, while [me] alone shows mine.
                if (usersList.size() > 1 && profileUser.getId().equals(mUserId)) continue;

                DataManager.getInstance().setUserName(profileUser.getFullName());

                // Each loop pass draws into the same view, so the last participant processed stays
                // visible. The row's name text is passed as well.
                ImageBindUtils.setUserProfileAvatarShow(mContext, holder.single_avatars, profileUser.getAvatar(), holder.mConversationNameTV.getText().toString(), "");
            }
        } else {
            ImageBindUtils.setUserProfileAvatarShow(mContext, holder.single_avatars, "", holder.mConversationNameTV.getText().toString(), "");
        }
    }


    /**
     * Renders a TextDrawable into a new ARGB_8888 bitmap of the drawable's intrinsic size.
     */
    public static Bitmap drawableToBitmap(TextDrawable drawable) {

        final int width = drawable.getIntrinsicWidth();
        final int heigth = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        // A drawable with no intrinsic size reports a width or height of zero or less, which
        // createBitmap cannot take.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Single color bitmap will be created of 1x1 pixel
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Sets bounds to the canvas size so the drawing fills the whole bitmap, including the 1x1
        // case.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * With no profiles the name is "Empty conversation". Without a group name it is the first
     * participant other than the current user; otherwise it is the group name.
     */
    private void setConversationName(@NonNull ViewHolder holder, Conversation conversation) {
        List<ProfileUser> usersList = mUsersMap.get(conversation.getId());
        StringBuilder nameBuilder = new StringBuilder();
        if (usersList == null) {
            nameBuilder.append("Empty conversation");
        } else if (Strings.isNullOrEmpty(conversation.getGroupName())) {
            for (ProfileUser user : usersList) {
                // If every listed profile is the current user, nothing is appended and the name
                // stays empty.
                if (!user.getId().equals(mUserId)) {
                    nameBuilder.append(user.getFullName());
                    break;
                }
            }
        } else {
            nameBuilder.append(conversation.getGroupName());
        }
        if (TextUtils.isEmpty(conversation.getGroupName())) {
            int size = conversation.getUsers().size();
        }


        holder.mConversationNameTV.setText(nameBuilder);
    }

    private void setMuted(@NonNull ViewHolder holder, Conversation conversation) {
        if (conversation.isMuted(mUserId)) {
            holder.mMutedIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift between muted and
            // unmuted rows.
            holder.mMutedIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mConversationsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position becomes its own view type, so the recycler reuses a holder only for the
        // position it was created for.
        return position;
    }

    /**
     * Parses id as a base-10 integer with an optional leading '-'. For example, "-42" gives 4,
     * then 4*10+2=42, then -42. An empty id throws at charAt(0).
     */
    private int convertIdToInt(String id) {
        int intId = 0;

        int i = 0;
        boolean isNegative = false;

        // Check if the integer is negative
        if (id.charAt(i) == '-') {
            isNegative = true;
            i = 1;
        }

        // Iterate on characters of the string
        while (i < id.length()) {
            intId = intId * 10 + (id.charAt(i) - '0');
            i++;
        }

        if (isNegative)
            intId = -intId;

        return intId;
    }

    /**
     * Inner class, so its handlers read the adapter's list, presenter, callback and fragment
     * manager directly.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_root_view)
        ConstraintLayout mItemRootCL;
        @BindView(R.id.miv_avatars)
        MultiImageView mAvatarsMIV;
        @BindView(R.id.single_avatars)
        CircleImageView single_avatars;
        @BindView(R.id.tv_conversation_name)
        TextView mConversationNameTV;
        @BindView(R.id.tv_last_message)
        TextView mLastMessageTV;
        @BindView(R.id.tv_time)
        TextView mTimeTV;
        @BindView(R.id.iv_mute)
        ImageView mMutedIV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Draws the multi-image avatars as a circle.
            mAvatarsMIV.setShape(MultiImageView.Shape.CIRCLE);
        }

        @OnClick(R.id.cl_root_view)
        void onItemClick() {
            try {


                // getAdapterPosition gives the row's current index in mConversationsList at the
                // time of the tap.
                Conversation conversation = mConversationsList.get(getAdapterPosition());

                // Marks the conversation checked before its messages open.
                mPresenter.updateConversationLastChecked(conversation);

                final List<String> ids = new ArrayList<>();

                ids.addAll(conversation.getUsers().keySet());

                // Passes the displayed row name, so the messages screen uses the same title as the
                // list.
                mMessagesFragment = MessagesFragment.newInstance(mConversationNameTV.getText().toString(), conversation.getId(), conversation);


                FragmentFlowUtils.addFragment(mFragmentManager, mMessagesFragment, MessagesFragment.TAG);


                notifyDataSetChanged();

            }catch (Exception e)
            {

            }
        }

        @OnLongClick(R.id.cl_root_view)
        public boolean onConversationLongClick() {
            mCallback.onConversationLongClick(mConversationsList.get(getAdapterPosition()));
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Replaces every entry whose id matches case-insensitively, then refreshes; an unknown id
     * changes nothing.
     */
    public void updateConversation(Conversation conversation) {
        int counter = 0;
        for (Conversation dataconversation : mConversationsList) {
            if (conversation.getId().equalsIgnoreCase(dataconversation.getId())) {
                mConversationsList.set(counter, conversation);
                notifyDataSetChanged();

            }
            counter++;
        }
    }

    /**
     * Adds a conversation whose id is not yet listed, stores a copy of its participants under its
     * id, then re-sorts.
     */
    public void addNewConversation(Conversation conversation, List<ProfileUser> profileUserList) {

        boolean conversationExists = false;

        for (Conversation oldChat : mConversationsList) {
            if (oldChat.getId().equals(conversation.getId())) {
                conversationExists = true;
                break;
            }
        }
        if (!conversationExists) {
            if (mConversationsList.size() > 0 && !mConversationsList.get(0).getId().trim().equalsIgnoreCase(conversation.getId().trim())) {
                mConversationsList.add(0, conversation);

            } else {
                mConversationsList.add(conversation);
            }
            // Copies the given list, so later changes to the caller's list don't reach mUsersMap.
            List<ProfileUser> newProfileUserList = new ArrayList<>(profileUserList);
            mUsersMap.put(conversation.getId(), newProfileUserList);
            // The round trip through a HashSet removes entries that Conversation's equals and
            // hashCode treat as duplicates. It also scrambles order, which the sort below
            // restores.
            Set<Conversation> set = new HashSet<>(mConversationsList);
            mConversationsList.clear();
            mConversationsList.addAll(set);
        }

        // Runs even when the conversation already existed, so the list is re-sorted and refreshed
        // either way.
        sortConversationList();
    }

    /**
     * Removes conversations whose ids match after trimming, ignoring case, and drops the users
     * entry stored under the given, untrimmed id.
     */
    public void removeConversation(Conversation conversation) {
        for (int i = 0; i < mConversationsList.size(); i++) {
            Conversation conversationItem = mConversationsList.get(i);
            if (conversationItem.getId().trim().equalsIgnoreCase(conversation.getId().trim())) {
                mConversationsList.remove(i);
                mUsersMap.remove(conversation.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces both the list and the users map with the given data, then sorts newest first.
     */
    public void updateConversations(List<Conversation> list, Map<String, List<ProfileUser>> usersMap) {
        mConversationsList.clear();
        mConversationsList.addAll(list);
        mUsersMap.clear();
        mUsersMap.putAll(usersMap);

        sortConversationList();
    }

    /**
     * Orders conversations by last-message date, or by the conversation's own date when there is
     * no message.
     */
    private void sortConversationList() {
        Collections.sort(mConversationsList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conversation1, Conversation conversation2) {

                Date date1 = null;
                Date date2 = null;
                // Dates are multiplied by 1000, so they are treated as seconds; 1600 becomes
                // 1,600,000 ms. A missing date maps to 0 and sorts as oldest.
                if(conversation1.getLastMessage() == null)
                    date1 = new Date(conversation1.getDate() == null ? 0 : conversation1.getDate() * 1000);
                else
                    date1 = new Date(conversation1.getLastMessage().getDate() * 1000);
                if(conversation2.getLastMessage() == null)
                    date2 = new Date(conversation2.getDate() == null ? 0 : conversation2.getDate() * 1000);
                else
                    date2 = new Date(conversation2.getLastMessage().getDate() * 1000);
                return date1.compareTo(date2);
            }
        });
        // The comparator sorts oldest first, so reversing the list puts the most recent
        // conversation at the top.
        Collections.reverse(mConversationsList);
        notifyDataSetChanged();
    }
}
