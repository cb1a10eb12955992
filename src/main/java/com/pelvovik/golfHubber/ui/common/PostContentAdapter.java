/*
 * Binds feed posts and their comments into RecyclerView rows: the author header, text with
 * clickable mentions and web links, a photo or inline video, optional HTML detail in a WebView, a
 * preview of a reshared post, and a like/comment/share bar. mPostsContentList is the row source,
 * and isEditComment holds one flag per row at the same index, so every add or remove must touch
 * both lists. Author profiles and reshared posts come back through ProfilesCache and PostsCache
 * callbacks that write into the holder they were started for. A reshare whose original cannot be
 * loaded removes its outer row. Each holder is also a Toro player driving an ExoPlayerViewHelper,
 * and DataManager records the holder that is playing so comment, like and profile actions can
 * release it.
 */
package com.pelvovik.golfHubber.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Strings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;
import com.pelvovik.golfHubber.ui.main.home.HomeInteractor;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.ui.main.share.ShareFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DimensionUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.MyMovementMethod;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.TouchyWebView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply like, unlike and the two navigation methods. mContext, isEditComment, the
 * caches, mUserId and mFragmentManager are only read in this class, so they must be set before any
 * bind, append or click uses them; mPostsContentList is assigned only by
 * searchAppendPostsContentList and the de-duplicating appends.
 */
