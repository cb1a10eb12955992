/*
 * Shows club profile avatars in a RecyclerView, and tapping one opens that club's profile screen.
 * Data arrives only through addData, which replaces the whole list from a set and redraws every
 * row. onBindViewHolder loads each row's avatar thumbnail through ImageBindUtils and attaches a
 * click that navigates with the club's type and id. The Context given to a constructor inflates
 * the rows and, on click, is also used as a FragmentActivity whose fragment manager performs the
 * navigation.
 */
package com.pelvovik.golfHubber.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdapterCover extends RecyclerView.Adapter<AdapterCover.ViewHolder> {

    /**
     * Backing list that both constructors start empty, so getItemCount is zero until addData fills
     * it.
     */
    private List<ProfileClub> companyList;
    private Context mContext;
    private onItemClick clickCb;

    public AdapterCover(Context mContext) {
        this.mContext = mContext;
        this.companyList = new ArrayList<>();
    }

    public AdapterCover(Context mContext, onItemClick clickCb) {
        this.mContext = mContext;
        this.clickCb = clickCb;
        this.companyList = new ArrayList<>();
    }

    public void setOnClickLstn(onItemClick clickCb) {
        this.clickCb = clickCb;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ProfileClub profileClub = companyList.get(position);
        ImageBindUtils.setClubProfileAvatar(mContext, holder.img, profileClub.getAvatar_thumb());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a FragmentActivity, because any other Context makes this cast
                // throw when a row is tapped.
                FragmentFlowUtils.goToProfileAdd(((FragmentActivity) mContext).getSupportFragmentManager(), profileClub.getType(), false, profileClub.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyList.size();
    }

    /**
     * Rows follow the set's iteration order, and an empty set clears the list.
     */
    public void addData(Set<ProfileClub> profileClubs) {
        // The set is copied into a list first because rows are read by position in
        // onBindViewHolder.
        List<ProfileClub> array = new ArrayList<>(profileClubs);
        companyList.clear();
        companyList.addAll(array);
        // The whole-list notification makes every visible row rebind, since no per-item ranges are
        // tracked.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    interface onItemClick {
        void clickItem(int runNo);
    }

}
