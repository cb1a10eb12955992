/*
 * Inflates a fixed row layout for a list that always reports two rows; no data is held or bound,
 * so each row shows whatever the layout itself contains. The view holder looks up the first two
 * avatars, the team name, and the names and points of users one and two in the inflated row.
 */
package com.pelvovik.golfHubber.ui.main.confirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelvovik.golfHubber.R;

public class ConfirmStableTeamAdapter extends RecyclerView.Adapter<ConfirmStableTeamAdapter.ViewHolder> {

    private Context mContext;

    public ConfirmStableTeamAdapter(final Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ConfirmStableTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing attachToRoot false lets the RecyclerView attach the row itself, while the parent
        // still supplies the layout params used for sizing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_stable_team_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor assigns only some of these fields; the others stay null.
         */
        private CircularImageView userImage1, userImage2;
        private TextView teamName2, user3Point,user4Point;
        private CircularImageView userImage3, userImage4;
        private TextView user1Name,user2Name,user3Name,user4Name;
        private TextView teamName,user1Point,user2Point;

        public ViewHolder(View itemView) {
            super(itemView);
            userImage1 = itemView.findViewById(R.id.userImage1);
            userImage2 = itemView.findViewById(R.id.userImage2);
            teamName = itemView.findViewById(R.id.teamName);
            user1Point = itemView.findViewById(R.id.user1Point);
            user2Point = itemView.findViewById(R.id.user2Point);
            user2Name = itemView.findViewById(R.id.user2Name);
            user1Name = itemView.findViewById(R.id.user1Name);
        }
    }
}
