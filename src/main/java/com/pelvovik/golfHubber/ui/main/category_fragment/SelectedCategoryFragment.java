/*
 * Shows one category's posts in a RecyclerView and filters them locally through a SearchView.
 * onCreateView reads the category from the arguments and sets up search. onViewCreated builds the
 * presenter, subscribes it and fetches the first page, and onPause and onResume unsubscribe and
 * subscribe again. Pages arrive through appendUserPosts, which keeps a local set that the search
 * filter and the search close button both read. Helpers build a post option popup and a
 * confirmation dialog, which report the user's choices through HomePostOptionClickListner.
 */
package com.pelvovik.golfHubber.ui.main.category_fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.category_adapter.CategoryModel;
import com.pelvovik.golfHubber.ui.main.home.HomePostOptionClickListner;
import com.pelvovik.golfHubber.ui.main.home.PostsAdapter;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnReportDialogClick;

import java.util.SortedSet;
import java.util.Timer;
import java.util.TreeSet;

public class SelectedCategoryFragment extends BaseFragment implements CategoryPostContract.View, OnReportDialogClick {


    /**
     * Set by setPresenter, which the presenter's constructor calls; null until onViewCreated.
     */
    private CategoryPostContract.Presenter mPresenter;

    public static final String TAG = SelectedCategoryFragment.class.getSimpleName();

    /**
     * Rebuilt from the arguments, so each instance keeps its own category, also after a restore.
     */
    private CategoryModel mCategoryModel;

    /**
     * The bound fields aren't private, so the binding class in this package can assign them.
     */
    @BindView(R.id.selectedCategoryRecycle)
    RecyclerView selectedCategoryRecycle;

    @BindView(R.id.noMorePost)
    TextView noMorePost;

    /**
     * Every post handed to appendUserPosts that has an author; the search filter and the search
     * close button read this set.
     */
    private SortedSet<Post> posts = new TreeSet<>();

    //region search variables go here
    private String mQuery = "";
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    private Timer mTimer;
    private boolean isTyping;
    //endregion

    private static SelectedCategoryFragment sInstance = null;

    /**
     * True from onPause until the next onResume; onViewCreated subscribes and clears it, so the
     * first onResume doesn't subscribe a second time.
     */
    private boolean mUnsubscribed;

    /**
     * Always creates a new fragment. The category's id and name go in its arguments, which
     * onCreateView reads back for onViewCreated and onResume.
     */
    public static SelectedCategoryFragment getInstance(CategoryModel model) {
        // The static field is overwritten on each call, so it refers to the most recently created
        // fragment.
        sInstance = new SelectedCategoryFragment();
        Bundle args = new Bundle();
        args.putString("bundle_category_id", model.getCategoryId());
        args.putString("bundle_category_name", model.getName());
        sInstance.setArguments(args);
        return sInstance;
    }

    /**
     * Read from shared preferences in onViewCreated and returned by getProfileOwnerId; null before
     * that.
     */
    private String mUserId;
    private String mUserName;
    private PostsAdapter mPostAdapter;
    HomeActivity mHomeActivity;
    /**
     * The arguments must be present, so the fragment has to come from getInstance; bind runs
     * before the search setup, which uses the bound views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.selected_category_fragment,container, false);
        ButterKnife.bind(this, view);
        mCategoryModel = new CategoryModel();
        mCategoryModel.setCategoryId(getArguments().getString("bundle_category_id"));
        mCategoryModel.setName(getArguments().getString("bundle_category_name"));

        mHomeActivity = (HomeActivity) getActivity();
        initSearchQueryListener();
        setSearchAppearance();
        return view;
    }


    /******************************Region for search result********************************************/

