/*
 * Holds the price, time, per-player and book views of one course row. Taps on bookBtn go to the
 * AdapterItemClick that the item view's context implements, and carry the holder's layout
 * position.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;

public class ClubCourseHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.coursePriceTv)
    public TextView coursePriceTv;
    @BindView(R.id.courseTimeTv)
    public TextView courseTimeTv;
    @BindView(R.id.textView6)
    public TextView perPLayer;
    @BindView(R.id.bookBtn)
    public TextView bookBtn;
    private AdapterItemClick callback;

    public ClubCourseHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The callback is the context itself, not a constructor argument. That context must
        // implement AdapterItemClick, or the cast throws ClassCastException.
        callback =(AdapterItemClick) itemView.getContext();
        // bookBtn is non-null here only because ButterKnife.bind ran just before.
        bookBtn.setOnClickListener(this::onClickM);
    }

    public void onClickM(View view) {
        callback.onItemClick(getLayoutPosition());
    }
}
