/*
 * Drives a Stableford team list in a RecyclerView passed in by the caller. The constructor stores
 * the activity, callback and recycler, and in stable mode copies the left and right Stableford
 * teams into MatchPlayTeam objects. updateMatchplay loads each participant's profile from
 * ProfilesCache at once and applies the activity's handicaps. Only when the shared map holds four
 * profiles does it pass them to initUpdateScoreM, which sets a layout manager and creates or
 * refreshes the StableTeamAdapter. setRoundSummary takes effect only if called before that first
 * adapter is created.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class StableFormatLeaderboard {

	ArrayList<Profile> mProfileListTemp = new ArrayList<>();
	ScorecardActivity mScorecardActivity;
	StableTeamAdapter.FullScore mCallback;
	ArrayList<MatchPlayTeam> matchPlayTeams;
	ArrayList<StableFordTeam> stableFordTeams;
	/**
	 * Filled only in stable mode. With no teams list both stay empty objects, and if several teams
	 * share a side the last one wins.
	 */
	MatchPlayTeam matchPlayTeamLeft, matchPlayTeamRight;
	String mUserId;
	RecyclerView stableTeamRecycler;
	private Context mContext;
	private ArrayList<Profile> mProfileList;
	private boolean isStable;
	private ProfilesCache mProfileCache;
	/**
	 * Read only when setAdapter first creates the adapter.
	 */
	private boolean isRoundSummary = false;

	public StableFormatLeaderboard(ScorecardActivity mScorecardActivity, View view, StableTeamAdapter.FullScore mCallback, boolean isStable, RecyclerView recyclerView) {
		ButterKnife.bind(this, view);
		this.mScorecardActivity = mScorecardActivity;
		this.mContext = view.getContext();
		this.mCallback = mCallback;
		this.isStable = isStable;
		this.stableTeamRecycler = recyclerView;
		mUserId = SharedPreferencesUtils.getStringFromPreferences(view.getContext(), "user_id");
		mProfileCache = ProfilesCache.getInstance(view.getContext());
		if (isStable) {
			stableFordTeams = mScorecardActivity.getStableFordTeams();
			matchPlayTeamLeft = new MatchPlayTeam();
			matchPlayTeamRight = new MatchPlayTeam();
			if (stableFordTeams != null)

				for (StableFordTeam team : stableFordTeams) {
					if (team.getLeftTeam()) {
						matchPlayTeamLeft.setLeftTeam(team.getLeftTeam());
						matchPlayTeamLeft.setName(team.getName());
						matchPlayTeamLeft.setOwner(team.getOwner());
						matchPlayTeamLeft.setPlayers(team.getPlayers());
					} else {
						matchPlayTeamRight.setLeftTeam(team.getLeftTeam());
						matchPlayTeamRight.setName(team.getName());
						matchPlayTeamRight.setOwner(team.getOwner());
						matchPlayTeamRight.setPlayers(team.getPlayers());
					}
				}

		}

	}

	/**
	 * Folds start hole plus result count into the holes part being played, the same way as the
	 * match play leaderboard. For example, LAST9 starting at 10 with 3 results gives 13, returned
	 * as is.
	 */
	public int currentHole() {
		int currentHole = mScorecardActivity.getStartHole() + mScorecardActivity.getmScorecardResultsMap().size();
		if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
			if (currentHole <= 18)
				return currentHole;
		} else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
			if (currentHole > 9)
				currentHole -= 9;
			return currentHole;
		} else {
			return currentHole > 18 ? currentHole - 18 : currentHole;
		}
		return currentHole - 9;
	}


	/**
	 * Runs at once on the calling thread, with no delay.
	 */
	public void updateMatchplay(boolean onUpdate) {


		if (mScorecardActivity != null) {
			Map<String, Profile> profileMap = new TreeMap<>();
			for (int x = 0; x < mScorecardActivity.getAllPlayers().size(); x++) {

				Participant participant = mScorecardActivity.getAllPlayers().get(x);
				// Any exception thrown while requesting a profile is ignored, and the loop goes on
				// to the next participant.
				try {
					mProfileCache.getProfile(participant.getId(), profile -> {
						if (profile instanceof ProfileUser) {
							((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue());
							((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue());
						} else {
							((ProfileManual) profile).setName(((ProfileManual) profile).getName());
							((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
							((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
						}
						profileMap.put(profile.getId(), profile);
						// The adapter step fires only when the map reaches exactly four profiles.
						// Entries are keyed by id, so a repeated id does not grow the map, and a
						// round with fewer than four distinct participants never gets here.
						if (profileMap.size() == 4)
							initUpdateScoreM(profileMap);


					});

				} catch (Exception e) {

				}
			}

		}

	}

	private void initUpdateScoreM(Map<String, Profile> profileMap) {
		mProfileList = new ArrayList<>(profileMap.values());
		// Aliases the same list; mProfileList is also handed to a newly created adapter.
		mProfileListTemp = mProfileList;

		// Without a results map the recycler is left untouched.
		if (mScorecardActivity.getmScorecardResultsMap() == null)
			return;

		// Sets the layout manager
		stableTeamRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		setAdapter(profileMap);
	}


	/**
	 * The first call builds the adapter with stable ids, the round summary flag and the current
	 * profiles. Later calls keep that adapter and only ask it to redraw.
	 */
	private void setAdapter(Map<String, Profile> profileMap) {
		if (stableTeamRecycler.getAdapter() == null) {
			StableTeamAdapter stableFordTeamAdapter = new StableTeamAdapter(mScorecardActivity, profileMap, mCallback, this, isStable, mProfileList);
			stableFordTeamAdapter.setRoundSummary(isRoundSummary);
			stableFordTeamAdapter.setHasStableIds(true);
			stableTeamRecycler.setAdapter(stableFordTeamAdapter);
		} else {
			((StableTeamAdapter) stableTeamRecycler.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Affects only an adapter created after this call.
	 */
	public void setRoundSummary(boolean roundSummary) {
		isRoundSummary = roundSummary;
	}
}
