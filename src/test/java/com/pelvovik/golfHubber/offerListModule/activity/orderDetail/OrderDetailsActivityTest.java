/*
 * Checks the orders tab of the store's voucher section, and the order detail screen opened from
 * it, against orders written to the Realtime Database. order() writes an order record and its
 * entry in the user's order index; the list and the detail screen follow the database, so a later
 * status change or a new order is awaited with until(). The second test leaves the orders page and
 * comes back before adding an order, to check it is listed once and newest first.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OrderFragment;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // clearShared runs before each test; its ReflectiveOperationException fails the setup
        // instead of being swallowed.
        clearShared();
    }

    @Test
    public void myVouchersListTheOrderAndItsDetailTurnsRedeemed() {
        Host.reset();
        String uid = Host.signedInUser("buyer");
        publish(offerJson("off1", "Lesson", 1, 20, ""));
        order(uid, "ord1", "off1", "Lesson", "ABCD1234", 1797470835);
        HomeActivity home = store();
        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        Host.idle();
        RecyclerView orders = OrderFragment.recycler_view;
        until(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        // An order with status 1 is shown as Purchased, with its code as the order id.
        assertTrue(texts(row(orders, 0)).contains("[Order Id :ABCD1234]"));
        assertTrue(texts(row(orders, 0)).contains("[Purchased]"));

        row(orders, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        until(() -> shows(detail, "ABCD1234") && shows(detail, "Paid") && shows(detail, "Purchased"));
        // Setting status to 2 while the screen is open must turn it to Redeemed, so the screen
        // follows the record rather than reading it once.
        FirebaseDatabase.getInstance().getReference("offer-orders/off1/ord1/status").setValue(2);
        until(() -> shows(detail, "Redeemed"));
    }

    @Test
    public void aNewOrderIsListedOnceAfterMyVouchersWasOpenedTwice() {
        Host.reset();
        String uid = Host.signedInUser("buyer");
        publish(offerJson("off1", "Lesson", 1, 20, ""));
        publish(offerJson("off2", "Range balls", 1, 8, ""));
        order(uid, "ord1", "off1", "Lesson", "ABCD1234", 1797470835);
        HomeActivity home = store();
        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        ViewPager pager = home.findViewById(R.id.pager);
        // Shows the orders page, leaves it and shows it again, so its loading runs twice for the
        // same list.
        for (int page : new int[] {1, 0, 1}) {
            pager.setCurrentItem(page);
            Host.idle();
        }
        RecyclerView orders = OrderFragment.recycler_view;
        until(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);

        order(uid, "ord2", "off2", "Range balls", "EFGH5678", 1797480835);
        // Waits for at least two rows, so a duplicated row would still reach the exact count check
        // after settle.
        until(() -> orders.getAdapter().getItemCount() >= 2);
        settle(500);
        assertEquals(2, orders.getAdapter().getItemCount());
        // ord2 has the larger orderTime and comes first, so orders are listed newest first.
        assertTrue(texts(row(orders, 0)).contains("[Order Id :EFGH5678]"));
        assertTrue(texts(row(orders, 1)).contains("[Order Id :ABCD1234]"));
    }

    /** A paid voucher order of the user, as the payment server leaves it. */
    private static void order(String uid, String orderId, String offerId, String name, String code, long time) {
        Map<String, Object> updates = new HashMap<>();
        updates.put("offer-orders/" + offerId + "/" + orderId, new Gson().fromJson("{\"offerId\":\"" + offerId + "\",\"offerName\":\"" + name + "\",\"type\":1,"
                + "\"amount\":20,\"quantity\":1,\"status\":1,\"code\":\"" + code + "\",\"orderTime\":" + time + ",\"uid\":\"" + uid + "\","
                + "\"club\":{\"clubId\":\"club1\",\"clubName\":\"Elmwood\",\"country\":\"UK\",\"location\":{\"lat\":51.2,\"lon\":-0.5}},"
                + "\"payment\":{\"amount\":20,\"paymentId\":\"pi_1\",\"paymentStatus\":true}}", Map.class));
        // The index value is the offer id, which together with the order id names the record's
        // path under offer-orders.
        updates.put("user-offer-orders/" + uid + "/" + orderId, offerId);
        // Both paths go in one updateChildren call, so no listener sees the index entry without
        // its order.
        FirebaseDatabase.getInstance().getReference().updateChildren(updates);
    }
}
