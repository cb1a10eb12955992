/*
 * Checks that the buy button on an offer story starts a detail screen chosen by the offer's type:
 * type 1 opens OfferDetailsActivity, and type 2 opens StoreProductDetailActivity carrying the
 * Offer. Both stories belong to club1, so one viewer holds both pages and page() swipes to each.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_voucher;

import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.offer;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.open;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.page;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.story;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.world;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryVoucherFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void buyOpensOfferOrProductDetailByOfferType() {
        Map<String, Object> up = world("vic");
        story(up, "club1", "v1", 3);
        story(up, "club1", "v2", 3);
        offer(up, "club1", "v1", 1, 20);
        offer(up, "club1", "v2", 2, 35);
        StoriesFragment stories = open(up, 0);
        Host.idle();
        Activity home = stories.getActivity();

        // page finds v1's page by its "Offer v1" text, so the click reaches that page's own
        // button.
        page(stories, "Offer v1").getView().findViewById(R.id.butStoryBtv).performClick();
        // getNextStartedActivity hands out started intents in order, so the second call below
        // reads the intent from the second click.
        Intent voucher = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), voucher.getComponent().getClassName());
        // The default passed is true, so this passes only if the extra was explicitly set to
        // false.
        assertEquals(false, voucher.getBooleanExtra("isGhEvent", true));

        page(stories, "Offer v2").getView().findViewById(R.id.butStoryBtv).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The Offer arrives serialized under "offer1" and keeps its name.
        assertEquals("Offer v2", ((Offer) product.getSerializableExtra("offer1")).getOfferName());
    }
}
