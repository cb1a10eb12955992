/*
 * Builds one full-size ImageView for each URL when the pager asks for a page and removes it when
 * the pager drops it. Each image is loaded through ImageBindUtils.
 */
package com.pelvovik.golfHubber.ui.common.photoinslider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;

/**
 * One page per image URL for ShowPhotoInSlide's pager.
 */
public class PhotoInSliderAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied: getCount reads the list's current size, so a change to the
     * list needs notifyDataSetChanged.
     */
    private ArrayList<String> images;

    public PhotoInSliderAdapter(Context context, ArrayList<String> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_CENTER shows the whole photo, letterboxed, without cropping it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageBindUtils.setPostImage(mContext, imageView, images.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
