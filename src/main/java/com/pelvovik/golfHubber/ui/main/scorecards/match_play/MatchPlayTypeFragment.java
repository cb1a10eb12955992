/*
 * Lets the user choose the blue or red team for match play, then opens the next screen for that
 * colour. When a tournament has been supplied through setTournament, the choice opens
 * AddEditMatchplayPlayerFragment with that tournament; otherwise it opens
 * MatchPlayTeamNameFragment. Each path hands on its own callback type, so the caller must set the
 * callback that matches whether a tournament was set. Setting both the callback and the tournament
 * before the user taps a colour is what sends the result to the right place.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.match_play;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.AddEditMatchplayPlayerFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

public class MatchPlayTypeFragment extends Fragment {

    public static final String TAG = MatchPlayTypeFragment.class.getName();

    /**
     * Handed to MatchPlayTeamNameFragment on the path without a tournament.
     */
    MatchPlayTeamNameFragment.MatchPlayTeamReady mCallback;
    /**
     * Handed to AddEditMatchplayPlayerFragment on the tournament path.
     */
    AddEditMatchplayPlayerFragment.MatchPlayTeamReady mCallbackTeamReady;

    private Context mContext;
    private HomeActivity mHomeActivity;

    private Tournament mTournament;

    public static MatchPlayTypeFragment newInstance() {
        MatchPlayTypeFragment f = new MatchPlayTypeFragment();
        // An empty argument bundle; the fragment takes no creation arguments, and its data comes
        // through the setters instead.
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_match_play_type, container, false);
        ButterKnife.bind(this, root);

        mContext = getContext();
        // The host must be a HomeActivity, because the toolbar set-up in onResume calls into it.
        mHomeActivity = (HomeActivity) getActivity();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume restores this screen's toolbar title when a pushed fragment is
        // popped.
        setParentAppearance();
    }

    private void setParentAppearance() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false
                , false)
                .title(getResources().getString(R.string.select_colourS))
                .build());
    }

    @OnClick({R.id.btnblueTeam, R.id.btnReadTeam})
    public void teamTypeClick(View view) {
        // Both colour buttons land here; the clicked view's id selects the colour string passed
        // on, either "blue" or "red".
        switch (view.getId()) {

            case R.id.btnblueTeam:
                // A set tournament chooses the player-editing screen; without one, the team-naming
                // screen opens instead.
                if(mTournament!=null) {
                    AddEditMatchplayPlayerFragment fragment = AddEditMatchplayPlayerFragment.newInstance("blue");
                    fragment.setmCallback(mCallbackTeamReady);
                    fragment.setTournament(mTournament);
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, AddEditMatchplayPlayerFragment.TAG);
                }
                else {
                    MatchPlayTeamNameFragment fragment = MatchPlayTeamNameFragment.newInstance("blue");
                    fragment.setmCallback(mCallback);
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, MatchPlayTeamNameFragment.TAG);
                }
                break;

            case R.id.btnReadTeam:
                if(mTournament!=null) {
                    AddEditMatchplayPlayerFragment fragment = AddEditMatchplayPlayerFragment.newInstance("red");
                    fragment.setmCallback(mCallbackTeamReady);
                    fragment.setTournament(mTournament);
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, AddEditMatchplayPlayerFragment.TAG);
                }
                else {
                    MatchPlayTeamNameFragment fragment = MatchPlayTeamNameFragment.newInstance("red");
                    fragment.setmCallback(mCallback);
                    FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, MatchPlayTeamNameFragment.TAG);
                }
                break;
        }
    }

    /**
     * The two setters are overloads told apart only by the callback type, so the argument's static
     * type decides which field is set.
     */
    public void setmCallback(MatchPlayTeamNameFragment.MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }

    public void setmCallback(AddEditMatchplayPlayerFragment.MatchPlayTeamReady mCallbackTeamReady) {
        this.mCallbackTeamReady = mCallbackTeamReady;
    }

    public void setTournament(Tournament mTournament) {
        this.mTournament = mTournament;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the tournament reference when the fragment is destroyed.
        mTournament = null;
    }
}
