/*
 * Lists the signed-in user's multi-round competitions in a RecyclerView. Each card shows the name,
 * number of rounds, scoring type, the user's net total and rank, and a horizontal nested list of
 * its rounds. On each bind, the row's tournaments are picked out of DataManager's full tournament
 * list and handed to a RoundAdapter. Tapping the card opens ScorecardActivity for the first picked
 * tournament. The user id is read once from shared preferences and keys every leaderboard and
 * entry lookup.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiRoundAdapter extends RecyclerView.Adapter<MultiRoundAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list directly, while setMultiRoundArrayList stores a
     * copy.
     */
    private ArrayList<MultiRound> multiRoundArrayList = new ArrayList<>();
    private Context context;
    /**
     * When non-null, the row whose id matches this one's id gets the whiteAlpha02 background.
     * Every other row gets post_grey_bckg.
     */
    private MultiRound selectedMultiRound = null;
    private MultiRoundAdapter.MultiRoundArchiveLongClicked longClicked;
    private ArchiveContract.Presenter presenter;
    private String mUserId;

    public MultiRoundAdapter(Context context, ArrayList<MultiRound> multiRoundArrayList, MultiRoundArchiveLongClicked longClicked, ArchiveContract.Presenter presenter) {
        this.context = context;
        this.longClicked = longClicked;
        this.presenter = presenter;
        this.multiRoundArrayList = multiRoundArrayList;

        // This value is the key for leaderboard maps, entry maps and the owner-id helpers in
        // DataManager.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multi_round_archive_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * True only when every check holds: the tournament has a non-empty multi-round id, the
     * multi-round has an entries map, DataManager reports the current user as its owner, and the
     * user's entry is true. The null check before the last test keeps a missing entry from being
     * unboxed.
     */
    public boolean isMultiRound(Tournament tournament, MultiRound multiRound) {
        return
                   tournament != null
                && !TextUtils.isEmpty(tournament.getMultiRoundId())
                && multiRound != null
                && multiRound.getEnteries() != null
                && DataManager.getInstance().getMultiRoundOwnerId(multiRound, mUserId).equals(mUserId)
                && multiRound.getEnteries().get(mUserId)!=null
                && multiRound.getEnteries().get(mUserId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // A nested match keeps DataManager's order. A tournament id listed twice in
        // getTournamentsRound adds that tournament twice.
        ArrayList<Tournament> finalTournamentArrayList = new ArrayList<>();
        for (ScorecardBase scorecardBase : DataManager.getInstance().getAllTournaments()) {
            for (String tournamentId : multiRoundArrayList.get(position).getTournamentsRound()) {
                if (tournamentId.equals(scorecardBase.getId())) {
                    finalTournamentArrayList.add((Tournament) scorecardBase);
                }
            }
        }
        // After reversal, index 0 is the last match in DataManager's order. The click handler
        // below opens that tournament.
        Collections.reverse(finalTournamentArrayList);
        // A new nested adapter is built on every bind, so a recycled card never shows rounds from
        // its previous multi-round.
        RoundAdapter roundAdapter = new RoundAdapter(context, finalTournamentArrayList, multiRoundArrayList.get(position));
        holder.tournamentRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.tournamentRecycleView.setAdapter(roundAdapter);

        holder.multiRoundName.setText(multiRoundArrayList.get(position).getName());
        holder.positionText.setText(getUserRank(multiRoundArrayList.get(position)));
        DataManager.getInstance().getMultiRoundOwnerId(multiRoundArrayList.get(position), mUserId);

        // If the leaderboard has no entry for the user, the total is set to empty text, so a
        // recycled card does not keep an earlier value.
        if (multiRoundArrayList.get(position).getLeaderboard().get(mUserId) != null) {
            if (multiRoundArrayList.get(position).getLeaderboard().get(mUserId) != null) {
                holder.totalText.setText(""+multiRoundArrayList.get(position).getLeaderboard().get(mUserId).getMultiRoundNettoSum());
            }
        } else {
            holder.totalText.setText("");
        }

        // Any format other than stableford is labelled as strokeplay.
        if (multiRoundArrayList.get(position).getScoringFormat() == ScorecardType.STABLEFORD.getValue()) {
            holder.typeText.setText(R.string.scorecard_type_stableford);
        } else {
            holder.typeText.setText(R.string.scorecard_type_strokeplay);
        }

        // Picks singular or plural, e.g. "(1 Round)" or "(3 Rounds)".
        if (multiRoundArrayList.get(position).getTournamentsRound().size() == 1) {
            holder.roundCount.setText("(" + multiRoundArrayList.get(position).getTournamentsRound().size() + " Round)");
        } else {
            holder.roundCount.setText("(" + multiRoundArrayList.get(position).getTournamentsRound().size() + " Rounds)");
        }


        // Both branches set a colour, because a recycled card may still carry the highlight from
        // another row.
        if (selectedMultiRound != null && multiRoundArrayList.get(position).getId().equals(selectedMultiRound.getId())) {
            holder.cl_row_scorecard_item.setCardBackgroundColor(context.getResources().getColor(R.color.whiteAlpha02));
        } else {
            holder.cl_row_scorecard_item.setCardBackgroundColor(context.getResources().getColor(R.color.post_grey_bckg));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A multi-round with no matching tournaments ignores taps.
                if (finalTournamentArrayList.isEmpty()) {
                    return;
                }
                ScorecardBase scorecardBase = finalTournamentArrayList.get(0);

                Intent intent = new Intent(context, ScorecardActivity.class);
                intent.putExtra("is from my archive", true);
                String scorecardOwnerId = DataManager.getInstance().getOwnerId(scorecardBase, mUserId);
                intent.putExtra("bundle_tournament_id", scorecardBase.getId());
                intent.putExtra("Owner id", scorecardOwnerId);
                intent.putExtra("bundle_multiround_tournament", true);
                // The scorecard screen is opened as an archived multi-round tournament, with the
                // user's status set to GOING.
                intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sorts all participants by net sum, highest first, with a null sum sorting as -1. It then
     * walks the sorted list and builds a rank for each entry, prefixing "T" when the entry ties
     * with a neighbour, and returns the current user's rank. Example with sums 40, 38, 38, 35 and
     * the user third: entry one gives "1", entry two matches its next so gives "T2", entry three
     * matches the previous so gives "T2" and moves to rank 4, and entry four gives "4". The user
     * gets "T2".
     */
    public String getUserRank(MultiRound multiRound) {
        try {
            List<Leaderboard> leaderboards = multiRound.getAllParticipantMultiRoundLeaderboard();
            Collections.sort(leaderboards, (leaderboard, leaderboard2) -> {
                Integer nettoRank = leaderboard.getMultiRoundNettoSum() != null ?
                        leaderboard.getMultiRoundNettoSum() : -1;
                Integer nettoRank2 = leaderboard2.getMultiRoundNettoSum() != null ?
                        leaderboard2.getMultiRoundNettoSum() : -1;
                return nettoRank2.compareTo(nettoRank);
            });
            // This is the look-ahead distance to the next entry, and it stays 1.
            int position = 1;
            int previousValue = 1;
            int rankPosition = previousValue;
            for (int localIndex = 0; localIndex < leaderboards.size(); localIndex++) {
                Leaderboard leaderboard = leaderboards.get(localIndex);
                // A null sum counts as 0 while ranking, although it sorted as -1.
                Integer multiRoundNettoSum = leaderboard.getMultiRoundNettoSum() != null ? leaderboard.getMultiRoundNettoSum() : 0;
                // Past the last entry there is no look-ahead value, so the final entry is not
                // compared against one.
                boolean hasNext = localIndex + position < leaderboards.size();
                Integer nextSum = hasNext ? leaderboards.get(localIndex + position).getMultiRoundNettoSum() : null;
                int nextMultiRoundNettoSum = nextSum != null ? nextSum : 0;
                String rank;
                // rankPosition advances to the 1-based rank of the next entry
                if (hasNext && previousValue == nextMultiRoundNettoSum) {
                    rank = "T" + String.valueOf(rankPosition);
                } else if (previousValue == multiRoundNettoSum) {
                    rank = "T" + String.valueOf(rankPosition);
                    rankPosition = localIndex + 2;
                } else if (hasNext && nextMultiRoundNettoSum == multiRoundNettoSum) {
                    rank = "T" + String.valueOf(rankPosition);
                } else {
                    rank = String.valueOf(rankPosition);
                    rankPosition = localIndex + 2;
                }
                previousValue = multiRoundNettoSum;
                if (leaderboard.getParticipant().getId().equals(mUserId)) {
                    return rank;
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "getUserRank: " + e.getMessage());
        }
        // "1" is also returned when the list is empty, when the user is not in it, or when any
        // exception was logged above.
        return "1";
    }

    @Override
    public int getItemCount() {
        return multiRoundArrayList.size();
    }

    public ArrayList<MultiRound> getMultiRoundArrayList() {
        return multiRoundArrayList;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter, and
     * every row is rebound.
     */
    public void setMultiRoundArrayList(ArrayList<MultiRound> multiRoundArrayList) {
        this.multiRoundArrayList = new ArrayList<>(multiRoundArrayList);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the card's child views so each bind avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cl_row_scorecard_item;
        RecyclerView tournamentRecycleView;
        TextView multiRoundName, roundCount, totalText, typeText, positionText;


        public ViewHolder(View itemView) {
            super(itemView);

            this.cl_row_scorecard_item = itemView.findViewById(R.id.cl_row_scorecard_item);
            this.tournamentRecycleView = itemView.findViewById(R.id.tournamentRecycleView);
            this.multiRoundName = itemView.findViewById(R.id.multiRoundName);
            this.roundCount = itemView.findViewById(R.id.roundCount);
            this.totalText = itemView.findViewById(R.id.totalText);
            this.typeText = itemView.findViewById(R.id.typeText);
            this.positionText = itemView.findViewById(R.id.positionText);


        }
    }

    /**
     * Gives a listener the long-pressed multi-round together with a callback for the remove
     * action.
     */
    public interface MultiRoundArchiveLongClicked {
        void onLongMultiRoundArchiveClick(MultiRound multiRound, MultiRoundArchiveCallback callback);

        interface MultiRoundArchiveCallback {
            void onMultiRoundArchiveRemoveClick();
        }
    }
}
