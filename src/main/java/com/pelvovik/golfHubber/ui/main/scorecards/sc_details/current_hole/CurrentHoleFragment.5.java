package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {

    @BindView(R.id.rg_up_down)
    RadioGroup mUpDownRG;
    @BindView(R.id.rg_gir)
    RadioGroup mGirRG;
    @BindView(R.id.rg_gir_inner)
    RadioGroup mRgGirInnerRG;
    @BindView(R.id.rg_fairways)
    RadioGroup mFairwaysRG;
    @BindView(R.id.rg_sand_save)
    RadioGroup mSandSaveRG;
    @BindView(R.id.rg_pickup)
    RadioGroup mPickUpRGMain;
    @BindView(R.id.ly_prev_hole)
    RelativeLayout mPrevHoleLY;
    @BindView(R.id.tv_prev_hole)
    TextView mPrevHoleTV;
    @BindView(R.id.goliveSwitch)
    SwitchCompat goliveSwitch;
    @BindView(R.id.goliveLabel)
    TextView goliveLabel;
    private int lastHoleId;
    private boolean isCalledConfirm;
    private CurrentHoleContract.Presenter mPresenter;
    private ScorecardResult mCurrentResult;
    private ScorecardBase mCurrentScorecard;
    private String mUserId;
    private Context mContext;
    private ScorecardActivity mScorecardActivity;
    private List<Participant> mParticipants;
    private SortedSet<String> profilesToGet;
    /**
     * Static, so the owner id is shared by every instance of this fragment.
     */
    public static String mOwnerId;
    int firstScorecardHoleIndex=1;
    private int mCurrentHoleId = 0;
    int lastScorecardHoleIndex;

    private void confirmScoreScreenRedirection() {
        // Re-entry guard: the summary is built at most once per fragment, and never while the
        // activity holds the screen.
        if (isCalledConfirm || mScorecardActivity.isHoldScreen)
            return;
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            // In match play, this switches to the last hole only when the current hole has no
            // stored result but the last hole does. Other card types always switch.
            if (!mScorecardActivity.getScorecardAllResult().containsKey(mCurrentHoleId + "")
                    && mScorecardActivity.getScorecardAllResult().containsKey(lastHoleId + "")) {
                mCurrentHoleId = lastHoleId;
                mCurrentResult = mScorecardActivity.getScorecardAllResult().get(lastHoleId + "");
            }
        }
        else {
            mCurrentHoleId = lastHoleId;
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get(lastHoleId + "");
        }
        isCalledConfirm = true;
        String statsType = mScorecardActivity.isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user";
        // The leaderboard is keyed first by owner id and then by user id, and the entry is cast
        // from an untyped map.
        Leaderboard leaderboard = (Leaderboard) ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard()
                .get(mOwnerId)).get(mUserId);
        ConfirmSummaryMatchplayFragment fragment = ConfirmSummaryMatchplayFragment.newInstance(statsType, mUserId, mOwnerId,
                mScorecardActivity.getTournamentScorecard().getType(),
                mScorecardActivity.getTournamentScorecard().getId(),
                leaderboard.getNettoSum(), false);
        fragment.setmLastCurrentResult(mCurrentResult);
        fragment.setLastHoleId(mCurrentHoleId);
        fragment.setConfirmationEventListener(this);
        fragment.setFirstScorecardHoleIndex(firstScorecardHoleIndex);
        fragment.setmPresenter(mPresenter);
        fragment.setConfirmBackEvent(this);
        // collect the players whose profiles the summary needs, skipping the match play leaderboard entry
        if (profilesToGet == null && (mParticipants == null || mParticipants.size() == 0)) {
            profilesToGet = new TreeSet<>();
            mParticipants = new ArrayList<>();
            for (int i = 0; i < mScorecardActivity.getAllPlayers().size(); i++) {
                if (!mScorecardActivity.getAllPlayers().get(i).getId().equals("matchPlayLeaderboard")) {
                    profilesToGet.add(mScorecardActivity.getAllPlayers().get(i).getId());
                    mParticipants.add(mScorecardActivity.getAllPlayers().get(i));
                }
            }
        }
        fragment.setProfilesToGet(profilesToGet);
        fragment.setmParticipants(mParticipants);
        fragment.setmLastCurrentResult(mCurrentResult);
        // Keeps the parent scorecard fragment on the same hole that the summary is showing.
        ScorecardFragment.getsInstance().mCurrentHoleId = mCurrentHoleId;
        // The fragment is added only if no summary with this tag is already on screen, so a second
        // call cannot stack a duplicate.
        if (mScorecardActivity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG) == null) {
            FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), fragment,
                    ConfirmSummaryMatchplayFragment.TAG);
        }
    }

    @Override
    public void prevHole() {
        int holeCount=mScorecardActivity.playedHole();
        if(mCurrentScorecard.getHolesPart()==HolesPartType.LAST9.getValue()){
            // The previous-hole control is shown only while the hole is past the first hole of the
            // part, checked before stepping back.
            if(mCurrentHoleId>firstScorecardHoleIndex){
                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            }

            // Last-nine hole ids run from 9 to 17, so stepping back from 9, the first hole of the
            // part, wraps to 17, the final hole.
            if(mCurrentHoleId!=9){
                mCurrentHoleId--;
            }
            else {
                mCurrentHoleId=17;
            }
            mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
            // Last-nine results are read from the map keyed by the hole id as a string.
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get(mCurrentHoleId + "");

            // A hole with no stored result gets a new default result, so the view always has
            // something to show.
            if (mCurrentResult == null) {
                createNewResult();
            }

            updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
            updateViews();
            updatePlayerResults();
        }
        else {
            if(mCurrentHoleId>firstScorecardHoleIndex){
                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            }

            if (mCurrentHoleId != 0) {
               mCurrentHoleId--;
            }
            else {
                // Pre-decrement wraps from hole 0 to the last played hole: with playedHole()
                // returning 18, the id becomes 17.
                mCurrentHoleId=--holeCount;
            }

            mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
            mCurrentResult = mScorecardActivity.getScorecardResult(mCurrentHoleId);

            if (mCurrentResult == null) {
                createNewResult();
            }

            updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
            updateViews();
            updatePlayerResults();
        }

        // On the start hole with nothing recorded yet, there is no previous hole to return to.
        if(mScorecardActivity.getStartHole()==mCurrentHoleId && mScorecardActivity.getScorecardAllResult().size()==0){
            mPrevHoleTV.setVisibility(View.GONE);
            mPrevHoleLY.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the stored result of the given hole, if there is one, on the UI thread.
     * @param mCurrentHoleId hole to show
     */
    public void updateCurrentHoleView(int mCurrentHoleId){
        // The parameter is copied to a final local so that the anonymous Runnable can capture it.
        final int mCurrentHoleIdInt = mCurrentHoleId;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int mCurrentHoleId=mCurrentHoleIdInt;
                mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
                ScorecardResult mCurrentResult = mScorecardActivity.getScorecardResult(mCurrentHoleId);
                // If the hole has no stored result, the fields and views are left unchanged.
                if(mCurrentResult!=null){
                    CurrentHoleFragment.this.mCurrentResult=mCurrentResult;
                    if(CurrentHoleFragment.this.mCurrentResult!=null)
                    {
                        updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
                        updateViews();
                        updatePlayerResults();
                    }
                }
            }
        });
    }


    /**
     * Clears all radio groups and builds a default result for the current hole: 2 putts, no
     * pickups, and every player on par. For example, par 4 with players A and B and user U gives
     * {A:4, B:4, U:4}.
     */
    private void createNewResult() {
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mFairwaysRG.clearCheck();
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mPickUpRGMain.clearCheck();
        mCurrentResult = new ScorecardResult();
        mCurrentResult.setId(Integer.toString(mCurrentHoleId));
        mCurrentResult.setPutts(2);
        HashMap<String, Integer> ContsantsScores = new HashMap<String, Integer>();
        HashMap<String, Boolean> Contsantspickups = new HashMap<String, Boolean>();
        int par = mScorecardActivity.getHole(mCurrentHoleId).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            ContsantsScores.put(mParticipants.get(i).getId(), par);
            Contsantspickups.put(mParticipants.get(i).getId(), false);
        }

        // The current user is added even if missing from the participants; a repeated id simply
        // overwrites the same value.
        ContsantsScores.put(mUserId, par);
        Contsantspickups.put(mUserId, false);
        mCurrentResult.setScores(ContsantsScores);
        mCurrentResult.setPickups(Contsantspickups);

    }

    private void createNewResultFinish() {
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mFairwaysRG.clearCheck();
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mPickUpRGMain.clearCheck();
        mCurrentResult = new ScorecardResult();
        mCurrentResult.setId(Integer.toString(mCurrentHoleId));
        mCurrentResult.setPutts(2);
        HashMap<String, Integer> ContsantsScores = new HashMap<String, Integer>();
        HashMap<String, Boolean> Contsantspickups = new HashMap<String, Boolean>();
        // The id stays on the current hole, while the par defaults come from the hole after it.
        int par = mScorecardActivity.getHole(mCurrentHoleId + 1).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            ContsantsScores.put(mParticipants.get(i).getId(), par);
            Contsantspickups.put(mParticipants.get(i).getId(), false);
        }

        ContsantsScores.put(mUserId, par);
        Contsantspickups.put(mUserId, false);
        mCurrentResult.setScores(ContsantsScores);
        mCurrentResult.setPickups(Contsantspickups);

    }

    /**
     * Like createNewResult, but for the given hole instead of the current one.
     */
    private void updateOldResult(int holeId) {
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mFairwaysRG.clearCheck();
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mPickUpRGMain.clearCheck();
        mCurrentResult = new ScorecardResult();
        mCurrentResult.setId(Integer.toString(holeId));
        mCurrentResult.setPutts(2);
        HashMap<String, Integer> ContsantsScores = new HashMap<String, Integer>();
        HashMap<String, Boolean> Contsantspickups = new HashMap<String, Boolean>();
        int par = mScorecardActivity.getHole(holeId).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            ContsantsScores.put(mParticipants.get(i).getId(), par);
            Contsantspickups.put(mParticipants.get(i).getId(), false);
        }
        ContsantsScores.put(mUserId, par);
        mCurrentResult.setScores(ContsantsScores);
        mCurrentResult.setPickups(Contsantspickups);
    }

    public void updateScorecardData() {
        if(mScorecardActivity!=null) {
            // Only resets the hole when no last-hole result is stored, so progress already entered
            // is kept.
            if (mScorecardActivity.getLastHoleResult() == null) {
                if (mScorecardActivity.isTournament()) {
                    if(mScorecardActivity.getmTournamentPlayers().get(mUserId)!=null)
                    {
                        // Start holes are 1-based while hole ids are 0-based: start hole 10 gives
                        // id 9.
                        mCurrentHoleId = mScorecardActivity.getmTournamentPlayers().get(mUserId).getStartHole() - 1;
                    }
                }
                else if(mScorecardActivity.getTournamentScorecard()!=null) {
                    mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
                    mCurrentHoleId = ((Scorecard) mCurrentScorecard).getStartingHole() - 1;
                }
                createNewResult();
                updateViews();

                updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
            }
        }
    }

    boolean isPickUpForIndiSta=false;
    boolean isPickUpForOtherIndiSta=false;

    @Override
    public void initScorecardData() {
        // Skips the setup when the fragment is detached or has no activity, because the views and
        // data would be missing.
        if (!isAdded() || mScorecardActivity == null)
            return;
        mParticipants = new ArrayList<>();
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        int currentHole=1;
        // Any failure while reading the player or scorecard leaves the start hole at 1 and keeps
        // the switch state set so far.
        try {

            goliveSwitch.setVisibility(View.VISIBLE);
            goliveLabel.setVisibility(View.VISIBLE);
            // Go-live is hidden for tournaments that belong to a multi-round event.
            if (mScorecardActivity.mTournament != null && !TextUtils.isEmpty(mScorecardActivity.mTournament.getMultiRoundId())) {
                goliveSwitch.setVisibility(View.GONE);
                goliveLabel.setVisibility(View.GONE);
            }

            if (mScorecardActivity.isTournament()) {
                if (mScorecardActivity.getmTournamentPlayers().get(mUserId).getGoLive() != null && mScorecardActivity.getmTournamentPlayers().get(mUserId).getGoLive() == true) {
                    goliveSwitch.setChecked(true);
                }
                if(mScorecardActivity.getmTournamentPlayers()!=null){
                    currentHole=mScorecardActivity.getmTournamentPlayers().get(mUserId).getStartHole();
                }
            }
            else {
                if (mScorecardActivity.getTournamentScorecard().getGoLive() != null && mScorecardActivity.getTournamentScorecard().getGoLive() == true) {
                    goliveSwitch.setChecked(true);
                }
                if(mCurrentScorecard!=null){
                    currentHole=((Scorecard) mCurrentScorecard).getStartingHole();
                }
            }
        }catch (Exception e){
            // start hole falls back to 1
        }
        // first hole of the played part
        firstScorecardHoleIndex = (mCurrentScorecard.getHolesPart() == HolesPartType.LAST9.getValue()) ? 9 : currentHole;
        // last hole of the played part
        lastScorecardHoleIndex=(mCurrentScorecard.getHolesPart() != HolesPartType.FIRST9.getValue())?mCurrentScorecard.getHolesCount()-1:8 ;

        /**
         * pick up is enabled for stableford scorecards
         */
        if(mCurrentScorecard.getType()==ScorecardType.STABLEFORD.getValue()) {
            isPickUpForIndiSta=true;
            isPickUpForOtherIndiSta=true;
        }
        else{
            isPickUpForIndiSta=false;
            isPickUpForOtherIndiSta=false;
        }

        if (mScorecardActivity.getLastHoleResult() != null) {
            // A match play card one hole before its end gets special handling; all other cards
            // with a stored result resume at the first unfilled hole.
            boolean checkIsFinish = mScorecardActivity.isOneBeforeLast(0);
            if (!(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && checkIsFinish)) {
                mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                createNewResult();
            }
            else {
                // If every hole of the part already has a result (18 for all, 9 for either nine),
                // play resumes at the first unfilled hole as usual.
                if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                        && mScorecardActivity.getScorecardAllResult().size() == 18) {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
                else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                        && mScorecardActivity.getScorecardAllResult().size()==9) {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
                else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                        && mScorecardActivity.getScorecardAllResult().size()==9) {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
                else{
                    // Otherwise the match may already be decided; in that case the view steps back
                    // one hole from the first unfilled hole. If it is not decided, the hole id is
                    // left unchanged.
                    boolean isWin=checkPreWinMatchPlay();
                    if(isWin){
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        prevHole();
                    }
                }
            }
        }
        else {
            if (mScorecardActivity.isTournament()) {
                boolean checkIsFinish = mScorecardActivity.isOneBeforeLast(0);
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && checkIsFinish) {
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                            && mScorecardActivity.getScorecardAllResult().size() == 18) {
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        createNewResult();
                    }
                    else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                            && mScorecardActivity.getScorecardAllResult().size()==9) {
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        createNewResult();
                    }
                    else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                            && mScorecardActivity.getScorecardAllResult().size()==9) {
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        createNewResult();
                    }
                    else{
                        boolean isWin=checkPreWinMatchPlay();
                        if(isWin){
                            mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                            prevHole();
                        }
                    }
                } else {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
            } else {
                mCurrentHoleId = ((Scorecard) mCurrentScorecard).getStartingHole() - 1;

            }
            // Runs after every branch that has no stored last-hole result, so the hole shown gets
            // fresh par-based defaults.
            createNewResult();
        }
        updateViews();
        updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));

        /*
        Edit tournament
         */
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "is perform edit team tournament")
                &&mScorecardActivity.getmScorecardResultsMap().size()!=0
                &&mScorecardActivity.getmScorecardResultsMap().size()!=0) {
            // When a team tournament is being edited, the previous hole's result is sent now and
            // again after 2000 ms, with the progress bar shown in between.
            setProgressbarVisibility(true);
            updateLastHoleDataa();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLastHoleDataa();
                    setProgressbarVisibility(false);
                }
            },2000);
        }
        // The edit flag is cleared on every call, so the resend above happens at most once for
        // each time the flag is set.
        SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", false);
    }

    private void updateLastHoleDataa() {
        // Previous hole id, wrapping at the start of each part: all-18 cards go from 0 to 17,
        // front-nine cards from 0 to 8, and last-nine cards from 9 to 17.
        int lastHoleId=mCurrentHoleId-1;
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                && mCurrentHoleId == 0) {
            lastHoleId=17;
        }
        else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                && mCurrentHoleId == 0) {
            lastHoleId=8;
        }
        else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                && mCurrentHoleId == 9) {
            lastHoleId=17;
        }

        ScorecardResult mscorecardResultTemp = mScorecardActivity.getmScorecardResultsMap().get(String.valueOf(lastHoleId));
        mPresenter.sendCurrentResult(mscorecardResultTemp,lastHoleId);
    }
}
