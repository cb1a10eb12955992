/*
 * RecyclerView adapter for the notification list. Rows are inflated from notification_item, and
 * each row is filled in two steps. The date is set at once, while the title and avatar are set in
 * a ProfilesCache callback once the profile of the commenter, or of the uid, is available. The
 * notification type code selects an HTML string resource for the title, and any type that yields
 * empty text hides the row. bindItems appends to or replaces the backing list, and removeItem
 * deletes a single position.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.messaging.NotificationHandler;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter
        extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {
    public static final String TAG = "NotificationsAdapter";
    /**
     * Resolved once in the constructor and reused for every title string.
     */
    private final Resources mResources;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private List<Notification> mItems;
    private ProfilesCache mProfilesCache;
    private PostsCache mPostsCache;

    public NotificationsAdapter(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mPostsCache = PostsCache.getInstance(context);
        mItems = new ArrayList<>();
        mProfilesCache = ProfilesCache.getInstance(mContext);
        NotificationHandler.getNotificationTournament(mContext);
        mResources = mContext.getResources();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        // When a cid is present it overwrites the stored item's uid, so the profile lookup in bind
        // uses the cid. The change stays in mItems for later binds.
        if (mItems.get(position).getCid() != null) {
            mItems.get(position).setUid(mItems.get(position).getCid());
        }
        holder.bind(mItems.get(position), position);
    }

    /**
     * An empty list is replaced by a copy of the argument; a non-empty list is appended to. For
     * example, 3 items plus a list of 2 gives 5, and every row is redrawn.
     */
    public void bindItems(List<Notification> list) {
        if (mItems != null && mItems.size() != 0) {
            this.mItems.addAll(list);
        } else {
            this.mItems =new ArrayList<>(list);
        }
        this.notifyDataSetChanged();

    }

    @Override
    public void onViewRecycled(NotificationViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

    @Override
    public int getItemCount() {
        // The null guard reports zero rows instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * notifyItemRemoved lets RecyclerView animate the removal, and the items after it shift up by
     * one position.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public Notification getItem(int position) {
        return mItems.get(position);
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notification_avatar)
        CircleImageView notificationAvatar;
        @BindView(R.id.notification_title)
        TextView notificationTitle;
        @BindView(R.id.notification_date)
        TextView notificationDate;
        @BindView(R.id.item_view)
        public View itemView;

        /**
         * Holds the profile callback for the row's current notification. It is replaced on each
         * bind and cleared on recycle.
         */
        private ProfilesCache.ProfileSingleCallback callback;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Notification notification, int position) {
            // The previous notification's callback reference is dropped before a new one is
            // created for this position.
            onRecycled();
            callback = new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {

                    // The text is built twice, once to test for emptiness and once to display it.
                    // An empty result hides the whole row instead of showing a blank title.
                    if (TextUtils.isEmpty(getNotificationText(notification, profile))) {
                        itemView.setVisibility(View.GONE);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                        notificationTitle.setText(getNotificationText(notification, profile));

                        // Types 4, 7 and 8 take the avatar URL carried by the notification, types
                        // 18 and 19 pass an empty URL to the club avatar helper, and every other
                        // type uses the avatar and username from the loaded profile.
                        if (notification.getType() == 4
                                || notification.getType() == 7
                                || notification.getType() == 8
                        ) {
                            ImageBindUtils.setClubNotificationAvatar(mContext,
                                    notificationAvatar,
                                    notification.getAvatarURL());
                        } else if (notification.getType() == 18
                                || notification.getType() == 19
                        ) {
                            ImageBindUtils.setClubNotificationAvatar(mContext,
                                    notificationAvatar,
                                    "");
                        } else {
                            ImageBindUtils.setUserProfileAvatar(mContext,
                                    notificationAvatar,
                                    profile.getAvatar(),
                                    profile.getUsername(),
                                    ""
                            );
                        }
                    }
                }
            };

            // Set before the profile lookup, so the date shows even while the title is still
            // pending.
            notificationDate.setText(DateTimeUtils.displayDefaultDate(notification.getDate()));


            // A non-empty commenter id takes precedence. Otherwise uid is used, which may already
            // hold the cid copied in onBindViewHolder.
            if (notification.getCommenterId() != null && !notification.getCommenterId().isEmpty()) {
                mProfilesCache.getProfile(notification.getCommenterId(), callback);
            } else {
                mProfilesCache.getProfile(notification.getUid(), callback);
            }

            // Every row click is handed to NotificationHandler with the notification, a null third
            // argument and false.
            itemView.setOnClickListener(v -> {
                NotificationHandler.handleNotification(mContext, notification, null, false);
            });
        }

        /**
         * The display name is a club's name for a ProfileClub. Any other profile is cast to
         * ProfileUser, using the full name and falling back to the first name when that is empty.
         */
        private Spanned getNotificationText(final Notification notification, Profile profile) {
            Log.e(TAG, "getNotificationText: "+notification.getType() );
            String username;
            if (profile instanceof ProfileClub) {
                username = ((ProfileClub) profile).getName();
            } else {
                ProfileUser user = (ProfileUser) profile;
                username = user.getFullName();
                if (TextUtils.isEmpty(username)) {
                    username = user.getFirstName();
                }
            }
            // Each type code maps to one string resource. Some take the username, some take
            // tournament data, and some take no argument at all.
            switch (notification.getType()) {
                case 3:
                    return Html.fromHtml(mResources.getString(R.string.notification_title_following, username));
                case 1:
                case 2:
                    return Html.fromHtml(mResources.getString(R.string.notification_title_liked, username));
                case 8:
                    return Html.fromHtml(mResources.getString(R.string.notification_title_post_like, username));
                case 9:
                    return Html.fromHtml(mResources.getString(R.string.notification_title_post_liked, username));
                case 0:
                    return Html.fromHtml(mResources.getString(R.string.notification_title_tagged, username));
                case 7:
                    // One tournament type yields two texts: the end message when getFinished is
                    // true, otherwise the start message.
                    if (notification.getFinished()) {
                        return Html.fromHtml(mResources.getString(R.string.notification_title_tournamend_end, notification.getTournamentName()));
                    } else {
                        return Html.fromHtml(mResources.getString(R.string.notification_title_tournamend_start, notification.getTournamentName()));
                    }
                case 11:
                    return Html.fromHtml(mResources.getString(R.string.notification_title_redeem));
                case 5:
                    // Without a post type the plain club post string is used; with one, the type
                    // is inserted as a second argument.
                    if (notification.getPostType() == null) {
                        return Html.fromHtml(mResources.getString(R.string.notification_title_club_new_post, username));
                    } else
                        return Html.fromHtml(mResources.getString(R.string.notification_title_club_new_post_type, username, notification.getPostType()));
                case 4:
                    // Formats the tournament name, the club's username and the starting date in
                    // short form.
                    return Html.fromHtml(mResources.getString(R.string.notification_title_new_tournament, notification.getTournamentName(), username, DateTimeUtils.displayShortDate(notification.getStartingDate())));
                case 14:
                    return Html.fromHtml(mResources.getString(R.string.notification_share_post, username));
                case 18:
                    return Html.fromHtml(mResources.getString(R.string.notification_new_message_from_admin1, "Golfhubber ", notification.getBody()));
                case 19:
                    return Html.fromHtml(mResources.getString(R.string.notification_new_add_message_from_admin, "Golfhubber"));
                case 20:
                    return Html.fromHtml(mResources.getString(R.string.notification_tag_you_in_post, username));
                case 21:
                    return Html.fromHtml(mResources.getString(R.string.send_archive_msgS, username));
                case 22:
                    return Html.fromHtml(mResources.getString(R.string.send_archive_scorecard_msgS, username));
            }
            // Any type not listed, for example 6 or 10, falls through to an empty Spanned, which
            // makes onProfileCached hide the row.
            return Html.fromHtml("");
        }


        /**
         * Only drops the holder's reference to the callback. Both bind and the adapter's
         * onViewRecycled call it.
         */
        void onRecycled() {
            if (callback != null) {
                callback = null;
            }
        }
    }

}
