/*
 * Drives a team leaderboard in which each team row can expand in two ways. A tap on the row
 * toggles an inline team scorecard, and the full-score button either opens a team profile screen
 * or toggles the row's member list. updateLeaderboard rebuilds the rows behind a header at index
 * 0, stores the team-to-members map and resets one expand flag per row. onBindViewHolder computes
 * tie-aware ranks from NettoSumHide, builds a members adapter for each team row and wires both
 * click handlers. Opening a profile gathers the cached profiles of participants who share the
 * team's owner id and adds a TeamProfileFragment carrying them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.TeamProfileFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardTeamAdapter extends LeaderboardAdapterTeam {
    public static final String TAG = "LeaderboardTeamAdapter";
    /**
     * Row whose member list is expanded by the full-score button when team play is off; -1 means
     * none.
     */
    private int selectedPosition = -1;
    private int mScorecardType = 0;
    String uid;
    private boolean isTeamTabSelect = true;
    private ProfilesCache mProfileCache;
    private List<Leaderboard> mTeamLeaderboardList = new ArrayList<>();
    /**
     * Member rows keyed by their team row object; onBindViewHolder looks them up with the exact
     * row taken from mTeamLeaderboardList.
     */
    private Map<Leaderboard, List<Leaderboard>> mTeamLeaderboardMap = new HashMap<>();
    /**
     * One expand flag per row, index-aligned with mTeamLeaderboardList, controlling the inline
     * team scorecard.
     */
    private ArrayList<Boolean> isShowBoolList;

    private ScorecardActivity mScorecardActivity;

    static Integer scorecardType = 0;

    /**
     * Reads the team play settings from the activity's tournament when one is present. A null team
     * play value becomes 0, so the later mTeamPlay > 0 checks compare a number.
     */
    public LeaderboardTeamAdapter(Context context, Callback callback, int scType, ScorecardActivity scorecardActivity) {
        super(context, callback, scType);
        mScorecardType = scType;
        isShowBoolList = new ArrayList<>();
        mProfileCache = ProfilesCache.getInstance(context);
        mScorecardActivity = scorecardActivity;
        if (mScorecardActivity != null && mScorecardActivity.mTournament != null) {
            mTeamPlay = mScorecardActivity.mTournament.getTeamPlay();
            mScoreTeamPLay = mScorecardActivity.mTournament.getScoreTeamPlay();
            if (mTeamPlay == null) mTeamPlay = 0;
        }

        uid = "";
    }

    /**
     * Appends an empty row flagged as header; updateLeaderboard clears first so it sits at index
     * 0.
     */
    private void addHeader() {

            Leaderboard header = new Leaderboard();
            header.setHeader(true);
            mTeamLeaderboardList.add(header);
    }
    @Override
    public long getItemId(int id) {
        return super.getItemId(id);
    }
    /**
     * Rebuilds in a fixed order: clear, then the header, then the rows, then one false flag per
     * row including the header. This makes isShowBoolList match the row count and starts every row
     * collapsed. A null team map makes putAll throw.
     */
    public void updateLeaderboard(List<Leaderboard> leaderboard, Map<Leaderboard, List<Leaderboard>> teamleaderboardList, Map<String, ProfileManual> manualUsers) {

        mTeamLeaderboardList.clear();
        mTeamLeaderboardMap.clear();
        mManualUsers.clear();
        addHeader();
        if (manualUsers != null)
            mManualUsers.putAll(manualUsers);
        mTeamLeaderboardMap.putAll(teamleaderboardList);
        mTeamLeaderboardList.addAll(leaderboard);
        isShowBoolList.clear();
        for (Leaderboard ld : mTeamLeaderboardList) {
            isShowBoolList.add(false);
        }

        notifyDataSetChanged();

    }

    /**
     * Empties only the row list, leaving the map, flags and manual users in place, and does not
     * notify observers.
     */
    public void clearLeaderboard() {
        mTeamLeaderboardList.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int lastPosition) {
        com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapterTeam.LeaderboardHolder ldHolder = (com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapterTeam.LeaderboardHolder) holder;
        Leaderboard boardRow = mTeamLeaderboardList.get(lastPosition);
        // Rank is computed without projection and without a context.
        int row_pos = ScorecardUtil.getPlayerPosition(mTeamLeaderboardList, lastPosition, false, null);
        final int position = lastPosition;

        if (mTeamLeaderboardList != null) {

            if (boardRow == null) return;

            /*show the team scorecard of an expanded row*/
            if (isShowBoolList.get(lastPosition)) {
                // The activity's static team profile is set before loadScoreM, so it reflects the
                // last expanded row that was bound.
                ldHolder.leaderScorecard.setVisibility(View.VISIBLE);
                ScorecardActivity.mTeamprofile = boardRow.getProfileTeam();
                /*ScoreM loding. call this with activity, team profile and holder*/
                loadScoreM(mScorecardActivity, boardRow.getProfileTeam(), ldHolder);
            } else
                ldHolder.leaderScorecard.setVisibility(View.GONE);



            LeaderboardTeamMembersAdapter mTeamMembersAdapter;

            // The previous row is checked first, then the next one; a match of NettoSumHide with
            // either gives the T prefix.
            if (mTeamLeaderboardList.get(lastPosition) != null && lastPosition > 0 && mTeamLeaderboardList.get(lastPosition - 1).getNettoSumHide() != null
                    && mTeamLeaderboardList.get(lastPosition - 1).getNettoSumHide().equals(mTeamLeaderboardList.get(lastPosition).getNettoSumHide())) {
                // policy of using next for row position
                bind(ldHolder, boardRow, "T" + row_pos);/*set data for leaderboard view*/
            } else if (lastPosition < mTeamLeaderboardList.size() - 1
                    && mTeamLeaderboardList.get(lastPosition + 1).getNettoSumHide() != null
                    && mTeamLeaderboardList.get(lastPosition + 1).getNettoSumHide().equals(mTeamLeaderboardList.get(lastPosition).getNettoSumHide())) {
                // policy of using next for row position
                bind(ldHolder, boardRow, "T" + row_pos);/*set data for leaderboard view*/
            } else if (!boardRow.isHeader()) {
                // Header and untied rows both get the bare rank.
                bind(ldHolder, boardRow, "" + row_pos);/*set data for leaderboard view*/
            } else if (boardRow.isHeader()) {
                bind(ldHolder, boardRow, "" + row_pos);/*set data for leaderboard view*/
            }

            // A fresh members adapter is created on every bind of a team row; a team missing from
            // the map gets a null list.
            if (!boardRow.isHeader()) {
                ldHolder.mTeamRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                mTeamMembersAdapter = new LeaderboardTeamMembersAdapter(mContext, mCallback, mScorecardType, mTeamLeaderboardMap.get(boardRow));
                ldHolder.mTeamRecyclerview.setAdapter(mTeamMembersAdapter);

            }
            /*set expanded view visibility*/
            if (selectedPosition == position) {
                ldHolder.mTeamRecyclerview.setVisibility(View.VISIBLE);
            } else {
                ldHolder.mTeamRecyclerview.setVisibility(View.GONE);
            }

            ldHolder.mParentCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header at position 0 ignores taps. The loop toggles the tapped flag and
                    // clears all others while keeping the list size. For i == position, the
                    // toggled value is inserted at i and the old value, shifted to i + 1, is
                    // removed; every other row's value is replaced by false. For example, flags
                    // false, false, true tapped at 1 become false, true, false.
                    if (position != 0) {
                        for (int i = 0; i < mTeamLeaderboardList.size(); i++) {
                            if (i == position) {
                                isShowBoolList.add(i, !isShowBoolList.get(i));
                                isShowBoolList.remove(i + 1);
                            } else {
                                isShowBoolList.remove(i);
                                isShowBoolList.add(i, false);
                            }
                        }
                        // A full refresh is used because another row may have collapsed.
                        notifyDataSetChanged();
                    }
                }
            });


            // The position is stored as the tag and read back on click to pick the row.
            ldHolder.fullScoreBtn.setTag(position);
            ldHolder.fullScoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int previousItem = selectedPosition;
                    // With team play on, the button opens the team profile instead of expanding
                    // the members.
                    if (mTeamPlay > 0) {
                        int rowPos = (int) v.getTag();
                        Leaderboard boardRow = mTeamLeaderboardList.get(rowPos);
                        if (boardRow != null) {
                            int netto = 0;
                            if (boardRow.getNettoSum() != null) {
                                netto = boardRow.getNettoSum();
                            }
                            // This rank is a bare number, without the T tie prefix shown in the
                            // row.
                            int position = ScorecardUtil.getPlayerPosition(mTeamLeaderboardList, rowPos, false, null);
                            if (mScorecardActivity != null) {
                                try {
                                    String hole = null;
                                    // The thru value is F when the row is finished, otherwise the
                                    // hole number, otherwise a dash.
                                    if (boardRow.getFinished() != null && boardRow.getFinished()) {
                                        hole = "F";
                                    } else {

                                        if (boardRow.getHoleNumber() != null) {
                                            int holeNumber = boardRow.getHoleNumber();
                                            hole = "" + holeNumber;
                                        } else {
                                            hole = "-";
                                        }
                                    }
                                    ScorecardActivity.mTeamprofile = boardRow.getProfileTeam();
                                    onParticipantClick(boardRow.getParticipant(), "" + position, Boolean.TRUE.equals(boardRow.getFinished()), netto, rowPos, hole);
                                } catch (Exception e) {
                                }
                            }
                        }
                        return;
                    } else {
                        // Without team play, the button toggles this row's member list. With row 2
                        // selected, tapping row 3 refreshes rows 2 and 3; tapping 3 again resets
                        // the selection to -1 and refreshes only row 3.
                        selectedPosition = position;
                        if (selectedPosition == previousItem) {
                            selectedPosition = -1;
                            notifyItemChanged(previousItem);
                        } else {
                            notifyItemChanged(previousItem);
                            notifyItemChanged(position);
                        }
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // Includes the header row.
        return mTeamLeaderboardList.size();
    }


    /**
     * Acts only when team play is on and the team tab is selected. It collects, through the
     * profiles cache callback, the profile of each leaderboard participant whose owner id matches
     * the clicked participant's, ignoring case. A participant with a null owner id throws inside
     * the try and is skipped.
     */
    public void onParticipantClick(Participant participant, String rank, boolean finished, int netto, int pos, String hole) {
        if (mScorecardActivity.mTournament.getTeamPlay() > 0) {
            if (isTeamTabSelect) {
                ArrayList<Profile> profileList = new ArrayList<>();

                for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                    Participant ps = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                    Participant p = participant;
                    try {
                        if (ps.getOwnerId().equalsIgnoreCase(p.getOwnerId())) {
                            mProfileCache.getProfile(ps.getId(), profile -> profileList.add(profile));
                        }
                    } catch (Exception e) {
                    }
                }


                // If the current user's profile id appears exactly twice, the copy at the last
                // matching index is removed so the user is listed once.
                if (profileList.size() > 0) {
                    int clicTimes = 0;
                    int pos1 = 0;
                    for (int k = 0; k < profileList.size(); k++) {
                        try {
                            Profile p = profileList.get(k);
                            String profileId = p.getId();
                            if (profileId != null && profileId.equalsIgnoreCase(mUserId)) {
                                clicTimes++;
                                pos1 = k;
                            }
                        } catch (Exception e) {
                        }

                    }
                    if(clicTimes==2){
                        profileList.remove(pos1);
                    }

                }
                gotoTeamScoreCardProfile(mScorecardActivity.mParticipantsLeaderboardList, rank, profileList, netto,participant,pos,hole);
            }
        }
    }

    /**
     * Builds the TeamProfileFragment arguments from the owner id, the participants, the collected
     * profiles, rank, netto and thru value. It then sets the toolbar title to the event name and
     * adds the fragment through the activity's fragment manager.
     */
    private void gotoTeamScoreCardProfile(List<Participant> participants, String rank, ArrayList<Profile> cacheProfileList, int netto,
                                          Participant participant, int pos, String hole) {
        String mOwnerId = participant.getOwnerId();
        TeamProfileFragment fragment = new TeamProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", mOwnerId);
        bundle.putSerializable("user_id_list", (Serializable) participants);
        bundle.putSerializable("user_profile_list", cacheProfileList);
        bundle.putSerializable("mOwnerId", mOwnerId);

        bundle.putBoolean("on click full scorecard button of team leaderboard", true);
        bundle.putString("bundle_rank", rank);
        bundle.putInt("bundle_netto", netto);
        if (hole != null)
            bundle.putString("bundle_thru", hole);

        // The tournament id is added only for tournament scorecards.
        if (mScorecardActivity.isTournament()) {
            String tournamentId = mScorecardActivity.getTournamentScorecard().getId();
            bundle.putString("bundle_tournament_id", tournamentId);
        }
        /*manual users get their name and avatar passed along*/
        if (cacheProfileList.size() > 0 && cacheProfileList.get(0).getType() == ProfileType.MANUAL_USER.getValue()) {
            bundle.putBoolean("bundle_is_manual", true);
            bundle.putString("bundle_user_name", ((ProfileManual) cacheProfileList.get(0)).getName());
            bundle.putString("BUNDLE_USER", cacheProfileList.get(0).getAvatar());
        }
        fragment.setArguments(bundle);
        mScorecardActivity.setToolbar(mScorecardActivity.getEventName());
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), fragment, TeamProfileFragment.TAG);
    }


}
