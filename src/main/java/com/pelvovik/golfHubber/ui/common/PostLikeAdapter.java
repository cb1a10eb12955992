/*
 * Supplies the shared row logic for post feeds shown in a RecyclerView. It keeps posts in
 * mPostsContentList, fills a row's header, text, mention links and shared-post block, and turns
 * taps into profile, comments, likes, share, photo and video navigation. The fields are assigned
 * outside this class; concrete subclasses also create and bind holders and implement like, unlike,
 * openLikeFragment and openCommentsFragment. initBasePostContentFields resets a row and loads its
 * author through ProfilesCache, and initPostContentFields loads a shared original through
 * ProfilesCache and PostsCache. Mention parsing writes into the spannable fields, so each
 * spannable is built just before parsing and set on its TextView right after.
 */
package com.pelvovik.golfHubber.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.share.ShareFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DimensionUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PostLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "PostLikeAdapter";

    protected String mUserId;

    protected Context mContext;
    protected FragmentManager mFragmentManager;

    /**
     * Rows index into this list by adapter position, so it must match what the adapter last
     * notified.
     */
    public List<Post> mPostsContentList;

    /**
     * Scratch spannables reused by every row. parseMentionedUsers adds spans to whichever one its
     * shared flag picks, so each must be freshly built from the text it will display before
     * parsing.
     */
    protected SpannableString mPostTextSpannable;
    protected SpannableString mPostSharedTextSpannable;

    protected ProfilesCache mProfilesCache;
    protected PostsCache mPostsCache;

    /**
     * Receives profile ids from author and shared-author taps; the holder handlers skip it when it
     * is null.
     */
    protected Callback mCallback;

    String personName = "";
    int totalCount = 0;
    @Override
    public int getItemCount() {
        return mPostsContentList.size();
    }

    /**
     * Replaces rather than appends: the list is cleared and refilled in the set's sort order, then
     * every row is redrawn. A null set leaves the current list untouched.
     */
    public void appendPostsContentList(SortedSet<Post> posts) {

        if (posts != null) {
            mPostsContentList.clear();
            mPostsContentList.addAll(posts);
            notifyDataSetChanged();
        }

    }

    /**
     * Resets every optional view first because holders are recycled; a row that last showed a
     * video, image or shared post would otherwise keep it. The shared container is shown again
     * only by initSharedPostView. The author arrives through a ProfilesCache callback, so the
     * header text and avatar can be set after this method returns.
     */
    protected void initBasePostContentFields(BasePostContentHolder holder, Post post) {

        holder.mSharedContainerCL.setVisibility(View.GONE);

        holder.mPlayVideoIV.setVisibility(View.GONE);
        holder.mPostVideoRL.setVisibility(View.GONE);
        holder.mPostImageIV.setVisibility(View.GONE);
        holder.mDateTimeTV.setVisibility(View.GONE);
        holder.lineComment.setVisibility(View.VISIBLE);
        // Text is shown only when it is non-null and non-empty, and mentions are parsed only when
        // the post has a mention map.
        if (post.getText() != null && !post.getText().isEmpty()) {

            // Must be assigned before parseMentionedUsers, which adds its spans to this field
            // rather than to a parameter.
            mPostTextSpannable = new SpannableString(post.getText());

            if (post.getMentioned() != null) {
                parseMentionedUsers(post, false);
            }

            holder.mPostTextTV.setVisibility(View.VISIBLE);
            holder.mPostTextTV.setText(mPostTextSpannable);
            // LinkMovementMethod makes the mention ClickableSpans respond to taps, and the
            // transparent highlight hides the colour otherwise drawn behind a tapped span.
            holder.mPostTextTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mPostTextTV.setHighlightColor(Color.TRANSPARENT);

        } else {
            holder.mPostTextTV.setVisibility(View.GONE);
        }

        String profileId = post.getAuthor();

        // fall back to the post id when the author is missing
        if (profileId == null || profileId.equalsIgnoreCase("")) {
            profileId = post.getId();
        }

        // If the profile comes back null, the header views keep whatever this holder last showed.
        mProfilesCache.getProfile(profileId, profile -> {
            if (profile != null) {

                // USER and ADMIN profiles are both cast to ProfileUser. CLUB profiles are cast to
                // ProfileClub and only get an avatar, and any other type is ignored.
                if (profile.getType() == ProfileType.USER.getValue() ||
                        profile.getType() == ProfileType.ADMIN.getValue()) {

                    ProfileUser user = (ProfileUser) profile;

                    // The nickname is blanked for deactivated users and for admins.
                    if (user.isDeactivated() || profile.getType() == ProfileType.ADMIN.getValue())
                        holder.mUsernameTV.setText("");
                    // Admin names are shown lower-cased with the profile tab visible. The tag is
                    // set too, so a listener left from a recycled row opens this admin.
                    if (user.getType() == ProfileType.ADMIN.getValue()) {
                        holder.mFullNameTV.setText(user.getFullName().toLowerCase());
                        holder.mProfileTab.setVisibility(View.VISIBLE);
                        holder.mFullNameTV.setTag(user.getId());
                    } else {
                        // For non-admins, this listener replaces the binding's onUserClicked
                        // handler on the name view, so the tap reports the id stored in the tag.
                        holder.mFullNameTV.setText(user.getFullName());
                        holder.mFullNameTV.setTag(user.getId());
                        holder.mFullNameTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onUserClick(String.valueOf(view.getTag()));
                            }
                        });
                    }
                    // Every user or admin author bound here overwrites the name in DataManager, so
                    // it ends up holding the author whose profile callback ran last.
                    DataManager.getInstance().setUserName(user.getFullName());

                    // The first and last names are passed alongside the avatar URL.
                    ImageBindUtils.setUserProfileAvatar(mContext,
                            holder.mAvatarIV,
                            user.getAvatar(),
                            user.getFirstName(),
                            user.getLastName());

                } else if (profile.getType() == ProfileType.CLUB.getValue()) {

                    ProfileClub club = (ProfileClub) profile;

                    // Clubs get only the thumbnail avatar; their name and nickname views are not
                    // set here.
                    ImageBindUtils.setClubProfileAvatar(mContext,
                            holder.mAvatarIV,
                            club.getAvatar_thumb());
                }

            }
        });
    }

    /**
     * Hides the comment bars and the detail separator for feed rows. The shared block is loaded
     * only when the post has a shared map; otherwise the container stays as
     * initBasePostContentFields left it.
     */
    protected void initPostContentFields(PostContentHolder holder, Post post) {

        holder.mCommentMenuBar.setVisibility(View.GONE);
        holder.mCommentDetailMenuBar.setVisibility(View.GONE);
        holder.mViewPostDetailBottomBarSeparator.setVisibility(View.GONE);

        if (post.getShared() != null) {
            initSharedPostView(holder, post.getShared());
        }
    }

    /**
     * Runs two nested lookups: the shared author by the map's "uid", then the original post by
     * "uid" and "pid". The container becomes visible only inside the post callback, so when
     * onPostCacheFailed runs instead, the shared block stays hidden.
     */
    private void initSharedPostView(PostContentHolder holder, HashMap<String, String> postShared) {

        mProfilesCache.getProfile(postShared.get("uid"), new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile profile) {

                String profileName;

                // Any profile that is not a user or admin is cast to ProfileClub, and the name
                // chosen here feeds the avatar and the name label.
                if (profile.getType() == ProfileType.USER.getValue() ||
                        profile.getType() == ProfileType.ADMIN.getValue()) {

                    ProfileUser user = (ProfileUser) profile;

                    profileName = user.getFullName();
                } else {

                    ProfileClub club = (ProfileClub) profile;

                    profileName = club.getName();
                }

                mPostsCache.getPost(postShared.get("uid"), postShared.get("pid"), new PostsCache.PostSingleCallback() {
                    @Override
                    public void onPostCached(Post post) {

                        holder.mSharedContainerCL.setVisibility(View.VISIBLE);

                        // The display name fills both name parameters of the avatar helper.
                        ImageBindUtils.setUserProfileAvatar(mContext,
                                holder.mSharedUserAvatarIV,
                                profile.getAvatar_thumb(),
                                profileName,
                                profileName);
                        holder.mSharedUserFullNameTV.setText(profileName);
                        // Admins get a lower-cased name and no nickname. Others show their name
                        // and a lower-cased @username, so a username "JohnD" displays as "@johnd".
                        if (profile.getType() != ProfileType.ADMIN.getValue()) {
                            holder.mSharedUserFullNameTV.setText(profileName);
                            holder.mSharedUserUsernameTV.setText("@" + profile.getUsername().toLowerCase());
                        } else {
                            holder.mSharedUserFullNameTV.setText(profileName.toLowerCase());
                        }

                        holder.mSharedPostTimeTV.
                                setText(DateTimeUtils.displayDefaultDate(post.getDate()));

                        if (post.getText() != null && !post.getText().isEmpty()) {

                            // Built from the shared post's own text, the same text
                            // parseMentionedUsers searches, so the span offsets line up.
                            mPostSharedTextSpannable = new SpannableString(post.getText());

                            if (post.getMentioned() != null) {
                                parseMentionedUsers(post, true);
                            }

                            holder.mSharedPostTextTV.setVisibility(View.VISIBLE);
                            holder.mSharedPostTextTV.setText(mPostSharedTextSpannable);
                            holder.mSharedPostTextTV.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mSharedPostTextTV.setHighlightColor(Color.TRANSPARENT);

                        } else {
                            holder.mSharedPostTextTV.setVisibility(View.GONE);
                        }

                        // The video block is shown only when both the video URL and the thumbnail
                        // URL are non-empty; only the thumbnail is loaded into the row.
                        if (post.getVideo() != null &&
                                !Strings.isNullOrEmpty(post.getVideo().getUrl()) &&
                                !Strings.isNullOrEmpty(post.getVideo().getThumbnailUrl())) {

                            holder.mSharedPostVideoRL.setVisibility(View.VISIBLE);
                            holder.mSharedPostVideoThumbIV.setVisibility(View.VISIBLE);
                            holder.mSharedPostVideoPlayIV.setVisibility(View.VISIBLE);

                            loadImage(post.getVideo().getWidth(),
                                    post.getVideo().getHeight(),
                                    post.getVideo().getThumbnailUrl(),
                                    holder.mSharedPostVideoThumbIV);

                        } else {
                            holder.mSharedPostVideoRL.setVisibility(View.GONE);
                            holder.mSharedPostVideoThumbIV.setVisibility(View.GONE);
                            holder.mSharedPostVideoPlayIV.setVisibility(View.GONE);
                        }

                        // A shared photo needs just a non-empty URL to be shown and loaded.
                        if (post.getPhoto() != null &&
                                !Strings.isNullOrEmpty(post.getPhoto().getUrl())) {

                            holder.mSharedPostImageIV.setVisibility(View.VISIBLE);

                            loadImage(post.getPhoto().getWidth(),
                                    post.getPhoto().getHeight(),
                                    post.getPhoto().getUrl(),
                                    holder.mSharedPostImageIV);

                        } else {
                            holder.mSharedPostImageIV.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onPostCacheFailed() {
                    }

                });

            }

        });

    }

    /**
     * The Point that DimensionUtil derives from the media width, height and the horizontal margin
     * becomes the view's width (x) and height (y), and then Picasso loads the URL into it.
     * mContext must be an Activity for the cast to succeed.
     */
    protected void loadImage(int width, int height, String url, ImageView imageView) {
        int sideMargin = DimensionUtil.
                getSizeInPxFromRes(mContext, R.dimen.post_video_margin_horizontal);

        Point matchToDisplaySizePoint =
                DimensionUtil.getSizeMatchedToDisplayWidth((Activity) mContext,
                        width, height, sideMargin);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        layoutParams.height = matchToDisplaySizePoint.y;
        layoutParams.width = matchToDisplaySizePoint.x;

        // setLayoutParams applies the changed width and height before the image request starts.
        imageView.setLayoutParams(layoutParams);

        Picasso.with(mContext).
                load(url).
                into(imageView);
    }

    protected void parseMentionedUsers(Post post, boolean shared) {

        for (String userId : post.getMentioned().keySet()) {

            ArrayList<Integer> posList = new ArrayList();

            Pattern pattern = Pattern.compile("@" + Pattern.quote(post.getMentioned().get(userId).getUsername()));
            Matcher matcher = pattern.matcher(post.getText());

            // All match offsets are collected first, and the spans are created in a second pass.
            while (matcher.find()) {
                posList.add(matcher.start());
            }

            for (int pos : posList) {

                int start = pos;
                int end = start + 1 + post.getMentioned().get(userId).getUsername().length();

                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                        // The profile is fetched only to learn whether it is a deactivated user;
                        // profiles that are not ProfileUser count as active. Navigation uses the
                        // type from the mention map, not the fetched profile.
                        mProfilesCache.getProfile(userId, profile -> {

                            boolean isProfileDeactivated = profile instanceof ProfileUser && ((ProfileUser) profile).isDeactivated();

                            FragmentFlowUtils.goToProfileReplace(mFragmentManager,
                                    post.getMentioned().get(userId).getType(),
                                    userId,
                                    true,
                                    true,
                                    isProfileDeactivated,
                                    true,
                                    false);
                        });
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Drops the default link underline and draws mentions in the green colour
                        // resource.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(mContext.getResources().getColor(R.color.green));
                    }
                };

                // The shared flag picks the target: true for the shared post's spannable, false
                // for the row's own. The chosen spannable must already hold this post's text.
                if (shared) {
                    mPostSharedTextSpannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    mPostTextSpannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }

    }

    /**
     * Hooks implemented by each concrete adapter. onLikeClick calls like or unlike depending on
     * post.isLiked(), onLikeClicked calls openLikeFragment, and onCommentsClicked calls
     * openCommentsFragment.
     */
    protected abstract void like(Post post);

    protected abstract void unlike(Post post);

    protected abstract void openLikeFragment(Post post);

    protected abstract void openCommentsFragment(Post post);

    /**
     * Receives a profile id for taps on the row author or the shared post's author.
     */
    public interface Callback {
        public void onUserClick(String userId);
    }

    /**
     * Full feed row: adds the comment, like, share and shared-post views to the base header and
     * media. Each click handler reads the post at getAdapterPosition(), so it acts on the item
     * currently bound to this holder.
     */
    public class PostContentHolder extends BasePostContentHolder {

        @BindView(R.id.tv_menu_comments)
        TextView mCommentsCountTV;
        @BindView(R.id.tv_menu_comments_person)
        TextView mMenuCommentsPersonTV;
        @BindView(R.id.comment_menu_bar)
        View mCommentMenuBar;
        @BindView(R.id.comment_detail_menu_bar)
        View mCommentDetailMenuBar;
        @BindView(R.id.view_post_detail_bottom_bar_separator)
        View mViewPostDetailBottomBarSeparator;

        @BindView(R.id.tv_menu_likes)
        TextView mLikesTV;
        @BindView(R.id.tv_menu_person_likes)
        TextView mMenuPersonLikesTV;
        @BindView(R.id.iv_menu_like)
        ImageView mLikeIV;

        @BindView(R.id.view_separator)
        View mSeparator;
        @BindView(R.id.iv_tab_profile_shared_photo)
        ImageView mSharedUserAvatarIV;
        @BindView(R.id.tv_tab_profile_shared_username)
        TextView mSharedUserFullNameTV;
        @BindView(R.id.tv_tab_profile_shared_nick)
        TextView mSharedUserUsernameTV;
        @BindView(R.id.tv_tab_profile_shared_time)
        TextView mSharedPostTimeTV;

        @BindView(R.id.tv_post_shared_text)
        TextView mSharedPostTextTV;

        @BindView(R.id.rl_post_shared_video)
        RelativeLayout mSharedPostVideoRL;
        @BindView(R.id.iv_post_shared_video)
        ImageView mSharedPostVideoThumbIV;
        @BindView(R.id.iv_shared_play)
        ImageView mSharedPostVideoPlayIV;

        @BindView(R.id.iv_post_shared_image)
        ImageView mSharedPostImageIV;

        /**
         * Built once per holder from the adapter's context; onVideoClick overwrites the "url"
         * extra before each launch.
         */
        private Intent mVideoIntent = new Intent(mContext, ShowVideoActivity.class);

        public PostContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_menu_comment, R.id.tv_menu_comments, R.id.tv_menu_comments_person})
        public void onCommentsClicked() {
            // Comments open for the post currently at this holder's position.
            Post currentPost = mPostsContentList.get(getAdapterPosition());
            openCommentsFragment(currentPost);

        }

        @OnClick(R.id.tv_menu_person_likes)
        public void onLikeClicked() {
            Post currentPost = mPostsContentList.get(getAdapterPosition());
            openLikeFragment(currentPost);

        }

        @OnClick({R.id.tv_tab_profile_shared_username, R.id.iv_tab_profile_shared_photo, R.id.tv_tab_profile_shared_nick})
        public void onSharedUserClicked() {
            // Uses the shared map's "uid", the original post's author, rather than the row's
            // getAuthor.
            int position = getAdapterPosition();
            String userId = mPostsContentList.get(position).getShared().get("uid");
            if (mCallback != null) {
                mCallback.onUserClick(userId);
            }
        }

        @OnClick(R.id.iv_post_shared_image)
        public void onSharedImageClick() {
            // Proceeds only when the shared image holds a bitmap, and the drawable is expected to
            // be a BitmapDrawable. The bitmap is encoded as PNG and sent as a byte array under
            // "bundleImage", reusing the base holder's showPhotoIntent.
            if (mSharedPostImageIV != null &&
                    mSharedPostImageIV.getDrawable() != null &&
                    ((BitmapDrawable) mSharedPostImageIV.getDrawable()).getBitmap() != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((BitmapDrawable) mSharedPostImageIV.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                showPhotoIntent.putExtra("bundleImage", byteArray);
                mContext.startActivity(showPhotoIntent);
            }
        }

        @OnClick({R.id.iv_post_video})
        void onVideoClick() {
            // Passes the row's own video URL, not the shared post's, under the "url" extra.
            mVideoIntent.putExtra("url", mPostsContentList.get(getAdapterPosition()).getVideo().getUrl());
            mContext.startActivity(mVideoIntent);
        }

        @OnClick({R.id.tv_menu_share, R.id.iv_menu_share})
        void onShareClick() {

            // For a share, the arguments point to the original post (the shared uid and pid);
            // otherwise they point to this row's author and id, so sharing a share targets the
            // source post. mContext must be a HomeActivity to reach its fragment manager.
            Fragment shareFragment = ShareFragment.newInstance();
            Bundle bundle = new Bundle();
            if (mPostsContentList.get(getAdapterPosition()).getShared() != null) {
                bundle.putString("bundle_user_id", mPostsContentList.get(getAdapterPosition()).getShared().get("uid"));
                bundle.putString("bundlePostId", mPostsContentList.get(getAdapterPosition()).getShared().get("pid"));
            } else {
                bundle.putString("bundle_user_id", mPostsContentList.get(getAdapterPosition()).getAuthor());
                bundle.putString("bundlePostId", mPostsContentList.get(getAdapterPosition()).getId());
            }

            shareFragment.setArguments(bundle);
            FragmentFlowUtils.replaceFragment(((HomeActivity) mContext).getSupportFragmentManager(),
                    shareFragment, ShareFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);

        }

        @OnClick({R.id.iv_menu_like, R.id.tv_menu_likes})
        void onLikeClick() {

            // The post is read before the animation starts, so like or unlike acts on the row that
            // was tapped.
            Post post = mPostsContentList.get(getAdapterPosition());

            // Scales both views from zero to full size around their centres over 500 ms, with an
            // overshoot.
            ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            scale.setInterpolator(new OvershootInterpolator());
            scale.setDuration(500);
            scale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Both like views stop accepting clicks while the animation runs, so a second
                    // tap cannot toggle the like mid-animation.
                    mLikeIV.setClickable(false);
                    mLikesTV.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLikeIV.setClickable(true);
                    mLikesTV.setClickable(true);
                    // A full refresh after the animation redraws every row from the list.
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mLikeIV.startAnimation(scale);
            mLikesTV.startAnimation(scale);

            // The colours change at once: textHint after unliking and green after liking, until
            // the refresh at animation end redraws the row.
            if (post.isLiked()) {
                unlike(post);
                mLikesTV.setTextColor(mContext.getResources().getColor(R.color.textHint));
                mLikeIV.setColorFilter(mContext.getResources().getColor(R.color.textHint));
            } else {
                like(post);
                mLikesTV.setTextColor(mContext.getResources().getColor(R.color.green));
                mLikeIV.setColorFilter(mContext.getResources().getColor(R.color.green));
            }

        }

    }

    /**
     * Holds the header, text and media views of a row plus the author and image taps. As an inner
     * class it reads the adapter's mContext, mPostsContentList and mCallback. showPhotoIntent is
     * built in the constructor from mContext, so mContext must be set before any holder is
     * created.
     */
    public class BasePostContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shared_container)
        protected ConstraintLayout mSharedContainerCL;
        @BindView(R.id.tv_post_text)
        TextView mPostTextTV;
        @BindView(R.id.iv_tab_profile_photo)
        ImageView mAvatarIV;
        @BindView(R.id.profile_tab)
        View mProfileTab;
        @BindView(R.id.tv_tab_profile_username)
        TextView mFullNameTV;
        @BindView(R.id.tv_tab_profile_nick)
        TextView mUsernameTV;
        @BindView(R.id.tv_tab_profile_time)
        TextView mDateTimeTV;
        @BindView(R.id.lineComment)
        View lineComment;
        @BindView(R.id.rl_post_video)
        RelativeLayout mPostVideoRL;
        @BindView(R.id.iv_post_video)
        ImageView mPostVideoIV;
        @BindView(R.id.iv_play)
        ImageView mPlayVideoIV;
        @BindView(R.id.iv_post_image)
        ImageView mPostImageIV;

        /**
         * One intent per holder, reused by both image handlers; each click overwrites its
         * "bundleImage" extra.
         */
        protected Intent showPhotoIntent;

        public BasePostContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            showPhotoIntent = new Intent(mContext, ShowPhotoActivity.class);
        }

        public TextView getmPostTextTV() {
            return mPostTextTV;
        }

        @OnClick(R.id.iv_post_image)
        public void onImageClick() {
            // Proceeds only when the post image holds a bitmap, and the drawable is expected to be
            // a BitmapDrawable. The bitmap travels as PNG bytes under "bundleImage" to the photo
            // screen.
            if (mPostImageIV != null &&
                    mPostImageIV.getDrawable() != null &&
                    ((BitmapDrawable) mPostImageIV.getDrawable()).getBitmap() != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((BitmapDrawable) mPostImageIV.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                showPhotoIntent.putExtra("bundleImage", byteArray);
                mContext.startActivity(showPhotoIntent);
            }
        }

        @OnClick({R.id.tv_tab_profile_username, R.id.iv_tab_profile_photo, R.id.tv_tab_profile_nick})
        public void onUserClicked() {
            // Reports the author of the post at this holder's position; with no callback set, the
            // tap does nothing.
            int position = getAdapterPosition();
            String userId = mPostsContentList.get(position).getAuthor();
            if (mCallback != null) {
                mCallback.onUserClick(userId);
            }
        }
    }

    /**
     * indexOf runs before removal so notifyItemRemoved gets the position the row had.
     * remove(Object) deletes the first element equal to post.
     */
    public void removeItem(final Post post) {
        final int pos = mPostsContentList.indexOf(post);
        mPostsContentList.remove(post);
        notifyItemRemoved(pos);
    }
}
