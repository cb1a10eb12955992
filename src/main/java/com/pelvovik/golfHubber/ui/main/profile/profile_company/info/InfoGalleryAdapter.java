/*
 * Feeds a grid of gallery images for the company info tab. The constructor sorts the given list by
 * each entry's sort value and builds a parallel list of original image strings in the same order.
 * Each cell passes its own cropped image, the whole list of originals and its position to
 * ImageBindUtils.setImageWithSlider.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.CompanyGallery;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class InfoGalleryAdapter extends RecyclerView.Adapter<InfoGalleryAdapter.MyViewHolder> {
    ArrayList<CompanyGallery> galleryListM;
    /**
     * Originals in the same order as galleryListM, so index i in both lists refers to one entry.
     */
    ArrayList<String> listImage;
    Context mContext ;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.galleryImage);
        }
    }

    InfoGalleryAdapter(Context msContext, ArrayList<CompanyGallery> galleryList) {
        this.galleryListM = galleryList;
        listImage = new ArrayList<>();

         // Sorts the caller's list in place, ascending by getSort(); for example, sort values 3,
         // 1, 2 come out as 1, 2, 3.
         Collections.sort(this.galleryListM,new Comparator<CompanyGallery>() {
            @Override
            public int compare(CompanyGallery coachGalleryOne, CompanyGallery coachGalleryTwo) {


                return coachGalleryOne.getSort()-coachGalleryTwo.getSort();
            }
        });
        mContext = msContext;
        for (CompanyGallery companyGallery : this.galleryListM) {
            listImage.add(companyGallery.getOriginal());
        }

    }

    @Override
    public InfoGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, parent, false);

        GridLayoutManager.LayoutParams layoutParams =
                (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        // Cell height is a quarter of the grid's measured width; for example, a 1080 px wide grid
        // gives 270 px rows. The cast assumes the item's layout params come from a
        // GridLayoutManager, as in the 3-column grid the fragment sets.
        layoutParams.height = parent.getMeasuredWidth() / 4;
        itemView.setLayoutParams(layoutParams);

        return new InfoGalleryAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(InfoGalleryAdapter.MyViewHolder holder, int position) {

            // The bind is skipped for a null holder.
            if (holder != null){

                ImageBindUtils.setImageWithSlider(mContext, holder.imageView,
                        galleryListM.get(position).getCropped(),listImage,position);
        }
    }

    @Override
    public int getItemCount() {
        return galleryListM.size();
    }

}
