/*
 * Checks the pro shop hub that the home screen opens into. Its company carousel lists only active
 * companies, and each tile opens its own screen in the fragment container. Back returns to the hub
 * before the next tile is tried. The Golf Travel tile opens no fragment but starts an activity for
 * a fixed web address.
 */
package com.pelvovik.golfHubber.offerListModule.proshop;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.TeeTimeFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProShopFragmentTest {

    @Test
    public void hubShowsTheActiveCompaniesAndItsTilesOpenTheStore() {
        Host.reset();
        Host.signedInUser("shopper");
        Map<String, Object> updates = new HashMap<>();
        // Two companies of type 5 are seeded, one with status 1 and one with status 0.
        // Long.valueOf turns the strings into the Long values that are stored.
        for (String[] c : new String[][]{{"comp1", "1"}, {"comp2", "0"}}) {
            Map<String, Object> company = new HashMap<>();
            company.put("name", "Maker " + c[0]);
            company.put("type", 5L);
            company.put("status", Long.valueOf(c[1]));
            updates.put("users/" + c[0], company);
        }
        FirebaseDatabase.getInstance().getReference().updateChildren(updates);
        HomeActivity home = store();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProShopFragment);
        RecyclerView companies = home.findViewById(R.id.coverFlow);
        // Only the status-1 company is counted, so the inactive one must not appear in the
        // carousel.
        until(() -> companies.getAdapter() != null && companies.getAdapter().getItemCount() == 1);

        assertTrue(open(home, R.id.ghEventLl, "Events") instanceof OfferListFragment);
        until(() -> shows(home, "All Events") && shows(home, "My Events"));
        // Back after each tile returns to the hub, whose tiles the next open call looks up by id.
        home.onBackPressed();
        Host.idle();
        assertTrue(open(home, R.id.storeLl, "Store") instanceof OfferListFragment);
        until(() -> shows(home, "All Products") && shows(home, "My Products"));
        home.onBackPressed();
        Host.idle();
        assertTrue(open(home, R.id.voucherLl, "Vouchers") instanceof OfferListFragment);
        until(() -> shows(home, "All Vouchers") && shows(home, "My Vouchers"));
        home.onBackPressed();
        Host.idle();
        assertTrue(open(home, R.id.teeTimeLl, "Tee Times") instanceof TeeTimeFragment);
        assertTrue(shows(home, "Country") && shows(home, "My Bookings"));
        home.onBackPressed();
        Host.idle();
        open(home, R.id.gthTravelIv, "Golf Travel");
        assertEquals("https://www.partner-site.example/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Taps the hub's tile that shows the word, at the size it has on screen, and returns the screen it opens. */
    private static Fragment open(HomeActivity home, int id, String word) {
        TextView tile = home.findViewById(id);
        assertEquals(word, tile.getText().toString());
        // The size check means the tile is laid out and visible, not only present in the view
        // tree. performClick would still succeed on a tile of zero size.
        assertTrue(tile.isShown() && tile.getHeight() > 0 && tile.getWidth() > 0);
        tile.performClick();
        Host.idle();
        // The container is read after the tap has been idled, so the caller gets the newly opened
        // screen rather than the hub.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
