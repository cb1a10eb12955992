package com.pelvovik.golfHubber.offerListModule.proshop;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertTrue;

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
        until(() -> companies.getAdapter() != null && companies.getAdapter().getItemCount() == 1);

        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OfferListFragment);
        until(() -> shows(home, "All Vouchers") && shows(home, "My Vouchers"));
        home.onBackPressed();
        Host.idle();
        home.findViewById(R.id.teeTimeLl).performClick();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TeeTimeFragment);
    }
}
