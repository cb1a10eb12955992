/*
 * Drives a published voucher from the store's voucher tab through its detail screen, checking the
 * labels shown, the text and link the share option sends, and the hand-off to order review. Each
 * screen is built from the Intent the previous one started, so the test follows the app's own
 * navigation, and Host.idle() between steps lets queued work and database callbacks finish before
 * the next view is read.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.android.gms.tasks.Task;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.fragment.product.FeaturedFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailsActivityTest {

    @Test
    public void aListedVoucherShowsItsDealSharesItsLinkAndIsBought() {
        Host.reset();
        Host.signedInUser("dealer");
        // The extra fields give the offer an image, terms and a short description; the short
        // description comes back as the first line of the shared text.
        publish(offerJson("v9", "Lesson", 1, 20, ",\"image\":\"file:///none.png\",\"tnc\":\"Weekdays only\",\"shortDescription\":\"One hour\""));
        HomeActivity home = store();
        home.findViewById(R.id.voucherLl).performClick();
        Host.idle();
        RecyclerView list = FeaturedFragment.recycler_view;
        // Rows arrive asynchronously from the database, so the test polls until the adapter exists
        // and holds exactly the one published offer.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), next.getComponent().getClassName());

        OfferDetailsActivity detail = Robolectric.buildActivity(OfferDetailsActivity.class, next).setup().get();
        Host.idle();
        String shown = texts(detail.getWindow().getDecorView());
        // The bracketed forms match whole labels; the 20% discount fits the £25.00 shown beside
        // the £20.00 price, as (25 − 20) / 25 = 0.20.
        assertTrue(shown, shown.contains("[Lesson]") && shown.contains("[£20.00]") && shown.contains("[£25.00]")
                && shown.contains("[20% Discount]") && shown.contains("[Weekdays only]"));
        // The day count must start with a digit from 1 to 9, so a count of 0 or a missing count
        // fails.
        assertTrue(shown, shown.matches(".*\\[ This deal expires in [1-9][0-9]* days].*"));

        detail.findViewById(R.id.iv_share).performClick();
        Host.idle();
        DialogFragment chooser = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(ShareOptionChooserDialog.TAG);
        ListView options = ((AlertDialog) chooser.getDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Host.idle();
        // The started activity is a chooser, so the text to share sits in the Intent carried under
        // EXTRA_INTENT.
        Intent sent = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String[] text = sent.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("One hour", text[0]);
        // The second line is a dynamic link; resolving it shows the deep link it carries, built
        // from the club id and the offer id.
        Task<PendingDynamicLinkData> link = FirebaseDynamicLinks.getInstance().getDynamicLink(new Intent().setData(Uri.parse(text[1])));
        Host.idle();
        assertEquals("https://link.example/share?offer=club1=v9", link.getResult().getLink().toString());

        // Buying hands the whole Offer to order review as a Serializable extra, checked here by
        // its id.
        detail.findViewById(R.id.rl_buy_now_offer_list).performClick();
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewOrderActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("v9", ((Offer) review.getSerializableExtra("offer")).getOfferId());
    }
}
