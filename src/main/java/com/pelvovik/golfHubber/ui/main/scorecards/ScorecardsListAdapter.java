/*
 * Shows scorecards as cards in a RecyclerView. Each row gets its club's avatar and name from a
 * profile cache, plus the scorecard's name, date, format and a status derived from the
 * leaderboard, and its participants as either a flat list or left and right teams. Both
 * setScorecardList and appendScorecardsList rebuild the per-scorecard profile map through
 * fetchProfiles. Each profile that arrives redraws the whole list, so rows fill in gradually. A
 * tap opens the scorecard screen by id. A long press stores the scorecard in one shared selection
 * field, which onBindViewHolder reads to tint that card, and hands it to the callback with a hook
 * that clears the selection.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.chat.create.AddedUsersAdapter;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.MatchPlayAdapter;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.StableShowTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ItemDecorator;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ScorecardsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = ScorecardsListAdapter.class.getSimpleName();

    /**
     * Row n of the RecyclerView is index n here. setScorecardList stores the caller's list object
     * itself, and later clear or addAll calls change that same object.
     */
    public List<Scorecard> mScorecardsList;

    /**
     * Only one scorecard is selected at a time. Rows compare it by id, so the tint follows the
     * scorecard even when the list object is replaced.
     */
    private Scorecard mSelectedScorecard = null;

    //cache
    public Map<String, List<Profile>> mScorecardsProfiles;
    /**
     * Shared profile cache, used both for the club shown on each row and for the participant
     * profiles gathered in fetchProfiles.
     */
    protected ProfilesCache mProfilesCache;

    protected Context mContext;
    protected FragmentManager mFragmentManager;
    /**
     * Id of the signed-in user, read from preferences under "user_id". setScorecardStatus uses it
     * as the leaderboard key.
     */
    protected String mUserId;

    /**
     * Receives long-pressed scorecards. In the first constructor this is the activity passed in,
     * which therefore implements ScorecardLongClicked.
     */
    private ScorecardLongClicked mCallback;

    /**
     * Starts with an empty list and an empty profile map and reads the user id from preferences.
     */
    public ScorecardsListAdapter(Context context, android.app.FragmentManager fragmentManager, ScorecardsListActivityNew callback) {
        mContext = context;
        mCallback = callback;

        mScorecardsList = new ArrayList<>();
        mScorecardsProfiles = new HashMap<>();
        mProfilesCache = ProfilesCache.getInstance(context);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    /**
     * Same setup, but also keeps the support fragment manager that each row hands to its
     * AddedUsersAdapter.
     */
    public ScorecardsListAdapter(Context context, FragmentManager fragmentManager, ScorecardLongClicked callback) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mCallback = callback;

        mScorecardsList = new ArrayList<>();
        mScorecardsProfiles = new HashMap<>();
        mProfilesCache = ProfilesCache.getInstance(context);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_scorecard_item_new, viewGroup, false);

        return new ScorecardHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScorecardHolder scorecardHolder = (ScorecardHolder) holder;
        Scorecard scorecard = mScorecardsList.get(position);
        // Tags the row with the scorecard id so the club lookup below can tell whether this holder
        // has since been rebound to another scorecard.
        scorecardHolder.itemView.setTag(scorecard.getId());
        mProfilesCache.getProfile(mScorecardsList.get(position).getCid(), profile -> {
            // Drops a stale result. For example, if the holder is bound to A and then rebound to B
            // before A's club arrives, the tag reads B and A's avatar is not drawn.
            if (!scorecard.getId().equals(scorecardHolder.itemView.getTag()))
                return;
            // The profile fetched for cid is cast to ProfileClub, so that id must refer to a club
            // profile.
            ProfileClub clubProfile = (ProfileClub) profile;
            ImageBindUtils.setClubProfileAvatar(mContext, scorecardHolder.mAvatarCIV, clubProfile.getAvatar());
            scorecardHolder.tv_club_name.setText(clubProfile.getName());
        });
        scorecardHolder.mScorecardNameTV.setText(scorecard.getName());

        scorecardHolder.mDateTV.setText(DateTimeUtils.displayTournamentDateWithDay(scorecard.getDate()));
        // If resolving the type name fails, the format text is blanked instead of keeping the text
        // from a recycled row.
        try {
            scorecardHolder.mFormatTV.setText(ScorecardType.getType(scorecard.getType()).getNameResId());
        } catch (Exception e) {
            scorecardHolder.mFormatTV.setText("");
        }
        setScorecardStatus(scorecard, scorecardHolder);
        AddedUsersAdapter addedUsersAdapter = null;

        //add users
        if (scorecard.getAllParticipants() != null && !scorecard.getAllParticipants().isEmpty() && scorecard.getAllParticipants().size() > 1) {
            scorecardHolder.mSeparatorV.setVisibility(View.VISIBLE);
            scorecardHolder.mAddedUsersRV.setVisibility(View.VISIBLE);
            // For every type except matchplay, a new flat-list adapter is built on each bind and
            // filled below if profiles have already arrived.
            if (scorecard.getType() != ScorecardType.MATCHPLAY.getValue()) {
                addedUsersAdapter = new AddedUsersAdapter(mContext, mFragmentManager, null);
                addedUsersAdapter.setScorecardBase(scorecard);

                scorecardHolder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
                scorecardHolder.mAddedUsersRV.setVisibility(View.VISIBLE);

                scorecardHolder.mAddedUsersRV.setAdapter(addedUsersAdapter);
                scorecardHolder.mAddedUsersRV.invalidateItemDecorations();
                scorecardHolder.mAddedUsersRV.invalidate();
            }

            // Entries come from fetchProfiles. The value is null until the first profile for this
            // scorecard arrives, and the redraw that arrival triggers fills the list.
            List<Profile> profiles = mScorecardsProfiles.get(scorecard.getId());
            if (profiles != null) {
                // Team view for matchplay, and for stableford in the better-balls or combined
                // format. Every other case uses the flat list.
                if (scorecard.getType() == ScorecardType.MATCHPLAY.getValue() || (scorecard.getType() == ScorecardType.STABLEFORD.getValue() && scorecard.getFormatType() != null && (scorecard.getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || scorecard.getFormatType().equals(MatchplayFormat.COMBINED.getValue())))) {
                    if (scorecard.getType() == ScorecardType.MATCHPLAY.getValue()) {
                        scorecardHolder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
                        scorecardHolder.mAddedUsersRV.setVisibility(View.GONE);
                        getMatchPlayTeam(profiles, scorecard, scorecardHolder);
                    } else {
                        scorecardHolder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
                        scorecardHolder.mAddedUsersRV.setVisibility(View.GONE);

                        getStableTeam(profiles, scorecard, scorecardHolder);
                    }
                } else if (addedUsersAdapter != null)
                    addedUsersAdapter.appendUsersList(profiles);
            }
        } else {
            scorecardHolder.mSeparatorV.setVisibility(View.GONE);
            scorecardHolder.mAddedUsersRV.setVisibility(View.GONE);
            scorecardHolder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
        }

        // The tint is set on every bind because holders are reused. The selected scorecard gets
        // whiteAlpha02 and all others get the normal list background.
        if (mSelectedScorecard != null && mScorecardsList.get(position).getId().equals(mSelectedScorecard.getId())) {
            scorecardHolder.mRootCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.whiteAlpha02));
        } else
            scorecardHolder.mRootCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.scorecardlistBg));
    }

    /**
     * Clears the selection and redraws every row so the tinted card returns to normal.
     */
    public void unSelectScorecardt() {
        mSelectedScorecard = null;
        notifyDataSetChanged();
    }

    /**
     * Picks the status label and value by scorecard type. Matchplay shows standings from the
     * current user's matchPlayLeaderboard: with left 3 and right 1 it shows "2" plus the up text
     * on the red ring, with left 1 and right 3 it shows "2" plus the up text on the blue ring, and
     * equal scores show the all-square text. Any failure reading that entry is swallowed and
     * leaves the neutral ring with empty text.
     */
    private void setScorecardStatus(Scorecard scorecard, ScorecardHolder scorecardHolder) {
        // mutate gives this row its own drawable state, so changing its background does not affect
        // other users of the same resource.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.transparent_circle).mutate();
        scorecardHolder.mStatus.setBackground(drawable);
        Integer currentScore = 0;
        if (scorecard.getType() == ScorecardType.MATCHPLAY.getValue()) {
            Drawable strok = ContextCompat.getDrawable(mContext, R.drawable.both_score_round_trance).mutate();
            scorecardHolder.mStatus.setBackground(strok);
            scorecardHolder.mStatus.setText("");
            scorecardHolder.mStatusLabel.setText(R.string.standingsS);
            try {
                // Leaderboard is keyed first by the current user id and then by
                // "matchPlayLeaderboard".
                Integer leftTeamScore = scorecard.getLeaderboard().get(mUserId).get("matchPlayLeaderboard").getLeftTeamScore();
                Integer rightTeamScore = scorecard.getLeaderboard().get(mUserId).get("matchPlayLeaderboard").getRightTeamScore();
                if (leftTeamScore != null && rightTeamScore != null) {
                    if (leftTeamScore > rightTeamScore) {
                        strok = ContextCompat.getDrawable(mContext, R.drawable.red_score_round).mutate();
                        int value = leftTeamScore - rightTeamScore;
                        scorecardHolder.mStatus.setText(value + mContext.getString(R.string.upS));
                    } else if (leftTeamScore < rightTeamScore) {
                        strok = ContextCompat.getDrawable(mContext, R.drawable.blue_score_round).mutate();
                        int value = rightTeamScore - leftTeamScore;

                        scorecardHolder.mStatus.setText(value + mContext.getString(R.string.upS));
                    } else {
                        strok = ContextCompat.getDrawable(mContext, R.drawable.both_score_round).mutate();
                        scorecardHolder.mStatus.setText(mContext.getString(R.string.asS));
                    }
                }
            } catch (Exception e) {
            }
            // strok is applied after the try, so the background is the coloured ring chosen above
            // or, if none was chosen, the neutral ring.
            scorecardHolder.mStatus.setBackground(strok);
            scorecardHolder.mStatusLabel.setVisibility(View.VISIBLE);
            scorecardHolder.mStatus.setVisibility(View.VISIBLE);
        } else if (scorecard.getType() == ScorecardType.STABLEFORD.getValue() && scorecard.getFormatType() != null && (scorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecard.getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            scorecardHolder.mStatusLabel.setVisibility(View.GONE);
            scorecardHolder.mStatus.setVisibility(View.GONE);
        } else if (scorecard.getLeaderboard() != null) {
            Integer score = null;
            if (scorecard.getLeaderboard().get(scorecard.getUid()) != null && scorecard.getLeaderboard().get(scorecard.getUid()).get(mUserId) != null)
                score = scorecard.getLeaderboard().get(scorecard.getUid()).get(mUserId).getNettoSum();
            if (scorecard.getType() == ScorecardType.STROKEPLAY.getValue()) {
                scorecardHolder.mStatusLabel.setText(R.string.strokeplay_status);
            } else {
                scorecardHolder.mStatusLabel.setText(R.string.stableford_status);
            }
            scorecardHolder.mStatusLabel.setVisibility(View.VISIBLE);
            scorecardHolder.mStatus.setVisibility(View.VISIBLE);

            // A strokeplay pickup value shows the no-return text instead of the number. A missing
            // score shows an empty value.
            if (scorecard.getType() == ScorecardType.STROKEPLAY.getValue() && score != null && score.equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                scorecardHolder.mStatus.setText(mContext.getString(R.string.nrS));
            } else if (score == null) {
                scorecardHolder.mStatus.setText("");
            } else {
                scorecardHolder.mStatus.setText(String.valueOf(score));
            }
        } else {
            scorecardHolder.mStatus.setText("");
            scorecardHolder.mStatusLabel.setVisibility(View.GONE);
            scorecardHolder.mStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mScorecardsList.size();
    }

    /**
     * An empty query starts a fresh list, and any other query appends its results after the
     * current rows. For example, "" with 5 sorted results leaves exactly those 5, while a query
     * with 3 results adds 3 after the existing rows. searchQuery must be non-null because equals
     * is called on it.
     */
    public void appendScorecardsList(SortedSet<Scorecard> sortedScorecards, String searchQuery) {
        if (searchQuery.equals(""))
            mScorecardsList.clear();

        mScorecardsList.addAll(sortedScorecards);
        fetchProfiles();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the map from scorecard id to participant profiles. Clearing it first drops entries
     * from the previous list. Each profile callback adds to its scorecard's entry and redraws the
     * whole adapter.
     */
    private void fetchProfiles() {
        mScorecardsProfiles.clear();
        for (Scorecard scorecard : mScorecardsList) {
            Set<Participant> participants = scorecard.getAllParticipants();
            // A TreeSet requests each participant id only once per scorecard, in sorted order.
            SortedSet<String> ids = new TreeSet<>();
            if (participants != null) {
                for (Participant participant : participants) {
                    if (scorecard.getType() != ScorecardType.MATCHPLAY.getValue()) {
                        ids.add(participant.getId());
                    } else {
                        ids.add(participant.getId());
                    }
                }
                for (String id : ids)
                    mProfilesCache.getProfile(id, profile -> {
                        // Gets or creates this scorecard's list. Putting it back each time is what
                        // stores a newly created list.
                        List<Profile> participantsProfiles = mScorecardsProfiles.get(scorecard.getId());
                        if (participantsProfiles == null) {
                            participantsProfiles = new ArrayList<>();
                        }
                        participantsProfiles.add(profile);
                        mScorecardsProfiles.put(scorecard.getId(), participantsProfiles);
                        notifyDataSetChanged();
                    });
            }
        }
    }

    /**
     * Splits profiles into sides by finding the MatchPlayTeam whose players include the profile's
     * id and reading that team's left flag. A profile in no team is left out, and an error while
     * reading the teams skips that profile. An adapter is set only when both sides are the same
     * size; for example, a 2 v 1 split sets nothing on the team list.
     */
    public void getMatchPlayTeam(List<Profile> profiles, Scorecard card, ScorecardHolder scorecardHolder) {
        Set<Profile> leftTeam = new HashSet<>();
        Set<Profile> rightTeam = new HashSet<>();

        for (Profile profile : profiles) {
            try {
                for (MatchPlayTeam team : card.getMatchPlayTeam()) {
                    if (team.getPlayers().get(profile.getId()) != null) {
                        if (team.getLeftTeam()) {
                            leftTeam.add(profile);
                        } else {
                            rightTeam.add(profile);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (rightTeam.size() == leftTeam.size()) {
            MatchPlayAdapter teamAdapter = new MatchPlayAdapter(mContext, rightTeam, leftTeam);
            // The decoration is added only for two-a-side, and only when the list has none yet, so
            // rebinding a recycled holder does not stack decorations.
            if (rightTeam.size() == 2 && scorecardHolder.mAddedUsersRVMatchPlay.getItemDecorationCount() == 0) {
                scorecardHolder.mAddedUsersRVMatchPlay.addItemDecoration(new ItemDecorator(-45, true));
            }
            scorecardHolder.mAddedUsersRVMatchPlay.setAdapter(teamAdapter);
        }
    }

    /**
     * Same left and right split as getMatchPlayTeam but driven by the stableford teams. Here the
     * decoration is added whenever the list has none, regardless of team size, and the adapter
     * also receives the scorecard.
     */
    public void getStableTeam(List<Profile> profiles, Scorecard card, ScorecardHolder scorecardHolder) {
        Set<Profile> leftTeam = new HashSet<>();
        Set<Profile> rightTeam = new HashSet<>();

        for (Profile profile : profiles) {
            try {
                for (StableFordTeam team : card.getStableFordTeams()) {
                    if (team.getPlayers().get(profile.getId()) != null) {
                        if (team.getLeftTeam()) {
                            leftTeam.add(profile);
                        } else {
                            rightTeam.add(profile);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (rightTeam.size() == leftTeam.size()) {
            StableShowTeamAdapter teamAdapter = new StableShowTeamAdapter(rightTeam, leftTeam, card);
            if (scorecardHolder.mAddedUsersRVMatchPlay.getItemDecorationCount() == 0) {
                scorecardHolder.mAddedUsersRVMatchPlay.addItemDecoration(new ItemDecorator(-30, true));
            }
            scorecardHolder.mAddedUsersRVMatchPlay.setAdapter(teamAdapter);
        }
    }

    /**
     * Keeps the caller's list object rather than copying it, then refetches profiles and redraws.
     * scorecards must be non-null because fetchProfiles iterates it.
     */
    public void setScorecardList(List<Scorecard> scorecards) {
        mScorecardsList = scorecards;
        fetchProfiles();
        notifyDataSetChanged();
        Log.d(TAG, "setScorecardList: size=" + scorecards.size());
    }


    /**
     * Removes the first scorecard whose id matches and sends an item-removed notice, so only that
     * row is updated. An unknown id changes nothing, and the profile map is not touched.
     */
    public void remove(String scorecardId) {
        Scorecard scToRemove = null;
        int position = -1;

        for (int i = 0; i < mScorecardsList.size(); i++) {
            if (mScorecardsList.get(i).getId().equals(scorecardId)) {
                scToRemove = mScorecardsList.get(i);
                position = i;
                break;
            }
        }
        if (scToRemove != null && position != -1) {
            mScorecardsList.remove(scToRemove);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the rows only. The profile map keeps its entries until the next fetchProfiles.
     */
    public void clearAdpter() {
        mScorecardsList.clear();
        notifyDataSetChanged();
    }

    /************************************************************************************************************************************************************
     * Interfaces
     *************************************************************************************************************************************************************/

    public interface ScorecardLongClicked {
        /**
         * The adapter's Callback clears the selection and redraws, so the receiver calls
         * onScorecardRemoveClick once it is done with the selected scorecard.
         */
        void onLongScorecardClick(Scorecard scorecard, Callback adapterCallback);

        interface Callback {
            void onScorecardRemoveClick();
        }
    }

    /************************************************************************************************************************************************************
     * View Holders
     *************************************************************************************************************************************************************/

    class ScorecardHolder extends RecyclerView.ViewHolder {
        /**
         * Inner holder so its handlers can read the adapter's list, context, selection and
         * callback. Butter Knife fills the annotated fields from the row.
         */
        @BindView(R.id.cl_row_scorecard_item)
        CardView mRootCL;
        @BindView(R.id.iv_club_avatar)
        CircleImageView mAvatarCIV;
        @BindView(R.id.tv_club_name)
        TextView tv_club_name;
        @BindView(R.id.tv_scorecard_name)
        TextView mScorecardNameTV;
        @BindView(R.id.tv_date)
        TextView mDateTV;
        @BindView(R.id.tv_format)
        TextView mFormatTV;
        @BindView(R.id.rv_added_users)
        RecyclerView mAddedUsersRV;
        @BindView(R.id.rv_added_users_matchplay)
        RecyclerView mAddedUsersRVMatchPlay;
        @BindView(R.id.view_separator)
        View mSeparatorV;
        @BindView(R.id.tv_scorecard_with)
        TextView mScWithTV;
        @BindView(R.id.tv_status_label)
        TextView mStatusLabel;
        @BindView(R.id.tv_status)
        TextView mStatus;

        /**
         * Layout managers are set once per holder, since binding only swaps adapters. Participants
         * sit in a centered wrapping row, and teams sit in a vertical list.
         */
        public ScorecardHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            mAddedUsersRV.setLayoutManager(flexboxLayoutManager);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mAddedUsersRVMatchPlay.setLayoutManager(layoutManager);
        }

        @OnClick(R.id.cl_row_scorecard_item)
        public void onScorecardClick() {
            // Clears any long-press selection before leaving, so no tinted card remains on return.
            if (mSelectedScorecard != null) {
                mSelectedScorecard = null;
                notifyDataSetChanged();
            }
            // The scorecard is found by layout position, and only its id is sent to the scorecard
            // screen, under "bundle_scorecard_id".
            Scorecard scorecard = mScorecardsList.get(getLayoutPosition());
            Intent scorecardIntent = new Intent(mContext, ScorecardActivity.class);
            scorecardIntent.putExtra("bundle_scorecard_id", scorecard.getId());
            mContext.startActivity(scorecardIntent);
        }

        @OnLongClick(R.id.cl_row_scorecard_item)
        public boolean onLongClicked() {
            // The card is tinted at once, and the redraw below then tints this row and clears any
            // other. Returning true consumes the press.
            mRootCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.whiteAlpha02));
            mSelectedScorecard = mScorecardsList.get(getLayoutPosition());
            mCallback.onLongScorecardClick(mSelectedScorecard, () -> {
                mSelectedScorecard = null;
                notifyDataSetChanged();
            });

            notifyDataSetChanged();
            return true;
        }
    }
}