    private void initSearchQueryListener() {
        // Filtering happens only on the client and covers just the posts already received; empty
        // text restores the full local set.
        if (mSearchSV != null) {
            mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false lets the SearchView run its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {


                   if (TextUtils.isEmpty(newText)){
                       mPostAdapter.searchAppendPostsContentList(posts);

                    }else {

                       SortedSet<Post> newPostListWithSearchTag = new TreeSet<>();

                        for (Post post: posts){
                            // checkDataAvailable decides a match; each keystroke rebuilds the
                            // filtered set from the whole local set.
                            if (post.checkDataAvailable(newText)){
                                newPostListWithSearchTag.add(post);
                                }
                        }

                       mPostAdapter.searchAppendPostsContentList(newPostListWithSearchTag);


                    }


                    return false;
                }
            });
        }
    }


    //endregion
    //region search appearance methods go here
    private void setSearchAppearance() {
        // Turning off iconified-by-default and calling setIconified(false) keep the field
        // expanded, and clearFocus leaves it unfocused.
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
        mSearchSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning true overrides the SearchView's default of clearing and collapsing
                // itself; the list just goes back to the full local set.
                mPostAdapter.searchAppendPostsContentList(posts);

                return true;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mHomeActivity = (HomeActivity) getActivity();
        // The user id must be read before the presenter is built, because the presenter's
        // constructor asks getProfileOwnerId for it.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(),
                "user_id");


            // the presenter registers itself through setPresenter
            new CategoryPresenter(this, mHomeActivity);
            // On first creation the presenter's set is empty, so subscribe only calls
            // initPaginationListener; the new-post listener waits for the first page.
            mPresenter.subscribe();
            mUnsubscribed = false;

            // appendUserPosts uses mPostAdapter, so the adapter created just below must be set
            // before the first page reaches the view.
            mPresenter.fetchUserPosts(mCategoryModel.getCategoryId());

            // The adapter receives the presenter's own post set, not this fragment's local set.
            mPostAdapter = new PostsAdapter(mHomeActivity, mPresenter.getCachedPosts(), mHomeActivity.getSupportFragmentManager(), null,false,false);
            selectedCategoryRecycle.setLayoutManager(new LinearLayoutManager(mHomeActivity));

            selectedCategoryRecycle.smoothScrollBy(0, 1);
            selectedCategoryRecycle.smoothScrollBy(0, -1);

            selectedCategoryRecycle.setAdapter(mPostAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar shows the category name, and its close icon acts as the back button.
        if (mHomeActivity != null) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(mCategoryModel.getName()).iconRightEdge(R.drawable.ic_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mHomeActivity.onBackPressed();
                        }
                    }, false)
                    .build()
            );
        }

        // Resubscribing only after a pause restarts the new-post listener that unsubscribe
        // detached.
        if (mUnsubscribed && mPresenter != null) {
            mPresenter.subscribe();
            mUnsubscribed = false;
        }

        if(mPostAdapter != null){

            // Redraws every row on each resume.
            mPostAdapter.notifyDataSetChanged();

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are detached whenever the screen leaves the foreground, and the flag tells
        // onResume to subscribe again.
        mPresenter.unsubscribe();
        mUnsubscribed = true;
    }

    @Override
    public void initPaginationListener() {



    }

    @Override
    public void appendUserPosts(SortedSet<Post> posts) {

        // The parameter shadows the field, so this.posts is the local set. Posts without an author
        // are dropped, and the adapter then gets the whole accumulated set, not just this page.
        for (Post post : posts) {
            if (post.getAuthor() != null) {
                this.posts.add(post);
            }
        }

        mPostAdapter.appendPostsContentListHome(this.posts);
        setProgressbarVisibility(false);
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        // Progress is shown by the host activity, so this needs mHomeActivity set.
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    @Override
    public String getProfileOwnerId() {
        return mUserId;
    }

    /**
     * Hides the list and the search field and shows the no-posts text; the presenter calls this
     * only while its set is empty.
     */
    @Override
    public void showEmptyView() {
        setProgressbarVisibility(false);
        noMorePost.setVisibility(View.VISIBLE);
        mSearchSV.setVisibility(View.GONE);
        selectedCategoryRecycle.setVisibility(View.GONE);
    }

    @Override
    public void onPostRemoved() {

    }

    @Override
    public void addNewPost(Post post) {

    }

    @Override
    public void setPresenter(CategoryPostContract.Presenter presenter) {
        mPresenter = presenter;
    }


    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private Post deletePost,deleteOrReportPost;



    /**
     * A null or empty user name falls back to Golf. The post goes into the arguments as a
     * Parcelable, and the edit fragment replaces this one with a slide-left transition.
     */
    private void goToHomePostFragmentForEdit(Post post) {
        Fragment fragment = HomePostFragment.getInstance();
        Bundle extras = new Bundle();

        if (mUserName == null || (mUserName != null && mUserName.equalsIgnoreCase(""))) {
            mUserName = "Golf";
        }
        extras.putString("bundle_user_name", mUserName);
        extras.putParcelable("bundle_user_post_id", post);
        extras.putBoolean("isFromTournametDetail", false);
        fragment.setArguments(extras);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                fragment,
                HomePostFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    /**
     * Builds a dropdown and shows it 5 px right of and below the given view. For a post by someone
     * else, the first item becomes Report and the second item and its separator are hidden. The
     * first item reports code 1 at once, and the second opens the confirmation dialog, which
     * reports code 2.
     */
    private PopupWindow initiatePopupWindow(HomePostOptionClickListner mHomePostOptionClickListner, View view, Post post) {
        PopupWindow mDropdown = null;
        try {
            LayoutInflater inflater = (LayoutInflater) FacebookSdk.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.menu_row, null);
            TextView delete = (TextView) layout.findViewById(R.id.ItemA);
            TextView edit = (TextView) layout.findViewById(R.id.ItemB);
            View line = layout.findViewById(R.id.lineMenu);

            String uid = mUserId;
            if (!post.getAuthor().equals(uid)) {
                delete.setText(getString(R.string.report_title));
                delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_icon, 0, 0, 0);
                edit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

            }
            // Measuring with unspecified specs lets the wrap-content popup size itself to the
            // layout.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mDropdown = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mDropdown.setBackgroundDrawable(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
            mDropdown.showAsDropDown(view, 5, 5);
            PopupWindow finalMDropdown = mDropdown;
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    mHomePostOptionClickListner.onHomePostOptionClickListner(1, false);
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    showNotMustUpdateDialog(mHomeActivity, "Are you sure you want to delete ?", mHomePostOptionClickListner);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a background set, an outside-touchable popup closes when the user touches outside
        // it.
        mDropdown.setBackgroundDrawable(new ColorDrawable());
        mDropdown.setOutsideTouchable(true);
        mDropdown.setFocusable(true);
        return mDropdown;

    }


    /**
     * Shows a modal dialog with no title and a transparent window, so the layout's own background
     * shows. It can't be cancelled by back or by an outside touch, so only its two buttons close
     * it. Yes dismisses it and reports code 2, and no only dismisses it.
     */
    public Dialog showNotMustUpdateDialog(Context activity, String messageText, HomePostOptionClickListner mHomePostOptionClickListner) {
        Dialog mDialog;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_delete);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView mMessage = mDialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        TextView mBtnYes = mDialog.findViewById(R.id.btn_done);
        mBtnYes.setTag(mDialog);
        TextView mBtnNo = mDialog.findViewById(R.id.btn_cancel);
        mBtnNo.setTag(mDialog);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mHomePostOptionClickListner.onHomePostOptionClickListner(2, false);

            }
        });
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
        return mDialog;
    }

    private void firebaseInit() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }


    @Override
    public void onSpamClick() {

    }

    @Override
    public void onInappropriateClick() {

    }

}
