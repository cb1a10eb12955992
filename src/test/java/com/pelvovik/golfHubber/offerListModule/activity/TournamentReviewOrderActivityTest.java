/*
 * Enters a tournament through its event offer: entryReview seeds tournament t1, opens the offer
 * page with the isGhEvent extra and follows buy now to the entry review screen. One test pays the
 * entry through PaymentActivity and checks the player's fixture and entry flag in the database.
 * The other checks that proceeding twice sends the profile handicap scaled once by the
 * tournament's percentage, with the email list not growing.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.stripe.android.Stripe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentReviewOrderActivityTest {

    @After
    public void tearDown() {
        // Resets the static flag so a later test starts with card payments declined.
        Stripe.testPaymentsSucceed = false;
    }

    @Test
    public void thePaidEntryWritesThePlayersFixture() {
        Host.reset();
        String uid = Host.signedInUser("entrant");
        // A percentage of 100 leaves the handicap unscaled.
        TournamentReviewOrderActivity review = entryReview(100L);
        review.findViewById(R.id.tv_review_order_procced_to_pay).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());

        Stripe.testPaymentsSucceed = true;
        // Built from the Intent review started, so payment gets the same extras as in the app.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
        payByCard(payment);
        until(() -> read("user-offer-orders/" + uid) != null);
        // Paying writes the fixture under the tournament and the user, and marks the user as
        // entered in the tournament's enteries map.
        assertNotNull(read("tournament-fixtures/t1/" + uid));
        assertEquals(true, read("tournaments/t1/enteries/" + uid));
    }

    @Test
    public void theEntrysHandicapTakesThePercentageOnceAndEachEmailOnce() throws Exception {
        Host.reset();
        String uid = Host.signedInUser("entrant");
        // Seeds the profile handicap before review opens, since the entry's handicap is derived
        // from it.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/handicap").setValue(20.0);
        TournamentReviewOrderActivity review = entryReview(90L);
        // Proceeding twice on one screen: a handicap of 20 at 90% is 18.0 each time, not 16.2 from
        // scaling 18 again, and the emails stay at one address.
        for (int i = 0; i < 2; i++) {
            review.findViewById(R.id.tv_review_order_procced_to_pay).performClick();
            Intent pay = shadowOf(review).getNextStartedActivity();
            // The entry travels to payment as a Serializable TournamentPlayerDetail under
            // playerDetail, and the emails as a JSON array string.
            TournamentPlayerDetail entry = (TournamentPlayerDetail) pay.getSerializableExtra("playerDetail");
            assertEquals(18.0, entry.getHandicaps().get(uid), 0.001);
            assertEquals(1, new JSONArray(pay.getStringExtra("emails")).length());
        }
    }

    /** Seeds tournament t1 with the given handicap percentage and opens its entry's review screen from the offer page. */
    private static TournamentReviewOrderActivity entryReview(long handicapPercentage) {
        Map<String, Object> tournament = new HashMap<>();
        tournament.put("id", "t1");
        tournament.put("type", 0L);
        tournament.put("proAm", false);
        tournament.put("slopeRating", 113L);
        tournament.put("handicap_percentage", handicapPercentage);
        tournament.put("startDate", 1L);
        tournament.put("endDate", 99999999999L);
        tournament.put("eventName", "Spring Open");
        FirebaseDatabase.getInstance().getReference("tournaments/t1").setValue(tournament);
        OfferDetailsActivity detail = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class)
                        .putExtra("offer1", offer(offerJson("e1", "Spring Open entry", 3, 30, ",\"tournamentId\":\"t1\",\"eventDate\":\"2099-05-01\"")))
                        .putExtra("isGhEvent", true)).setup().get();
        // Waits before tapping buy now so the page has loaded the tournament it needs.
        settle(500);
        detail.findViewById(R.id.rl_buy_now_offer_list).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TournamentReviewOrderActivity.class.getName(), next.getComponent().getClassName());
        TournamentReviewOrderActivity review = Robolectric.buildActivity(TournamentReviewOrderActivity.class, next).setup().get();
        // Review is ready once it shows the offer's price of 30 on its proceed button.
        until(() -> shows(review, "Proceed to pay £30.00"));
        settle(500);
        return review;
    }
}
