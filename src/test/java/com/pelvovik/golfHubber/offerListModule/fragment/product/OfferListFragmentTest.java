/*
 * Checks the events list on the home screen. It holds only type 3 offers, reorders by price when
 * the price box is toggled, and registers location updates that end once the user switches to the
 * home tile. Native graphics mode gives views real measured sizes, which the final layout
 * assertion relies on.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // sizes as drawn
@RunWith(RobolectricTestRunner.class)
public class OfferListFragmentTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        clearShared();
    }

    @Test
    public void eventsAreListedFromTheIndexAndSortedByPrice() {
        Host.reset();
        Host.signedInUser("buyer");
        publish(offerJson("ev1", "Pro-Am", 3, 60, ",\"eventDate\":\"2099-03-01\""));
        publish(offerJson("ev2", "Shotgun", 3, 15, ",\"eventDate\":\"2099-02-01\""));
        publish(offerJson("v1", "Lesson", 1, 20, ""));
        HomeActivity home = store();
        home.findViewById(R.id.ghEventLl).performClick();
        Host.idle();
        RecyclerView list = home.findViewById(R.id.rv_offers);
        // Two rows, not three: the voucher v1, published with type 1, is not in the events list.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        settle(1500);

        // The first toggle puts Pro-Am at 60 on top, so prices run from high to low. The second
        // toggle puts Shotgun at 15 first, so they run from low to high.
        home.findViewById(R.id.cbPrice).performClick();
        settle(500);
        assertEquals("Pro-Am", ((TextView) row(list, 0).findViewById(R.id.ghItemTitle)).getText().toString());
        home.findViewById(R.id.cbPrice).performClick();
        settle(500);
        assertEquals("Shotgun", ((TextView) row(list, 0).findViewById(R.id.ghItemTitle)).getText().toString());
        assertTrue(texts(row(list, 0)).contains("[£15]"));
        // the sort bar's boxes show their words and leave the list room for a whole row
        assertTrue(shows(home, "Price") && row(list, 0).getBottom() <= list.getHeight());
    }

    @Test
    public void leavingTheListStopsLocationUpdates() {
        Host.reset();
        Host.signedInUser("walker");
        HomeActivity home = store();
        LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        home.findViewById(R.id.ghEventLl).performClick();
        Host.idle();
        // Opening the events list leaves at least one listener registered with the shadow
        // LocationManager, and switching to the home tile must remove every one of them.
        assertFalse(shadowOf(system).getLocationUpdateListeners().isEmpty());
        home.findViewById(R.id.ll_home).performClick();
        Host.idle();
        assertTrue(shadowOf(system).getLocationUpdateListeners().isEmpty());
    }
}
