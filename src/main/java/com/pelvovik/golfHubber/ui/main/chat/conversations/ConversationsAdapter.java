/*
 * Shows the user's chat conversations in a RecyclerView. updateConversations replaces the whole
 * data set: it copies the list, drops conversations with exactly one user, stores the user lists
 * keyed by conversation id, sorts newest first and redraws every row. onBindViewHolder fills each
 * row from its conversation and that user list. Each row gets an avatar built from images loaded
 * asynchronously through Picasso Targets, a name, the last message coloured by read state, a time
 * and a mute icon. Tapping a row marks it checked through the presenter and opens its messages
 * screen. A long press hands the conversation to the callback.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.chat.messages.MessagesFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stfalcon.multiimageview.MultiImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationsAdapter extends RecyclerView.Adapter<ConversationsAdapter.ViewHolder> {
    public static final String TAG = ConversationsAdapter.class.getSimpleName();

    /**
     * Picasso holds Targets only weakly, so each pending Target is kept here to stop it being
     * collected before its image arrives. A Target removes itself once its load has finished.
     */
    final ArrayList<Target> targets = new ArrayList<>();

    private Context mContext;
    private ConversationLongClickCallback mCallback;
    private List<Conversation> mConversationsList;
    /**
     * User lists keyed by conversation id. A row whose id has no entry shows a single placeholder
     * avatar and the name "Empty conversation".
     */
    private Map<String, List<ProfileUser>> mUsersMap;
    private FragmentManager mFragmentManager;
    private ConversationsContract.Presenter mPresenter;
    /**
     * The current user's id, read from preferences once in the constructor and used for the
     * last-checked and mute lookups.
     */
    private String mUserId;

    public ConversationsAdapter(Context context, FragmentManager supportFragmentManager,
                                ConversationsContract.Presenter presenter, ConversationLongClickCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        mUsersMap = new HashMap<>();
        mConversationsList = new ArrayList<>();
        mFragmentManager = supportFragmentManager;
        mPresenter = presenter;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Conversation conversation = mConversationsList.get(position);
        // Holders are reused, so old avatar images are cleared first. The fresh tag object also
        // makes Targets still pending from an earlier bind drop their bitmaps, because they
        // compare the tag against the token they captured.
        holder.mAvatarsMIV.clear();
        holder.mAvatarsMIV.setTag(new Object());

        // Rows without users are hidden, not removed, so they still take a position and still
        // count in getItemCount.
        if (conversation.getUsers() == null || conversation.getUsers().isEmpty()) {
            holder.mItemRootCL.setVisibility(View.GONE);
            return;
        }

        setConversationAvatars(holder, conversation);
        setConversationName(holder, conversation);
        setLastMessage(holder, conversation);
        setMuted(holder, conversation);

        // Needed because a holder hidden on an earlier bind may be bound again to a conversation
        // that has users.
        holder.mItemRootCL.setVisibility(View.VISIBLE);

    }

    /**
     * With no last message, the text is blanked and the conversation's own date is shown; if that
     * date is also null, the time view keeps whatever text it already had.
     */
    private void setLastMessage(@NonNull ViewHolder holder, Conversation conversation) {
        if (conversation.getLastMessage() != null) {
            holder.mLastMessageTV.setText(conversation.getLastMessage().getText());
            holder.mTimeTV.setText(DateTimeUtils.displayDefaultDate(conversation.getLastMessage().getDate()));
        } else {
            holder.mLastMessageTV.setText("");

            if (conversation.getDate() != null) {
                holder.mTimeTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
            }
        }

        // Green marks unread. It is used when there is no last-checked map, no last message, or no
        // entry for this user, and when the entry is older than the message. Example: checked at
        // 1000 with the message at 1500 gives green; checked at 1500 gives the hint colour.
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
     * A bitmap delivered to this Target is appended to the row's MultiImageView while the row is
     * still bound as when the Target was made. Several Targets therefore build a composite avatar.
     */
    private Target initAvatarTarget(ViewHolder holder) {
        // Captured when the Target is made and compared by identity when the bitmap arrives, so a
        // late image cannot land in a row that has since been bound again.
        final Object token = holder.mAvatarsMIV.getTag();
        return new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed load also unregisters its Target, so the list does not keep it forever.
                targets.remove(this);
            }

            @Override
            public void onBitmapLoaded(Bitmap loadedImage, Picasso.LoadedFrom from) {
                // Images are appended in arrival order, so the order of the composite can differ
                // from the order of the user list.
                if (holder.mAvatarsMIV.getTag() == token) {
                    holder.mAvatarsMIV.addImage(loadedImage);
                }
                targets.remove(this);
            }
        };
    }

    /**
     * Starts one Picasso load per image. A missing user list loads one placeholder, and a group
     * image loads only that image. Otherwise the first four users each get a load: a missing
     * thumbnail loads the placeholder, any other thumbnail loads its URL. The first user reuses
     * the Target made at the top, and each later user gets a new one. Example: six users give four
     * Targets and four loads.
     */
    private void setConversationAvatars(@NonNull ViewHolder holder, Conversation conversation) {
        List<ProfileUser> list = mUsersMap.get(conversation.getId());
        Target target = initAvatarTarget(holder);

        // Registered before its load starts, so the Target stays strongly reachable while the load
        // is pending.
        targets.add(target);

        if (list == null) {
            ImageBindUtils.getPicassoInstance(mContext).load(R.drawable.placeholder_profile_avatar).into(target);
        } else {
            if (Strings.isNullOrEmpty(conversation.getGroupImage())) {
                int count = 0;

                for (ProfileUser user : list) {
                    if (count < 4) {
                        // Skips making a Target for the first user, who takes the one already made
                        // and registered above.
                        if (count > 0) {
                            target = initAvatarTarget(holder);
                            targets.add(target);
                        }

                        if (Strings.isNullOrEmpty(user.getAvatar_thumb())) {
                            Picasso.with(mContext).load(R.drawable.placeholder_profile_avatar).into(target);
                        } else {
                            ImageBindUtils.getPicassoInstance(mContext).load(user.getAvatar_thumb()).into(target);
                        }

                        count++;
                    } else {
                        break;
                    }
                }
            } else {
                // Any exception thrown while starting the group-image load is ignored, and the row
                // is then left without avatar images.
                try {
                    ImageBindUtils.getPicassoInstance(mContext).load(conversation.getGroupImage()).into(target);
                } catch (Exception  e) {

                }
            }
        }
    }

    /**
     * A group name wins. Otherwise the users' full names are joined with ", ", and indexOf decides
     * whether a separator follows each one. Example: A, B, C gives "A, B, C". An empty list gives
     * an empty name.
     */
    private void setConversationName(@NonNull ViewHolder holder, Conversation conversation) {
        List<ProfileUser> list = mUsersMap.get(conversation.getId());
        StringBuilder nameBuilder = new StringBuilder();

        if (list == null) {
            nameBuilder.append("Empty conversation");
        } else {
            if (Strings.isNullOrEmpty(conversation.getGroupName())) {
                for (ProfileUser user : list) {
                    nameBuilder.append(user.getFullName());

                    if (list.indexOf(user) != list.size() - 1) {
                        nameBuilder.append(", ");
                    }
                }
            } else {
                nameBuilder.append(conversation.getGroupName());
            }
        }

        holder.mConversationNameTV.setText(nameBuilder);
    }

    private void setMuted(@NonNull ViewHolder holder, Conversation conversation) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift
        // when mute state changes.
        if (conversation.isMuted(mUserId)) {
            holder.mMutedIV.setVisibility(View.VISIBLE);
        } else {
            holder.mMutedIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mConversationsList.size();
    }

    // Parses a numeric id string (optionally signed) into an int, without overflow checks
    private int convertIdToInt(String id) {
        int output = 0;
        boolean isNegative = false;
        char[] chars = id.toCharArray();
        int i = 0;

        // A leading minus is skipped and applied at the end. Example: "-42" gives 4, then 42, then
        // -42. An empty id makes chars[0] throw.
        if (chars[i] == '-') {
            isNegative = true;
            i = 1;
        }

        for (; i < chars.length; i++) {
            output = output * 10 + (chars[i] - '0');
        }

        return isNegative ? -output : output;
    }

    @Override
    public long getItemId(int position) {
        return convertIdToInt(mConversationsList.get(position).getId());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only recycles a holder back into the
        // position it was created for.
        return position;
    }

    public void updateConversations(List<Conversation> conversations, Map<String, List<ProfileUser>> map) {
        // The adapter keeps its own copy, so the caller's list is left untouched by the filtering
        // and sorting below.
        mConversationsList.clear();
        mConversationsList.addAll(conversations);

        // Loops over the caller's list, so indices stay valid while matching conversations are
        // removed from the copy by equality.
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getUsers() != null && conversations.get(i).getUsers().size() == 1) {
                mConversationsList.remove(conversations.get(i));
            }
        }

        mUsersMap.clear();
        mUsersMap.putAll(map);

        // Sorts ascending and then reverses, giving newest first. Example: dates 100, 300 and null
        // sort to null (as 0), 100, 300, and end up as 300, 100, null.
        Collections.sort(mConversationsList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                // Rows are ordered by last message date, or by the conversation's own date when
                // there is no last message. A missing date counts as 0.
                Long date1 = o1.getLastMessage() != null ? o1.getLastMessage().getDate() : o1.getDate();
                Long date2 = o2.getLastMessage() != null ? o2.getLastMessage().getDate() : o2.getDate();
                return Long.compare(date1 == null ? 0 : date1, date2 == null ? 0 : date2);
            }
        });

        Collections.reverse(mConversationsList);

        // A full redraw; no item-level change events are sent.
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so its handlers can read the adapter's list, presenter, fragment
     * manager and callback.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_root_view)
        ConstraintLayout mItemRootCL;

        @BindView(R.id.miv_avatars)
        MultiImageView mAvatarsMIV;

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
            // Fills the @BindView fields and attaches the click handlers through the matching
            // binding class; the shape must be set after this, when mAvatarsMIV is no longer null.
            ButterKnife.bind(this, itemView);

            mAvatarsMIV.setShape(MultiImageView.Shape.CIRCLE);
        }

        @OnClick(R.id.cl_root_view)
        void onItemClick() {
            Conversation conversation = mConversationsList.get(getAdapterPosition());
            // Records that the conversation has been checked before the user goes to its messages.
            mPresenter.updateConversationLastChecked(conversation);

            List<String> list = new ArrayList<>();
            list.addAll(conversation.getUsers().keySet());

            // The messages screen is titled with the name this row shows, so it follows the same
            // group-name or joined-names rule.
            MessagesFragment fragment = MessagesFragment.newInstance(mConversationNameTV.getText().toString(),
                    conversation.getId());
            FragmentFlowUtils.replaceFragment(mFragmentManager, fragment, MessagesFragment.TAG,
                    FragmentFlowUtils.TransitionType.NONE, true);

            // Redraws every row after leaving the list.
            ConversationsAdapter.this.notifyDataSetChanged();
        }

        @OnLongClick(R.id.cl_root_view)
        public boolean onConversationLongClick() {
            mCallback.onConversationLongClick(mConversationsList.get(getAdapterPosition()));
            // Consuming the long press stops it from also counting as a click.
            return true;
        }
    }

    /**
     * Implemented by the fragment, which opens the options dialog.
     */
    interface ConversationLongClickCallback {
        void onConversationLongClick(Conversation conversation);
    }
}
