/*
 * Opens the three full-screen media screens in turn. ShowPhotoActivity receives a PNG passed as
 * bytes, ShowPhotoInSlide is started from a thumbnail bound by ImageBindUtils.setImageWithSlider,
 * and ShowVideoActivity receives the URI of a bundled raw resource. Each check looks at what the
 * screen shows, and for the photo screen that back finishes it.
 */
package com.pelvovik.golfHubber.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.common.photoinslider.ShowPhotoInSlide;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowPhotoActivityTest {

    @Test
    public void photoSlidesAndVideoOpenFullScreenAndClose() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 pixel bitmap compressed to PNG gives real image bytes for the bundleImage
        // extra, so the decoded drawable can be checked as non-null.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent photoIntent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)
                .putExtra("bundleImage", png.toByteArray());
        ShowPhotoActivity photo = Robolectric.buildActivity(ShowPhotoActivity.class, photoIntent).setup().get();
        assertNotNull(((ImageView) photo.findViewById(R.id.iv_show_photo)).getDrawable());
        photo.findViewById(R.id.imageBack).performClick();
        assertTrue(photo.isFinishing());

        ImageView thumb = new ImageView(photo);
        // Two URLs with start index 1: the pager must hold 2 pages and open on the second.
        ImageBindUtils.setImageWithSlider(photo, thumb, "",
                new ArrayList<>(Arrays.asList("https://media.example/a.jpg", "https://media.example/b.jpg")), 1);
        thumb.performClick();
        // The thumbnail's click starts the slide screen from the photo activity, and that intent
        // is used to build a new ShowPhotoInSlide.
        Intent slideIntent = shadowOf(photo).getNextStartedActivity();
        ShowPhotoInSlide slides = Robolectric.buildActivity(ShowPhotoInSlide.class, slideIntent).setup().get();
        ViewPager pager = slides.findViewById(R.id.imagePager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // An android.resource URI for the raw splash clip gives the video view a local source,
        // whose URI string and playing state the shadow records.
        String clip = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.splash;
        ShowVideoActivity video = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowVideoActivity.class).putExtra("url", clip)).setup().get();
        VideoView player = video.findViewById(R.id.vv_show_video);
        assertEquals(clip, shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }
}
