/*
 * Checks that choosing a product variant selects the SKU with that variant combination, shows its
 * prices, and lets buying go ahead only for a stocked SKU, while a variant with no SKU falls back
 * to the product's own prices. pick() taps a value in the first variation row and idles so the
 * price update lands before the test polls for it.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreProductDetailActivityTest {

    /**
     * One option v1 with values a and b: SKU a is 210 against 260 with no stock, SKU b is 190
     * against 240 with 3 in stock, and neither has unlimited stock.
     */
    static final String PRODUCT = offerJson("p1", "Driver", 2, 200, ",\"varientOptions\":{\"v1\":{\"name\":\"Flex\",\"values\":"
            + "{\"a\":{\"name\":\"Stiff\"},\"b\":{\"name\":\"Regular\"}}}},\"skus\":["
            + "{\"variantCombinations\":{\"v1\":\"a\"},\"offerPrice\":210.0,\"sellingPrice\":260.0,\"stock\":0,\"isStockUnlimited\":false},"
            + "{\"variantCombinations\":{\"v1\":\"b\"},\"offerPrice\":190.0,\"sellingPrice\":240.0,\"stock\":3,\"isStockUnlimited\":false}]");

    private static void pick(StoreProductDetailActivity detail, int value) {
        View variation = row(detail.findViewById(R.id.variationList), 0);
        // The value list is taken by position as child 1 of the row, so a change to the row
        // layout's child order breaks this helper.
        RecyclerView values = (RecyclerView) ((ViewGroup) variation).getChildAt(1);
        row(values, value).findViewById(R.id.variationValueTv).performClick();
        Host.idle();
    }

    @Test
    public void theVariantPicksItsSkuPriceAndOnlyAStockedOneIsBought() {
        Host.reset();
        Host.signedInUser("shopper");
        StoreProductDetailActivity detail = Robolectric.buildActivity(StoreProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreProductDetailActivity.class)
                        .putExtra("offer1", offer(PRODUCT))).setup().get();
        Host.idle();
        // the deal's days left run from today, not from its first day
        long left = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2099, 12, 31));
        assertTrue(shows(detail, " This deal expires in " + left + " days"));
        pick(detail, 0);
        // Stiff maps to SKU a, so its 210 offer price is shown.
        until(() -> shows(detail, "£210.00"));
        detail.findViewById(R.id.rl_buy_now_offer_list).performClick();
        Host.idle();
        // SKU a has stock 0 and isStockUnlimited false, so buy now starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());

        pick(detail, 1);
        until(() -> shows(detail, "£190.00") && shows(detail, "£240.00"));
        detail.findViewById(R.id.rl_buy_now_offer_list).performClick();
        Host.idle();
        // Regular maps to SKU b with 3 in stock, so review opens with the chosen variation stored
        // on the Offer.
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewOrderActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("Regular", ((Offer) review.getSerializableExtra("offer")).getSelectedVariation().get("v1").getName());
    }

    @Test
    public void aVariantWithNoSkuOfItsOwnIsSoldAtTheProductsPrice() {
        Host.reset();
        Host.signedInUser("shopper");
        // The same product with only SKU a, which leaves Regular without a SKU of its own.
        String product = offerJson("p1", "Driver", 2, 200, ",\"varientOptions\":{\"v1\":{\"name\":\"Flex\",\"values\":"
                + "{\"a\":{\"name\":\"Stiff\"},\"b\":{\"name\":\"Regular\"}}}},\"skus\":["
                + "{\"variantCombinations\":{\"v1\":\"a\"},\"offerPrice\":210.0,\"sellingPrice\":260.0,\"stock\":0,\"isStockUnlimited\":false}]");
        StoreProductDetailActivity detail = Robolectric.buildActivity(StoreProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreProductDetailActivity.class)
                        .putExtra("offer1", offer(product))).setup().get();
        Host.idle();
        pick(detail, 0);
        until(() -> shows(detail, "£210.00"));
        pick(detail, 1);
        // With no SKU for Regular, the screen shows the product's own prices, £200.00 and £205.00.
        until(() -> shows(detail, "£200.00") && shows(detail, "£205.00"));
        detail.findViewById(R.id.rl_buy_now_offer_list).performClick();
        Host.idle();
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewOrderActivity.class.getName(), review.getComponent().getClassName());
        // The Offer passed to review keeps the product's 200 offer price.
        assertEquals(200f, ((Offer) review.getSerializableExtra("offer")).getOfferPrice(), 0.001);
    }
}
