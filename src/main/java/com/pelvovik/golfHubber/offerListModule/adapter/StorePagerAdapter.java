/*
 * Shows a swipeable row of images in a ViewPager, one proshop_pager_item page per string in the
 * list. setAdvData copies the strings into the adapter's own list and redraws, and instantiateItem
 * loads each string into the page's image through ImageBindUtils. Pages are added to and removed
 * from the container by this adapter itself, and the page root view serves as each page's key.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;

public class StorePagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> dataList;
    LayoutInflater mLayoutInflater;

    public StorePagerAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAdvData(ArrayList<String> dataList) {
        // Copies rather than keeps the caller's list, so later changes to that list do not alter
        // the pages.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of proshop_pager_item to be a RelativeLayout, or it throws
        // ClassCastException.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.proshop_pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.proAdvImageView);

        ImageBindUtils.setVoucherAvatar(context, imageView, dataList.get(position));

        // PagerAdapter leaves adding the page to this method; the returned view is the key that
        // isViewFromObject and destroyItem receive.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
