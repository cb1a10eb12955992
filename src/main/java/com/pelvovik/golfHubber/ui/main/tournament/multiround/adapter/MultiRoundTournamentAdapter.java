/*
 * RecyclerView adapter that shows one expandable card per round of a multi-round tournament,
 * filling each card from the Tournament at its position. Whether a card is expanded is stored on
 * the Tournament objects themselves through isOpened/setOpened, not in the adapter, and the top
 * button's listener rewrites those flags and then rebinds every row. After a tap, at most the
 * tapped round is open. The played label appears only when the current user's own leaderboard
 * entry is finished.
 */
package com.pelvovik.golfHubber.ui.main.tournament.multiround.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Course;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Map;

public class MultiRoundTournamentAdapter extends RecyclerView.Adapter<MultiRoundTournamentAdapter.ViewHolder> {
    private ArrayList<Tournament> tournamentArrayList;
    private Context context;
    /**
     * Used as both the owner key and the account key when reading the nested leaderboard map.
     */
    private String mUserId;

    public void  setTournamentArrayList(ArrayList<Tournament> tournamentArrayList){
        // The list is copied, so later edits to the caller's list don't change the rows, but the
        // Tournament objects, and so their opened flags, are still shared with the caller.
        this.tournamentArrayList=new ArrayList<>(tournamentArrayList);
        notifyDataSetChanged();
    }

