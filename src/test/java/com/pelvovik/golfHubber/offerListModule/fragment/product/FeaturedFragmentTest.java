package com.pelvovik.golfHubber.offerListModule.fragment.product;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturedFragmentTest {

    @Test
    public void vouchersAreSearchedByOfferName() {
        Host.reset();
        Host.signedInUser("seeker");
        publish(offerJson("v1", "Lesson", 1, 20, ""));
        publish(offerJson("v2", "Range balls", 1, 8, ""));
        HomeActivity home = store();
        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        RecyclerView list = FeaturedFragment.recycler_view;
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        home.search_view_pro.setQuery("range", false);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Range balls", ((TextView) row(list, 0).findViewById(R.id.tv_offer_name)).getText().toString());
        home.search_view_pro.setQuery("", false);
        until(() -> list.getAdapter().getItemCount() == 2);
    }
}
