/*
 * Shows who liked a post inside HomeActivity and opens a liker's profile when a row is tapped.
 * onCreateView binds the views, reads the user and post ids from the arguments, sets the toolbar
 * and asks PostsCache for the post. Only when that callback delivers the post does
 * onCreateViewContinue create the presenter, the LikesAdapter and the list layout, and decide
 * whether the empty label shows. The presenter sends rows back through appendComments and the
 * other LikesContract.View methods. It is subscribed in onResume and unsubscribed in onPause.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.PostLikeAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.SortedSet;

/**
 * LIKES FRAGMENT
 *
 * We create an Adapter for Likes. that one extends from PostLikeAdapter class, and he self has a BasePostContentHodlers (only name of creator and comment/like) list.
 * and created an interface from LikesAdapter to LikesFragment, that to know user click some User. once he was clicked we get id of user and we get all need information from ProfileCache class.
 *
*/
public class LikesFragment extends Fragment implements LikesContract.View, PostLikeAdapter.Callback {

    public static final String TAG = LikesFragment.class.getSimpleName();

    /**
     * These belong to each instance. Each onCreateView sets them from this fragment's arguments.
     */
    private String BUNDLE_USER_ID = "";
    private String BUNDLE_POST_ID = "";

    @BindView(R.id.et_new_comment) EditText mCommentET;
    @BindView(R.id.rv_comments) RecyclerView mCommentsRV;

    @BindView(R.id.tv_post_comment) TextView mPostCommentTV;
    @BindView(R.id.emptyView) TextView mEmptyTV;

    private HomeActivity mHomeActivity;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;

    private ProfilesCache mProfilesCache;
    private PostsCache mPostCache;
    private LikesAdapter mCommentsAdapter;
    private LikesContract.Presenter mPresenter;

    /**
     * Paging state: initPaginationListener records the two counters and appendComments resets
     * isLoading.
     */
    private boolean isLoading = false;
    private int mTotalItemCount;
    private int mLastVisibleItem;

    /**
     * Null until the cache callback delivers the post, and cleared again at the start of each
     * getLikeData call.
     */
    private Post mPost;

    /**
     * Runs on every text change, so the post button appears as soon as the field holds any
     * character, spaces included, and hides once the field is empty.
     */
    @OnTextChanged(value = R.id.et_new_comment)
    public void onTextCommentFocusChanged() {
        if(Strings.isNullOrEmpty(mCommentET.getText().toString())) {
            mPostCommentTV.setVisibility(View.GONE);
        } else {
            mPostCommentTV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_post_comment)
    public void onPostCommentClick() {
        // There is no presenter until the post has loaded from the cache, so taps before then are
        // ignored instead of throwing.
        if (mPresenter == null) {
            return;
        }
        String commentText = mCommentET.getText().toString();
        mPresenter.postComment(commentText);
    }

    /***********************************************************************************************
     * INITIALIZATION
     **********************************************************************************************/
    // All view that we have in XML help to initialization. there we use butterknife library
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes, container, false);

        ButterKnife.bind(this, view);

        mHomeActivity = (HomeActivity) getActivity();
        mContext = getActivity();

        mPostCache = PostsCache.getInstance(mContext);

        // getArguments() must be non-null and must use these exact keys, "bundle_user_id" and
        // "bundlePostId".
        BUNDLE_USER_ID = getArguments().getString("bundle_user_id");
        BUNDLE_POST_ID = getArguments().getString("bundlePostId");

        HomeToolbar parentToolbar = new HomeToolbar.ToolbarBuilder(false, false).
                title(getString(R.string.toolbar_like_fragment)).
                build();

        mHomeActivity.setParentAppearance(parentToolbar);

        getLikeData();


