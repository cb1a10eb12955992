/*
 * Shows a club's gallery as grid cells of cropped images in ascending sort order, each cell as
 * tall as a quarter of the grid's width. The constructor sorts the given list in place and then
 * builds a parallel list of original image addresses, so index i in both lists is the same gallery
 * item. Each bind passes the whole original list and the cell's position to ImageBindUtils along
 * with the cropped image.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.info;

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
    Context mContext;

    ArrayList<String> listImage;

    InfoGalleryAdapter(Context context, ArrayList<CompanyGallery> gallery) {
        galleryListM = gallery;
        listImage = new ArrayList<String>();
        // Sorts the caller's list itself, not a copy. compare returns first minus second, which
        // gives ascending getSort order: sort values 3, 1, 2 become 1, 2, 3.
        Collections.sort(galleryListM, new Comparator<CompanyGallery>() {
            @Override
            public int compare(CompanyGallery verse2, CompanyGallery verse1) {
                return verse2.getSort() - verse1.getSort();
            }
        });
        mContext = context;
        // Built after the sort, so its indices match adapter positions.
        for (CompanyGallery cg : galleryListM) {
            listImage.add(cg.getOriginal());
        }
    }

    @Override
    public InfoGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, parent, false);
        // Now we are dealing with GridLayout
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();

        // Set the height to a quarter of the parent width
        layoutParams.height =   parent.getMeasuredWidth() / 4 ; // For height
        // Example: a grid 1080 px wide gives cells 270 px tall. The cast above needs the
        // RecyclerView to use a GridLayoutManager, as SocietyInfoFragment sets.
        itemView.setLayoutParams(layoutParams);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InfoGalleryAdapter.MyViewHolder holder, int position) {
        if(holder != null){
            // The cell shows the cropped image, while the list of originals and the position go
            // along to the slider.
            ImageBindUtils.setImageWithSlider(mContext, holder.imageView, galleryListM.get(position).getCropped(),listImage,position);
        }
    }

    @Override
    public int getItemCount() {
        return galleryListM.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.galleryImage);
        }
    }
}
