/*
 * Opens a paid tournament entry from the orders tab of the section behind ghEventLl and checks its
 * detail screen: the code, payment and purchase status, price, and the players list. The order,
 * the user's index entry and name, and the tournament fixture are written in one multi-path update
 * before the store opens, so the list and the detail screen find all of them on their first load.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTournamentActivityTest {

    @Test
    public void myEventsOpenTheEntryWithItsCodeAndPlayers() {
        Host.reset();
        String uid = Host.signedInUser("entrant");
        publish(offerJson("e1", "Spring Open entry", 3, 30, ",\"tournamentId\":\"t1\",\"eventDate\":\"2099-05-01\""));
        Map<String, Object> updates = new HashMap<>();
        // Type 3 matches the event offer published above, and the players map holds the buyer
        // whose fixture is written below.
        updates.put("offer-orders/e1/ord1", new Gson().fromJson("{\"offerId\":\"e1\",\"offerName\":\"Spring Open entry\",\"type\":3,"
                + "\"tournamentId\":\"t1\",\"quantity\":1,\"status\":1,\"code\":\"EVT12345\",\"orderTime\":1797470835,\"uid\":\"" + uid + "\","
                + "\"players\":{\"" + uid + "\":true},\"club\":{\"clubId\":\"club1\",\"clubName\":\"Elmwood\",\"country\":\"UK\"},"
                + "\"payment\":{\"amount\":30,\"paymentId\":\"pi_2\",\"paymentStatus\":true}}", Map.class));
        updates.put("user-offer-orders/" + uid + "/ord1", "e1");
        updates.put("users/" + uid + "/fullName", "Ann Entrant");
        // The fixture holds the player's handicap of 18.0, which the entries list shows as 18
        // beside the name from the user's fullName.
        updates.put("tournament-fixtures/t1/" + uid, new Gson().fromJson("{\"players\":{\"" + uid + "\":true},\"handicaps\":{\"" + uid
                + "\":18.0},\"tournamentHandicap\":{\"" + uid + "\":18.0},\"paymentStatus\":1}", Map.class));
        FirebaseDatabase.getInstance().getReference().updateChildren(updates);
        HomeActivity home = store();
        home.findViewById(R.id.ghEventLl).performClick();
        Host.idle();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        Host.idle();
        RecyclerView orders = OrderFragment.recycler_view;
        until(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        row(orders, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsTournamentActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailsTournamentActivity detail = Robolectric.buildActivity(OrderDetailsTournamentActivity.class, next).setup().get();
        // £30.00 matches the amount of 30 in the order's payment, and Purchased the order's status
        // of 1.
        until(() -> shows(detail, "EVT12345") && shows(detail, "Paid") && shows(detail, "Purchased") && shows(detail, "£30.00"));
        assertEquals("Players", ((TextView) detail.findViewById(R.id.tvPlayerTxt)).getText().toString());
        // Tapping the Players label brings up the entries list.
        detail.findViewById(R.id.tvPlayerTxt).performClick();
        RecyclerView entries = detail.findViewById(R.id.matchPlayEntryRv);
        until(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(entries, 0)), texts(row(entries, 0)).contains("[Ann Entrant][18]"));
        // The match count shows 1, for the single player in the fixture.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tournament_entries_text_view_match)).getText().toString());
    }
}
