/*
 * Checks order review for a product with stock 2 and a price of 50: the quantity buttons against
 * stock, the total, the address needed before paying, and the postcode lookup that fills the
 * address. The extras handed to PaymentActivity carry the total and a shipping address holding the
 * quantity.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.model.order.ShippingAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewOrderActivityTest {

    @Test
    public void quantityTotalAndTheAddressFoundByPostcodeGoToPayment() {
        Host.reset();
        Host.signedInUser("shopper");
        ReviewOrderActivity review = Robolectric.buildActivity(ReviewOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewOrderActivity.class)
                        .putExtra("offer", offer(offerJson("p2", "Putter", 2, 50, ",\"stock\":2")))).setup().get();
        Host.idle();
        // Quantity starts at 1, so two taps ask for 3 of a stock of 2 and proceeding shows the
        // out-of-stock toast.
        review.findViewById(R.id.btn_plus).performClick();
        review.findViewById(R.id.btn_plus).performClick();
        review.findViewById(R.id.tv_review_order_procced_to_pay).performClick();
        assertEquals("Out Of Stock", ShadowToast.getTextOfLatestToast());
        // Back to 2 items: 2 × £50 gives the £ 100.00 total awaited below, with the space the
        // label uses.
        review.findViewById(R.id.btn_min).performClick();
        until(() -> shows(review, "Proceed to pay £ 100.00"));
        review.findViewById(R.id.tv_review_order_procced_to_pay).performClick();
        // With no address filled in, proceeding starts no activity.
        assertNull(shadowOf(review).getNextStartedActivity());

        ((EditText) review.findViewById(R.id.name_edit_text)).setText("Ann Lee");
        ((EditText) review.findViewById(R.id.et_apartment)).setText("12");
        ((EditText) review.findViewById(R.id.et_post_code)).setText("GU1 1AA");
        review.findViewById(R.id.tv_find_address).performClick();
        Host.idle();
        // The lookup shows its results in a dialog fragment tagged "dialog"; the test waits for
        // both of its rows.
        DialogFragment addresses = (DialogFragment) review.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView list = addresses.getView().findViewById(R.id.rv_find_address);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Picking the first result fills the town and the street used in the address below.
        row(list, 0).performClick();
        Host.idle();
        assertEquals("Guildford", ((EditText) review.findViewById(R.id.et_town_city)).getText().toString());

        review.findViewById(R.id.tv_review_order_procced_to_pay).performClick();
        Intent pay = shadowOf(review).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(100f, pay.getFloatExtra("totalAmount", 0), 0.001);
        ShippingAddress address = (ShippingAddress) pay.getSerializableExtra("shippingaddress");
        // The address string joins the name, the apartment and the chosen street with commas.
        assertEquals("Ann Lee, 12, Elmwood Lane", address.getAddress());
        assertEquals(2, address.getQuantity());
    }
}
