/*
 * Loads the post from PostsCache first, and only then builds the CommentsPresenter, the adapter
 * and the list, so nothing touches the presenter before the post is known. The presenter then
 * drives this view through the contract. It fills the adapter with pages of comments, feeds
 * @mention hints for the word at the cursor, and reports new, edited and deleted comments. Shared
 * state ties these together: isLoading gates paging, mEditedWord and mMentionedUsersSet follow the
 * text box, and mPost marks whether setup has run.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.UserHintsAdapter;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.regex.Pattern;

/**
 * COMMENTS FRAGMENT
 *
 * Shows one post with its comments under it, 8 at a time, and a box to write a comment with
 * @mentions. The user's own comments can be edited in their row or deleted from the row menu.
 * Arguments "bundlePostId" and "bundle_user_id" (the post's author) are required.
 */
public class CommentsFragment extends Fragment implements CommentsContract.View,
        PostContentAdapter.Callback, PostContentAdapter.CallbackEditComment {

    public static final String TAG = CommentsFragment.class.getSimpleName();

    @BindView(R.id.et_new_comment) EditText mCommentET;
    @BindView(R.id.rv_comments) RecyclerView mCommentsRV;
    @BindView(R.id.tv_post_comment) TextView mPostCommentTV;
    @BindView(R.id.lv_hints_users) RecyclerView mUserHintsRV;

    private HomeActivity mHomeActivity;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;

    private ProfilesCache mProfilesCache;
    private PostsCache mPostCache;
    private CommentsAdapter mCommentsAdapter;
    private CommentsContract.Presenter mPresenter;
    private UserHintsAdapter mUserHintsAdapter;
    /**
     * The backing list handed to UserHintsAdapter; the text watcher clears it on every change and
     * updateHintsList adds to it.
     */
    private List<ProfileUser> mProfileUserHintsList = new ArrayList<>();
    /**
     * Users picked from the hints since the last clearText; they are sent with a new comment as
     * its mentions.
     */
    private Set<ProfileUser> mMentionedUsersSet = new HashSet<>();
    private String mEditedWord = "";

    private String mUserId;
    private String mPostId;
    private String mPostAuthorId;
    /**
     * Stays null until the first successful cache load; both cache callbacks check it so that
     * setup runs only once.
     */
    private Post mPost;

    /**
     * True while a page of comments is loading; appendComments and hiding the progress bar reset
     * it.
     */
    private boolean isLoading = false;
    private int mTotalItemCount;
    private int mLastVisibleItem;

    @OnClick(R.id.tv_post_comment)
    public void onPostCommentClick() {
        String commentText = mCommentET.getText().toString();
        // Blank or whitespace-only text is never sent, and nothing is sent before the presenter
        // exists.
        if (mPresenter != null && !Strings.isNullOrEmpty(commentText.trim())) {
            setProgressbarVisibility(true);
            mPresenter.postComment(commentText, mMentionedUsersSet);
        }
    }

    /***********************************************************************************************
     * INITIALIZATION
     **********************************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);

        ButterKnife.bind(this, view);

        // The host activity must be a HomeActivity, or this cast throws.
        mHomeActivity = (HomeActivity) getActivity();
        mContext = getActivity();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mPostCache = PostsCache.getInstance(mContext);
        mProfilesCache = ProfilesCache.getInstance(mContext);

        mPostId = getArguments().getString("bundlePostId");
        mPostAuthorId = getArguments().getString("bundle_user_id");
        mPost = null;

        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false).build());

        // The presenter, adapter and list are set up once the post has loaded.
        mPostCache.getPost(mPostAuthorId, mPostId, new PostsCache.PostSingleCallback() {
            @Override
            public void onPostCached(Post post) {
                // The post listener stays attached; a later change of the post keeps the list.
                if (mPost == null && isAdded()) {
                    mPost = post;
                    // Runs only after mPost is set, since setup reads the post's id and author.
                    onCreateViewContinue();
                }
            }

            @Override
            public void onPostCacheFailed() {
                // A like or comment notification names its sender: the post is then the user's own.
                if (mPost == null && !mUserId.equals(mPostAuthorId)) {
                    // The retry reuses this callback. After one switch mPostAuthorId equals
                    // mUserId, so a second failure ends here instead of looping.
                    mPostAuthorId = mUserId;
                    mPostCache.getPost(mUserId, mPostId, this);
                }
            }
        });
        return view;
    }

    private void onCreateViewContinue() {
        // The new presenter is not kept here: mPresenter is assigned only in setPresenter, and
        // subscribe() below dereferences it. A post without an author falls back to the id from
        // the arguments, or to the user's own id after a retry.
        new CommentsPresenter(mContext, this, mPost.getId(), mPost.getAuthor() != null ? mPost.getAuthor() : mPostAuthorId);

        mCommentsAdapter = new CommentsAdapter(mContext, mPost, mHomeActivity.getSupportFragmentManager(), this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentsRV.setLayoutManager(mLinearLayoutManager);
        mCommentsRV.setAdapter(mCommentsAdapter);

        // subscribe comes before the first fetch; the scroll listener calls fetchPostComments
        // again for each later page.
        mPresenter.subscribe();
        mPresenter.fetchPostComments();
    }

    @Override
    public void setPresenter(CommentsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /***********************************************************************************************
     * LIFECYCLE METHODS
     **********************************************************************************************/
    @Override
    public void onDestroyView() {
        // mPresenter is null if the post never loaded, in which case there is nothing to
        // unsubscribe.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }

    /***********************************************************************************************
     * COMMENTS CONTRACTS
     **********************************************************************************************/
    @Override
    public void initPaginationListener() {
        mCommentsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Example: with 8 rows and the last visible position at 7, the test 8 <= 8 holds
                // and the fetch runs; with the last visible position at 6 it does not.
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // The next 8 comments load when the last row comes into view while scrolling down.
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 1) && dy > 0) {
                    isLoading = true;
                    mPresenter.fetchPostComments();
                }
            }
        });
    }

    @Override
    public void appendComments(SortedSet<Post> comments) {
        mCommentsAdapter.appendCommentContentList(comments);
        // Clearing the flag once the rows are in lets the next scroll to the end load another
        // page.
        isLoading = false;
    }

    @Override
    public void addNewComment(Post post) {
        mCommentsAdapter.addNewCommentOnTop(post);
    }

    @Override
    public void onUpdateComment(Post post) {
        mCommentsAdapter.updateComment(post);
    }

    @Override
    public void removeComment(Post post) {
        mCommentsAdapter.removeItem(post, true);
    }

    @Override
    public void showMessage(String message) {
        mHomeActivity.showMessage(message);
    }

    @Override
    public void clearText() {
        mCommentET.getText().clear();
        // Mentions are cleared along with the text, so a later comment does not inherit them.
        mMentionedUsersSet.clear();
        mEditedWord = "";
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        // Hiding the progress bar also ends a pending page load, so an error reply does not leave
        // paging stuck.
        if (!isVisible) {
            isLoading = false;
        }
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    @Override
    public void initPostTextWatcher() {
        mCommentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The post button is shown only while the text holds a non-space character.
                mPostCommentTV.setVisibility(Strings.isNullOrEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
                mEditedWord = getCurrentWord(s.toString(), mCommentET.getSelectionStart());
                // Old hints are dropped on every change. The presenter gets the lowercased text,
                // the change start and the lowercased word, and answers through updateHintsList.
                mProfileUserHintsList.clear();
                mUserHintsAdapter.clearAdapter();
                mPresenter.onPostTextChanged(s.toString().toLowerCase(), start, mEditedWord.toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The word that holds the cursor, "@jo" for "hi @jo" with the cursor at the end.
     */
    private String getCurrentWord(String text, int cursor) {
        // Walks left from the cursor to the first whitespace. Example: for "hi @jo" with the
        // cursor at 6, the loop stops at 3 because charAt(2) is a space, and it returns
        // substring(3, 6) = "@jo". A cursor right after a space gives "".
        int start = cursor;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        return text.substring(start, Math.max(start, cursor));
    }

    @Override
    public void initHintsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserHintsRV.setLayoutManager(linearLayoutManager);
        mUserHintsAdapter = new UserHintsAdapter(mContext, mProfileUserHintsList, getFragmentManager(), new UserHintsAdapter.Callback() {
            @Override
            public void onUserSelected(ProfileUser profileUser) {
                // The word being typed is replaced by the full "@username ".
                mMentionedUsersSet.add(profileUser);
                String text = mCommentET.getText().toString();
                int cursor = mCommentET.getSelectionStart();
                // Pattern.quote makes the word literal, and "$" ties it to the text just before
                // the cursor. Example: for "hi @go there" with the cursor at 6 and mEditedWord
                // "@go", before is "hi ", and picking username golfer gives "hi @golfer  there".
                String before = text.substring(0, cursor).replaceAll(Pattern.quote(mEditedWord) + "$", "");
                // setText runs the text watcher at once. Hiding the hints and clearing mEditedWord
                // afterwards overrides whatever the watcher computed.
                mCommentET.setText(before + "@" + profileUser.getUsername() + " " + text.substring(cursor));
                mCommentET.setSelection(mCommentET.getText().length());
                updateHintsList(null);
                mEditedWord = "";
            }
        });
        mUserHintsRV.setAdapter(mUserHintsAdapter);
    }

    @Override
    public void setHintsVisibility(boolean isVisible) {
        mUserHintsRV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * null hides the hints; a list is added to those shown.
     */
    @Override
    public void updateHintsList(List<ProfileUser> users) {
        if (users == null) {
            setHintsVisibility(false);
        } else if (users.size() > 0) {
            mProfileUserHintsList.addAll(users);
            setHintsVisibility(true);
            mUserHintsAdapter.updateHintsList(users);
        }
    }

    /***********************************************************************************************
     * ADAPTER CALLBACKS
     **********************************************************************************************/
    @Override
    public void onUserClick(String userId) {
        mProfilesCache.getProfile(userId, (Profile profile) -> {
            // Only a ProfileUser can be deactivated; every other profile type opens as active.
            boolean isUserDeactivated = false;
            if (profile instanceof ProfileUser) {
                isUserDeactivated = ((ProfileUser) profile).isDeactivated();
            }
            // Golf bag profiles (type 3) are not opened
            if (profile.getType() != ProfileType.ADMIN.getValue()) {
                FragmentFlowUtils.goToProfileAdd(getFragmentManager(), profile.getType(), isUserDeactivated, userId);
            }
        });
    }

    /**
     * The menu of the user's own comment: edit opens the row's edit box, delete removes it.
     */
    @Override
    public void onOptionClicked(Post post, View v) {
        // Does nothing when the row is the post itself or when the comment is not the current
        // user's.
        if (post.getId().equals(mPost.getId()) || !mUserId.equals(post.getAuthor())) {
            return;
        }
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.menu_row, null);
        TextView itemEdit = popupView.findViewById(R.id.ItemA);
        TextView itemDelete = popupView.findViewById(R.id.ItemB);
        // A focusable popup with a background and outside touch enabled closes on a tap outside
        // it. It shows 5 px to the right of and below the anchor's lower left corner.
        PopupWindow dropdown = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        dropdown.setBackgroundDrawable(new ColorDrawable());
        dropdown.setOutsideTouchable(true);
        dropdown.showAsDropDown(v, 5, 5);
        itemEdit.setOnClickListener(view -> {
            dropdown.dismiss();
            // Only the row switches to its edit box; the save comes back through onOptionEdit.
            mCommentsAdapter.editCommentAdapter(post);
        });
        itemDelete.setOnClickListener(view -> {
            dropdown.dismiss();
            // The row is not removed here; that happens later through removeComment.
            mPresenter.deleteComment(post);
        });
    }

    /**
     * Save of an edited comment: its text is replaced and its mentions are kept.
     */
    @Override
    public void onOptionEdit(Post post, EditText etText) {
        String text = etText.getText().toString();
        // Blank edited text is ignored, and nothing is saved.
        if (Strings.isNullOrEmpty(text.trim())) {
            return;
        }
        // The text is set on the same Post object before the update is sent.
        post.setText(text);
        mPresenter.updateComment(post, post.getMentioned());
    }
}
