/*
 * Shows one user's posts as a vertical list inside HomeActivity, with a text message in place of
 * the list when there are none. onCreateView reads the signed-in user id from preferences and the
 * wall owner's id from the arguments, then builds a WallPresenter and the adapter. The presenter
 * feeds posts back through appendUserPosts, addNewPost and onPostRemoved. A scroll listener asks
 * for the next page near the end of the list, and isLoading keeps one such request outstanding.
 * Per-post options lead to a report dialog, the edit screen or a confirmed delete, with reportPost
 * and deletePost holding the chosen post until the presenter answers.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.HomePostOptionClickListner;
import com.pelvovik.golfHubber.ui.main.home.PostsAdapter;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnReportDialogClick;

import im.ene.toro.widget.Container;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.SortedSet;
import java.util.TreeSet;

public class WallFragment extends Fragment implements WallContract.View, PostContentAdapter.Callback, OnReportDialogClick {
    public static final String TAG = "WallFragment";

    /**
     * Shared by getInstance; newInstance replaces it, so later getInstance calls return the newest
     * fragment until it is destroyed.
     */
    private static WallFragment sInstance = null;

    @BindView(R.id.tv_no_posts)
    TextView mNoPostsTV;

    @BindView(R.id.rv_home_posts)
    Container mPostsRV;


    /**
     * Set when the scroll listener asks for a page and cleared in appendUserPosts; while it is
     * set, further scrolling fetches nothing.
     */
    private boolean isLoading = false;
    private LinearLayoutManager mLinearLayoutManager;
    private PostsAdapter mPostAdapter;
    /**
     * Both are refreshed on every scroll event and serve only the near-end check in the pagination
     * listener.
     */
    private int mTotalItemCount;
    private int mLastVisibleItem;

    private WallContract.Presenter mPresenter;
    private HomeActivity mHomeActivity;
    /**
     * mMyUserId is the signed-in user from preferences; mUserId is the wall owner from the
     * arguments and stays null when the fragment has no arguments.
     */
    private String mMyUserId;
    private String mUserId;

    private Context mContext;
    private String mUserName;
    boolean isFromTournamentProfileDetail;
    /**
     * Held between the delete request and onPostRemoved, so that the answer knows which post to
     * drop.
     */
    private Post deletePost = null;
    /**
     * Set before the report dialog opens; onSpamClick and onInappropriateClick read it.
     */
    private Post reportPost = null;

    /**
     * When this is set before onCreateView, the list uses RemovablePostAdapter instead of
     * PostsAdapter.
     */
    RemovablePostAdapter.PostLongClicked mRemovePostCallback = null;

    /**
     * Lazily creates the shared instance, so repeated calls return the same fragment with its
     * arguments and callbacks.
     */
    public static WallFragment getInstance() {
        if (sInstance == null) {
            sInstance = new WallFragment();
        }
        return sInstance;
    }

    public static WallFragment newInstance() {
        return sInstance = new WallFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall, container, false);
        ButterKnife.bind(this, view);
        // The cast requires HomeActivity as the host, whose fragment manager and progress bar are
        // used later.
        mHomeActivity = (HomeActivity) getActivity();
        mContext = getActivity();
        mMyUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // Without arguments, mUserId stays null and isFromTournamentProfileDetail stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("bundle_user_id", "");
            isFromTournamentProfileDetail = bundle.getBoolean("isFromTournametDetail", false);
        }
        // Runs on every view creation, so each new view gets a fresh presenter and adapter.
        getWallData();
        return view;
    }


    /**
     * The WallPresenter is created but not kept here; mPresenter is read a few lines later, so the
     * constructor must already have passed itself back through setPresenter.
     */
    private void getWallData() {
        //Initiate mPresenter
        new WallPresenter(this, mContext);

        //List init
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // A removal callback selects RemovablePostAdapter, which gets that callback and true;
        // otherwise a PostsAdapter is built whose fifth argument is true only for the wall's
        // owner.
        if (mRemovePostCallback != null) {
            mPostAdapter = new RemovablePostAdapter(mContext,
                    mPresenter.getCachedPosts(), mHomeActivity.getSupportFragmentManager(),
                    mRemovePostCallback, this, true);
        } else {
            // The owner check compares mMyUserId with mUserId, ignoring case; a null mUserId
            // counts as unequal, so a wall opened without arguments gets false.
            if (isFromTournamentProfileDetail)
                if (mMyUserId.equalsIgnoreCase(mUserId)) {
                    mPostAdapter = new PostsAdapter(mContext, mPresenter.getCachedPosts(),
                            mHomeActivity.getSupportFragmentManager(), this, true, false);
                } else {
                    mPostAdapter = new PostsAdapter(mContext, mPresenter.getCachedPosts(),
                            mHomeActivity.getSupportFragmentManager(), this, false, false);
                }

            else

                if (mMyUserId.equalsIgnoreCase(mUserId)) {
                    mPostAdapter = new PostsAdapter(mContext, mPresenter.getCachedPosts(),
                            mHomeActivity.getSupportFragmentManager(), this, true, false);
                } else {
                    mPostAdapter = new PostsAdapter(mContext, mPresenter.getCachedPosts(),
                            mHomeActivity.getSupportFragmentManager(), this, false, false);
                }

        }

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mPostsRV.getContext(),
                mLinearLayoutManager.getOrientation());

        mPostsRV.addItemDecoration(itemDecoration);

        mPostsRV.setLayoutManager(mLinearLayoutManager);
        // With measurement caching off, the layout manager measures item sizes again on each
        // layout instead of reusing stored sizes.
        mPostsRV.getLayoutManager().setMeasurementCacheEnabled(false);

        mPostsRV.setAdapter(mPostAdapter);
    }

    /**
     * Redraws every row from the adapter's current list; it does not reload posts from the
     * presenter.
     */
    private void refreshWallData() {
        mPostAdapter.notifyDataSetChanged();
    }

    /**
     * Only takes effect if called before onCreateView, because the adapter type is chosen there.
     */
    public void setRemovePostCallback(RemovablePostAdapter.PostLongClicked removePostCallback) {
        this.mRemovePostCallback = removePostCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here pairs with unsubscribe in onPause, so the presenter is subscribed only
        // while the fragment is resumed.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance only if it is still this fragment, so a newer one from
        // newInstance stays reachable.
        if (sInstance == this) sInstance = null;
        super.onDestroy();
    }

    @Override
    public void setPresenter(WallContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void appendUserPosts(SortedSet<Post> posts) {
        // Posts with no author are dropped before they reach the adapter, so the row code can rely
        // on getAuthor, as onOptionClicked does. Example: a page of 8 with one missing author
        // appends 7.
        SortedSet<Post> mPosts = new TreeSet<>();
        for (Post post : posts)
            if (post.getAuthor() != null)
                mPosts.add(post);

        mPostAdapter.appendPostsContentList(mPosts);

        // Clearing isLoading lets the scroll listener request the next page. The empty check uses
        // the adapter's whole count, so a page of only authorless posts still leaves the earlier
        // rows showing.
        isLoading = false;
        if (mPostAdapter.getItemCount() == 0) setNoPostsVisibility(true);
        else setNoPostsVisibility(false);
    }

    /*
     * The pagination listener for the User Wall
     * */
    @Override
    public void initPaginationListener() {
        //Listeners
        mPostsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // Fetches when the last visible row is within four of the end. Example: with 20
                // items, last visible position 16 gives 20 <= 20, so a fetch starts; at position
                // 15, 20 > 19 and nothing happens. isLoading is set right after, so later scroll
                // events wait for appendUserPosts.
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 4)) {
                    mPresenter.fetchUserPosts();
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        // Delegates to HomeActivity, so this fragment shares the progress bar with the rest of the
        // host.
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    @Override
    public void addNewPost(Post post) {
        // A new post goes on top and reveals the list, even if the empty message was showing.
        mPostAdapter.addNewPostOnTop(post);
        setNoPostsVisibility(false);
    }

    @Override
    public String getProfileOwnerId() {
        // Null when the fragment was created without arguments.
        return mUserId;
    }

    @Override
    public void showEmptyView() {
        setNoPostsVisibility(true);
    }

    @Override
    public void onPostRemoved() {
        // deletePost is set when a delete is confirmed. If it is the only remaining item, or
        // nothing was marked, the empty view is shown in place of the list.
        if (deletePost != null && mPostAdapter.getListSize() > 1) {
            mPostAdapter.removeListItem(deletePost);
            deletePost = null;
            refreshWallData();
        } else {
            if (deletePost != null) mPostAdapter.removeItem(deletePost, false);
            deletePost = null;
            // The list and message are switched directly here, so unlike
            // setNoPostsVisibility(true) this leaves the progress bar as it is.
            mPostsRV.setVisibility(View.GONE);
            mNoPostsTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false hides the message and shows the list.
     */
    public void setNoPostsVisibility(boolean isVisible) {
        if (isVisible) {
            // Hiding the progress bar here means an empty result also ends any loading indicator.
            setProgressbarVisibility(false);
            mPostsRV.setVisibility(View.GONE);
            mNoPostsTV.setVisibility(View.VISIBLE);
        } else {
            mNoPostsTV.setVisibility(View.GONE);
            mPostsRV.setVisibility(View.VISIBLE);
        }
    }

    public void unSelectPost() {
        // The cast holds only when the adapter is a RemovablePostAdapter, which requires
        // setRemovePostCallback before the view was created; a null adapter is skipped.
        if (mPostAdapter != null)
            ((RemovablePostAdapter) mPostAdapter).unSelectPost();
    }

    public void removePost(Post post) {
        // Changes only the adapter; the empty message is not updated here.
        mPostAdapter.removeItem(post, false);
    }

    @Override
    public void onUserClick(String userId) {

    }

    @Override
    public void onSpamClick() {
        // Relies on reportPost from onOptionClicked; a spam report goes straight to the presenter
        // with the first REPORT_REASON entry.
        mPresenter.onRequestReport(reportPost.getId(), reportPost.getAuthor(), Constants.REPORT_REASON[0]);
    }

    @Override
    public void onInappropriateClick() {
        // Passes the post id and author to ReportOptionFragment, which is added over this screen;
        // the false flag marks a post report rather than a user report.
        Fragment fragment = new ReportOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("report post id bundel key", reportPost.getId());
        bundle.putString("report post author id bundel key", reportPost.getAuthor());
        bundle.putBoolean("report for user bundle key", false);
        fragment.setArguments(bundle);
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, ReportOptionFragment.TAG);
    }

    @Override
    public void onReportSuccessView() {
        DialogUtil.showReportSuccessDialog(mContext, false);
    }

    @Override
    public void onOptionClicked(Post mPost, View view) {
        // Status 1 comes from the popup's first item: for another user's post it records
        // reportPost and opens the report reasons dialog, and for one's own post it opens the
        // editor. Status 2 arrives only after the delete dialog is confirmed; deletePost is
        // recorded before the request so that onPostRemoved can find it.
        initiatePopupWindow(new HomePostOptionClickListner() {
            @Override
            public void onHomePostOptionClickListner(int clickStatus, boolean isFromTournamentDetail) {
                if (clickStatus == 1) {
                    if (!mPost.getAuthor().equals(mMyUserId)) {
                        reportPost = mPost;
                        DialogUtil.showReportDialog(mContext, WallFragment.this, getString(R.string.chooseAReasonForReportS));
                    } else {
                        goToHomePostFragmentForEdit(mPost);
                    }
                } else if (clickStatus == 2) {
                    deletePost = mPost;
                    mPresenter.deletePost(mPost.getId());
                }

            }
        }, view, mPost);
    }

    /**
     * Builds and shows a small drop-down below the tapped view. For another user's post, the first
     * item becomes Report and the second item and its divider are hidden, so only status 1 can be
     * raised. For one's own post, the first item keeps its layout text and the second asks to
     * confirm a delete.
     */
    private PopupWindow initiatePopupWindow(HomePostOptionClickListner mHomePostOptionClickListner, View view, Post post) {
        PopupWindow popupWindow = null;
        try {
            // inflate the layout of the popup window
            LayoutInflater inflater = (LayoutInflater)
                    FacebookSdk.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.menu_row, null);
            TextView tv_itemA = popupView.findViewById(R.id.ItemA);
            TextView tv_itemB = popupView.findViewById(R.id.ItemB);
            View view_line = popupView.findViewById(R.id.lineMenu);

            if (!post.getAuthor().equals(mMyUserId)) {
                tv_itemA.setText(getString(R.string.report_title));
                tv_itemA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_icon, 0, 0, 0);
                tv_itemB.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }


            // Measuring with UNSPECIFIED lets the content report its natural size before the
            // WRAP_CONTENT window is built.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // create the popup window
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            boolean focusable = true; // lets taps outside the popup also dismiss it
            popupWindow = new PopupWindow(popupView, width, height, focusable);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));

            // Anchored below the tapped view and shifted 5 pixels right and 5 pixels down.
            popupWindow.showAsDropDown(view, 5, 5);
            PopupWindow finalPopupWindow = popupWindow;
            tv_itemA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item dismisses the popup before acting, so the popup is gone before a
                    // dialog or the editor opens.
                    finalPopupWindow.dismiss();
                    mHomePostOptionClickListner.onHomePostOptionClickListner(1, isFromTournamentProfileDetail);
                }
            });
            tv_itemB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalPopupWindow.dismiss();
                    showNotMustUpdateDialog(mContext, "Are you sure you want to delete ?", mHomePostOptionClickListner);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * Opens HomePostFragment with the post to edit; "Golf" is sent as the name when setUserName
     * gave none. From the tournament flow the editor is added over this screen; otherwise it
     * replaces the current fragment with a left slide.
     */
    private void goToHomePostFragmentForEdit(Post post) {
        Fragment mFragment = HomePostFragment.getInstance();

        Bundle bundle = new Bundle();

        if (mUserName == null || mUserName.equalsIgnoreCase(""))
            mUserName = "Golf";
        bundle.putString("bundle_user_name", mUserName);

        bundle.putParcelable("bundle_user_post_id", post);
        bundle.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);
        mFragment.setArguments(bundle);
        if (isFromTournamentProfileDetail)
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), mFragment, HomePostFragment.TAG);
        else
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mFragment, HomePostFragment.TAG,
                    FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    /**
     * A PopupMenu alternative to initiatePopupWindow. Items are matched by title, ignoring case:
     * "edit" raises status 1, and "delete" asks for confirmation first.
     */
    public void showEnterGroupDialog(Context activity, HomePostOptionClickListner mHomePostOptionClickListner, View view) {
        Context wrapper = new ContextThemeWrapper(mContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        // force the popup menu to show item icons
        try {
            // PopupMenu does not show item icons by default. This looks up its private mPopup
            // field by reflection and calls setForceShowIcon(true) on it; any failure is printed
            // and the menu opens without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.inflate(R.menu.overflow_menu_example);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();

                String index = String.valueOf(item.getTitle());
                if (index.equalsIgnoreCase("edit")) {
                    mHomePostOptionClickListner.onHomePostOptionClickListner(1, isFromTournamentProfileDetail);
                } else if (index.equalsIgnoreCase("delete")) {
                    showNotMustUpdateDialog(mContext, "Are you sure you want to delete ?", mHomePostOptionClickListner);
                }

                return true;
            }
        });


        popup.show();
    }

    /**
     * Shows a delete confirmation that neither back nor an outside tap can dismiss, so only its
     * two buttons close it. Done raises status 2 on the given listener; Cancel only closes the
     * dialog.
     */
    public Dialog showNotMustUpdateDialog(Context mContext, String message, HomePostOptionClickListner mHomePostOptionClickListner) {


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView txt_update_dialog = (TextView) dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        TextView btn_DoneDailog = (TextView) dialog.findViewById(R.id.btn_done);
        btn_DoneDailog.setTag(dialog);
        TextView btn_cancelDailog = (TextView) dialog.findViewById(R.id.btn_cancel);
        btn_cancelDailog.setTag(dialog);

        btn_DoneDailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mHomePostOptionClickListner.onHomePostOptionClickListner(2, isFromTournamentProfileDetail);
            }
        });

        btn_cancelDailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    public void setUserName(String userName) {
        // A null name keeps the previous one; goToHomePostFragmentForEdit falls back to "Golf"
        // when none was ever set.
        if (userName != null)
            this.mUserName = userName;
    }

    public void notifyAdapter() {
        // Does nothing until onCreateView has built the adapter.
        if (mPostAdapter != null) {
            mPostAdapter.notifyDataSetChanged();
        }
    }

}
