/*
 * Exercises the payment screen's card flow with the Stripe library's static test flag and checks
 * what a payment writes to the Firebase Realtime Database. The first test pays for a voucher
 * twice, declined and then accepted, and finds the order through the user's order index; the
 * second pays for a tee time and replays the lifecycle and result of the confirmation screen the
 * payment starts for result. until() polls for each asynchronous outcome, and tearDown clears the
 * flag after each test.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.offerListModule.model.order.ShippingAddress;
import com.stripe.android.Stripe;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @After
    public void tearDown() {
        // The flag is static and outlives a test, so without this reset a later test expecting a
        // decline before it sets the flag would see payments succeed.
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
        // The pay button shows the 20f total passed in, with two decimals.
        assertEquals("Pay £20.00", ((TextView) payment.findViewById(R.id.tv_pay)).getText().toString());

        payByCard(payment);
        // A declined card ends in a dialog with a cancel button; the test waits for it because the
        // decline arrives asynchronously.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is written under the offer's orders while the card is declined.
        assertNull(read("offer-orders/off1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        Stripe.testPaymentsSucceed = true;
        payByCard(payment);
        until(() -> read("user-offer-orders/" + uid) != null);
        // The user's order index holds the new order's id as its only key, which locates the order
        // record under offer-orders/off1.
        String orderId = ((Map<?, ?>) read("user-offer-orders/" + uid)).keySet().iterator().next().toString();
        Map<?, ?> order = (Map<?, ?>) read("offer-orders/off1/" + orderId);
        assertEquals(true, ((Map<?, ?>) order.get("payment")).get("paymentStatus"));
        // The order's code is eight characters long.
        assertEquals(8, order.get("code").toString().length());
        until(() -> "Payment successful. Your voucher is in your orders.".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_offer_featured_list_club_locatio_distance)).getText().toString()));
    }

    @Test
    public void aTeeTimePaidWhileStripesScreenCoveredThePaymentIsSentForBooking() {
        Host.reset();
        String uid = Host.signedInUser("golfer");
        // The tee slot is built from JSON in the shape TeeDataModel reads, with one pricing entry
        // of 25 GBP for two players over 18 holes.
        TeeDataModel tee = new Gson().fromJson("{\"id\":7,\"time\":\"2099-05-01T10:00:00\",\"players\":2,\"holes\":18,\"round\":\"1\","
                + "\"facilitatorId\":1001,\"contactName\":\"Ann\",\"contactEmail\":\"ann@example.com\",\"contactPhone\":\"07123456789\","
                + "\"pricing\":[{\"price\":{\"amount\":25,\"currency\":\"GBP\"}}]}", TeeDataModel.class);
        // Links the tee's facilitatorId 1001 to club1's course through the matching id.
        ZestMappedCourse course = new Gson().fromJson("{\"cid\":\"club1\",\"courseId\":\"c1\",\"id\":1001}", ZestMappedCourse.class);
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("Is from tee booking", true)
                        .putExtra("club name", "Elmwood").putExtra("Club course", tee).putExtra("Zest course map", course)).setup();
        PaymentActivity payment = controller.get();
        // Waits for the first dialog shown on start to be dismissed before typing the card
        // details.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) payment.findViewById(R.id.et_payment_card_number)).setText("4242424242424242");
        ((EditText) payment.findViewById(R.id.et_payment_card_name)).setText("Ann Lee");
        ((EditText) payment.findViewById(R.id.et_payment_card_expire_date)).setText("1230");
        ((EditText) payment.findViewById(R.id.et_payment_card_cvv)).setText("123");
        Stripe.testPaymentsSucceed = true;
        payment.findViewById(R.id.btn_payment_pay_now).performClick();
        // Paying starts a screen for result; its Intent carries the client_secret that has to come
        // back in the result.
        Intent relay = shadowOf(payment).getNextStartedActivityForResult().intent;
        // Stripe's screen covers the payment screen until the card is confirmed
        controller.pause().stop().restart();
        // The result returns the same client_secret with RESULT_OK, delivered after restart and
        // before resume, in the order a covering screen finishing would give.
        shadowOf(payment).receiveResult(relay, Activity.RESULT_OK,
                new Intent().putExtra("client_secret", relay.getStringExtra("client_secret")));
        controller.resume();
        // The booking may land under server-process or directly under the user's bookings, so
        // either path ends the wait.
        until(() -> read("server-process/user-booking-teetimes/" + uid) != null || read("user-booking-teetimes/" + uid) != null);
        // Moves the main looper's clock 16 seconds on so that delayed tasks posted after the
        // booking run before the final dialog is sought.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The booking ends with a dialog holding a message view, which the test waits for.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogMSgTv) != null);
    }
}
