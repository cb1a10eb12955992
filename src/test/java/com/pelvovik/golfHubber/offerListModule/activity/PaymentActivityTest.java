package com.pelvovik.golfHubber.offerListModule.activity;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.model.order.ShippingAddress;
import com.stripe.android.Stripe;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @After
    public void tearDown() {
        Stripe.testPaymentsSucceed = false;
    }

    @Test
    public void cardIsDeclinedUnlessTheTestPaysAndThenTheOrderIsPaidWithItsCode() {
        Host.reset();
        String uid = Host.signedInUser("payer");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                        .putExtra("offer", offer(offerJson("off1", "Lesson", 1, 20, "")))
                        .putExtra("totalAmount", 20f).putExtra("quantity", 1)
                        .putExtra("shippingaddress", new ShippingAddress())).setup().get();
        assertEquals("Pay £20.00", ((TextView) payment.findViewById(R.id.tv_pay)).getText().toString());

        payByCard(payment);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(read("offer-orders/off1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        Stripe.testPaymentsSucceed = true;
        payByCard(payment);
        until(() -> read("user-offer-orders/" + uid) != null);
        String orderId = ((Map<?, ?>) read("user-offer-orders/" + uid)).keySet().iterator().next().toString();
        Map<?, ?> order = (Map<?, ?>) read("offer-orders/off1/" + orderId);
        assertEquals(true, ((Map<?, ?>) order.get("payment")).get("paymentStatus"));
        assertEquals(8, order.get("code").toString().length());
        until(() -> "Payment successful. Your voucher is in your orders.".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_offer_featured_list_club_locatio_distance)).getText().toString()));
    }
}