    public MultiRoundTournamentAdapter(Context context,ArrayList<Tournament> arrayList,String uid){
        this.context=context;
        mUserId=uid;
        // Unlike the setter, this keeps the caller's list itself rather than a copy.
        this.tournamentArrayList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.multi_round_item, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set the arrow, colour and visibility, because a recycled holder may still
        // show the other state from an earlier row.
        if (tournamentArrayList.get(position).isOpened()) {
            holder.topBtn.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.ic_up),null);
            holder.view1.setVisibility(View.VISIBLE);
            holder.topBtn.setTextColor(ContextCompat.getColor(context, R.color.green));
            holder.detailLay.setVisibility(View.VISIBLE);
        } else {
            holder.topBtn.setCompoundDrawablesWithIntrinsicBounds( null,null,ContextCompat.getDrawable(context, R.drawable.ic_down),null);
            holder.topBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.detailLay.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
        }


        //Played Button visibility
        holder.playedBtn.setVisibility(View.GONE);

        // Reset to GONE just above for the same recycling reason. The leaderboard is keyed by
        // owner and then by account, and only the user's entry under their own owner key counts,
        // so each level is null-checked before getFinished is read.
        if (tournamentArrayList.get(position).getLeaderboard() != null &&
                tournamentArrayList.get(position).getLeaderboard().get(mUserId)!=null&&
                tournamentArrayList.get(position).getLeaderboard().get(mUserId).get(mUserId)!=null&&
                tournamentArrayList.get(position).getLeaderboard().get(mUserId).get(mUserId).getFinished()) {

            holder.playedBtn.setVisibility(View.VISIBLE);
        }

        //get slopeRating
        holder.slopeRatingTxt.setText(tournamentArrayList.get(position).getSlopeRating() + "");

        //user handicap
        holder.userHandicapTxt.setText(tournamentArrayList.get(position).getHandicap_percentage() + "");

        //tee and color, read from the club's courses; a round owned by a profile that is not a
        // club has none, and its row leaves them blank
        Map<String, Course> courses = tournamentArrayList.get(position).getmProfileClub().getCourses();
        // Cleared before the null check so that a recycled row for a round with no courses doesn't
        // keep a previous round's tee or course name.
        holder.teeTypeName.setText("");
        holder.courseName.setText("");
        if (courses != null) {
       // The tournament's course key selects the course, and its tee key selects the tee within
       // that course.
       Tee tee = tournamentArrayList.get(position).getmProfileClub().getCourses().get(tournamentArrayList.get(position).getCourse()).getTees().get(tournamentArrayList.get(position).getTee());
        holder.teeTypeName.setText(tee.getName());

        // The tee's colour name is lowercased and mapped to a scorecard background enum, whose r,
        // g and b values tint the tee icon.
        ScorecardTableItem.ScorecardItemBackground itemBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(tee.getColor().toLowerCase());

        holder.teesCol.setColorFilter(Color.rgb(itemBackground.r(), itemBackground.g(), itemBackground.b()));
        holder.courseName.setText(courses.get(tournamentArrayList.get(position).getCourse()).getName());
        }

        //date
        Long timestamp=tournamentArrayList.get(position).getStartDate();
        // The same start timestamp is formatted twice, once as the date and once as the time.
        String stringDate=DateTimeUtils.displayTournamentDateWithDayMulti(timestamp);

        //time
         String stringTime= DateTimeUtils.displayTournamentDateWithDayMultiTime(timestamp);

        //set date time
        holder.startDateTxt.setText(stringDate);
        holder.startTimeTxt.setText(stringTime);

            holder.roundName.setText( tournamentArrayList.get(position).getEventName());
        holder.clubName.setText( tournamentArrayList.get(position).getClubName());
        // The label comes from list order, not from any round field: position 0 shows "ROUND-1"
        // and position 2 shows "ROUND-3".
        holder.topBtn.setText("ROUND-"+(position+1));
        // Toggle the tapped round and collapse all others
        holder.topBtn.setOnClickListener(v->{
                    // Example: with three rounds and round 2 open, tapping round 1 opens round 1
                    // and closes round 2. Tapping an already open round closes it and leaves every
                    // round collapsed. The position used here is the one captured when the row was
                    // bound.
                    for (int i = 0; i <tournamentArrayList.size(); i++){
                        if (i==position){
                            if (tournamentArrayList.get(position).isOpened()) {
                                tournamentArrayList.get(position).setOpened(false);
                            } else {
                                tournamentArrayList.get(position).setOpened(true);
                            }                    }
                        else{
                            tournamentArrayList.get(i).setOpened(false);
                        }     }
                    // A full rebind is needed because rows other than the tapped one may have
                    // changed state.
                    notifyDataSetChanged();

                });

    }
    @Override
    public int getItemCount() {
        return tournamentArrayList.size();
    }
    /**
     * Scans every owner's inner map for an entry keyed by the user and returns that owner's key,
     * or an empty string when the leaderboard is null, empty or has no match. The break leaves
     * only the inner loop, so if several owners hold the user, the last match in iteration order
     * is returned.
     */
    private String getOwnerId(ScorecardBase mCurrentScorecard) {
        String leaderboardOwnerId = "";

        Map<String, Map<String, Leaderboard>> lb = mCurrentScorecard.getLeaderboard();
        if(lb != null && mCurrentScorecard.getLeaderboard().size() > 0){
            for (Map.Entry<String, Map<String, Leaderboard>> ownerPair : mCurrentScorecard.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> accountPair : ownerPair.getValue().entrySet()) {
                    if (accountPair.getKey().equals(mUserId)) {
                        leaderboardOwnerId = ownerPair.getKey();
                        break;
                    }
                }
            }
        }

        return leaderboardOwnerId;
    }
    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView startDateTxt,startTimeTxt,courseName,playedBtn,clubName,teeTypeName,slopeRatingTxt,playingHoleTxt,userHandicapTxt,roundName;
        ImageView teesCol;
        Button topBtn;
        View view1;
        LinearLayout detailLay;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view1=itemView.findViewById(R.id.view1);
            playedBtn=itemView.findViewById(R.id.playedBtn);
            detailLay=itemView.findViewById(R.id.detailLay);
            topBtn=itemView.findViewById(R.id.topBtn);
            roundName=itemView.findViewById(R.id.roundName);
            courseName=itemView.findViewById(R.id.courseName);
            clubName=itemView.findViewById(R.id.clubName);
            teeTypeName=itemView.findViewById(R.id.teeTypeName);
            slopeRatingTxt=itemView.findViewById(R.id.slopeRatingTxt);
            teesCol=itemView.findViewById(R.id.teesCol);
            playingHoleTxt=itemView.findViewById(R.id.playingHoleTxt);
            userHandicapTxt=itemView.findViewById(R.id.userHandicapTxt);
            startDateTxt=itemView.findViewById(R.id.startDateTxt);
            startTimeTxt=itemView.findViewById(R.id.startTimeTxt);


        }
    }
}