public abstract class PostContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "PostContentAdapter";
    /**
     * Edit-mode flag per row, kept index-aligned with mPostsContentList; this class only ever
     * writes 0, which the cancel button restores.
     */
    protected ArrayList<Integer> isEditComment;
    /**
     * Comma-separated full names of a post's commenters, rebuilt by initBasePostContentFieldsData
     * as profile callbacks arrive.
     */
    String personName = "";
    /**
     * Number of commenter profile lookups that have answered since the last reset, whether or not
     * a name was added.
     */
    int totalCount = 0;
    /**
     * Scratch text for the current row; parseMentionedUsers adds its spans here when called with
     * isSharedPost false, so it must hold the row's text first.
     */
    protected SpannableString mPostTextSpannable;
    /**
     * Same role as mPostTextSpannable, but for the reshared post's text.
     */
    protected SpannableString mPostSharedTextSpannable;
    protected Context mContext;
    protected Callback mCallback;
    protected CallbackEditComment callbackEditComment;
    protected ArrayList<Post> mPostsContentList;
    protected PostsCache mPostsCache;
    protected ProfilesCache mProfilesCache;
    protected String mUserId;
    protected FragmentManager mFragmentManager;

    /**
     * Copied from the last initBasePostContentFields call and read later by the reshare callback
     * in initSharedPostView.
     */
    private boolean isUserProfile = false;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    /**
     * Root Firebase Realtime Database reference; removeItem reads a post's comments through it.
     */
    public PostContentAdapter() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Clears the rows and their edit flags together so the two lists stay the same length.
     */
    public void clearAdapter() {
        mPostsContentList.clear();
        isEditComment.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count comes from mPostsContentList alone.
        return mPostsContentList.size();
    }

    /**
     * Adds the posts in the set's sorted order at the end of the list, adds a 0 flag for each
     * entry of the whole list, then redraws every row.
     */
    public void appendPostsContentList(SortedSet<Post> posts) {
        mPostsContentList.addAll(posts);
        for (Post post : mPostsContentList) {
            isEditComment.add(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the row list with a new list in the set's iteration order and redraws everything.
     */
    public void searchAppendPostsContentList(SortedSet<Post> posts) {
        mPostsContentList = new ArrayList<>(posts);
        notifyDataSetChanged();
    }

    /**
     * Appends and then keeps one Post per id, so a comment fetched twice shows once.
     */
    public void appendCommentContentList(SortedSet<Post> posts){

        mPostsContentList.addAll(posts);

        LinkedHashMap<String, Post> hashMap = new LinkedHashMap<>();
        // Loop through your list and add items to the LinkedHashMap to remove duplicates
        for (Post item : mPostsContentList) {
            // LinkedHashMap keeps the position of a key's first insert but takes the last value
            // put, so [A(id 1), B(id 2), A2(id 1)] becomes [A2, B]: the newer copy at the older
            // position.
            hashMap.put(item.getId(), item);
        }
        // Create a new list from the LinkedHashMap values (unique elements in original order)
        mPostsContentList = new ArrayList<>(hashMap.values());
        // One 0 flag is added per remaining row on every call.
        for (Post item : mPostsContentList) {
            isEditComment.add(0);
        }

        notifyDataSetChanged();


    }
    /**
     * Home-feed append: merges, removes duplicates with removeDuplicates, which also re-sorts
     * newest first, then adds flags and redraws.
     */
    public void appendPostsContentListHome(SortedSet<Post> posts) {
        mPostsContentList.addAll(posts);
        mPostsContentList=removeDuplicates(mPostsContentList);
        for (int i = 0; i < mPostsContentList.size(); i++) {
            isEditComment.add(0);
        }
        notifyDataSetChanged();
    }

    /**
     * The TreeSet drops entries that Post's own compareTo treats as equal, so what counts as a
     * duplicate depends on Post, not on this method.
     */
    private static ArrayList<Post> removeDuplicates(ArrayList<Post> list) {

        java.util.SortedSet<Post> s = new TreeSet<Post>();
        s.addAll(list);
        // Sort by date, newest first; a missing date counts as 0
        ArrayList<Post> output = new ArrayList<Post>(s);
        // Collections.sort is stable, so posts with equal dates keep the TreeSet's order; dates 5,
        // null and 9 come out as 9, 5, null, with null sorted as 0.
        Collections.sort(output,(obj1,obj2) -> {
            Long to=0l;
            Long t1=0l;
            if(obj1.getDate()!=null){
                t1=obj1.getDate();
            }
            if(obj2.getDate()!=null){
                to=obj2.getDate();
            }
            if(t1>to) {
                return -1;
            }
            else if(t1.equals(to)) {
                return 0;
            }
            else {
                return 1;
            }
        });

        return output;
    }

    /**
     * Binds the header, text, media and HTML detail shared by posts and comments. isDetail selects
     * detail-page rules, isUserProfile and isfromEditPost decide the edit icon in the list, and
     * position is not read here.
     */
    protected void initBasePostContentFields(BasePostContentHolder postContentHolder, Post post, boolean isUserProfile, boolean isDetail, Integer position, boolean isfromEditPost) {

        // Holders are recycled, so every optional block is hidden first and shown again below only
        // when this post needs it.
        postContentHolder.mSharedContainerCL.setVisibility(View.GONE);
        postContentHolder.mPlayVideoIV.setVisibility(View.GONE);
        postContentHolder.mPostVideoRL.setVisibility(View.GONE);
        postContentHolder.mPostImageIV.setVisibility(View.GONE);
        postContentHolder.detailHtmlText.setVisibility(View.GONE);
        postContentHolder.readMoreText.setVisibility(View.GONE);

        // Concatenation turns even a null type into the text "null", so this check passes for
        // every post.
        if (!TextUtils.isEmpty(post.getPostType()+"")){

            if (isDetail){

            }else {
                Log.e(TAG, "dev==="+post.getPostType()+"==="+post.getText());
                // "Read more" shows only for type 2 in list rows, whether the value arrived as an
                // Integer, a Long or the string "2"; a null or any other class goes to the last
                // branch and hides it.
                if (post.getPostType() instanceof Integer){
                    if ((Integer)post.getPostType() == 2){
                        postContentHolder.readMoreText.setVisibility(View.VISIBLE);
                    }
                }else if (post.getPostType() instanceof Long){
                    if ((Long)post.getPostType() == 2){
                        postContentHolder.readMoreText.setVisibility(View.VISIBLE);
                    }
                }else if (post.getPostType() instanceof String){
                    if ( post.getPostType().equals("2")){
                        postContentHolder.readMoreText.setVisibility(View.VISIBLE);
                    }
                }else {
                    postContentHolder.readMoreText.setVisibility(View.GONE);
                }
            }
        }
        postContentHolder.detailHtmlText.setVisibility(View.GONE);
        // HTML detail is shown only on the detail page and only when the post has detail text.
        if (isDetail && (!TextUtils.isEmpty(post.getDetailText()))) {
            postContentHolder.detailHtmlText.getSettings().setBuiltInZoomControls(true);
            postContentHolder.detailHtmlText.setBackgroundColor(0x00000000);
            postContentHolder.detailHtmlText.setNestedScrollingEnabled(true);
            postContentHolder.detailHtmlText.setVerticalScrollBarEnabled(true);
            // The markup is wrapped in a white font tag so it reads on the transparent background
            // set just above.
            final String finalData = "<font color='white'>" + post.getDetailText() + "</font>";

            WebSettings webViewSettings = postContentHolder.detailHtmlText.getSettings();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                postContentHolder.detailHtmlText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                postContentHolder.detailHtmlText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            webViewSettings.setDefaultFixedFontSize(20);

            // Fixed desktop-style user agent sent by this WebView.
            String ua = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";

            webViewSettings.setUserAgentString(ua);
            webViewSettings.setJavaScriptEnabled(true);
            webViewSettings.setAllowFileAccess(false);
           // Removes every backslash, so an escaped quote such as \" in the stored text becomes a
           // plain ".
           String data= finalData.replace("\\","");
            postContentHolder.detailHtmlText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // The HTML is loaded inside a CustomThreads UI-thread callback; the settings applied
            // after this call target the same WebView.
            CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
                @Override
                public void OnThreadCalling() {
                    String merged= data;

                    // Pages that embed an iframe go through the link rewrite below; any other
                    // markup takes the image-scaling branch.
                    if (merged.contains("iframe")){
                        Pattern pattern = Pattern.compile("src=\"([^\"]+)\"");
                        Matcher matcher = pattern.matcher(merged);
                        // The find result is not checked: with no src attribute, group(1) throws,
                        // the catch logs it and the markup loads unchanged.
                        matcher.find();
                        try {
                            // Only the first src attribute in the markup is examined.
                            String url = matcher.group(1);

                            // A src that is not an absolute URL makes new URL throw, which also
                            // ends in the unchanged load in the catch.
                            URL fileUrl=new URL(url);
                            // Office and PDF documents are shown through the Google Docs viewer
                            if (fileUrl.toString().contains(".pdf")
                                    || fileUrl.toString().contains(".doc")
                                    || fileUrl.toString().contains(".docx")
                                    || fileUrl.toString().contains(".xls")
                                    || fileUrl.toString().contains(".xlsx")
                                    || fileUrl.toString().contains(".ppt")
                                    || fileUrl.toString().contains(".pptx")){
                                String encodedurl = URLEncoder.encode(String.valueOf(fileUrl), "utf-8");
                                String frameVideo = "https://docs.google.com/viewer?url="+encodedurl+"&embedded=true";
                                merged=merged.replace(fileUrl.toString(),frameVideo);
                            }
                            // The iframe path loads with a fixed base URL and UTF-8, both after a
                            // rewrite and when no rewrite applies.
                            postContentHolder.detailHtmlText.loadDataWithBaseURL("postfeed-dev.example", merged, "text/html; charset=utf-8", "utf-8",null);

                        }catch (Exception e){
                            e.printStackTrace();
                            postContentHolder.detailHtmlText.loadDataWithBaseURL("postfeed-dev.example", merged, "text/html; charset=utf-8", "utf-8",null);
                        }

                    }else {
                        // The style rule keeps inline images at most as wide as the view, with
                        // height scaled to match.
                        String text = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + merged;
                        postContentHolder.detailHtmlText.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
                    }
                }
            });

            // Shared WebView setup: wide-overview layout, scrollbars over the content, JavaScript
            // popups, autoplaying media, a chrome client, DOM storage, and app cache and database
            // paths under the app's files directory.
            webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webViewSettings.setLoadWithOverviewMode(true);
            postContentHolder.detailHtmlText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Configure the webview
            webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webViewSettings.setPluginState(WebSettings.PluginState.ON);
            webViewSettings.setMediaPlaybackRequiresUserGesture(false);
            postContentHolder.detailHtmlText.setWebChromeClient(new WebChromeClient());
            webViewSettings.setDomStorageEnabled(true);
            webViewSettings.setAppCacheEnabled(true);
            webViewSettings.setAppCachePath(mContext.getFilesDir().getAbsolutePath()+"/cache");
            webViewSettings.setDatabaseEnabled(true);
            webViewSettings.setLoadWithOverviewMode(true);
            webViewSettings.setDatabasePath(mContext.getFilesDir().getAbsolutePath()+ "/databases");

            // The WebView is made visible only after it has been configured.
            postContentHolder.detailHtmlText.setVisibility(View.VISIBLE);
        }

        // The comment divider is shown on detail-page rows after the first one.
        if (isDetail && postContentHolder.getLayoutPosition()>0){
            postContentHolder.lineComment.setVisibility(View.VISIBLE);
        }
        // Bind Post author details:
        this.isUserProfile = isUserProfile;
        // Author block: edit icon, date, text, then the profile lookup and media.
        if (post != null) {
            if (post.getAuthor() != null) {
                if (isDetail) {
                    // On the detail page the edit icon shows only on entries written by the
                    // current user and never on the row at position 0.
                    if (post.getAuthor().equals(mUserId) && postContentHolder.getLayoutPosition() != 0) {
                        postContentHolder.mEditPostIV.setVisibility(View.VISIBLE);
                    } else {
                        postContentHolder.mEditPostIV.setVisibility(View.GONE);
                    }
                } else {
                    postContentHolder.mEditPostIV.setVisibility(View.VISIBLE);
                    // In lists the icon shows only when the caller asks for editing or binds the
                    // user's own profile.
                    if (!isfromEditPost && !isUserProfile) {
                        postContentHolder.mEditPostIV.setVisibility(View.GONE);
                    } else {
                        postContentHolder.mEditPostIV.setVisibility(View.VISIBLE);
                    }
                }

            }
            // The icon only forwards to mCallback, so without a callback it is always hidden,
            // overriding the rules above.
            if (mCallback == null)
                postContentHolder.mEditPostIV.setVisibility(View.GONE);
            // Dates are formatted through DateTimeUtils only when present.
            if (post.getDate() != null) {
                postContentHolder.mDateTimeTV.setText(DateTimeUtils.displayDefaultDate(post.getDate()));
            }

            if (post.getText() != null && !post.getText().isEmpty()) {
                // A fresh spannable is made per bind because parseMentionedUsers writes its spans
                // into this field.
                mPostTextSpannable = new SpannableString(post.getText());
                if (post.getMentioned() != null) {
                    parseMentionedUsers(post, false);
                }
                postContentHolder.mPostTextTV.setLinksClickable(true);

                // URLs are linkified and then the spannable text is set; the last movement method
                // set, LinkMovementMethod, is the one that handles taps on both links and mention
                // spans.
                postContentHolder.mPostTextTV.setAutoLinkMask(Linkify.WEB_URLS);
                postContentHolder.mPostTextTV.setMovementMethod(MyMovementMethod.getInstance());
                Linkify.addLinks(postContentHolder.mPostTextTV, Linkify.WEB_URLS);
                postContentHolder.mPostTextTV.setVisibility(View.VISIBLE);
                postContentHolder.mPostTextTV.setText(mPostTextSpannable);
                postContentHolder.mPostTextTV.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight stops a tapped span from flashing a background colour.
                postContentHolder.mPostTextTV.setHighlightColor(Color.TRANSPARENT);
                // With text present, photo and video blocks stay hidden when the post has none.
                if (post.getPhoto() == null) {
                    postContentHolder.mPostImageIV.setVisibility(View.GONE);
                }
                if (post.getVideo() == null) {
                    postContentHolder.mPostVideoRL.setVisibility(View.GONE);
                    postContentHolder.mPlayVideoIV.setVisibility(View.GONE);
                    postContentHolder.mItemPostShareFLY.setVisibility(View.GONE);
                }
            } else {
                // Posts without text collapse the text view.
                postContentHolder.mPostTextTV.setVisibility(View.GONE);
            }

            if (mProfilesCache != null && post.getAuthor() != null) {

                // The author profile arrives through a ProfilesCache callback that fills in the
                // name, handle and avatar of this holder.
                mProfilesCache.getProfile(post.getAuthor(), profile -> {

                    if (profile != null) {

                        if (profile.getType() == ProfileType.USER.getValue() || profile.getType() == ProfileType.ADMIN.getValue()) {
                            ProfileUser profileUser = (ProfileUser) profile;
                            // Deactivated users and admins show no @handle.
                            if (profileUser.isDeactivated() || profile.getType() == ProfileType.ADMIN.getValue()) {
                                postContentHolder.mUsernameTV.setText("");
                            } else {
                                postContentHolder.mUsernameTV.setText("@" + profileUser.getUsername().toLowerCase());
                            }
                            if (profileUser.getType() == ProfileType.ADMIN.getValue()) {
                                // Admin full names are shown in lower case, as are the handles of
                                // all user profiles.
                                postContentHolder.mFullNameTV.setText(profileUser.getFullName().toLowerCase());
                            } else {
                                postContentHolder.mFullNameTV.setText(profileUser.getFullName());
                            }
                            // Admins get a fixed logo; other users get their avatar, with full
                            // name and last name passed for the fallback.
                            if (profile.getType() == ProfileType.ADMIN.getValue()) {
                                ImageBindUtils.setAdminLogo(mContext,postContentHolder.mAvatarIV);
                            } else {
                                // The shared DataManager user name is overwritten by each bound
                                // user author, and cleared to "" by club-type authors.
                                DataManager.getInstance().setUserName(profileUser.getFullName());
                                ImageBindUtils.setUserProfileAvatar(mContext, postContentHolder.mAvatarIV, profileUser.getAvatar(), profileUser.getFullName(), profileUser.getLastName());
                            }
                        } else if (profile.getType() == ProfileType.CLUB.getValue() || profile.getType() == ProfileType.COMPANY.getValue() || profile.getType() == ProfileType.SOCIETY.getValue() || profile.getType() == ProfileType.TOUR.getValue()) {
                            ProfileClub profileClub = (ProfileClub) profile;
                            DataManager.getInstance().setUserName("");
                            ImageBindUtils.setCompanyProfileAvatar(mContext, postContentHolder.mAvatarIV, profileClub.getAvatar());
                            postContentHolder.mFullNameTV.setText(profileClub.getName());
                            postContentHolder.mUsernameTV.setText("@" + profileClub.getUsername());

                        }

                    }
                });
            }
            // A photo wins over a video when a post has both.
            if (post.getPhoto() != null) {
                postContentHolder.mPostImageIV.setVisibility(View.VISIBLE);
                postContentHolder.mItemPostShareFLY.setVisibility(View.GONE);
                loadImage(
                        post.getPhoto().getWidth(),
                        post.getPhoto().getHeight(),
                        post.getPhoto().getUrl(),
                        postContentHolder.mPostImageIV);
            } else if (post.getVideo() != null) {
                postContentHolder.mPostVideoRL.setVisibility(View.VISIBLE);
                postContentHolder.mPlayVideoIV.setVisibility(View.GONE);
                postContentHolder.mItemPostShareFLY.setVisibility(View.GONE);
                // The player surface stays invisible until the player listener in play reports the
                // first frame, so only the thumbnail shows meanwhile.
                postContentHolder.mediaContainer.setVisibility(View.INVISIBLE);
                Glide.with(mContext)
                        .load(post.getVideo().getThumbnailUrl())
                        .apply(RequestOptions
                                .placeholderOf(R.drawable.placeholder_profile_avatar)
                                .error(R.drawable.placeholder_profile_avatar))
                        .into(postContentHolder.mPostVideoIV);

                // Stores the video URL for the Toro helper to use when the container initializes
                // this player.
                postContentHolder.bind(post.getVideo().getUrl());
            }

        }
    }

    /**
     * Counts whole space-separated tokens equal to word, case-sensitively: "a b a" with "a" gives
     * 2, while "ab a" gives 1 because "ab" is not equal to "a".
     */
    public int countChar(String str1, String word) {
        String[] pass = str1.split(" ");
        int count = 0;
        for (int i = 0; i < pass.length; i++) {
            if (word.equals(pass[i])) {
                count++;
            }
        }
        return count;
    }

    private int getScale() {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        double density = 1.15;
        int height = displayMetrics.heightPixels;
        double screenWidth = displayMetrics.widthPixels;
        return (int) (height / (screenWidth / density) * 100);
    }

    /**
     * Loads a post's comments through HomeInteractor and fills personName and totalCount from the
     * commenters' profiles; nothing in this method reads those fields back.
     */
    protected void initBasePostContentFieldsData(BasePostContentHolder postContentHolder, Post post) {
        personName = "";
        HomeInteractor homeInteractor = new HomeInteractor(mContext);
        homeInteractor.getComments("", post.getId(), new PostsCache.PostCommentDataCallback() {
            @Override
            public void onNewCommentReceived(Post comment) {

            }

            @Override
            public void onCommentsReceived(SortedSet<Post> comments) {
                // Both results are reset per delivery, so each new comment set rebuilds them from
                // scratch.
                personName = "";
                totalCount = 0;
                for (Post comment : comments) {
                    // Profile lookups are skipped entirely when no cache is set, so totalCount
                    // then stays 0.
                    if (mProfilesCache != null) {
                        mProfilesCache.getProfile(comment.getAuthor(), profile -> {

                                if (profile != null) {
                                    if (profile.getType() == ProfileType.USER.getValue() || profile.getType() == ProfileType.ADMIN.getValue()) {
                                        ProfileUser profileUser = (ProfileUser) profile;
                                        if (!profileUser.isDeactivated()) {
                                            if (profile.getType() != ProfileType.ADMIN.getValue()) {

                                            }
                                        }
                                        if (profileUser.getType() == ProfileType.ADMIN.getValue()) {

                                        } else {

                                        }
                                        // Non-blank names are joined with ", ": callbacks for Ann
                                        // then Bob give "Ann, Bob", in callback order rather than
                                        // comment order.
                                        if (profileUser.getFullName() != null && !profileUser.getFullName().trim().equalsIgnoreCase(""))
                                            personName = personName.isEmpty() ? profileUser.getFullName() : personName + ", " + profileUser.getFullName();
                                    } else if (profile.getType() == ProfileType.CLUB.getValue()) {

                                    }
                                }
                                // Counted for every answered lookup, including a null profile, a
                                // club or a blank name.
                                totalCount = totalCount + 1;
                        });
                    }

                }
            }

            @Override
            public void onNoMoreComments() {

            }

            @Override
            public void onGetCommentsError() {

            }

            @Override
            public void onPostCommentSuccess() {

            }

            @Override
            public void onPostCommentError() {

            }
        });

    }

    /**
     * Binds the like/comment bar and the reshare preview. getComment is passed on to
     * initSharedPostView, which decides the reshare's HTML detail from it and from the
     * isUserProfile flag left by initBasePostContentFields, so that method should run first for
     * the same row.
     */
    protected void initPostContentFields(PostContentHolder postContentHolder, Post post, boolean isPostDetailsPage, boolean getComment, int position) {
        postContentHolder.view_post_detail_bottom_bar_separator1.setVisibility(View.GONE);


        // The extra separator appears only on the detail page when comments are shown.
        if (isPostDetailsPage && getComment) {
            postContentHolder.view_post_detail_bottom_bar_separator1.setVisibility(View.VISIBLE);
        }
        // Liked or commented posts tint their icon and label green; otherwise the theme text
        // colour is used.
        if (post.isLiked()) {
            postContentHolder.mLikesTV.setTextColor(mContext.getResources().getColor(R.color.green));
            postContentHolder.mLikeIV.setColorFilter(mContext.getResources().getColor(R.color.green));

        } else {
            postContentHolder.mLikesTV.setTextColor(mContext.getResources().getColor(R.color.theme_text_color));
            postContentHolder.mLikeIV.setColorFilter(mContext.getResources().getColor(R.color.theme_text_color));
        }

        if (post.isCommented()) {
            postContentHolder.mCommentsCountTV.setTextColor(mContext.getResources().getColor(R.color.green));
            postContentHolder.iv_menu_comment.setColorFilter(mContext.getResources().getColor(R.color.green));
        } else {
            postContentHolder.mCommentsCountTV.setTextColor(mContext.getResources().getColor(R.color.theme_text_color));
            postContentHolder.iv_menu_comment.setColorFilter(mContext.getResources().getColor(R.color.theme_text_color));
        }

        // INVISIBLE keeps the preview's space while the original post loads; initSharedPostView
        // makes it VISIBLE only when that post is found.
        if (post.getShared() != null) {
            postContentHolder.mSharedContainerCL.setVisibility(View.INVISIBLE);
            postContentHolder.mSeparator.setVisibility(View.GONE);
            initSharedPostView(postContentHolder, post.getShared(), position, getComment);
        } else {
            postContentHolder.mItemPostShareFLY.setVisibility(View.GONE);
            postContentHolder.mSeparator.setVisibility(View.VISIBLE);
            postContentHolder.mSharedContainerCL.setVisibility(View.GONE);
        }
        // Both branches set the same labels; the comments branch also shows the detail menu bar
        // and its separator.
        if (getComment) {
            postContentHolder.mCommentsCountTV.setText("Comments ");
            postContentHolder.mLikesTV.setText("Like ");
            postContentHolder.mCommentDetailMenuBar.setVisibility(View.VISIBLE);
            postContentHolder.mViewPostDetailBottomBarSeparator.setVisibility(View.VISIBLE);
            postContentHolder.mMenuCommentsPersonTV.setText(Integer.toString(post.getCommentsCount()));
            postContentHolder.mMenuPersonLikesTV.setText(Integer.toString(post.getLikesCount()));
        } else {
            postContentHolder.mCommentsCountTV.setText("Comments ");
            postContentHolder.mLikesTV.setText("Like ");
            postContentHolder.mMenuCommentsPersonTV.setText("" + Integer.toString(post.getCommentsCount()));
            // A count of zero or below is shown as "0", e.g. -1 shows "0"; the comment count is
            // shown as is.
            if(post.getLikesCount()>0){
                postContentHolder.mMenuPersonLikesTV.setText("" + Integer.toString(post.getLikesCount()));
            }else{
                postContentHolder.mMenuPersonLikesTV.setText("0");
            }

        }
    }

    /**
     * Fills the reshare preview from the map's "uid" and "pid" entries in two chained lookups: the
     * author's profile, then the original post. Either lookup may answer later, so every view
     * change happens inside the callbacks.
     */
    private void initSharedPostView(PostContentHolder postContentHolder, HashMap<String, String> shared, int position, boolean call) {
        String userid = shared.get("uid");
        // The outer post object is captured now, so a later removal finds it by equals in the
        // current list instead of trusting a position that may have shifted.
        Post outerPost = position >= 0 && position < mPostsContentList.size() ? mPostsContentList.get(position) : null;
        // A missing or blank "uid" leaves the preview as set by the caller.
        if (userid != null && !userid.trim().equalsIgnoreCase("")) {
            mProfilesCache.getProfile(shared.get("uid"), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    // Without a profile the chain stops and the container stays INVISIBLE.
                    if (profile == null) {
                        return;
                    }
                    String firstName;
                    // Users and admins show their full name; every other profile type is read as
                    // ProfileClub and shows its name.
                    if (profile.getType() == ProfileType.USER.getValue() || profile.getType() == ProfileType.ADMIN.getValue()) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        firstName = profileUser.getFullName();
                    } else {
                        ProfileClub profileClub = (ProfileClub) profile;
                        firstName = profileClub.getName();
                    }

                    String finalFirstName = firstName;
                    // The original post is looked up by author id and post id from the same map.
                    mPostsCache.getPost(shared.get("uid"), shared.get("pid"), new PostsCache.PostSingleCallback() {
                        @Override
                        public void onPostCached(Post post) {
                            if (post != null) {

                                // The preview becomes visible only once both the profile and the
                                // post exist.
                                postContentHolder.mSharedContainerCL.setVisibility(View.VISIBLE);

                                // The display name is passed twice to the avatar binder, as both
                                // name parts.
                                ImageBindUtils.setUserProfileAvatar(mContext, postContentHolder.mSharedUserAvatarIV, profile.getAvatar(), finalFirstName, finalFirstName);
                                postContentHolder.mSharedUserFullNameTV.setText(finalFirstName);
                                // Non-admins get a lower-case @handle; admins get a lower-case
                                // name, and their handle view keeps whatever text it already had.
                                if (profile.getType() != ProfileType.ADMIN.getValue()) {
                                    postContentHolder.mSharedUserFullNameTV.setText(finalFirstName);
                                    postContentHolder.mSharedUserUsernameTV.setText("@" + profile.getUsername().toLowerCase());
                                } else {

                                    postContentHolder.mSharedUserFullNameTV.setText(finalFirstName.toLowerCase());
                                }
                                // A date that cannot be formatted, for example a null one, clears
                                // the time label instead of failing the bind.
                                try {
                                    postContentHolder.mSharedPostTimeTV.setText(DateTimeUtils.displayDefaultDate(post.getDate()));
                                } catch (Exception e) {
                                    postContentHolder.mSharedPostTimeTV.setText("");
                                }
                                if (post.getText() != null && !post.getText().isEmpty()) {
                                    // The reshare gets its own spannable so mentions land in
                                    // mPostSharedTextSpannable rather than the main post's text.
                                    mPostSharedTextSpannable = new SpannableString(post.getText());
                                    if (post.getMentioned() != null) {
                                        parseMentionedUsers(post, true);
                                    }
                                    postContentHolder.mSharedPostTextTV.setVisibility(View.VISIBLE);
                                    postContentHolder.mSharedPostTextTV.setText(mPostSharedTextSpannable);
                                    postContentHolder.mSharedPostTextTV.setMovementMethod(LinkMovementMethod.getInstance());
                                    postContentHolder.mSharedPostTextTV.setHighlightColor(Color.TRANSPARENT);
                                } else {
                                    postContentHolder.mSharedPostTextTV.setVisibility(View.GONE);
                                }

                                // A reshared video shows its thumbnail and play button; the
                                // thumbnail uses the video's size.
                                if (post.getVideo() != null) {
                                    postContentHolder.mSharedPostVideoRL.setVisibility(View.VISIBLE);
                                    postContentHolder.mSharedPostVideoThumbIV.setVisibility(View.VISIBLE);
                                    postContentHolder.mSharedPostVideoPlayIV.setVisibility(View.VISIBLE);
                                    postContentHolder.mItemPostShareFLY.setVisibility(View.VISIBLE);
                                    if (post.getVideo().getUrl() != null) {
                                        // The play button opens ShowVideoActivity with the video
                                        // URL under "url" instead of playing inline.
                                        postContentHolder.mSharedPostVideoPlayIV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, ShowVideoActivity.class);
                                                intent.putExtra("url", post.getVideo().getUrl());
                                                mContext.startActivity(intent);
                                            }
                                        });
                                    }
                                    loadImage(
                                            post.getVideo().getWidth(),
                                            post.getVideo().getHeight(),
                                            post.getVideo().getThumbnailUrl(),
                                            postContentHolder.mSharedPostVideoThumbIV
                                    );
                                } else {
                                    postContentHolder.mSharedPostVideoRL.setVisibility(View.GONE);
                                    postContentHolder.mSharedPostVideoThumbIV.setVisibility(View.GONE);
                                    postContentHolder.mSharedPostVideoPlayIV.setVisibility(View.GONE);

                                }

                                // The reshare's HTML detail shows only when comments are
                                // requested, the post has detail text and the row is not being
                                // bound for a user profile.
                                if (call && (!TextUtils.isEmpty(post.getDetailText()) && !isUserProfile)) {
                                    postContentHolder.post_shared_detailHtmlText.setBackgroundColor(0x00000000);
                                    postContentHolder.post_shared_detailHtmlText.getSettings().setBuiltInZoomControls(true);
                                    WebSettings webViewSettings = postContentHolder.post_shared_detailHtmlText.getSettings();

                                    final String finalData = "<font color='white'>" + post.getDetailText() + "</font>";

                                    webViewSettings.setDefaultFixedFontSize(20);
                                    // Same backslash stripping as the main detail view.
                                    String data= finalData.replace("\\","");

                                    postContentHolder.post_shared_detailHtmlText.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                                    webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                    webViewSettings.setLoadWithOverviewMode(true);
                                    postContentHolder.post_shared_detailHtmlText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                                    webViewSettings.setJavaScriptEnabled(true);
                                    webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                    webViewSettings.setPluginState(WebSettings.PluginState.ON);
                                    webViewSettings.setMediaPlaybackRequiresUserGesture(false);
                                    postContentHolder.post_shared_detailHtmlText.setWebChromeClient(new WebChromeClient());
                                    webViewSettings.setDomStorageEnabled(true);
                                    webViewSettings.setAppCacheEnabled(true);
                                    webViewSettings.setAppCachePath(mContext.getFilesDir().getAbsolutePath()+"/cache");
                                    webViewSettings.setDatabaseEnabled(true);
                                    webViewSettings.setLoadWithOverviewMode(true);
                                    webViewSettings.setDatabasePath(mContext.getFilesDir().getAbsolutePath()+ "/databases");
                                    postContentHolder.post_shared_detailHtmlText.setVisibility(View.VISIBLE);
                                } else {
                                    postContentHolder.post_shared_detailHtmlText.setVisibility(View.GONE);
                                }

                                // A photo needs a non-empty URL; it hides the play button, so a
                                // post with both a video and a photo shows the photo.
                                if (post.getPhoto() != null && !Strings.isNullOrEmpty(post.getPhoto().getUrl())) {
                                    postContentHolder.mItemPostShareFLY.setVisibility(View.VISIBLE);
                                    postContentHolder.mSharedPostVideoPlayIV.setVisibility(View.GONE);
                                    postContentHolder.mSharedPostImageIV.setVisibility(View.VISIBLE);
                                    // The URL is kept as the view's tag so onSharedImageClick can
                                    // open it.
                                    postContentHolder.mSharedPostImageIV.setTag(post.getPhoto().getUrl());
                                    loadImage(post.getPhoto().getWidth(), post.getPhoto().getHeight(), post.getPhoto().getUrl(), postContentHolder.mSharedPostImageIV);

                                    postContentHolder.mSharedPostImageIV.setVisibility(View.VISIBLE);

                                } else {
                                    postContentHolder.mSharedPostImageIV.setVisibility(View.GONE);
                                }
                            } else {
                                // A missing original removes the whole outer row.
                                removeSharedPost(outerPost);
                            }
                        }

                        @Override
                        public void onPostCacheFailed() {
                            // A failed lookup also removes the outer row; any exception from the
                            // removal is ignored.
                            try {
                                removeSharedPost(outerPost);
                            } catch (Exception e) {
                            }
                        }
                    });

                }
            });
        }

    }

    /**
     * Removes a row and its flag at the same index and refreshes; a post no longer in the list is
     * ignored.
     */
    private void removeSharedPost(Post outerPost) {
        int index = mPostsContentList.indexOf(outerPost);
        if (index < 0) {
            return;
        }
        mPostsContentList.remove(index);
        // The flag is removed only if that index exists, keeping the call from throwing when the
        // flag list is shorter.
        if (index < isEditComment.size()) {
            isEditComment.remove(index);
        }
        // Item-level notifications are followed by a full refresh, so every row is rebound anyway.
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, mPostsContentList.size());
        notifyDataSetChanged();
    }

    /**
     * Sizes the view from the media's width and height with DimensionUtil, using the post's
     * horizontal margin, before loading with Glide.
     */
    protected void loadImage(int width, int height, String url, ImageView view) {
        int parentViewPaddingPx = DimensionUtil.getSizeInPxFromRes(mContext, R.dimen.post_video_margin_horizontal);
        // mContext is cast to Activity here, so this needs an Activity context.
        Point point = DimensionUtil.getSizeMatchedToDisplayWidth(
                (Activity) mContext, width, height, parentViewPaddingPx);
        ViewGroup.LayoutParams imageLayoutParams = view.getLayoutParams();
        imageLayoutParams.height = point.y;
        imageLayoutParams.width = point.x;
        view.setLayoutParams(imageLayoutParams);
        try {
            // A null URL loads the placeholder itself; load errors also fall back to it, and
            // exceptions are ignored.
            if (url != null) {
                Glide.with(mContext)
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(R.drawable.placeholder_profile_avatar)
                                .error(R.drawable.placeholder_profile_avatar))
                        .into(view);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.placeholder_profile_avatar)
                        .into(view);
            }
        } catch (Exception e) {
        }
    }

    // Makes every "@username" of a mentioned user clickable and opening that profile
    protected void parseMentionedUsers(final Post post, boolean isSharedPost) {
        for (String uid : post.getMentioned().keySet()) {
            final ArrayList<Integer> listStart = new ArrayList<>();
            // Pattern.quote makes the handle match literally, so a dot or plus in a username is
            // not read as regex.
            Pattern pa = Pattern.compile(Pattern.quote("@" + post.getMentioned().get(uid).getUsername()));
            Matcher ma = pa.matcher(post.getText());
            // All start offsets are collected first, then each one gets its own span.
            while (ma.find()) {
                listStart.add(ma.start());
            }
            for (Integer start : listStart) {
                // The end adds 1 for the "@": in "hi @bob and @bob" the starts are 3 and 12, and
                // the spans cover 3–7 and 12–16.
                int end = post.getMentioned().get(uid).getUsername().length() + start + 1;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Each tap fetches the mentioned profile again from the cache before
                        // opening it.
                        mProfilesCache.getProfile(uid, profile -> {
                            boolean isDeactivated = false;
                            if (profile instanceof ProfileUser)
                                isDeactivated = ((ProfileUser) profile).isDeactivated();
                            // Compares the stored "user_id" preference with the profile id to
                            // decide whether this is another user's profile.
                            boolean isOtherUser = !SharedPreferencesUtils.getStringFromPreferences(mContext,
                                    "user_id").equals(profile.getId());


                            // Opens the profile through FragmentFlowUtils on mFragmentManager with
                            // the profile type, id, other-user and deactivated flags.
                            FragmentFlowUtils.goToProfileReplace(mFragmentManager, profile.getType(), uid, isOtherUser, isDeactivated, true, true, false);


                        });
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(mContext.getResources().getColor(R.color.green));
                    }
                };
                // The flag picks which field gets the span, so the caller must have just assigned
                // that field for this post.
                if (isSharedPost) {
                    mPostSharedTextSpannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    mPostTextSpannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
    /**
     * Removes a row and its edit flag. With isPosts true, the first row is the post whose comment
     * count goes down by one, and its commented flag is then re-checked against the database.
     */
    public void removeItem(Post post, boolean isPosts) {
        // The index is read before removal so the matching flag can be removed too.
        int position = mPostsContentList.indexOf(post);
        mPostsContentList.remove(post);
        isEditComment.remove(position);
        if (isPosts) {
            // The commented flag is cleared at once and set again only if the read below finds
            // another comment by the current user.
            Post lastPost = mPostsContentList.get(0);
            lastPost.setCommentsCount(lastPost.getCommentsCount() - 1);
            lastPost.setCommented(false);
            // A single read of posts/<id>/comments; the result updates the cache and redraws.
            mDatabaseRef.child("posts").child(lastPost.getId()).child("comments").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    boolean commented = false;
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        try {
                            Post post = dataSnapshot1.getValue(Post.class);
                            // Children that fail to parse or have no author are skipped by the
                            // catch.
                            if (post.getAuthor().equals(mUserId)) {
                                commented = true;
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (commented) {
                        lastPost.setCommented(true);
                    }else {
                        lastPost.setCommented(false);
                    }
                    mPostsCache.updatePost(lastPost);
                    notifyDataSetChanged();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, "onCancelled: " + databaseError.getMessage());
                }
            });

        } else {
            notifyDataSetChanged();
        }
    }
    /**
     * Called by onLikeClick when the post is not yet liked.
     */
    protected abstract void like(Post post);

    /**
     * Called by onLikeClick when the post is already liked.
     */
    protected abstract void unlike(Post post);

    /**
     * Called after any playing video is released when the likes row is tapped.
     */
    protected abstract void openLikeFragment(Post post);

    /**
     * Called after any playing video is released when a comments control is tapped.
     */
    protected abstract void openCommentsFragment(Post post);

    /**
     * Receives author taps and edit-icon taps; when unset, the edit icon is hidden.
     */
    public interface Callback {
        void onUserClick(String userId);
        void onOptionClicked(Post post, View btn);
    }

    /**
     * Receives the edited comment and its input field when the save button is pressed.
     */
    public interface CallbackEditComment {
        void onOptionEdit(Post post,EditText etText);
    }

    /**
     * Row holder for posts and comments that also acts as a Toro player. ButterKnife binds the
     * views, and the ExoPlayerViewHelper is created lazily and dropped in release.
     */
    public class BasePostContentHolder extends RecyclerView.ViewHolder implements ToroPlayer {
        @BindView(R.id.editCommentLl)
        LinearLayout editCommentLl;
        @BindView(R.id.et_new_comment_adpter)
        EditText et_new_comment_adpter;
        @BindView(R.id.iv_edit_post)
        ImageView mEditPostIV;
        @BindView(R.id.tv_post_text)
        TextView mPostTextTV;
        /**
         * Reused for every photo opened from this holder; each open replaces its "bundleImage"
         * extra.
         */
        protected Intent showPhotoIntent;
        @BindView(R.id.shared_container)
        protected ConstraintLayout mSharedContainerCL;

        @BindView(R.id.iv_post_image)
        ImageView mPostImageIV;

        @BindView(R.id.iv_play)
        public ImageView mPlayVideoIV;
        @BindView(R.id.rl_post_video)
        RelativeLayout mPostVideoRL;
        @BindView(R.id.iv_post_video)
        ImageView mPostVideoIV;
        @BindView(R.id.tv_tab_profile_time)
        TextView mDateTimeTV;

        @BindView(R.id.iv_tab_profile_photo)
        ImageView mAvatarIV;
        @BindView(R.id.tv_tab_profile_username)
        TextView mFullNameTV;
        @BindView(R.id.tv_tab_profile_nick)
        TextView mUsernameTV;

        @BindView(R.id.detailHtmlText)
        TouchyWebView detailHtmlText;

        @BindView(R.id.readMoreText)
        TextView readMoreText;

        @BindView(R.id.fly_item_post_share)
        FrameLayout mItemPostShareFLY;

        @BindView(R.id.video_progress)
        public ProgressBar video_progress;


        @BindView(R.id.mediaContainer)
        public FrameLayout mediaContainer;

        @BindView(R.id.player)
        PlayerView playerView;

        @BindView(R.id.muteUnmute)
        CheckBox muteUnmute;
        @BindView(R.id.lineComment)
        View lineComment;


        /**
         * Null until the container initializes this player, and null again after release.
         */
        ExoPlayerViewHelper helper;


        /**
         * Set by bind and read when the helper is created.
         */
        Uri mediaUri;

        private String mEditedWord = "";
        /**
         * Set when the first frame renders; after that, buffering swaps back to the thumbnail.
         */
        boolean isFirstFrameOver;
        /**
         * Kept so play can detach the previous listener before adding a new one.
         */
        EventListener playerEventListener;

        public BasePostContentHolder(View view) {
            super(view);
            // Views must be bound before the edit icon listener below can be attached.
            ButterKnife.bind(this, view);
            showPhotoIntent = new Intent(mContext, ShowPhotoActivity.class);
            // Forwards the tapped row's post and the icon view to mCallback when one is set.
            mEditPostIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    String uid = mPostsContentList.get(position).getAuthor();
                    String pid = mPostsContentList.get(position).getId();
                    Post post = mPostsContentList.get(position);
                    if (mCallback != null) {
                        mCallback.onOptionClicked(post, v);
                    }
                }
            });

        }


        /**
         * Checked means muted: volume 0 when checked, 1 otherwise.
         */
        @OnCheckedChanged(R.id.muteUnmute)
        public void onCheckChange(CompoundButton buttonView, boolean isChecked) {
            if (helper != null) {
                helper.setVolume(isChecked ? 0 : 1); //disable sound
            }
        }

        /**
         * Opens the photo viewer, passing the photo URL, or the shown bitmap as PNG bytes when the
         * URL is null; a missing photo or a non-bitmap drawable ends in the catch and nothing
         * opens.
         */
        @OnClick(R.id.iv_post_image)
        public void onImageClick() {
            if (mPostImageIV != null && mPostImageIV.getDrawable() != null) {
                try {
                    String imageUrl = mPostsContentList.get(getAdapterPosition()).getPhoto().getUrl();
                    if (imageUrl == null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = ((BitmapDrawable) mPostImageIV.getDrawable()).getBitmap();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = new byte[stream.size()];
                        byteArray = stream.toByteArray();
                        showPhotoIntent.putExtra("bundleImage", byteArray);
                    } else {
                        showPhotoIntent.putExtra("bundleImage", imageUrl);
                    }
                    mContext.startActivity(showPhotoIntent);
                } catch (Exception e) {
                }
            }
        }

        /**
         * The avatar, full name and handle all report the row's author id to mCallback.
         */
        @OnClick({R.id.iv_tab_profile_photo, R.id.tv_tab_profile_username, R.id.tv_tab_profile_nick})
        public void onUserClicked() {
            int position = getAdapterPosition();
            String uid = mPostsContentList.get(position).getAuthor();
            if (mCallback != null) {
                mCallback.onUserClick(uid);
            }
        }

        /**
         * Cancel ends edit mode for this row and redraws; save hands the row's post and the input
         * field to callbackEditComment.
         */
        @OnClick({R.id.commentEditCancelBtn, R.id.commentEditSaveBtn})
        public void cancelSaveM(View view) {
            switch (view.getId()) {
                case R.id.commentEditCancelBtn:
                    // Remove-then-insert overwrites the flag with 0 without changing the list's
                    // length.
                    isEditComment.remove(getLayoutPosition());
                    isEditComment.add(getLayoutPosition(), 0);
                    notifyDataSetChanged();
                    break;
                case R.id.commentEditSaveBtn:
                    if (callbackEditComment != null) {
                        callbackEditComment.onOptionEdit(mPostsContentList.get(getLayoutPosition()),et_new_comment_adpter);
                    }
                    break;
            }
        }


        /**
         * Linkifies again before returning, so callers always get web URLs as links.
         */
        public TextView getmPostTextTV() {
            Linkify.addLinks(mPostTextTV,Linkify.WEB_URLS);
            return mPostTextTV;
        }

        @Override
        public View getPlayerView() {
            return playerView;
        }

        @Override
        public PlaybackInfo getCurrentPlaybackInfo() {
            // Without a helper, a new default PlaybackInfo is returned.
            return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
        }

        @Override
        public void initialize(Container container, PlaybackInfo playbackInfo) {
            // The helper is built once per lifetime with the mediaUri set by bind, so bind must
            // come first.
            if (helper == null) {
                helper = new ExoPlayerViewHelper(container, this, mediaUri);
            }
            helper.initialize(container, playbackInfo);
        }

        /**
         * Starts playback and wires the listener that swaps between thumbnail, spinner and player
         * surface.
         */
        @Override
        public void play() {
            Log.e(TAG, "dev play: ");
            video_progress.setVisibility(View.GONE);

            // mContext is cast to HomeActivity; this holder is recorded as the active player only
            // when a HomeFragment fills the fragment container.
            if (((HomeActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment) {
                DataManager.getInstance().setBasePostContentHolder(this);
            } else {
                DataManager.getInstance().setBasePostContentHolder(null);
            }

            // Playback is only started, and the listener only replaced, when the helper exists and
            // is not already playing.
            if (helper != null && !helper.isPlaying()) {

                helper.play();

                // The old listener is removed first so repeated plays don't stack callbacks.
                if (playerEventListener != null) {
                    helper.removePlayerEventListener(playerEventListener);
                }
                playerEventListener = new EventListener() {
                    @Override
                    public void onFirstFrameRendered() {
                        // First frame: hide the spinner, show the player and hide the thumbnail.
                        isFirstFrameOver = true;
                        video_progress.setVisibility(View.GONE);
                        mediaContainer.setVisibility(View.VISIBLE);
                        mPostVideoIV.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onBuffering() {
                        // Buffering shows the spinner; after the first frame it also hides the
                        // player and shows the thumbnail.
                        video_progress.setVisibility(View.VISIBLE);
                        if (isFirstFrameOver) {
                            mediaContainer.setVisibility(View.GONE);
                            mPostVideoIV.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onPlaying() {
                        // While playing, only the player surface is visible.
                        video_progress.setVisibility(View.GONE);

                        mediaContainer.setVisibility(View.VISIBLE);
                        mPostVideoIV.setVisibility(View.GONE);


                    }

                    @Override
                    public void onPaused() {
                        if (helper != null) {
                            helper.pause();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                };
                helper.addPlayerEventListener(playerEventListener);


            }


        }

        /**
         * Pausing shows the progress spinner over the row.
         */
        @Override
        public void pause() {
            Log.e(TAG, "dev pause: ");
            if (helper != null) {
                helper.pause();
            }
            video_progress.setVisibility(View.VISIBLE);


        }

        /**
         * Hides the spinner on every query as well as reporting the helper's state.
         */
        @Override
        public boolean isPlaying() {
            Log.e(TAG, "dev isPlaying: ");
            video_progress.setVisibility(View.GONE);

            return helper != null && helper.isPlaying();
        }

        /**
         * Releasing nulls the helper, so the next initialize builds a new one with the current
         * mediaUri, and clears the recorded active holder.
         */
        @Override
        public void release() {
            Log.e(TAG, "dev release: ");
            if (helper != null) {
                helper.release();
                helper = null;
                DataManager.getInstance().setBasePostContentHolder(null);
            }

        }


        /**
         * The log computes the visible offset three times; only the return line decides.
         */
        @Override
        public boolean wantsToPlay() {
            Log.e(TAG, "wantsToPlay: " + ToroUtil.visibleAreaOffset(this, itemView.getParent()) + "\n" + (ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85) + "===" + (ToroUtil.visibleAreaOffset(this, itemView.getParent()) == 0));
            // Plays only when the whole player view is visible, an offset of at least 1.00.
            return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 1.00 ;

        }

        /**
         * Toro orders players by adapter position.
         */
        @Override
        public int getPlayerOrder() {
            return getAdapterPosition();
        }

        /**
         * Receives the video URL at its call site; it resets the first-frame flag and shows the
         * spinner until playback reports progress.
         */
        void bind(String mediaThumbnail) {
            mediaUri = Uri.parse(mediaThumbnail);
            isFirstFrameOver = false;
            video_progress.setVisibility(View.VISIBLE);


        }


    }

    /**
     * Full post row: adds the reshare preview, the like/comment/share bar and their clicks on top
     * of the base holder.
     */
    public class PostContentHolder extends BasePostContentHolder {

        @BindView(R.id.view_separator)
        View mSeparator;

        /**
         * Binds the same view id as the base holder's field, so both fields point to one
         * ImageView.
         */
        @BindView(R.id.iv_edit_post)
        ImageView mEditPostIV;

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

        @BindView(R.id.post_shared_detailHtmlText)
        TouchyWebView post_shared_detailHtmlText;

        @BindView(R.id.tv_menu_likes)
        TextView mLikesTV;
        @BindView(R.id.tv_menu_person_likes)
        TextView mMenuPersonLikesTV;
        @BindView(R.id.tv_menu_comments_person)
        TextView mMenuCommentsPersonTV;
        @BindView(R.id.tv_menu_comments)
        TextView mCommentsCountTV;
        @BindView(R.id.iv_menu_person_like)
        TextView mIvMenuPersonLike;

        @BindView(R.id.iv_menu_like)
        ImageView mLikeIV;
        @BindView(R.id.iv_menu_comment)
        ImageView iv_menu_comment;
        @BindView(R.id.view_post_detail_bottom_bar_separator)
        View mViewPostDetailBottomBarSeparator;
        @BindView(R.id.comment_detail_menu_bar)
        View mCommentDetailMenuBar;
        @BindView(R.id.ly_menu_person_like)
        RelativeLayout mlyMenuPersonLike;
        @BindView(R.id.ly_menu__person_comment)
        RelativeLayout mLyMenuPersonComment;
        @BindView(R.id.reportView)
        public LinearLayout reportView;

        @BindView(R.id.view_post_detail_bottom_bar_separator1)
        View view_post_detail_bottom_bar_separator1;
        /**
         * Created once per holder and reused; each video tap overwrites its "url" extra.
         */
        private Intent mVideoIntent = new Intent(mContext, ShowVideoActivity.class);

        public PostContentHolder(View view) {
            super(view);
            // Binds this subclass's own fields; the base constructor has already bound the
            // inherited ones.
            ButterKnife.bind(this, view);
            if (mCallback == null)
                mEditPostIV.setVisibility(View.GONE);
        }

        /**
         * Toggles the like through like or unlike, tints the controls at once and redraws when the
         * animation ends.
         */
        @OnClick({R.id.tv_menu_likes, R.id.iv_menu_like})
        void onLikeClick() {
            Post post = mPostsContentList.get(getAdapterPosition());
            // Pop-in animation; like buttons stay disabled until it ends
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Scales from 0 to full size around the centre over 500 ms, overshooting before
            // settling.
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            scaleAnimation.setDuration(500);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mLikeIV.setClickable(false);
                    mLikesTV.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLikeIV.setClickable(true);
                    mLikesTV.setClickable(true);
                    // The full redraw at the end rebinds every row from the post data.
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLikeIV.startAnimation(scaleAnimation);
            mLikesTV.startAnimation(scaleAnimation);
            // The choice uses isLiked as read before the call: a liked post is unliked and turned
            // grey, otherwise liked and turned green.
            if (post.isLiked()) {
                unlike(post);
                mLikesTV.setTextColor(mContext.getResources().getColor(R.color.theme_text_color));
                mLikeIV.setColorFilter(mContext.getResources().getColor(R.color.theme_text_color));
            } else {
                like(post);
                mLikesTV.setTextColor(mContext.getResources().getColor(R.color.green));
                mLikeIV.setColorFilter(mContext.getResources().getColor(R.color.green));
            }
        }

        /**
         * The video thumbnail and the play button both open ShowVideoActivity with the row's video
         * URL.
         */
        @OnClick(R.id.iv_post_video)
        void onVideoClick() {
            mVideoIntent.putExtra("url", mPostsContentList.get(getAdapterPosition()).getVideo().getUrl());
            mContext.startActivity(mVideoIntent);
        }

        @OnClick(R.id.iv_play)
        void onVideoClickPlayBtn() {
            mVideoIntent.putExtra("url", mPostsContentList.get(getAdapterPosition()).getVideo().getUrl());
            mContext.startActivity(mVideoIntent);
        }


        /**
         * Builds ShareFragment arguments and opens the share chooser.
         */
        @OnClick({R.id.tv_menu_share, R.id.iv_menu_share})
        void onShareClick() {
            ShareFragment fragment = ShareFragment.newInstance();
            Bundle bundle = new Bundle();
            int position = getAdapterPosition();
            Post post = mPostsContentList.get(position);
            // A reshare with both "uid" and "pid" shares the original post; any other post shares
            // itself.
            if (post != null && post.getShared() != null && post.getShared().get("uid")!=null && post.getShared().get("pid")!=null ){
                Log.i("post","user");
                bundle.putString("bundle_user_id", mPostsContentList.get(getAdapterPosition()).getShared().get("uid"));
                bundle.putString("bundlePostId", mPostsContentList.get(getAdapterPosition()).getShared().get("pid"));

            }else{
                Log.i("post","user88");
                bundle.putString("bundle_user_id", mPostsContentList.get(getAdapterPosition()).getAuthor());
                bundle.putString("bundlePostId", mPostsContentList.get(getAdapterPosition()).getId());

            }
            fragment.setArguments(bundle);
            shareOffer(fragment, post);
        }

        /**
         * Builds a deep link from the post's author and id and shows ShareOptionChooserDialog;
         * mContext must be a HomeActivity.
         */
        private void shareOffer(Fragment fragment, Post post) {
            final FragmentManager fm = ((HomeActivity) mContext).getSupportFragmentManager();
            try {
                // post.getPhoto().getUrl() throws for a post without a photo, which sends control
                // to the catch below.
                Task<ShortDynamicLink> linkTask = AppUtils.buildDeepLink(mContext.getString(R.string.grp_post_link) + mContext.getString(R.string.postDeeplinkTagS) + "=" + post.getAuthor() + "=" + post.getId(),
                        mContext, "", post.getText(), post.getPhoto().getUrl());
                // This dialog variant also receives the post's detail text.
                ShareOptionChooserDialog dialog = ShareOptionChooserDialog.getInstance(fragment, post.getText(), post.getPhoto().getUrl(), post.getText(), linkTask, post.getDetailText());
                if (!dialog.isAdded()) {
                    dialog.show(fm, ShareOptionChooserDialog.TAG);
                }
            } catch (Exception e) {
                // Fallback: a video post links with its thumbnail, and any other post opens the
                // chooser with an empty image and no link task.
                ShareOptionChooserDialog dialog;
                if (post.getVideo() != null) {
                    Task<ShortDynamicLink> linkTask = AppUtils.buildDeepLink(mContext.getString(R.string.grp_post_link) + mContext.getString(R.string.postDeeplinkTagS) + "=" + post.getAuthor() + "=" + post.getId(),
                            mContext, "", post.getText(), post.getVideo().getThumbnailUrl());

                    dialog = ShareOptionChooserDialog.getInstance(fragment, post.getText(), post.getVideo().getThumbnailUrl(), post.getText(), linkTask);

                } else {
                    dialog = ShareOptionChooserDialog.getInstance(fragment, post.getText(), "", post.getText(), null);

                }
                if (!dialog.isAdded()) {
                    dialog.show(fm, ShareOptionChooserDialog.TAG);
                }
            }
        }

        /**
         * Any comments control releases the playing video, then opens the comments screen.
         */
        @OnClick({R.id.tv_menu_comments, R.id.ly_menu__person_comment, R.id.tv_menu_comments_person, R.id.iv_menu_comment})
        public void onCommentsClicked() {
            Post post = mPostsContentList.get(getAdapterPosition());
            stopVideo(post);
            openCommentsFragment(post);
        }


        /**
         * Any likes-count control releases the playing video, then opens the likes screen.
         */
        @OnClick({R.id.ly_menu_person_like, R.id.tv_menu_person_likes, R.id.iv_menu_person_like})
        public void onLikeClicked() {
            Post post = mPostsContentList.get(getAdapterPosition());
            stopVideo(post);
            openLikeFragment(post);
        }

        /**
         * Releases whichever holder DataManager recorded as playing, not necessarily this row's.
         */
        private void stopVideo(Post post) {
            if (DataManager.getInstance().getBasePostContentHolder() != null) {
                DataManager.getInstance().getBasePostContentHolder().release();
            }
        }


        /**
         * Reports the reshared post's author id, after releasing any playing video.
         */
        @OnClick({R.id.iv_tab_profile_shared_photo, R.id.tv_tab_profile_shared_nick, R.id.tv_tab_profile_shared_username})
        public void onSharedUserClicked() {
            final int position = getAdapterPosition();
            String uid = mPostsContentList.get(position).getShared().get("uid");
            stopVideo(mPostsContentList.get(position));

            if (mCallback != null) {

                mCallback.onUserClick(uid);
            }
        }


        /**
         * Opens the reshared photo from the URL kept in the view's tag, or from PNG bytes when no
         * tag is set.
         */
        @OnClick(R.id.iv_post_shared_image)
        public void onSharedImageClick() {
            if (mSharedPostImageIV != null && mSharedPostImageIV.getDrawable() != null && ((BitmapDrawable) mSharedPostImageIV.getDrawable()).getBitmap() != null) {
                try {
                    String imageUrl = (String) mSharedPostImageIV.getTag();
                    if (imageUrl == null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = ((BitmapDrawable) mSharedPostImageIV.getDrawable()).getBitmap();
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 80 for
                        // it.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                        byte[] byteArray = stream.toByteArray();
                        showPhotoIntent.putExtra("bundleImage", byteArray);
                        mContext.startActivity(showPhotoIntent);
                    } else {
                        showPhotoIntent.putExtra("bundleImage", imageUrl);
                        mContext.startActivity(showPhotoIntent);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
