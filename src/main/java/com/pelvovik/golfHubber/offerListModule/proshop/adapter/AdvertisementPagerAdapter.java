/*
 * Pages through a list of club profiles in a ViewPager, showing each one's background image on a
 * proshop_pager_item page. setAdvData replaces the whole list and notifies the pager.
 * instantiateItem inflates a page for a position and loads the image into it, and destroyItem
 * removes that page again.
 */
package com.pelvovik.golfHubber.offerListModule.proshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.squareup.picasso.Callback;

import java.util.ArrayList;

public class AdvertisementPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater mLayoutInflater;
    ArrayList<ProfileClub> dataList;

    public AdvertisementPagerAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call.
     */
    public void setAdvData(ArrayList<ProfileClub> data) {
        dataList.clear();
        dataList.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, so new data always shows.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the page layout's root to be a RelativeLayout; any other root type
        // makes this throw ClassCastException.
        return view==((RelativeLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.proshop_pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.proAdvImageView);

        // Success and failure of the image load are both ignored, and the page is shown either
        // way.
        ImageBindUtils.setClubProfileBackground(context, imageView, dataList.get(position).getBackground(), new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
