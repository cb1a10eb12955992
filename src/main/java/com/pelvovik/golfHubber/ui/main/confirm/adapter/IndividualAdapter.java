/*
 * Shows a ranked list of players, one row per IndividualItemModel, with alternating row colours, a
 * formatted score, and the player's name and avatar. A row click is forwarded as that player's
 * profile id. setArrayList replaces the list and redraws every row. onBindViewHolder reads the
 * item at the bound position and picks the name source from the profile's concrete type. A click
 * first stores the shown name in DataManager, then calls the ItemClickEvent given at construction.
 */
package com.pelvovik.golfHubber.ui.main.confirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class IndividualAdapter extends RecyclerView.Adapter<IndividualAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<IndividualItemModel> arrayList = new ArrayList<>();
    private ItemClickEvent itemClickEvent;
    /**
     * Compared with ScorecardType.STROKEPLAY's value to decide whether a score gets a plus sign
     * and whether zero shows as E.
     */
    private Integer scorecardType;

    public IndividualAdapter(Context mContext, ItemClickEvent itemClickEvent, Integer scorecardType) {
        this.mContext = mContext;
        this.itemClickEvent = itemClickEvent;
        this.scorecardType = scorecardType;
    }

    @Override
    public IndividualAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.individual_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Even layout positions (0, 2, ...) take leader_row_bg2_new and odd ones take
        // leader_row_bg1, so the colours alternate down the list.
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.parentRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2_new));
        } else {
            holder.parentRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));
        }

        // The score string 1001 marks a player with no result and shows NR in every scorecard
        // type; it is checked first so it never reaches parseInt.
        if (arrayList.get(position).getUserScore().equals("1001")) {
            holder.userScore.setText("NR");
        } else if (arrayList.get(position).getUserScore().equals("0") && scorecardType == ScorecardType.STROKEPLAY.getValue()) {
            holder.userScore.setText("E");
        } else {
            // In stroke play a positive score gets a plus sign and a negative one is shown as
            // stored, so 3 shows +3 and -2 stays -2; any other non-numeric string makes parseInt
            // throw here. Other scorecard types show the raw string.
            if (scorecardType == ScorecardType.STROKEPLAY.getValue()) {
                if(Integer.parseInt(arrayList.get(position).getUserScore()) >0) {
                    holder.userScore.setText("+" + arrayList.get(position).getUserScore());
                } else {
                    holder.userScore.setText(arrayList.get(position).getUserScore());
                }
            }else{
                holder.userScore.setText(arrayList.get(position).getUserScore());
            }
        }

        if (arrayList.get(position).getProfile() instanceof ProfileUser) {
            // DataManager is given the name of the clicked row, not of whichever row was bound last.
            holder.userName.setText(((ProfileUser) arrayList.get(position).getProfile()).getFullName());
            // For registered users the avatar is built from the full name and the last name;
            // manual entries below pass their single name and an empty last name.
            ImageBindUtils.setUserProfileAvatar(mContext, holder.iv_user_avatar,
                    ((ProfileUser) arrayList.get(position).getProfile()).getAvatar(),
                    ((ProfileUser) arrayList.get(position).getProfile()).getFullName(),
                    ((ProfileUser) arrayList.get(position).getProfile()).getLastName());
        } else if (arrayList.get(position).getProfile() instanceof ProfileManual) {
            holder.userName.setText(((ProfileManual) arrayList.get(position).getProfile()).getName());
            ImageBindUtils.setUserProfileAvatar(mContext, holder.iv_user_avatar,
                    ((ProfileManual) arrayList.get(position).getProfile()).getAvatar(),
                    ((ProfileManual) arrayList.get(position).getProfile()).getName(), "");
        }


        // The tag is rewritten on every bind, so a recycled row reports the id of the item it now
        // shows.
        holder.itemView.setTag(arrayList.get(position).getProfile().getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is stored before the callback, so a handler that reads DataManager
                // already sees the clicked player.
                DataManager.getInstance().setUserName(holder.userName.getText().toString());
                itemClickEvent.onItemClick(String.valueOf(holder.itemView.getTag()));
            }
        });

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout parentRl;
        private CircleImageView iv_user_avatar;
        private TextView userName, userScore;

        public ViewHolder(View v) {
            super(v);
            parentRl = v.findViewById(R.id.parentRl);
            iv_user_avatar = v.findViewById(R.id.iv_user_avatar);
            userName = v.findViewById(R.id.userName);
            userScore = v.findViewById(R.id.userScore);
        }
    }

    public ArrayList<IndividualItemModel> getArrayList() {
        return arrayList;
    }

    /**
     * The previous list is emptied before the field is pointed at the caller's list, so a list
     * obtained earlier from getArrayList is cleared as well. The new list is held by reference,
     * not copied.
     */
    public void setArrayList(ArrayList<IndividualItemModel> arrayList) {
        this.arrayList.clear();
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
}
