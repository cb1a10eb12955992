/*
 * Shows one player's hole-by-hole results for confirmation: a main list of per-hole statistics and
 * a side list of hole numbers. Tapping a hole number scrolls the main list to that hole. initData
 * must run before the view is created, because onCreateView reads the profiles, player id, result
 * and presenter it stores. onCreateView sets the toolbar to the player's name, wires both adapters
 * and calls getHoleData, which walks the activity's results from the start hole and fills both
 * lists. Destroying the view resets a preference flag and, when a summary fragment was set,
 * restores its toolbar and notifies the back listener.
 */
package com.pelvovik.golfHubber.ui.main.confirm.single_confirmation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.listener.CounterClickEvent;
import com.pelvovik.golfHubber.ui.main.confirm.BackEventListener;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.adapter.CounterAdapter;
import com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.adapter.SinglesViewAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleContract;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SingleConfirmationFragment extends Fragment implements CounterClickEvent {
    public static final String TAG = "SingleConfirmationFragment";
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    @BindView(R.id.countRecyclerView)
    RecyclerView countRecyclerView;
    @BindView(R.id.progressView)
    RelativeLayout progressView;
    @BindView(R.id.confirmButton)
    TextView confirmButton;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    private CurrentHoleContract.Presenter presenter;
    private CounterAdapter counterAdapter;
    private SinglesViewAdapter singlesViewAdapter;
    private Context mContext;
    private ScorecardActivity mScorecardActivity;
    private ScorecardResult mCurrentResult;
    private ScorecardResult mLastCurrentResult;
    /**
     * mUserId is the player whose scores are shown; mOwnerId selects the tournament player whose
     * start hole begins the walk.
     */
    private String mUserId, mOwnerId;
    private ArrayList<Profile> profileArrayList;
    private int lastHoleId;
    private BackEventListener listener;
    private Unbinder unbinder;
    /**
     * Set through setConfirmSummaryMatchplayFragment; while it is null, onDestroyView skips the
     * toolbar restore and the back notification.
     */
    ConfirmSummaryMatchplayFragment confirmSummaryMatchplayFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.single_confirm_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();
        // Scans every profile. If several share the player's id, the last one sets the header; if
        // none matches, the header is left unchanged.
        for (int i = 0; i < profileArrayList.size(); i++) {
            if (profileArrayList.get(i).getId().equals(mUserId)) {
                if (profileArrayList.get(i) instanceof ProfileUser) {
                    mScorecardActivity.setToolbarHeader(((ProfileUser) profileArrayList.get(i)).getFullName());
                } else if (profileArrayList.get(i) instanceof ProfileManual) {
                    mScorecardActivity.setToolbarHeader(((ProfileManual) profileArrayList.get(i)).getName());
                }
            }
        }
        counterAdapter = new CounterAdapter(getActivity(), this);

        mainRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        countRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // getHoleData writes into both adapters, so they are created and attached before it runs.
        singlesViewAdapter = new SinglesViewAdapter(getActivity(), mCurrentResult, presenter, progressView);
        singlesViewAdapter.setId(mUserId);
        mainRecyclerView.setAdapter(singlesViewAdapter);
        countRecyclerView.setAdapter(counterAdapter);
        getHoleData();

        return rootView;
    }

    /**
     * Stores the state that onCreateView and getHoleData read; profileArrayList is dereferenced
     * there, so this must be called before the fragment's view is created.
     */
    public void initData(ProfilesCache profilesCache,
                         ConfirmationEvent confirmationEvent,
                         ScorecardResult scorecardResult,
                         ScorecardBase scorecardBase,
                         CurrentHoleContract.Presenter presenter,
                         ScorecardResult mLastCurrentResult,
                         int lastHoleId,
                         int tournamentMode,
                         String playerId,
                         ArrayList<Profile> profileArrayList,
                         BackEventListener listener,
                         String ownerId) {
        this.mCurrentResult = scorecardResult;
        this.presenter = presenter;

        this.mLastCurrentResult = mLastCurrentResult;
        this.mUserId = playerId;
        this.profileArrayList = profileArrayList;
        this.lastHoleId = lastHoleId;
        this.mOwnerId = ownerId;
        this.listener = listener;
    }

    private void getHoleData() {
        // Clearing first keeps a repeated call from appending a second set of hole numbers.
        counterAdapter.clearHoleCounterList();
        ArrayList<HoleStatistics> arrayList = new ArrayList<>();
        Map<String, ScorecardResult> sortedMap = mScorecardActivity.getmScorecardResultsMap();
        // In a tournament the start hole comes from the owner's player entry, so mOwnerId must be
        // a key in that map; otherwise it comes from the scorecard.
        if (mScorecardActivity.isTournament()) {
            count = mScorecardActivity.getmTournamentPlayers().get(mOwnerId).getStartHole();
        } else {
            count= mScorecardActivity.getTournamentScorecard().getStartingHole();
        }
        // One pass per result; holes are walked from the start hole, wrapping around within the played part
        for (Map.Entry<String, ScorecardResult> entry : sortedMap.entrySet()) {
            // The entry itself is unused: the loop runs once per stored result, and each pass
            // reads the result and the hole stored under count - 1, so hole 1 uses key 0. Both
            // maps need an entry for every key visited.
            ScorecardResult data = sortedMap.get((count - 1)+"");
            HashMap<String, Integer> scores = data.getScores();
            HashMap<String, Boolean> pickups = data.getPickups();
            Hole data1 = mScorecardActivity.getHoles().get((count - 1)+"");
            HoleStatistics statistics = new HoleStatistics();
            statistics.setStroke(data1.getStroke());
            // Only the shown player's score and pickup are copied; if that id is absent, the
            // statistics keep their defaults.
            for (Map.Entry<String, Integer> map : scores.entrySet()) {
                if(map.getKey().toString().equals(mUserId)){
                    statistics.setScore(map.getValue());
                }
            }
            for (Map.Entry<String, Boolean> map1 : pickups.entrySet()) {
                if(map1.getKey().toString().equals(mUserId)){
                    statistics.setPickUp(map1.getValue());
                }
            }
            statistics.setUserId(mUserId);
            statistics.setId(Integer.valueOf(data.getId()));
            statistics.setPar(data1.getPar());

            arrayList.add(statistics);
            counterAdapter.addHoleCounterList(count);


            // Wrapping resets count so that the increment below gives the first hole of the played
            // part: a full round goes from 18 to 1, the back nine from 18 to 10, the front nine
            // from 9 to 1. A back-nine round starting at 14 visits 14 to 18, then 10 to 13.
            if(mScorecardActivity.getTournamentScorecard().getHolesPart()==HolesPartType.ALL.getValue() && count == 18){
                count = 0;
            } else if(mScorecardActivity.getTournamentScorecard().getHolesPart()==HolesPartType.LAST9.getValue() && count == 18){
                count = 9;
            } else if(mScorecardActivity.getTournamentScorecard().getHolesPart()==HolesPartType.FIRST9.getValue() && count == 9){
                count = 0;
            }
            count++;
        }
        counterAdapter.notifyDataSetChanged();
        // The counter list is the same sequence of hole numbers added above, so entry i in both
        // lists refers to the same hole.
        singlesViewAdapter.setHoleList(arrayList, counterAdapter.getHoleCounterList());
    }
    /**
     * Holds the current hole number during getHoleData; it is reset from the start hole on each
     * call, so an earlier walk does not carry over.
     */
    int count = 1;
    private void getScoreCardValues(ScorecardResult scorecardResult, int holePosition) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resets the stored edit flag each time this view is destroyed.
        SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", false);
        if (confirmSummaryMatchplayFragment!=null){
            confirmSummaryMatchplayFragment.setToolbar();
            listener.backEventListener();
        }
    }

    @Override
    public void onCounterClickEventListener(int position) {
        // Posting defers the lookup until the list has been laid out. The target y is the list's
        // offset in the scroll content plus the child's offset in the list. getChildAt counts
        // attached child views, so position matches a row only while that many rows are attached.
        mainRecyclerView.post(() -> {
            float y = mainRecyclerView.getY() + mainRecyclerView.getChildAt(position).getY();
            nestedScrollView.smoothScrollTo(0, (int) y);
        });
    }

    public void setConfirmSummaryMatchplayFragment(ConfirmSummaryMatchplayFragment confirmSummaryMatchplayFragment) {
        this.confirmSummaryMatchplayFragment = confirmSummaryMatchplayFragment;
    }
}
