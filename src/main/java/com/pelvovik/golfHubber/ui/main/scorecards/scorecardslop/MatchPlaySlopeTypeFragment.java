/*
 * Shows a screen where the user picks the red or blue team for match play and opens the next step
 * for that colour. What a pick does depends on two things set before the screen is used: whether
 * setTournament supplied a Tournament, and which host activity onCreateView found. With a
 * tournament, a HomeActivity host gets an AddEditMatchplayPlayerFragment, while a
 * TournamentReviewOrderActivity host is told the colour and pops its back stack. Without a
 * tournament, a MatchPlaySlopeTeamNameFragment receives the callback, scorecard builder and
 * slopRating held here.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.activity.TournamentReviewOrderActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.AddEditMatchplayPlayerFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

public class MatchPlaySlopeTypeFragment extends Fragment {

    public static final String TAG = MatchPlaySlopeTypeFragment.class.getName();

    @NonNull
    public static MatchPlaySlopeTypeFragment newInstance() {
        MatchPlaySlopeTypeFragment fragment = new MatchPlaySlopeTypeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * mScorecardBuilder and slopRating are only stored here and handed on to the team name
     * fragment; slopRating is 0 until setSlopRating is called.
     */
    private Scorecard.ScorecardBuilder mScorecardBuilder;
    private Context mContext;
    private HomeActivity mHomeActivity;
    /**
     * onCreateView sets at most one of mHomeActivity and orderActivity; with neither, a click with
     * a tournament does nothing and no title is set.
     */
    private TournamentReviewOrderActivity orderActivity;
    private int slopRating;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_play_type_slope, container, false);
        ButterKnife.bind(this,view);

        mContext = getContext();
        // HomeActivity is tested first, and the host is decided again each time the view is
        // created.
        if (getActivity() instanceof HomeActivity){
            mHomeActivity = (HomeActivity) getActivity();
        }else if (getActivity() instanceof TournamentReviewOrderActivity){
            orderActivity = (TournamentReviewOrderActivity) getActivity();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setParentAppearance();
    }
    /**
     * A HomeActivity host gets a toolbar built with two false flags and the select colour title,
     * while the order activity sets its own match play header; this runs on every resume.
     */
    private void setParentAppearance(){
        if (mHomeActivity!= null) {
            HomeToolbar builder = new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getResources().getString(R.string.select_colour_newS)).build();
            mHomeActivity.setParentAppearance(builder);
        }else {
            if (orderActivity!=null){
                orderActivity.setTitleHeaderMatchPlay();
            }
        }
    }



    /**
     * chose, btnReadTeam and iv_avatarRed pick red, and chose1, btnblueTeam and iv_avatarBlue pick
     * blue; the two branches differ only in the colour string. For example, tapping iv_avatarBlue
     * with no tournament opens MatchPlaySlopeTeamNameFragment.newInstance("blue") with mCallback,
     * the builder and slopRating.
     */
    @OnClick({R.id.btnblueTeam, R.id.btnReadTeam, R.id.chose, R.id.chose1, R.id.iv_avatarBlue, R.id.iv_avatarRed})
    public void teamTypeClick(View view) {
        switch (view.getId()){
            case R.id.chose:
            case R.id.btnReadTeam:
            case R.id.iv_avatarRed: {
                // The tournament check comes before the host check, so with no tournament the team
                // name fragment opens whatever the host is.
                if (mTournament!=null){
                    if (mHomeActivity!=null) {
                        AddEditMatchplayPlayerFragment fragment = AddEditMatchplayPlayerFragment.newInstance("red");
                        fragment.setmCallback(mCallbackTeamReady);
                        fragment.setTournament(mTournament);

                        FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, AddEditMatchplayPlayerFragment.TAG);
                    }else if (orderActivity!=null){
                        orderActivity.setTitleHeader();
                        orderActivity.setMatchPlaySelectedTeam("red");
                        orderActivity.getSupportFragmentManager().popBackStack();
                    }
                }else {
                    // The callback, builder and rating are read at click time, so setter calls
                    // made here afterwards do not reach a fragment that is already open.
                    MatchPlaySlopeTeamNameFragment fragment = MatchPlaySlopeTeamNameFragment.newInstance("red");
                    fragment.setmCallback(mCallback);
                    fragment.setSlopRating(getSlopRating());
                    fragment.setmScorecardBuilder(getmScorecardBuilder());

                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, MatchPlaySlopeTeamNameFragment.TAG);
                }

                break;
            }

            case R.id.chose1:
            case R.id.btnblueTeam:
            case R.id.iv_avatarBlue:
            {
                if (mTournament!=null){
                    if (mHomeActivity!=null) {
                        AddEditMatchplayPlayerFragment fragment = AddEditMatchplayPlayerFragment.newInstance("blue");
                        fragment.setmCallback(mCallbackTeamReady);
                        fragment.setTournament(mTournament);

                        FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, AddEditMatchplayPlayerFragment.TAG);
                    }else if (orderActivity!=null){
                        orderActivity.setTitleHeader();
                        orderActivity.setMatchPlaySelectedTeam("blue");
                        orderActivity.getSupportFragmentManager().popBackStack();
                    }
                }else {
                    MatchPlaySlopeTeamNameFragment fragment = MatchPlaySlopeTeamNameFragment.newInstance("blue");
                    fragment.setmCallback(mCallback);
                    fragment.setmScorecardBuilder(getmScorecardBuilder());
                    fragment.setSlopRating(getSlopRating());
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, MatchPlaySlopeTeamNameFragment.TAG);
                }
                break;
            }
        }
    }

    /**
     * setmCallback is overloaded, and the argument's static type picks the field; a bare null does
     * not compile without a cast. mCallback serves the no-tournament path, and mCallbackTeamReady
     * serves the HomeActivity tournament path.
     */
    MatchPlaySlopeTeamNameFragment.MatchPlayTeamReady mCallback;
    AddEditMatchplayPlayerFragment.MatchPlayTeamReady mCallbackTeamReady;

    public void setmCallback(MatchPlaySlopeTeamNameFragment.MatchPlayTeamReady callback){
        mCallback = callback;
    }

    public void setmCallback(AddEditMatchplayPlayerFragment.MatchPlayTeamReady callback){
        mCallbackTeamReady = callback;
    }

    private Tournament mTournament;
    public void setTournament(Tournament tournament){
        this.mTournament = tournament;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the tournament is dropped on destroy, while the callbacks, builder and rating stay
        // set.
        mTournament = null;
    }

    public Scorecard.ScorecardBuilder getmScorecardBuilder() {
        return mScorecardBuilder;
    }

    public void setmScorecardBuilder(Scorecard.ScorecardBuilder mScorecardBuilder) {
        this.mScorecardBuilder = mScorecardBuilder;
    }

    public int getSlopRating() {
        return slopRating;
    }

    public void setSlopRating(int slopRating) {
        this.slopRating = slopRating;
    }
}
