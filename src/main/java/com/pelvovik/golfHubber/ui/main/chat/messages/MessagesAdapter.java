/*
 * Renders a chat conversation with one Message per row. Messages written by the signed-in user sit
 * on the right, and everyone else's sit on the left with the author's avatar. The list starts as a
 * copy of a sorted set. appendMessagesList adds to its end and addNewSingleMessage puts a new
 * message at the top, while setChattingUsers supplies the author profiles used for avatars. Video
 * and photo messages show a scaled image and text messages show a bubble. A tap on the image opens
 * a full-screen photo or video screen.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.common.ShowPhotoActivity;
import com.pelvovik.golfHubber.ui.common.ShowVideoActivity;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DimensionUtil;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    public static final String TAG = MessagesAdapter.class.getSimpleName();

    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Read once from preferences at construction and compared with each message's author to pick
     * the side.
     */
    private String mUserId;

    private int mShowDateAtPos = -1;
    private List<Message> mMessagesList;
    /**
     * Maps author id to profile; it is null until setChattingUsers is called, and no avatars are
     * drawn while it is null.
     */
    private HashMap<String, ProfileUser> mChattingUsersMap;

    public MessagesAdapter(Context context, SortedSet<Message> messagesList,
                    FragmentManager fragmentManager) {
        mContext = context;
        mMessagesList = new ArrayList<>();
        // Copies the set, in its sorted order, into a list so rows can be fetched by position.
        mMessagesList.addAll(messagesList);
        mFragmentManager = fragmentManager;

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    @Override
    public MessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_message, viewGroup, false);
        return new MessagesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessagesAdapter.ViewHolder holder, final int position) {

        Message message = mMessagesList.get(position);

        // Each branch sets every gravity, background and colour it touches, because holders are
        // recycled and would otherwise keep the other side's look. A message whose author is null
        // throws here.
        if (message.getAuthor().equals(mUserId)){
            holder.mAvatarIV.setVisibility(View.GONE);
            // The image's params are cast to FrameLayout params and the date's to LinearLayout
            // params, so the layout must keep these parent types.
            FrameLayout.LayoutParams imageMsgLayoutParams = (FrameLayout.LayoutParams)
                    holder.mMessageImageIV.getLayoutParams();
            imageMsgLayoutParams.gravity = Gravity.RIGHT;
            LinearLayout.LayoutParams imageMsgDateLayoutParams = (LinearLayout.LayoutParams)
                    holder.mImageMessageDateTV.getLayoutParams();
            imageMsgDateLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            holder.mMessageImageIV.setLayoutParams(imageMsgLayoutParams);
            holder.mImageMessageDateTV.setLayoutParams(imageMsgDateLayoutParams);
            holder.mItemRootLL.setGravity(Gravity.END);
            holder.mTextMessageDateTV.setGravity(Gravity.END);
            
            holder.mMessageLL.setBackgroundResource(R.drawable.bckg_chat_message_grey);
            holder.mMessageTextTV.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTextMessageDateTV.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mAvatarIV.setVisibility(View.VISIBLE);
            holder.mItemRootLL.setGravity(Gravity.START);
            FrameLayout.LayoutParams imageMsgLayoutParams = (FrameLayout.LayoutParams)
                    holder.mMessageImageIV.getLayoutParams();
            imageMsgLayoutParams.gravity = Gravity.LEFT;
            LinearLayout.LayoutParams imageMsgDateLayoutParams = (LinearLayout.LayoutParams)
                    holder.mImageMessageDateTV.getLayoutParams();
            imageMsgDateLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            holder.mMessageImageIV.setLayoutParams(imageMsgLayoutParams);
            holder.mImageMessageDateTV.setLayoutParams(imageMsgDateLayoutParams);
            holder.mTextMessageDateTV.setGravity(Gravity.START);
            
            holder.mMessageLL.setBackgroundResource(R.drawable.chat_msg_bg_green);
            holder.mMessageTextTV.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mTextMessageDateTV.setTextColor(mContext.getResources().getColor(R.color.black));
            
            // Set profile photo
            if (mChattingUsersMap != null && mChattingUsersMap.get(message.getAuthor()) != null) {
                holder.mAvatarIV.setVisibility(View.VISIBLE);
                // Load user image
                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV,
                        mChattingUsersMap.get(message.getAuthor()).getAvatar(),
                        mChattingUsersMap.get(message.getAuthor()).getFirstName(),
                        mChattingUsersMap.get(message.getAuthor()).getLastName());
            } else {
                holder.mAvatarIV.setVisibility(View.GONE);
            }
        }

        // Cleared on every bind so that a recycled holder that last showed a video does not play
        // it from a photo or text row.
        holder.mVideoUrl = null;
        // Types are compared by their int value; any value other than video or photo is treated as
        // text.
        if (message.getType() == Message.Type.VIDEO.getValue()) {
            // A video shows its thumbnail like a photo; a tap on it plays the video.
            holder.mMessageLL.setVisibility(View.GONE);
            // A video with no data or no URL hides the image block too, so the row shows neither
            // bubble nor image.
            if (message.getVideo() == null || Strings.isNullOrEmpty(message.getVideo().getUrl())) {
                holder.mMessageFL.setVisibility(View.GONE);
            } else {
                holder.mMessageFL.setVisibility(View.VISIBLE);
                holder.mVideoUrl = message.getVideo().getUrl();
                loadImage(message.getVideo().getWidth(), message.getVideo().getHeight(),
                        message.getVideo().getThumbnailUrl(), holder.mMessageImageIV);
                holder.mImageMessageDateTV.setText(
                        DateTimeUtils.displayDefaultDate(message.getDate()));
            }
        } else if (message.getType() == Message.Type.PHOTO.getValue()) {
            holder.mMessageLL.setVisibility(View.GONE);
            if (message.getPhoto() != null) {
                if (Strings.isNullOrEmpty(message.getPhoto().getUrl())) {
                    // Hide photo messages without url
                    holder.mMessageFL.setVisibility(View.GONE);
                } else {
                    holder.mMessageFL.setVisibility(View.VISIBLE);
                    // The URL stored as the tag lets onImageClick pass the link instead of the
                    // decoded bitmap.
                    holder.mMessageImageIV.setTag(message.getPhoto().getUrl());
                    loadImage(message.getPhoto().getWidth(), message.getPhoto().getHeight(),
                            message.getPhoto().getUrl(), holder.mMessageImageIV);
                    holder.mImageMessageDateTV.setText(
                            DateTimeUtils.displayDefaultDate(message.getDate()));
                }
            } else {
                holder.mMessageFL.setVisibility(View.GONE);
            }
        } else {
            holder.mMessageFL.setVisibility(View.GONE);
            if (Strings.isNullOrEmpty(message.getText())) {
                // Hide empty text messages
                holder.mMessageLL.setVisibility(View.GONE);
            } else {
                holder.mMessageLL.setVisibility(View.VISIBLE);
                holder.mMessageTextTV.setText(message.getText());
                holder.mTextMessageDateTV.setText(
                        DateTimeUtils.displayDefaultDate(message.getDate()));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mMessagesList.size();
    }

    /**
     * Adds at the end in the set's iteration order, without checking for duplicates.
     */
    public void appendMessagesList(SortedSet<Message> messagesList) {
        mMessagesList.addAll(messagesList);
        notifyDataSetChanged();
    }

    /**
     * Duplicates are found with List.contains, so this relies on Message.equals; a message already
     * present is ignored and no refresh happens.
     */
    public void addNewSingleMessage(Message message) {
        if (!mMessagesList.contains(message)) {
            mMessagesList.add(0, message);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces any previous map; if two users share an id, the later one in the list wins.
     */
    public void setChattingUsers(List<ProfileUser> chattingUsersList) {
        mChattingUsersMap = new HashMap<>();
        for (ProfileUser user : chattingUsersList) {
            mChattingUsersMap.put(user.getId(), user);
        }
    }

    /**
     * Computes a size fitted to the display width for the given width, height and margin, then
     * uses 60% of each side. For example, a fitted size of 1000×600 px becomes 600×360 px.
     * mContext must be an Activity here or the cast throws.
     */
    private void loadImage(int width, int height, String urlPath, ImageView imageView) {
        // Size
        int margin = DimensionUtil.getSizeInPxFromRes(mContext, R.dimen.post_video_margin_horizontal);
        Point size = DimensionUtil.getSizeMatchedToDisplayWidth(
                (Activity) mContext, width, height, margin);

        // Set params
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int) (size.y * 0.6);
        params.width = (int) (size.x * 0.6);
        imageView.setLayoutParams(params);

        // Picasso loads the URL asynchronously into the view after its size has been set.
        Picasso.with(mContext)
                .load(urlPath)
                .into(imageView);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root_view)
        LinearLayout mItemRootLL;

        @BindView(R.id.iv_avatar)
        CircleImageView mAvatarIV;

        @BindView(R.id.tv_message_text)
        TextView mMessageTextTV;

        @BindView(R.id.iv_message_image)
        ImageView mMessageImageIV;

        @BindView(R.id.tv_text_msg_date)
        TextView mTextMessageDateTV;

        @BindView(R.id.tv_image_msg_date)
        TextView mImageMessageDateTV;

        @BindView(R.id.ll_text_msg)
        LinearLayout mMessageLL;

        @BindView(R.id.fl_image_msg)
        LinearLayout mMessageFL;

        /**
         * One intent per holder, built with the adapter's context and reused on every image tap;
         * each putExtra replaces the earlier value under the same key.
         */
        protected Intent mPhotoIntent;

        String mVideoUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mPhotoIntent = new Intent(mContext, ShowPhotoActivity.class);
        }

        @OnClick({R.id.ll_root_view})
        public void onMsgClick() {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row is being
            // removed, which is the same value the field starts with.
            mShowDateAtPos = getAdapterPosition();
            notifyDataSetChanged();
        }

        @OnClick({R.id.iv_message_image})
        public void onImageClick() {
            // A video URL set during bind takes precedence and opens the video screen with that
            // URL under the "url" extra.
            if (mVideoUrl != null) {
                Intent videoIntent = new Intent(mContext, ShowVideoActivity.class);
                videoIntent.putExtra("url", mVideoUrl);
                mContext.startActivity(videoIntent);
                return;
            }
            // go to watch image
            if (mMessageImageIV != null && mMessageImageIV.getDrawable() != null){
                // The drawable is cast to BitmapDrawable, and a tap does nothing until it holds a
                // bitmap.
                if (((BitmapDrawable) mMessageImageIV.getDrawable()).getBitmap() != null) {
                    Bitmap bmp;
                    byte[] byteArray;

                    try {
                        String photoUrl = (String) mMessageImageIV.getTag();

                        // With no URL tag, the shown bitmap is sent as PNG bytes, and the quality
                        // value 80 has no effect because PNG is lossless; with a tag, only the URL
                        // string is sent. Both use the "bundleImage" key, so the receiving screen
                        // must accept either type.
                        if (photoUrl == null) {
                            bmp = ((BitmapDrawable) mMessageImageIV.getDrawable()).getBitmap();
                            ByteArrayOutputStream blob = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 80, blob);
                            byteArray = blob.toByteArray();
                            mPhotoIntent.putExtra("bundleImage", byteArray);
                            mContext.startActivity(mPhotoIntent);
                        } else {
                            mPhotoIntent.putExtra("bundleImage", photoUrl);
                            mContext.startActivity(mPhotoIntent);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }
}
