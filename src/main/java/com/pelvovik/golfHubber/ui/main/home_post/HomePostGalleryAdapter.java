/*
 * Supplies a RecyclerView of gallery thumbnails for the post screen, with one
 * HomePostGalleryHolder per string in its own list. Each string is passed to ImageBindUtils to
 * load the image, and two fixed sentinel strings get a 2-pixel card padding. Item clicks reach the
 * OnListitemClick given to the constructor by way of the holder.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.listener.OnListitemClick;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;

public class HomePostGalleryAdapter extends RecyclerView.Adapter<HomePostGalleryHolder> {

    Context mContext;
    ArrayList<String> imageList = new ArrayList<>();
    OnListitemClick mClickListener;

    /**
     * The incoming list's elements are copied into this adapter's own list, so later changes to
     * the caller's list do not show here.
     */
    public HomePostGalleryAdapter(ArrayList<String> imageList, OnListitemClick mClickListener) {
        this.mClickListener = mClickListener;
        this.imageList.addAll(imageList);
    }


    @Override
    public HomePostGalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and reused by onBindViewHolder for image loading.
        mContext = parent.getContext();
        return new HomePostGalleryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_post_gallery, parent, false), mClickListener);
    }

    @Override
    public void onBindViewHolder(HomePostGalleryHolder holder, int position) {


        if (holder != null) {
            // Camera and gallery shortcut entries get a small padding around their icon
            if (imageList.get(position).equalsIgnoreCase("camera icon for send new post flag") || imageList.get(position).equalsIgnoreCase("gallery icon for send new post flag"))
                holder.postMainCard.setContentPadding(2, 2, 2, 2);
            else
                holder.postMainCard.setContentPadding(0, 0, 0, 0);

            ImageBindUtils.setPostImage(mContext, holder.postIvGallery, imageList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Inserts the new entries at index 1, after the entry that stays first; for example [camera,
     * a] plus [x, y] becomes [camera, x, y, a]. The list must already hold at least one entry, or
     * ArrayList throws IndexOutOfBoundsException.
     */
    public void setGalleryImage(ArrayList<String> imageList) {
        this.imageList.addAll(1, imageList);
        notifyDataSetChanged();
    }

}
