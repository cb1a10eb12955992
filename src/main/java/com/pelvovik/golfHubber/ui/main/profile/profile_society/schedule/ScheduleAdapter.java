/*
 * Binds tournaments into rows showing name, club, start date and a shared logo. Clicks are
 * forwarded to the Listener. Row state comes from three inputs: the tournament list, the club
 * follow map (replaced by updateFollowClubs, amended by onFollowClubM) and the result flag. Only
 * the list and map setters redraw; setResult and setTourImage take effect at the next bind, so
 * call them before setTournaments or before a notify.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of a society's schedule or results. A row whose club the user does not follow shows the
 * follow-club button; a finished row shows the results button when results are on.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    private Context mContext;
    private Listener mListener;
    /**
     * setTournaments stores the caller's list itself, not a copy.
     */
    private List<Tournament> mTournaments = new ArrayList<>();
    /**
     * Keys are club ids. Only an explicit false shows the follow button, so a club with no entry
     * counts as followed.
     */
    private HashMap<String, Boolean> mFollowClubs = new HashMap<>();
    private boolean isResult;
    /**
     * One image is used for every row's mini logo.
     */
    private String mTourImage;

    public ScheduleAdapter(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setTournaments(List<Tournament> tournaments) {
        mTournaments = tournaments;
        notifyDataSetChanged();
    }

    public void setResult(boolean result) {
        isResult = result;
    }

    public void setTourImage(String tourImage) {
        mTourImage = tourImage;
    }

    /**
     * The club of this row is now followed: its follow button goes away on every row of that club.
     */
    public void onFollowClubM(Tournament tournament, int position) {
        ProfileClub club = tournament.getmProfileClub();
        // A club that is null or has a null id leaves the map as it is, but all rows are still
        // redrawn.
        if (club != null && club.getId() != null) {
            mFollowClubs.put(club.getId(), true);
        }
        notifyDataSetChanged();
    }

    public void updateFollowClubs(HashMap<String, Boolean> followClubs) {
        // The map is copied, so later edits by the caller do not change the rows until this is
        // called again.
        mFollowClubs = new HashMap<>(followClubs);
        notifyDataSetChanged();
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_item, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        final Tournament tournament = mTournaments.get(position);
        ProfileClub club = tournament.getmProfileClub();

        holder.tvName.setText(tournament.getEventName());
        holder.tvClub.setText(club != null ? club.getName() : "");
        holder.tvDate.setText(DateTimeUtils.displayTournamentDate(tournament.getStartDate(), false));
        ImageBindUtils.setTournamentMiniLogo(mContext, holder.ivLogo, mTourImage);

        // Worked example with the map {c1: false, c2: true}: a c1 row shows the button and a c2
        // row hides it. A c3 row hides it too, because get returns null and !FALSE.equals(null) is
        // true. A row with no club or no club id also hides it.
        boolean clubFollowed = club == null || club.getId() == null
                || !Boolean.FALSE.equals(mFollowClubs.get(club.getId()));
        holder.tvFollowClub.setVisibility(clubFollowed ? View.GONE : View.VISIBLE);
        boolean finished = tournament.getTournamentStatus() == Tournament.TournamentStatus.FINISHED;
        // The results button needs both setResult(true) and a FINISHED status. For example, a
        // finished row in a schedule list with isResult false shows nothing.
        holder.tvResult.setVisibility(isResult && finished ? View.VISIBLE : View.GONE);

        // The listeners are set again on every bind because recycled holders move to other
        // tournaments; each closure captures the tournament of its current row.
        holder.itemView.setOnClickListener(view -> mListener.onTournamentClick(tournament));
        // The position is read at tap time, so it stays correct after inserts or removals since
        // the bind.
        holder.tvFollowClub.setOnClickListener(view -> mListener.onWatchbuttonClick(tournament, holder.getAdapterPosition()));
        holder.tvResult.setOnClickListener(view -> mListener.onResultClick(tournament));
    }

    @Override
    public int getItemCount() {
        return mTournaments.size();
    }

    /**
     * Row actions: open the tournament, follow its club, open its results.
     */
    public interface Listener {
        void onTournamentClick(Tournament tournament);

        /**
         * sectionIndex receives the adapter position of the tapped row.
         */
        void onWatchbuttonClick(Tournament tournament, int sectionIndex);

        void onResultClick(Tournament tournament);
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvName;
        TextView tvClub;
        TextView tvDate;
        TextView tvFollowClub;
        TextView tvResult;

        public ScheduleViewHolder(View view) {
            super(view);
            ivLogo = view.findViewById(R.id.iv_schedule_logo);
            tvName = view.findViewById(R.id.tv_schedule_name);
            tvClub = view.findViewById(R.id.tv_schedule_club);
            tvDate = view.findViewById(R.id.tv_schedule_date);
            tvFollowClub = view.findViewById(R.id.tv_schedule_follow_club);
            tvResult = view.findViewById(R.id.tv_schedule_result);
        }
    }
}
