package com.pelvovik.golfHubber.offerListModule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The store tests' part of the host: offers in the database, waiting on the servers, reading screens, paying. */
public final class StoreHost {

    public static final String CLUB = "{\"cid\":\"club1\",\"clubName\":\"Elmwood\",\"country\":\"UK\",\"location\":{\"lat\":51.2,\"lon\":-0.5}}";

    private StoreHost() {
    }

    /** What a new process gives: no shared pro shop or offer list left on an earlier test's home screen. */
    public static void clearShared() throws ReflectiveOperationException {
        for (Class<?> single : new Class<?>[] {com.pelvovik.golfHubber.offerListModule.proshop.ProShopFragment.class,
                com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment.class}) {
            java.lang.reflect.Field shared = single.getDeclaredField("sInstance");
            shared.setAccessible(true);
            shared.set(null, null);
        }
    }

    /** An offer of the club "club1" as the database holds it; extra is more JSON fields. */
    public static String offerJson(String id, String name, int type, double price, String extra) {
        return "{\"offerId\":\"" + id + "\",\"offerName\":\"" + name + "\",\"offerType\":" + type + ",\"offerPrice\":" + price
                + ",\"sellingPrice\":" + (price + 5) + ",\"status\":1,\"stock\":5,\"uid\":\"club1\",\"validFrom\":\"2020-01-01\","
                + "\"validTill\":\"2099-12-31\",\"club\":" + CLUB + extra + "}";
    }

    public static Offer offer(String json) {
        return new Gson().fromJson(json, Offer.class);
    }

    /** Puts the offer under user-offers and index/offers, as the club's admin does. */
    public static void publish(String json) {
        Map<String, Object> updates = new HashMap<>();
        Offer offer = offer(json);
        updates.put("user-offers/club1/" + offer.getOfferId(), new Gson().fromJson(json, Map.class));
        updates.put("index/offers/" + offer.getOfferId(), "club1");
        FirebaseDatabase.getInstance().getReference().updateChildren(updates);
    }

    /** Home, signed in, on the store tab (the pro shop hub). */
    public static HomeActivity store() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        home.findViewById(R.id.ll_voucher).performClick();
        Host.idle();
        return home;
    }

    /** The list's row at the position, laid out on screen. */
    public static View row(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (the servers answer on their own threads). */
    public static void until(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Runs the main looper for a while of real time, so the answers already on their way arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }

    public static Object read(String path) {
        Object[] value = {null};
        boolean[] done = {false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
        return value[0];
    }

    /** The texts the view shows, each in brackets. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains("[" + text + "]");
    }

    /** Fills the card form and pays; the card payment goes through Stripe's relay screen. */
    public static void payByCard(Activity payment) {
        // the progress dialog stays up until the client secret has come from the cloud functions
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) payment.findViewById(R.id.et_payment_card_number)).setText("4242424242424242");
        ((EditText) payment.findViewById(R.id.et_payment_card_name)).setText("Ann Lee");
        ((EditText) payment.findViewById(R.id.et_payment_card_expire_date)).setText("1230");
        ((EditText) payment.findViewById(R.id.et_payment_card_cvv)).setText("123");
        payment.findViewById(R.id.btn_payment_pay_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent relay = shadowOf(payment).getNextStartedActivityForResult().intent;
        shadowOf(payment).receiveResult(relay, Activity.RESULT_OK,
                new Intent().putExtra("client_secret", relay.getStringExtra("client_secret")));
    }
}