        return view;
    }

    // Loading data from Cache
    private void getLikeData() {
        // Clearing mPost first means a failed load leaves no stale post from an earlier call.
        mPost = null;

        //This is method that load Post by id, and in callback we assigned property to real post.
        mPostCache.getPost(BUNDLE_USER_ID, BUNDLE_POST_ID, new PostsCache.PostSingleCallback() {
            @Override
            public void onPostCached(Post post) {
                mPost = post;
                // Setup continues only after the cache answers, because the presenter needs the
                // post's id and author.
                onCreateViewContinue();
            }

            @Override
            public void onPostCacheFailed() {
                // On failure the list is never built and only a message is shown.
                showMessage("Could not load the post");
            }
        });
    }

    private void onCreateViewContinue() {
        try {
            // Exceptions from getInstance are swallowed and mProfilesCache keeps its old value,
            // which is null on the first load. In that case onUserClick does nothing.
            mProfilesCache = ProfilesCache.getInstance(mContext);
        } catch (Exception e){
        }

        // getLikeData runs again on later resumes, so the earlier presenter is unsubscribed before
        // a new one replaces it.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        // The next line reads mPresenter, which only setPresenter assigns in this class, so the
        // new presenter must pass itself to setPresenter while it is being constructed.
        new LikesPresenter(mContext, this, mPost.getId(), mPost.getAuthor());
        mPresenter.fetchPostComments();

        // A new adapter is created on every load, so rows held by the previous adapter are not
        // carried over.
        mCommentsAdapter = new LikesAdapter(mContext, mPost, mHomeActivity.getSupportFragmentManager(), this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentsRV.setLayoutManager(mLinearLayoutManager);

        //adapter
        mCommentsRV.setAdapter(mCommentsAdapter);

        // If we have no like to the post, we add text and icon that mean.
        if(mPost != null) {
            // A likes count of 0 or less shows the empty label, and any positive count hides it.
            if(mPost.getLikesCount() == 0 ||mPost.getLikesCount() <= 0) {
                mEmptyTV.setVisibility(View.VISIBLE);
            } else {
                mEmptyTV.setVisibility(View.GONE);
            }

        } else {
            mEmptyTV.setVisibility(View.VISIBLE);
        }
    }

    /***********************************************************************************************
     * SET PRESENTER
     **********************************************************************************************/
    @Override
    public void setPresenter(LikesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /***********************************************************************************************
     * LIFECYCLE METHODS
     **********************************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // If the post has not loaded yet, mPresenter is null and nothing runs. Later resumes
        // resubscribe and reload the post, which builds a new presenter and adapter.
        if (mPresenter != null) {
            mPresenter.subscribe();
            getLikeData();
        }
    }

    @Override
    public void onPause() {
        // Unsubscribing before super.onPause stops presenter updates while the fragment is not in
        // the foreground.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        super.onPause();
    }

    /***********************************************************************************************
     * LIKES CONTRACTS
     **********************************************************************************************/
    @Override
    public void appendComments(SortedSet<Post> comments) {

        // Appends the batch, then hides the empty label once the adapter holds at least one row.
        // This method never shows the label again.
        mCommentsAdapter.appendPostsContentList(comments);

        if(comments != null && mCommentsAdapter.mPostsContentList != null) {
            if (mCommentsAdapter.mPostsContentList.size() > 0) {
                mEmptyTV.setVisibility(View.GONE);
            }
        }

        isLoading = false;
    }

    @Override
    public void addNewComment(Post comment) {
        // Passes the comment to the adapter's addNewCommentOnTop hook.
        mCommentsAdapter.addNewCommentOnTop(comment);
    }

    @Override
    public void initPaginationListener() {
        // Records the item count and last visible position, then asks the presenter for the next
        // page. Any exception is swallowed, such as a null layout manager or presenter before the
        // post has loaded.
        try {
            mTotalItemCount = mLinearLayoutManager.getItemCount();
            mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            mPresenter.fetchPostComments();
        } catch (Exception ex) {

        }
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        // Progress and messages go through HomeActivity, so these calls need the fragment attached
        // to that activity.
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    @Override
    public void showMessage(String message) {
        mHomeActivity.showMessage(message);
    }

    @Override
    public void clearText() {
        mCommentET.getText().clear();
    }

    @Override
    public void onUserClick(final String userId) {
        // Golf bag profiles (type 3) are not opened
        if(mProfilesCache != null) {
            // The profile lookup may answer later. The tapped id is captured, so the opened
            // profile uses it rather than any newer state.
            mProfilesCache.getProfile(userId, (Profile profile) -> {
                ProfileUser user = null;

                if(profile instanceof ProfileUser) {
                    user = (ProfileUser) profile;
                }

                if(user != null) {
                    user.isDeactivated();
                }

                // Every profile type except ADMIN opens a detailed UserProfileFragment. profile
                // must be non-null here, since getType is called on it without a check.
                long profileType = profile.getType();
                if(profileType != ProfileType.ADMIN.getValue()) {
                    Fragment fragment = UserProfileFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // Uses the same bundle_user_id key that this fragment reads from its own
                    // arguments, with profileDetailed set to true.
                    bundle.putString("bundle_user_id", userId);
                    bundle.putBoolean("profileDetailed", true);
                    fragment.setArguments(bundle);

                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, LikesFragment.TAG);
                }
            });
        }
    }

}
