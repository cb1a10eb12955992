/*
 * Shows a searchable list of clubs that the user can follow or unfollow, or pick as a home club
 * when the SET_HOME_CLUB argument is true. onCreateView binds views, creates the search presenter,
 * reads the mode and attaches the adapter; onViewCreated then subscribes the presenter, so the
 * presenter must already be set by then. The presenter calls back into this view with results and
 * the club follow map, which go to the adapter. Club taps from the adapter come back here to
 * follow or unfollow through the presenter. Done restarts at the home screen, and back pops the
 * fragment stack.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Header;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.ui.main.search.SearchContract;
import com.pelvovik.golfHubber.ui.main.search.SearchPresenter;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.HashMap;

public class NoMadFollowFragment extends Fragment implements SearchContract.View, NoMadFollowAdapter.OnItemClickCallback {
    public static final String TAG =NoMadFollowFragment.class.getCanonicalName();


    @BindView(R.id.sv_search)
    SearchView mSearchSV;

    @BindView(R.id.search_src_text)
    EditText mSearchET;

    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;


    @BindView(R.id.noMadFollowRecyler)
    RecyclerView mResultsRV;

    private NoMadFollowAdapter mResultsAdapter;
    private Context mContext;
    private SearchContract.Presenter mPresenter;
    /**
     * Defaults to follow mode when the argument is absent.
     */
    boolean isForSetHomeClub = false;

    /**
     * finishAffinity also closes this activity and those below it in the same task, so the home
     * screen starts on its own.
     */
    public void startHome() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        startActivity(intent);
        getActivity().finishAffinity();
    }

    @OnClick({R.id.doneNoMad, R.id.backNoMad})
    public void mOnClick(View view) {

        // Focus is dropped before either action so the search field does not keep it while the
        // screen changes.
        mSearchSV.clearFocus();

        switch (view.getId()) {
            case R.id.backNoMad:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.doneNoMad:
                startHome();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_mad_follow, container, false);
        ButterKnife.bind(this, root);
        mContext = getContext();

        setSearchAppearance();
        // The presenter registers itself through setPresenter
        new SearchPresenter(this, mContext);

        if(getArguments()!=null && getArguments().containsKey("SET_HOME_CLUB")) {
            isForSetHomeClub = getArguments().getBoolean("SET_HOME_CLUB");
        }

        // The mode must be read before this line, since the adapter fixes its layouts at
        // construction.
        mResultsAdapter = new NoMadFollowAdapter(mContext, getFragmentManager(), this, isForSetHomeClub);
        mResultsRV.setLayoutManager(new LinearLayoutManager(mContext));
        mResultsRV.setAdapter(mResultsAdapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mPresenter, which the presenter constructor call in onCreateView set through
        // setPresenter.
        mPresenter.subscribe();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void clearSearchList() {
    }

    /**
     * Applies the text, hint and close-icon colors to the search view's inner widgets, then leaves
     * the search view without focus.
     */
    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.theme_text_color));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.grey2));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.grey2));
        mSearchSV.setIconified(true);
        mSearchSV.clearFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setProgressbarVisibility(boolean enable) {
        /// NOT USED
    }

    @Override
    public void updateResultsList(SearchResults results) {
        // Only clubs are shown, so the other result categories are cleared on the results object
        // itself before it reaches the adapter.
        results.updateAmateursResults(null);
        results.updateCompaniesResults(null);
        results.updatePgaResults(null);
        // A Header at the front of the clubs list is removed because the adapter casts every item
        // to ProfileClub.
        if (results.getmClubsList().size() > 0 && results.getmClubsList().get(0) instanceof Header)
            results.getmClubsList().remove(0);
        mResultsAdapter.clearResultsList();
        mResultsAdapter.updateResultsList(results);
    }

    @Override
    public SearchView.OnQueryTextListener getSearchQueryListener() {
        return null;
    }

    @Override
    public void initSearchQueryListener() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (mPresenter != null) {
                    // Each text change runs a new search with the same flags as initSearchView, so
                    // typed queries and the first empty query ask for the same kind of results.
                    mPresenter.search(s, false, false, true, false, false,false);
                }
                return false;
            }
        });
    }

    @Override
    public void initSearchView() {
        // An empty query fills the list before the user types anything.
        mPresenter.search("", false, false, true, false, false,false);
    }

    @Override
    public void followListClub(HashMap<String, Boolean> followlist) {
        // Keeps the adapter's button labels in step with the presenter's follow data.
        mResultsAdapter.updateFollowStatus(followlist);
    }

    @Override
    public void followListTour(HashMap<String, Integer> followlist) {

    }

    @Override
    public void followListSociety(HashMap<String, Integer> followlist) {

    }

    @Override
    public void onFollowSocietySuccess(ProfileClub club, int addOrRemove, ProfileType type) {

    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onClubClick(ProfileClub club, boolean status) {

        // status is the state before the tap: true means the club is followed, so the tap
        // unfollows it.
        if(status) {
            mPresenter.unfollowClub(club.getId(), FirebaseAuth.getInstance().getUid());
        } else {
            mPresenter.followClub(club.getId(), FirebaseAuth.getInstance().getUid());
            // Only a new follow opens the push settings screen.
            gotoPushSettings(club);
        }

        // Flips the button at once without waiting on the presenter, e.g. an unfollowed club goes
        // from false to true and then shows the unfollow label.
        mResultsAdapter.changeFollowStatus(club.getId(), !status);

    }

    private void gotoPushSettings(ProfileClub profileclub) {
        // Passes 2 when the club has no uid and 1 otherwise.
        int type = profileclub.getUid() == null ? 2 : 1;
        mSearchSV.clearFocus();
        Fragment fragment= PushSettingsFragment.getInstance(type, profileclub.getId(), true, true, false);
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, PushSettingsFragment.TAG);
    }

    @Override
    public void onAddHomeClubClick(ProfileClub club) {

    }
}
