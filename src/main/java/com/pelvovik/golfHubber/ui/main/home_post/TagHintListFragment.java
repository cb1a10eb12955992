/*
 * Shows a searchable list of user hints for tagging a player and reports the chosen profile
 * through an OnAddTagCallback. It acts as the HomePostContract view for a HomePostPresenter it
 * creates itself. Most post-composer view methods are empty; only the search field, the hint list
 * and the debounce timer do work. Typing is debounced by 500 ms and forwarded to the presenter as
 * an "@" query, and results come back through updateHintsList into the adapter.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.listener.OnListitemClick;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TagHintListFragment extends Fragment implements HomePostContract.View, OnListitemClick {

    public static final String TAG = TagHintListFragment.class.getName();

    private Context mContext;


    private HomePostContract.Presenter mPresenter;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.lv_hints_users)
    RecyclerView mUserHintsRV;

    /**
     * Local copy of all hints shown. It is cleared, together with the adapter, before each new
     * query.
     */
    private List<ProfileUser> mProfileUserHintsList;

    private UserHintsAdapter mUserHintsAdapter;

    private OnAddTagCallback mCallback;

    /**
     * The most recent debounce timer, kept so onDestroyView can cancel a pending search.
     */
    private Timer mSearchTimer;

    public static TagHintListFragment newInstance() {
        TagHintListFragment fragment = new TagHintListFragment();

        Bundle fragmentArguments = new Bundle();
        fragment.setArguments(fragmentArguments);

        return fragment;
    }

    private BaseActivity mBaseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tag_hint_list, container, false);

        ButterKnife.bind(this, root);

        mBaseActivity = ((BaseActivity) getActivity());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProfileUserHintsList = new ArrayList<>();

        // The presenter is built with no post id and registers itself through setPresenter.
        // onStart then calls subscribe, which installs the text listener and the hint list.
        mPresenter = new HomePostPresenter(mContext, this, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing makes the presenter clear the post and remove its interactor listeners.
        // Cancelling the timer stops a debounced search from running after the view is gone.
        mPresenter.unsubscribe();
        if (mSearchTimer != null) {
            mSearchTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Adjusts the host activity's toolbar according to its type; other hosts keep their
        // toolbar unchanged.
        if (mBaseActivity instanceof HomeActivity) {
            HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(true, false).build();
            ((HomeActivity) mBaseActivity).setParentAppearance(toolbar);

        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setToolbarLogoBack(R.drawable.logo_golfhubber);
        } else if (mBaseActivity instanceof OfferDetailsActivity) {
            ((OfferDetailsActivity) mBaseActivity).setToolbarLogoBack(R.drawable.logo_golfhubber);
        } else if (mBaseActivity instanceof StoreProductDetailActivity) {
            ((StoreProductDetailActivity) mBaseActivity).setToolbarLogoBack(R.drawable.logo_golfhubber);
        } else if (mBaseActivity instanceof RoundSummaryActivity) {
            ((RoundSummaryActivity) mBaseActivity).setToolbarWithLogo(R.drawable.ic_send, v -> sendPost());
        }

        setSearchAppearance();
    }

    /**
     * Styles the search view and leaves it expanded but without focus.
     */
    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.black_rounded_3dp));
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));

        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    @Override
    public void initPostTextWatcher() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            boolean isTyping = false;
            // The field initializer also stores the timer in mSearchTimer so the fragment can
            // cancel it from outside.
            private Timer timer = mSearchTimer = new Timer();
            private CharSequence s;
            private int position;
            private int before;

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                s = newText;

                if (isTyping == false) {
                    isTyping = true;
                }

                // Query hints only once the user has stopped typing for 500 ms
                timer.cancel();
                // Each change cancels the pending timer and schedules a new one, so only text left
                // unchanged for 500 ms reaches the presenter. A cancelled Timer cannot schedule
                // again, hence the new instance.
                timer = mSearchTimer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the work is posted
                        // to the UI thread before touching views.
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isTyping = false;

                                if (s.length() == 0 && before > 0) {
                                    if (isAdded()) {
                                        clearPost();
                                    }
                                } else {
                                    // Old hints are dropped first. The text is then sent
                                    // lowercased with "@" prefixed, so the presenter treats it as
                                    // a username search; for example "Jo" becomes "@jo".
                                    mProfileUserHintsList.clear();
                                    mUserHintsAdapter.clearAdapter();

                                    mPresenter.onPostTextChanged(s.toString().toLowerCase(), position, "@" + s.toString().toLowerCase(), true);
                                }

                            }
                        });
                    }
                }, 500);
                return false;
            }
        });
    }

    @Override
    public void initHintsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserHintsRV.setLayoutManager(linearLayoutManager);

        mUserHintsAdapter = new UserHintsAdapter(mContext, mProfileUserHintsList, getFragmentManager(), new UserHintsAdapter.Callback() {
            @Override
            public void onUserSelected(ProfileUser profileUser) {
                // Needs setmCallback to have been called first. After reporting the choice, the
                // fragment pops itself off the back stack.
                mCallback.setPlayer(profileUser);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        mUserHintsRV.setAdapter(mUserHintsAdapter);

        mPresenter.onPostTextChanged("", 0, "", true);
    }

    @Override
    public void updateHintsList(List<ProfileUser> userList) {

        // A null list hides the hints and an empty list is ignored. A non-empty list is appended
        // to both the local list and the adapter.
        if (userList == null) {
            setHintsVisibility(false);
        } else if (userList.size() > 0) {
            mProfileUserHintsList.addAll(userList);
            if (mProfileUserHintsList.isEmpty()) {
                setHintsVisibility(false);
            } else {
                setHintsVisibility(true);
            }
            mUserHintsAdapter.updateHintsList(userList);

        }
    }

    @Override
    public void setHintsVisibility(boolean isVisible) {

    }

    @Override
    public void setSendingProgressVisibility(boolean visible) {

    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void setPresenter(HomePostContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSendButtonEnabled(boolean enable) {

    }

    @Override
    public void handlePickCameraPhoto(Bitmap bitmap) {

    }

    @Override
    public void handlePickVideo(Uri data) {

    }

    @Override
    public void sendPost() {

    }

    @Override
    public void showMediaPhoto(Bitmap bitmap, boolean isVideo) {

    }

    @Override
    public void onSendingPostSuccess() {

    }

    @Override
    public void onSendingPostError() {

    }

    @Override
    public void deletePost(String postUuid) {

    }

    @Override
    public void clearPost() {

    }

    @Override
    public void refreshPostTags() {

    }

    /**
     * Sets the receiver of the picked profile; it must be set before the user can tap a hint.
     */
    public void setmCallback(OnAddTagCallback mCallback) {
        this.mCallback = mCallback;
    }
}
