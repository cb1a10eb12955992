/*
 * Drives the search screen: the toolbar search text and a category filter chosen in a popup of
 * radio buttons feed SearchContract.Presenter.search, and the presenter hands results and follow
 * states back through the View methods, which push them into a SearchResultsAdapter. The filter
 * lives in seven boolean flags that outlive the popup, with bAllCB standing for all six categories
 * at once. In club-search mode, set by the SEARCH_CLUB argument, the filter is fixed to clubs and
 * the popup stays closed. Text changes are debounced with a Timer whose task hops back to the UI
 * thread before searching. While a search runs, the activity window is made untouchable until the
 * progress bar is hidden again.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.local.SocietyStatusType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.KeyboardUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SearchFragment extends Fragment implements SearchContract.View, SearchResultsAdapter.OnItemClickCallback {

    public static final String TAG = SearchFragment.class.getSimpleName();
    @BindView(R.id.rv_search_results)
    RecyclerView mResultsRV;
    @BindView(R.id.selectedType)
    TextView selectedType;
    private static SearchFragment sInstance;
    private SearchContract.Presenter mPresenter;
    private Context mContext;
    private SearchResultsAdapter mResultsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SearchView.OnQueryTextListener mSearchQueryListener;
    /**
     * Radio buttons of the popup. They are null until the popup first opens and are reassigned to
     * fresh views each time it is inflated.
     */
    RadioButton mAllCB;
    RadioButton mAmateursCB;
    RadioButton mPgaCB;
    RadioButton mClubsCB;
    RadioButton mComapnyiesCB;
    RadioButton mSocietyCB;
    RadioButton mTourCB;

    private String mUserId;
    /**
     * Latest search text. It starts empty, so the first search in onViewCreated runs with an empty
     * query.
     */
    private String mQuery = "";
    private boolean isTyping;
    /**
     * Pending debounce timer, replaced on each non-empty text change and cancelled in onDestroy.
     */
    private Timer mTimer;
    private HomeActivity mHomeActivity;
    /**
     * Counts resumes only up to one, so onResume can tell the first resume from later ones.
     */
    int count = 0;
    private PopupWindow popupWindow;
    /**
     * Set from the SEARCH_CLUB argument. When true, the filter is locked to clubs and the popup
     * does not open.
     */
    private boolean searchClub = false;

    /**
     * Current filter. Every popup selection clears all flags first, so at most one is set that
     * way. bAllCB means all six categories and is checked before the others wherever search
     * arguments are built.
     */
    private boolean bAmateursCB = false;
    private boolean bPgaCB = false;
    private boolean bClubsCB = false;
    private boolean bCompaniesCB = false;
    private boolean bTour = false;
    private boolean bScociety = false;
    private boolean bAllCB = false;

    /**
     * Builds a new fragment on every call and keeps the latest one in sInstance.
     */
    public static SearchFragment getInstance() {
        sInstance = new SearchFragment();
        return sInstance;
    }

    /**
     * Created in onCreateView. While it is null, updateResultsList hides the progress bar at once
     * instead of after a delay.
     */
    private Handler handler;

    /**
     * Opens the category popup under the selectedType label and does nothing in club-search mode.
     * The popup is as wide as the display minus 30 pixels, e.g. 1050 on a 1080-pixel screen, and
     * its top-left corner sits at the label's left and bottom edges in screen coordinates.
     */
    @OnClick(R.id.selection_holder)
    protected void OnClickListener() {
        if (searchClub) {
            return;
        }
        final LayoutInflater layoutInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = layoutInflater.inflate(R.layout.search_item_popup_window, null);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width;
        display.getSize(size);
        width = size.x;
        popupWindow = new PopupWindow(customView, width - 30, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        Rect location = locateView(selectedType);
        popupWindow.showAtLocation(selectedType, Gravity.TOP | Gravity.LEFT, location.left, location.bottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        mAllCB = customView.findViewById(R.id.cb_all);
        mAmateursCB = customView.findViewById(R.id.cb_amateurs);
        mPgaCB = customView.findViewById(R.id.cb_pga);
        mClubsCB = customView.findViewById(R.id.cb_clubs);
        mComapnyiesCB = customView.findViewById(R.id.cb_companys);
        mSocietyCB = customView.findViewById(R.id.cb_society);
        mTourCB = customView.findViewById(R.id.cb_tour);
        // A new popup view is inflated each time, so its buttons are cleared and then rechecked
        // from the flags to show the current filter.
        mAllCB.setChecked(false);
        mAmateursCB.setChecked(false);
        mPgaCB.setChecked(false);
        mClubsCB.setChecked(false);
        mComapnyiesCB.setChecked(false);
        mSocietyCB.setChecked(false);
        mTourCB.setChecked(false);

        if (bAmateursCB) {
            mAmateursCB.setChecked(true);
        }
        if (bPgaCB) {
            mPgaCB.setChecked(true);
        }
        if (bClubsCB) {
            mClubsCB.setChecked(true);
        }
        if (bCompaniesCB) {
            mComapnyiesCB.setChecked(true);
        }

        if (bScociety) {
            mSocietyCB.setChecked(true);
        }
        if (bTour) {
            mTourCB.setChecked(true);
        }
        if (bAllCB) {
            mAllCB.setChecked(true);
        }

        // Listeners are attached only after the checked state is restored, so restoring it does
        // not start a search.
        mAllCB.setOnCheckedChangeListener(this::onRadioListener);
        mAmateursCB.setOnCheckedChangeListener(this::onRadioListener);
        mPgaCB.setOnCheckedChangeListener(this::onRadioListener);
        mClubsCB.setOnCheckedChangeListener(this::onRadioListener);
        mComapnyiesCB.setOnCheckedChangeListener(this::onRadioListener);
        mSocietyCB.setOnCheckedChangeListener(this::onRadioListener);
        mTourCB.setOnCheckedChangeListener(this::onRadioListener);

    }

    /**
     * Returns the view's bounds in screen coordinates, or null when the view is null or
     * getLocationOnScreen throws. Example: a 300 by 50 view whose top-left corner is at (40, 200)
     * gives left 40, top 200, right 340 and bottom 250.
     */
    public Rect locateView(View v) {
        int[] location = new int[2];
        Rect rect = null;
        if (v == null)
            return rect;
        try {
            v.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            return rect;
        }
        rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();
        return rect;
    }

    /**
     * Handles a change on any popup button. Everything is cleared first so the flags end with a
     * single choice, and when b is false or popupWindow is null the method stops after that reset.
     * Unchecking a previously checked button inside resetAllView fires this method again with b
     * false, which only resets and returns. For a newly checked button, the matching flag, checked
     * state and label are set. Then the progress bar is shown, which also dismisses the popup, and
     * a search runs with the new filter, where All expands to all six categories.
     */
    @OnCheckedChanged({R.id.cb_amateurs, R.id.cb_pga, R.id.cb_all, R.id.cb_clubs, R.id.cb_companys, R.id.cb_tour, R.id.cb_society})
    void onRadioListener(CompoundButton view, boolean b) {
        resetAllView();
        if (popupWindow == null || !b) {
            return;
        }
        switch (view.getId()) {
            case R.id.cb_all:
                bAllCB = true;
                mAllCB.setChecked(true);
                selectedType.setText(getActivity().getText(R.string.all));
                break;

            case R.id.cb_amateurs:
                mAmateursCB.setChecked(true);
                bAmateursCB = true;
                selectedType.setText(getActivity().getText(R.string.usersS));
                break;
            case R.id.cb_pga:
                mPgaCB.setChecked(true);
                bPgaCB = true;
                selectedType.setText(getActivity().getText(R.string.prosS));
                break;
            case R.id.cb_clubs:
                mClubsCB.setChecked(true);
                bClubsCB = true;
                selectedType.setText(getActivity().getText(R.string.search_filter_clubs));
                break;
            case R.id.cb_companys:
                mComapnyiesCB.setChecked(true);
                bCompaniesCB = true;
                selectedType.setText(getActivity().getText(R.string.search_filter_company));
                break;
            case R.id.cb_society:
                mSocietyCB.setChecked(true);
                bScociety = true;
                selectedType.setText(getActivity().getText(R.string.societyS));
                break;
            case R.id.cb_tour:
                mTourCB.setChecked(true);
                selectedType.setText(getActivity().getText(R.string.toursS));
                bTour = true;
                break;
        }
        setProgressbarVisibility(true);
        if (bAllCB) {
            mPresenter.search(mQuery, true, true, true,
                    true, true, true);
        } else {
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        }
    }

    /**
     * Unchecks every popup button and clears every filter flag. It needs the popup buttons to have
     * been found already, since it calls setChecked on each of them.
     */
    private void resetAllView() {
        mTourCB.setChecked(false);
        mSocietyCB.setChecked(false);
        mClubsCB.setChecked(false);
        mAmateursCB.setChecked(false);
        mComapnyiesCB.setChecked(false);
        mPgaCB.setChecked(false);
        mAllCB.setChecked(false);
        bAmateursCB = false;
        bPgaCB = false;
        bClubsCB = false;
        bCompaniesCB = false;
        bScociety = false;
        bTour = false;
        bAllCB = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come before selectedType and mResultsRV are used below.
        ButterKnife.bind(this, root);
        handler = new Handler();
        mContext = getActivity();
        mHomeActivity = (HomeActivity) getActivity();
        // User id that is later sent with club follow requests.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // The presenter is not kept here. mPresenter.subscribe at the end of this method relies on
        // setPresenter having been called by then.
        new SearchPresenter(this, mContext);
        if (getArguments() != null) {
            // In club-search mode the category label is hidden, and the adapter is told below to
            // show clubs only.
            searchClub = getArguments().getBoolean("SEARCH_CLUB", false);
            if (searchClub) {
                selectedType.setVisibility(View.GONE);
            }
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultsAdapter = new SearchResultsAdapter(mContext, getFragmentManager(), this);
        mResultsRV.setLayoutManager(mLinearLayoutManager);
        // RecyclerView accepts setHasStableIds only before an adapter has observers, so this call
        // must stay above setAdapter.
        mResultsAdapter.setHasStableIds(true);
        mResultsAdapter.setSearchClubOnly(searchClub);
        mResultsRV.setAdapter(mResultsAdapter);
        initSearchQueryListener();
        mPresenter.subscribe();
        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (searchClub) {
            bClubsCB = true;
            selectedType.setText(getActivity().getText(R.string.search_filter_clubs));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else if (bAllCB) {
            selectedType.setText(getActivity().getText(R.string.all));
            mPresenter.search(mQuery, true, true, true,
                    true, true, true);
        } else if (bCompaniesCB) {
            selectedType.setText(getActivity().getText(R.string.search_filter_company));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else if (bClubsCB) {
            selectedType.setText(getActivity().getText(R.string.search_filter_clubs));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else if (bAmateursCB) {
            selectedType.setText(getActivity().getText(R.string.amatureS));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else if (bTour) {
            selectedType.setText(getActivity().getText(R.string.tourS));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else if (bScociety) {
            selectedType.setText(getActivity().getText(R.string.societyS));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else if (bPgaCB) {
            selectedType.setText(getActivity().getText(R.string.prosS));
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        } else {
            bAllCB = true;
            selectedType.setText(getActivity().getText(R.string.all));
            mPresenter.search(mQuery, true, true, true,
                    true, true, true);
        }

    }

    @Override
    public void onDestroy() {
        mHomeActivity.mSearchET.setText("");
        if (mTimer != null) {
            mTimer.cancel();
        }
        mPresenter.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        String query = "";
        if (count == 0) {
            count++;
        } else {
            query = mHomeActivity.mSearchET.getText().toString();
        }
        // Club-search mode uses a separate toolbar setup on the activity.
        if (searchClub) {
            mHomeActivity.setParentAppearanceClubSearch(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.toolbar_search_hint))
                    .build());
        } else {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.toolbar_search_hint))
                    .build());
        }
        mHomeActivity.mSearchET.setText(query);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        if (visible) {
            if (popupWindow != null)
                popupWindow.dismiss();
        }
        mHomeActivity.setProgressbarVisibility(visible);
        if (visible) {
            mHomeActivity.getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    );
        } else {
            mHomeActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void updateResultsList(SearchResults searchResults) {
        searchResults.setAllCb(bAllCB);
        if (bCompaniesCB) {
            searchResults.updateAmateursResults(null);
            searchResults.updateClubsResults(null);
            searchResults.updatePgaResults(null);
            searchResults.updateSocietyResults(null);
            searchResults.updateTourResults(null);
        } else if (bClubsCB) {
            searchResults.updateAmateursResults(null);
            searchResults.updateCompaniesResults(null);
            searchResults.updatePgaResults(null);
            searchResults.updateSocietyResults(null);
            searchResults.updateTourResults(null);
        } else if (bAmateursCB) {
            searchResults.updateClubsResults(null);
            searchResults.updateCompaniesResults(null);
            searchResults.updatePgaResults(null);
            searchResults.updateSocietyResults(null);
            searchResults.updateTourResults(null);
        } else if (bPgaCB) {
            searchResults.updateClubsResults(null);
            searchResults.updateCompaniesResults(null);
            searchResults.updateAmateursResults(null);
            searchResults.updateSocietyResults(null);
            searchResults.updateTourResults(null);
        } else if (bScociety) {
            searchResults.updateAmateursResults(null);
            searchResults.updateClubsResults(null);
            searchResults.updatePgaResults(null);
            searchResults.updateCompaniesResults(null);
            searchResults.updateTourResults(null);
        } else if (bTour) {
            searchResults.updateAmateursResults(null);
            searchResults.updateClubsResults(null);
            searchResults.updatePgaResults(null);
            searchResults.updateCompaniesResults(null);
            searchResults.updateSocietyResults(null);
        }
        mResultsAdapter.clearResultsList();
        mResultsAdapter.updateResultsList(searchResults);
        // The progress bar, and with it the touch block, stays for 3000 ms after results arrive.
        if (handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProgressbarVisibility(false);
                }
            }, 3000);
        else
            setProgressbarVisibility(false);
    }

    @Override
    public void initSearchQueryListener() {
        mSearchQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since searching is
                // driven by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change updates mQuery, which the delayed task reads when it fires, so the
                // search uses the newest text.
                mQuery = newText;
                // Non-empty text is debounced. Empty text, e.g. after the field is cleared,
                // searches at once without a timer.
                if (!Strings.isNullOrEmpty(mQuery) && mQuery.length() > 0) {
                    isTyping = false;
                    if (!isTyping) {
                        isTyping = true;
                    }
                    // Debounce: drop the pending search and search 500 ms after the last change.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // A Timer runs its task on its own background thread, so the search is posted
                    // back to the UI thread through the activity.
                    mTimer = new Timer();
                    mTimer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    mHomeActivity.runOnUiThread(() -> {
                                        isTyping = false;
                                        if (bAllCB) {
                                            mPresenter.search(mQuery, true, true, true,
                                                    true, true, true);
                                        } else {
                                            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                                                    bCompaniesCB, bScociety, bTour);
                                        }
                                    });
                                }
                            },
                            500
                    );
                } else {
                    if (bAllCB) {
                        mPresenter.search(mQuery, true, true, true,
                                true, true, true);
                    } else {
                        mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                                bCompaniesCB, bScociety, bTour);
                    }
                }
                // Returning true marks the change as handled.
                return true;
            }
        };
    }

    @Override
    public void initSearchView() {
        KeyboardUtils.hideKeyboard(getView(), mContext);
        if (HomeActivity.resetSearch) {
            mQuery = "";
            mHomeActivity.clearSearchQuery();
            clearSearchList();
            KeyboardUtils.showKeyboard(getView(), mContext);
            HomeActivity.resetSearch = false;
        }
    }

    @Override
    public void clearSearchList() {
        // The adapter is checked because this can be called before onCreateView creates it.
        if (mResultsAdapter != null) {
            mResultsAdapter.clearResultsList();
        }
    }

    @Override
    public void followListClub(HashMap<String, Boolean> map) {
        mResultsAdapter.updateFollowClub(map);
    }

    @Override
    public void followListSociety(HashMap<String, Integer> map) {
        mResultsAdapter.updateFollowSociet(map);
    }

    @Override
    public void followListTour(HashMap<String, Integer> map) {
        mResultsAdapter.updateFollowTour(map);
    }

    @Override
    public void onFollowSocietySuccess(ProfileClub club, int status, ProfileType ownerType) {
        mResultsAdapter.updateSocietyFollowings(club, status, ownerType);
        if (club.getIsPrivate() && status == SocietyStatusType.PENDING.getValue()) {
            DialogUtil.dialogSocietyFollow(mContext, getString(R.string.sentFollowReqMsg, club.getName()), getString(R.string.sentFollowReqTitle));
        }
    }

    @Override
    public SearchView.OnQueryTextListener getSearchQueryListener() {
        if (mSearchQueryListener == null) {
            initSearchQueryListener();
        }
        return mSearchQueryListener;
    }

    @Override
    public void onUserClick(ProfileUser user) {
        if (user.isPro()) {
            FragmentFlowUtils.goToProfilePro(getFragmentManager(), user.getType(),
                    user.isDeactivated(), user.getId());
        } else {
            FragmentFlowUtils.goToProfileAdd(getFragmentManager(), user.getType(),
                    user.isDeactivated(), user.getId());
        }
    }

    @Override
    public void onClubClick(ProfileClub club) {
        FragmentFlowUtils.goToProfileAdd(getFragmentManager(), club.getType(), false, club.getId());
    }

    @Override
    public void onCompanyClick(ProfileClub club) {
        FragmentFlowUtils.goToProfileAdd(getFragmentManager(), club.getType(), false, club.getId());
    }

    @Override
    public void onSocietyClick(ProfileClub club) {
        FragmentFlowUtils.goToProfileAdd(getFragmentManager(), club.getType(), false, club.getId());
    }

    @Override
    public void onSocietyFollowClick(ProfileClub club, int status, ProfileType ownerType) {
        mPresenter.onFollowSociety(club, status, ownerType);

    }

    @Override
    public void onClubFollowClick(ProfileClub club, int status, ProfileType ownerType) {
        mPresenter.followClub(club.getId(), mUserId);
    }

    /**
     * Re-runs the search for the current mQuery with the current filter.
     */
    public void refresh() {
        // Takes the filter from the b* flags, which are set even when the popup was never opened.
        if (bAllCB) {
            mPresenter.search(mQuery, true, true, true,
                    true, true, true);
        } else {
            mPresenter.search(mQuery, bAmateursCB, bPgaCB, bClubsCB,
                    bCompaniesCB, bScociety, bTour);
        }
    }
}
