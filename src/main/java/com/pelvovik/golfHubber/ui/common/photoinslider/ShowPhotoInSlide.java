/*
 * Shows the image strings passed in the launching intent as swipeable pages, opening at the tapped
 * index. ButterKnife binds the pager and the back control right after setContentView, so both
 * exist before the adapter is set. The pager is filled only when the intent carries the
 * "bundleImage" list; otherwise the screen stays empty.
 */
package com.pelvovik.golfHubber.ui.common.photoinslider;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;

import java.util.ArrayList;

public class ShowPhotoInSlide extends AppCompatActivity {
    @BindView(R.id.imagePager)
    ViewPager viewPager;

    ArrayList<String> images;
    PhotoInSliderAdapter photoInSliderAdapter;

    @OnClick(R.id.imageBack)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo_in_slide);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("bundleImage")) {
            images = getIntent().getStringArrayListExtra("bundleImage");
            // With no position extra the pager opens on the first image, index 0.
            int position = getIntent().getIntExtra("taped image position", 0);
            photoInSliderAdapter = new PhotoInSliderAdapter(this, images);
            viewPager.setAdapter(photoInSliderAdapter);
            viewPager.setCurrentItem(position);
        }
    }
}
