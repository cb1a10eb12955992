/*
 * Holds one gallery cell's card and image views, bound through ButterKnife, and turns a tap
 * anywhere on the cell into an OnListitemClick call with the cell's position.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.listener.OnListitemClick;

public class HomePostGalleryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.postCardGallery)
    CardView postCardGallery;
    @BindView(R.id.postMainCard)
    CardView postMainCard;
    @BindView(R.id.postIvGallery)
    ImageView postIvGallery;

    OnListitemClick mCallback;

    public HomePostGalleryHolder(View itemView, OnListitemClick mClickListener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        mCallback = mClickListener;

        itemView.setOnClickListener(v -> {
            onClickItem(v);
        });
    }

    private void onClickItem(View view) {
        // getLayoutPosition gives the position from the latest layout pass. It can differ from the
        // adapter position while updates are pending, and it is RecyclerView.NO_POSITION (-1) if
        // the holder is not laid out.
        int pos = getLayoutPosition();

        mCallback.onItemClick(pos);

    }
}
