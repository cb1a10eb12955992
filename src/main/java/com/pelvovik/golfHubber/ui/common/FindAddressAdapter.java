/*
 * Lists geocoding results as one text row per formatted address and reports the tapped Result to a
 * FindAddressListener. setList supplies the results and the listener together and redraws every
 * row. Each bound row reads its Result by position and hands that same object to the listener when
 * clicked.
 */
package com.pelvovik.golfHubber.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.findAddress.Result;
import com.pelvovik.golfHubber.ui.listener.FindAddressListener;

import java.util.ArrayList;
import java.util.List;

public class FindAddressAdapter extends RecyclerView.Adapter<FindAddressAdapter.ViewHolder> {

    FindAddressListener listenr;
    /**
     * Starts empty, so getItemCount is zero before setList runs.
     */
    private List<Result> list = new ArrayList<>();
    private Context mContext;
    private onItemClick clickCb;

    public FindAddressAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public FindAddressAdapter(Context mContext, onItemClick clickCb) {
        this.mContext = mContext;
        this.clickCb = clickCb;
    }

    public void setList(List<Result> list, FindAddressListener listenr) {
        // Keeps the caller's list itself rather than a copy.
        this.list = list;
        this.listenr = listenr;
        notifyDataSetChanged();
    }

    public void setOnClickLstn(onItemClick clickCb) {
        this.clickCb = clickCb;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Result result = list.get(position);
        holder.tvFindAddress.setText("" + result.getFormattedAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so the one from the most recent
                // setList call receives the result.
                listenr.onItemClick(result);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFindAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFindAddress = (TextView) itemView.findViewById(R.id.tv_find_address);
        }
    }

    interface onItemClick {
        void clickItem(int runNo);
    }

}
