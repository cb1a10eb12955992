/*
 * Lists the tee times for a club, one club_course_item row per TeeDataModel. Each row shows the
 * first pricing entry's amount, prefixed by its currency symbol, and the time formatted by
 * DateTimeUtils.hhmmM. setData replaces the list and clearAdapter empties it, each with a full
 * rebind.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.ClubCourseHolder;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.CurrencyUtils;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;

public class ClubCourseAdapter extends RecyclerView.Adapter<ClubCourseHolder> {

    private Context mContext;
    private ArrayList<TeeDataModel> dataList = new ArrayList<>();


    @NonNull
    @Override
    public ClubCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.club_course_item, parent, false);
        return new ClubCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClubCourseHolder holder, int position) {
        if (holder != null) {
            // Only pricing index 0 is shown, so an item with an empty pricing list throws here.
            // The currency code is turned into a symbol by CurrencyUtils.
            String currency = CurrencyUtils.getCurrencySymbol(dataList.get(position).pricing.get(0).price.currency);
            // The symbol is joined directly to the amount string from twoDecimalVa, with no space
            // between them.
            holder.coursePriceTv.setText(currency+""+ AppUtils.twoDecimalVa(String.valueOf(dataList.get(position).pricing.get(0).price.amount)));
            holder.courseTimeTv.setText(DateTimeUtils.hhmmM(dataList.get(position).time));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Copies the entries into the adapter's own list, replacing the previous ones.
     */
    public void setData(ArrayList<TeeDataModel> addClubsM) {
        dataList.clear();
        dataList.addAll(addClubsM);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and rebinds, so the RecyclerView shows no rows until setData is called
     * again.
     */
    public void clearAdapter() {
        dataList.clear();
        notifyDataSetChanged();
    }

}
