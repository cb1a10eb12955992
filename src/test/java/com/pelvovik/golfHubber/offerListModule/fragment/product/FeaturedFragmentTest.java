/*
 * Checks voucher search and the events filter of the product lists, reading the list and its
 * empty-state view through FeaturedFragment's static fields. Offers are published as JSON: the
 * fourth argument is the price that is shown and filtered on, and offers of type 3 are the ones
 * the events list holds. The filter helper opens EventFilterActivity from the intent the home
 * screen recorded, changes one control, taps Done and hands the result back to the home screen.
 * Each filter call is therefore a full open, change and return round trip.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.EventFilterActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.apptik.widget.MultiSlider;

@RunWith(RobolectricTestRunner.class)
public class FeaturedFragmentTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        clearShared();
    }

    @Test
    public void vouchersAreSearchedByOfferName() {
        Host.reset();
        Host.signedInUser("seeker");
        publish(offerJson("v1", "Lesson", 1, 20, ""));
        publish(offerJson("v2", "Range balls", 1, 8, ""));
        HomeActivity home = store();
        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        RecyclerView list = FeaturedFragment.recycler_view;
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The false argument sets the text without submitting it, so the list narrows as the query
        // changes. "range" matches "Range balls" regardless of case, and the empty query brings
        // both offers back.
        home.search_view_pro.setQuery("range", false);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Range balls", ((TextView) row(list, 0).findViewById(R.id.tv_offer_name)).getText().toString());
        home.search_view_pro.setQuery("", false);
        until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void vouchersAreSearchedPastAnAdminOfferWithNoClubName() {
        Host.reset();
        Host.signedInUser("seeker");
        // The replace strips the clubName pair from the generated JSON, so this admin offer has no
        // club name at all. It only takes effect while offerJson writes that pair in exactly this
        // form; otherwise the offer keeps its name and the case is not covered.
        publish(offerJson("v1", "Gift card", 1, 20, ",\"isAdmin\":true").replace("\"clubName\":\"Elmwood\",", ""));
        publish(offerJson("v2", "Range balls", 1, 8, ""));
        HomeActivity home = store();
        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        RecyclerView list = FeaturedFragment.recycler_view;
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        home.search_view_pro.setQuery("range", false);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Range balls", ((TextView) row(list, 0).findViewById(R.id.tv_offer_name)).getText().toString());
        home.search_view_pro.setQuery("", false);
        until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void eventsFilteredByPriceAloneKeepOnlyThoseWithin() {
        Host.reset();
        Host.signedInUser("filterer");
        publish(offerJson("ev1", "Pro-Am", 3, 60, ",\"eventDate\":\"2099-03-01\""));
        publish(offerJson("ev2", "Shotgun", 3, 15, ",\"eventDate\":\"2099-02-01\""));
        HomeActivity home = store();
        RecyclerView list = events(home, 2);

        // With a maximum of 30, Pro-Am at 60 drops out and Shotgun at 15 stays. A maximum of 10
        // excludes both and leaves the empty-state view visible, and Reset restores both rows.
        filter(home, R.id.range_slider5, 30);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Shotgun", ((TextView) row(list, 0).findViewById(R.id.ghItemTitle)).getText().toString());
        filter(home, R.id.range_slider5, 10);
        assertEquals(View.VISIBLE, FeaturedFragment.tv_no_data_found.getVisibility());
        filter(home, R.id.resetTxt, 0);
        // Visibility is awaited along with the count, since after Reset the list must be shown
        // again, not only refilled.
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, FeaturedFragment.tv_no_data_found.getVisibility());
    }

    @Test
    public void eventsFilteredFromTodayKeepFreeOnesAndSkipUndatedOnes() {
        Host.reset();
        Host.signedInUser("planner");
        publish(offerJson("ev1", "Pro-Am", 3, 60, ",\"eventDate\":\"2099-03-01\""));
        publish(offerJson("ev2", "Junior clinic", 3, 0, ",\"eventDate\":\"2099-02-01\""));
        publish(offerJson("ev3", "Open day", 3, 20, ""));
        HomeActivity home = store();
        RecyclerView list = events(home, 3);

        // a from date and no price chosen: the free event stays, the one with no date goes
        filter(home, R.id.fromDateTxt, 0);
        // Both dated events fall after today, including the free Junior clinic at price 0. Open
        // day has no eventDate, so two rows remain.
        until(() -> list.getAdapter().getItemCount() == 2);
        // Both rows are joined so the check holds whichever order the two remaining events appear
        // in.
        String shown = texts(row(list, 0)) + texts(row(list, 1));
        assertTrue(shown, shown.contains("[Junior clinic]") && shown.contains("[Pro-Am]"));
    }

    @Test
    public void eventsFilterOpensAgainWithTheCompaniesTicked() {
        Host.reset();
        Host.signedInUser("sponsor");
        publish(offerJson("ev1", "Pro-Am", 3, 60, ",\"eventDate\":\"2099-03-01\""));
        HomeActivity home = store();
        events(home, 1);

        // The Companies box is ticked and the filter returned. The filter is then reopened from a
        // fresh intent to see that the choice travels with it and that the All box is cleared.
        filter(home, R.id.cb_companys, 0);
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity again = Robolectric.buildActivity(EventFilterActivity.class, open).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_companys)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_all)).isChecked());
    }

    /** The events tab opened, once its list holds the given number of rows. */
    private static RecyclerView events(HomeActivity home, int rows) {
        home.findViewById(R.id.ghEventLl).performClick();
        Host.idle();
        RecyclerView list = home.findViewById(R.id.rv_offers);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The filter opened from the events list, its max price set (or Reset, the Companies box or the from date tapped), Done. */
    private static void filter(HomeActivity home, int control, int maxPrice) {
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(EventFilterActivity.class, open).setup().get();
        // Reset and Companies are single taps, and the from date accepts the picker's default.
        // Only the slider path uses maxPrice, so callers pass 0 for the other controls.
        if (control == R.id.resetTxt || control == R.id.cb_companys) filter.findViewById(control).performClick();
        else if (control == R.id.fromDateTxt) {
            filter.findViewById(control).performClick(); // today, as the date picker opens on it
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else ((MultiSlider) filter.findViewById(control)).getThumb(1).setValue(maxPrice);
        Host.idle(); // ButterKnife takes a second tap after the looper runs
        filter.findViewById(R.id.tv_done).performClick();
        // receiveResult matches the result to its request by the recorded intent. The home screen
        // thus gets the filter's result intent with RESULT_OK, as if the filter had finished on
        // its own.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Host.idle();
    }
}
