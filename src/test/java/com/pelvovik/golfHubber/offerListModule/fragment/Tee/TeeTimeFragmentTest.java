/*
 * Drives the tee-time flow across real activities under Robolectric. A seeded club is picked on
 * the home screen, then a date and a slot are chosen, the booking form and the payment are
 * completed, and the stored booking is shown and cancelled from the My Bookings list. Robolectric
 * only records the intents each screen starts, so each next activity is built by hand from the
 * intent its predecessor recorded. The other two tests write booking nodes straight into the
 * database. They check how the list renders a missing status and how it stops and resumes
 * listening around a pause.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.BookTeeTimeActivity;
import com.pelvovik.golfHubber.offerListModule.activity.ClubCourseActivity;
import com.pelvovik.golfHubber.offerListModule.activity.CourseFilterActivity;
import com.pelvovik.golfHubber.offerListModule.activity.PaymentActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.stripe.android.Stripe;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeeTimeFragmentTest {

    /** What a new process gives: no shared pro shop left on an earlier test's home screen. */
    @Before
    public void setUp() throws ReflectiveOperationException {
        // The field is static, so it would otherwise outlive a single test in the same JVM.
        // getDeclaredField with setAccessible reaches it whatever its visibility, and set takes a
        // null receiver because no instance is involved.
        java.lang.reflect.Field shared = com.pelvovik.golfHubber.offerListModule.proshop.ProShopFragment.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    @After
    public void tearDown() {
        // Restored after every test, so a later test that builds a payment screen does not inherit
        // the succeeding mode the booking test switches on.
        Stripe.testPaymentsSucceed = false;
    }

    @Test
    public void aTeeTimeIsBookedPaidListedAndCancelled() {
        Host.reset();
        String uid = Host.signedInUser("golfer");
        // One updateChildren call writes both paths: the club under users/club1 with type 1 and
        // status 1, and facility 1001 mapped to that club and course c1. The club list below is
        // expected to hold exactly this one row.
        Map<String, Object> updates = new HashMap<>();
        Map<String, Object> club = new HashMap<>();
        club.put("name", "Elmwood");
        club.put("type", 1L);
        club.put("status", 1L);
        updates.put("users/club1", club);
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("cid", "club1");
        mapping.put("courseId", "c1");
        updates.put("zest-course-mapping/1001", mapping);
        FirebaseDatabase.getInstance().getReference().updateChildren(updates);
        HomeActivity home = store();
        home.findViewById(R.id.teeTimeLl).performClick();
        Host.idle();
        RecyclerView clubs = home.findViewById(R.id.clubRecycler);
        until(() -> clubs.getAdapter() != null && clubs.getAdapter().getItemCount() == 1);
        row(clubs, 0).performClick();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals. The intent has to be kept because getNextStartedActivity
        // removes it from the shadow's queue, so a second call would not return it again.
        Intent[] next = {null};
        until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(CourseFilterActivity.class.getName(), next[0].getComponent().getClassName());

        CourseFilterActivity filter = Robolectric.buildActivity(CourseFilterActivity.class, next[0]).setup().get();
        // Calendar.add rolls over month and year ends, so 31 December becomes 1 January of the
        // next year. MONTH is zero-based, which matches what the date-set listener expects, so it
        // is passed unchanged.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        filter.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        filter.findViewById(R.id.searchTeeBtn).performClick();
        ClubCourseActivity teeTimes = Robolectric.buildActivity(ClubCourseActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        RecyclerView slots = teeTimes.findViewById(R.id.clubCourseList);
        until(() -> slots.getAdapter().getItemCount() > 0);
        row(slots, 0).findViewById(R.id.bookBtn).performClick();

        BookTeeTimeActivity book = Robolectric.buildActivity(BookTeeTimeActivity.class, shadowOf(teeTimes).getNextStartedActivity()).setup().get();
        Host.idle();
        ((EditText) book.findViewById(R.id.fNameTv)).setText("Ann");
        ((EditText) book.findViewById(R.id.emailTv)).setText("ann@example.com");
        ((EditText) book.findViewById(R.id.phoneTv)).setText("07123456789");
        // The first tap comes with the checkbox unticked and raises a dialog. Only after that
        // dialog is dismissed and the box ticked does the second tap start the payment screen that
        // is read below.
        book.findViewById(R.id.bookBtn).performClick();
        Host.idle();
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) book.findViewById(R.id.checkedTextView)).setChecked(true);
        book.findViewById(R.id.bookBtn).performClick();

        // Set before PaymentActivity is built, so the flag already holds while setup runs and
        // while the card is paid.
        Stripe.testPaymentsSucceed = true;
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        Host.allowPermissions(payment);
        payByCard(payment);
        settle(500);
        // the payment screen asks the server for its copy of the booking 15 seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The node is read twice because the first read may be null. The check takes whichever
        // booking child the map yields first, which is unambiguous here since this user has only
        // one booking.
        until(() -> read("user-booking-teetimes/" + uid) != null
                && ((Map<?, ?>) read("user-booking-teetimes/" + uid)).values().iterator().next().toString().contains("bookingId"));

        home.findViewById(R.id.cb_my_booking).performClick();
        RecyclerView bookings = home.findViewById(R.id.bookingRecycler);
        until(() -> bookings.getAdapter() != null && bookings.getAdapter().getItemCount() == 1);
        // The expected text pairs the club name with the Booked state. The cancel tap that follows
        // opens a dialog, and its submit button confirms the cancellation.
        until(() -> texts(row(bookings, 0)).contains("[Elmwood][Booked]"));
        row(bookings, 0).findViewById(R.id.bookButtonStatus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        until(() -> texts(row(bookings, 0)).contains("[Elmwood][Cancelled]"));
        Map<?, ?> booking = (Map<?, ?>) ((Map<?, ?>) read("user-booking-teetimes/" + uid)).values().iterator().next();
        // Status is stored as a string: seeded booked rows use "1", and a cancelled booking reads
        // "2".
        assertEquals("2", booking.get("status"));
    }

    @Test
    public void aBookingWithNoStatusYetShowsNeitherBookedNorCancel() {
        Host.reset();
        String uid = Host.signedInUser("golfer");
        FirebaseDatabase.getInstance().getReference("user-booking-teetimes/" + uid + "/k1").setValue(booking("Oak", "2099-06-01T10:00:00", "1"));
        HomeActivity home = store();
        home.findViewById(R.id.teeTimeLl).performClick();
        Host.idle();
        home.findViewById(R.id.cb_my_booking).performClick();
        RecyclerView bookings = home.findViewById(R.id.bookingRecycler);
        until(() -> bookings.getAdapter() != null && bookings.getAdapter().getItemCount() == 1);
        until(() -> texts(row(bookings, 0)).contains("[Booked][Cancel]"));

        // a later tee time's request, as the server process copies it in before the tee-time API books it
        FirebaseDatabase.getInstance().getReference("user-booking-teetimes/" + uid + "/k2").setValue(booking("Pine", "2099-06-02T10:00:00", null));
        until(() -> bookings.getAdapter().getItemCount() == 2);
        // Pine was written later and has the later tee time, and it now sits at row 0. With no
        // status child it shows neither label, while Oak moves to row 1 unchanged.
        String pine = texts(row(bookings, 0));
        assertTrue(pine, pine.contains("[Pine]"));
        assertFalse(pine, pine.contains("Booked") || pine.contains("Cancel"));
        assertTrue(texts(row(bookings, 1)).contains("[Oak]"));
        assertTrue(texts(row(bookings, 1)).contains("[Booked][Cancel]"));
    }

    @Test
    public void myBookingsLeftForAnotherScreenStopListeningAndCatchUpOnReturn() {
        Host.reset();
        String uid = Host.signedInUser("golfer");
        FirebaseDatabase.getInstance().getReference("user-booking-teetimes/" + uid + "/k1").setValue(booking("Oak", "2099-06-01T10:00:00", "1"));
        // Built through an ActivityController instead of the store helper because the test needs
        // pause and resume on this same activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Host.idle();
        home.findViewById(R.id.ll_voucher).performClick();
        Host.idle();
        home.findViewById(R.id.teeTimeLl).performClick();
        Host.idle();
        home.findViewById(R.id.cb_my_booking).performClick();
        RecyclerView bookings = home.findViewById(R.id.bookingRecycler);
        until(() -> bookings.getAdapter() != null && bookings.getAdapter().getItemCount() == 1);

        // left for another app: a booking written meanwhile shows only on return
        controller.pause();
        FirebaseDatabase.getInstance().getReference("user-booking-teetimes/" + uid + "/k2").setValue(booking("Pine", "2099-06-02T10:00:00", "1"));
        Host.idle();
        // The count stays at one while paused, so the Pine booking written during the pause can
        // only arrive through the resume.
        assertEquals(1, bookings.getAdapter().getItemCount());
        controller.resume();
        until(() -> bookings.getAdapter().getItemCount() == 2);
    }

    /**
     * Builds one booking node with facility 1001, two players and 18 holes. When status is null
     * the key is left out entirely, so the node has no status child rather than a null one.
     */
    private static Map<String, Object> booking(String course, String teetime, String status) {
        Map<String, Object> booking = new HashMap<>();
        booking.put("courcesName", course);
        booking.put("teetime", teetime);
        booking.put("facilityId", 1001L);
        booking.put("players", 2L);
        booking.put("holes", 18L);
        booking.put("contactEmail", "ann@example.com");
        if (status != null) booking.put("status", status);
        return booking;
    }
}
