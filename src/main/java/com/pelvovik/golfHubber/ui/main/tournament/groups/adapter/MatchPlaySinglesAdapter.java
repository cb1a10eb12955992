/*
 * Shows one matchup per row for singles match play. setPlayerList copies both team lists and
 * triggers a full refresh. RecyclerView then calls onCreateViewHolder, which inflates a row and
 * binds its views through ButterKnife, and onBindViewHolder, which fills each row's handicap
 * badges. Each holder keeps the default start-with text read from the inflated layout, so a
 * recycled row can be reset before its players are applied.
 */
package com.pelvovik.golfHubber.ui.main.tournament.groups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.HandicapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for singles match-play rows. Only the blue team list decides the row count; each row binds
 * the blue and red players at the same position.
 */
public class MatchPlaySinglesAdapter extends RecyclerView.Adapter<MatchPlaySinglesAdapter.ViewHolder> {

    /**
     * Both lists start empty in the constructor, and setPlayerList replaces them as a whole rather
     * than editing them in place.
     */
    private List<ProfileUser> bluePlayerList;
    private List<ProfileUser> redPlayerList;

    /**
     * Used to inflate rows and to look up drawables and strings while binding.
     */
    private Context context;

    public MatchPlaySinglesAdapter(Context context) {
        this.bluePlayerList = new ArrayList<>();
        this.redPlayerList = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public MatchPlaySinglesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.matchplay_enter_team_item_group_singles, parent, false);
        return new MatchPlaySinglesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchPlaySinglesAdapter.ViewHolder holder, int position) {
        // player1 comes from the blue list and player2 from the red list at the same position.
        ProfileUser player1 = bluePlayerList.get(position);
        // The red list must hold at least as many entries as the blue list, because rows are
        // counted from blue; if the red list is shorter, this get throws
        // IndexOutOfBoundsException.
        ProfileUser player2 = redPlayerList.get(position);
        // Reset first because holders are reused: a row that earlier showed the PGA message would
        // otherwise keep it when two non-pro players are bound to it.
        holder.startWithHandicapTv.setText(holder.startWithDefaultText);
        // Shows the numeric badge unless the player is a pro whose original handicap is exactly
        // 0.00. For example, a pro with an original handicap of 2.5 gets the green numeric badge,
        // while a pro with 0.00 shows PRO in orange.
        if (!player2.getIsPro() || player2.getHandicapOriginal() != 0.00) {
            holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(player2.getHandicap()));
            holder.mHandicapTV.setBackground(ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_green));
        } else {
            holder.mHandicapTV.setText("PRO");
            holder.startWithHandicapTv.setText(context.getString(R.string.youPlayAsPgaS));
            holder.mHandicapTV.setBackground(ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_orange));
        }

        // This block sets the blue player's handicap view.
        if (!player1.getIsPro() || player1.getHandicapOriginal() != 0.00) {
            holder.mHandicapTVBlue.setText(HandicapUtils.displayDecimalHandi(player1.getHandicap()));
            holder.mHandicapTVBlue.setBackground(ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_green));

        } else {
            holder.mHandicapTVBlue.setText("PRO");
            // Both players share one start-with text view, so a pro on either side switches it to
            // the PGA message.
            holder.startWithHandicapTv.setText(context.getString(R.string.youPlayAsPgaS));
            holder.mHandicapTVBlue.setBackground(ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_orange));

        }
    }

    @Override
    public int getItemCount() {
        // Any red entries beyond the blue count are never shown.
        return bluePlayerList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.startWithTv)
        TextView startWithHandicapTv;
        @BindView(R.id.iv_avatar)
        ImageView mAvatarCIV;
        @BindView(R.id.manual_cam)
        ImageView manual_cam;

        @BindView(R.id.iv_avatarBlue)
        ImageView mAvatarCIVBlue;
        @BindView(R.id.tv_fullname)
        TextView mFullnameTV;
        @BindView(R.id.tv_fullnameBlue)
        TextView mFullnameTVBlue;
        @BindView(R.id.tv_username)
        TextView mUsernameTV;
        @BindView(R.id.tv_usernameBlue)
        TextView mUsernameTVBlue;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;
        @BindView(R.id.tv_handicapBlue)
        TextView mHandicapTVBlue;
        @BindView(R.id.calculated_tv_handicap)
        TextView calculated_tv_handicap;
        @BindView(R.id.calculated_tv_handicapBlue)
        TextView calculated_tv_handicapBlue;
        @BindView(R.id.iv_remove)
        ImageView mRemovePlayerIV;
        @BindView(R.id.iv_removeBlue)
        ImageView mRemovePlayerIVBlue;
        @BindView(R.id.childLayout)
        RelativeLayout childLayout;
        @BindView(R.id.childLayoutBlue)
        RelativeLayout childLayoutBlue;
        @BindView(R.id.handicapLay)
        LinearLayout handicapLay;
        @BindView(R.id.handicapLayBlue)
        LinearLayout handicapLayBlue;
        @BindView(R.id.todaysHandicapLay)
        LinearLayout todaysHandicapLay;
        @BindView(R.id.todaysHandicapLayBlue)
        LinearLayout todaysHandicapLayBlue;
        @BindView(R.id.manual_camBlue)
        ImageView manual_camBlue;

        /**
         * Captured once per holder, so every bind can restore it.
         */
        final CharSequence startWithDefaultText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before startWithHandicapTv is read, because that field stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            // Read right after inflation, before any bind has changed the text, so it holds the
            // layout's own value.
            startWithDefaultText = startWithHandicapTv.getText();
        }
    }

    /**
     * The parameters come red first, then blue. Both lists are copied, so later changes to the
     * caller's lists do not reach the adapter until this is called again, after which every row is
     * rebound.
     */
    public void setPlayerList(List<ProfileUser> redTeam, List<ProfileUser> blueTeam) {
        this.redPlayerList = new ArrayList<>(redTeam);
        this.bluePlayerList = new ArrayList<>(blueTeam);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a new copy. Changes made through it appear only
     * at the next bind, since nothing here triggers a refresh.
     */
    public List<ProfileUser> getRedPlayerList() {
        return redPlayerList;
    }
}
