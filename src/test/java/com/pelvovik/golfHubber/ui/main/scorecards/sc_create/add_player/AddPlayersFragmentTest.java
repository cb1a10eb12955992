/*
 * Drives the player picker from two entry points and checks that they behave differently. From a
 * tournament entry's review screen, the picker hides manual adding. From the scorecard form, it
 * still shows it, and a handicap screen opened from the picker survives the review activity being
 * recreated. `review` seeds tournament t1, opens its offer page, presses buy and builds the review
 * activity from the intent that was started. `openPicker` adds an entry and opens the picker on
 * its empty slot. The second test calls them in that order, and the first test also then destroys
 * the review screen before opening the scorecard list.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import static com.pelvovik.golfHubber.offerListModule.StoreHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.TournamentReviewOrderActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.StableStrokeFragment;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The player picker as a tournament entry's review screen and the scorecard form open it. */
@RunWith(RobolectricTestRunner.class)
public class AddPlayersFragmentTest {

    /**
     * The signed-in user's id for the current test, read again when the friend-following path is
     * seeded.
     */
    private String uid;
    /**
     * Only set when a test opens the scorecard list, so tearDown knows whether there is a home
     * screen to close.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        Tournaments.reset();
        // The suffix is `System.nanoTime() % 1000`, a value from 0 to 999, so consecutive tests
        // usually sign in under different ids.
        uid = Host.signedInUser("picker" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        // The handicap test never opens the home screen, so `home` stays null there and nothing is
        // closed.
        if (home != null) ScorecardsListFragmentTest.closeHome();
    }

    /** Stroke play tournament t1, whose organiser picks the entries, from its offer page to the review screen. */
    private static ActivityController<TournamentReviewOrderActivity> review() {
        // The tournament is written before the offer page opens. The offer's JSON names "t1" as
        // its tournamentId, and the review screen is expected to find this node.
        FirebaseDatabase.getInstance().getReference("tournaments/t1").setValue(Tournaments.map("id", "t1", "type", 0L,
                "proAm", false, "slopeRating", 113L, "handicap_percentage", 100L, "startDate", 1L,
                "endDate", 99999999999L, "eventName", "Spring Open", "organizerType", 0L));
        OfferDetailsActivity detail = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class)
                        .putExtra("offer1", offer(offerJson("e1", "Spring Open entry", 3, 30, ",\"tournamentId\":\"t1\",\"eventDate\":\"2099-05-01\"")))
                        .putExtra("isGhEvent", true)).setup().get();
        settle(500);
        // The buy button starts the review screen. Robolectric only records that start, so the
        // next line builds a real activity from the recorded intent.
        detail.findViewById(R.id.rl_buy_now_offer_list).performClick();
        ActivityController<TournamentReviewOrderActivity> review = Robolectric.buildActivity(
                TournamentReviewOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // Waits until the review screen shows its pay button text, which means it has loaded the
        // offer before any clicks on it.
        until(() -> shows(review.get(), "Proceed to pay £30.00"));
        settle(500);
        return review;
    }

    /** One entry more, then its empty slot opens the picker. */
    private static AddPlayersFragment openPicker(TournamentReviewOrderActivity review) {
        // The plus button adds a second entry. Row 1 is that new, empty slot, while row 0 belongs
        // to the first entry.
        review.findViewById(R.id.btn_plus).performClick();
        Host.idle();
        row(review.findViewById(R.id.addPlayerRecyclerView), 1).performClick();
        Host.idle();
        // Looked up by tag. If the picker did not open, this returns null and the caller's
        // `getView()` fails.
        return (AddPlayersFragment) review.getSupportFragmentManager().findFragmentByTag(AddPlayersFragment.TAG);
    }

    @Test
    public void aTournamentsPickerLeavesTheScorecardsPickerItsManualAdd() {
        ActivityController<TournamentReviewOrderActivity> review = review();
        // the organiser's tournament takes no manual players
        assertEquals(View.GONE, openPicker(review.get()).getView().findViewById(R.id.tv_manually_add_players).getVisibility());
        // Back closes the picker, and the review activity is then destroyed so it is gone before
        // the scorecard flow starts.
        review.get().onBackPressed();
        Host.idle();
        review.pause().stop().destroy();
        Host.idle();
        // The club is seeded before the list opens, so the form opened at position 0 has a club to
        // start from.
        CreateScorecardFragmentTest.seedClub();
        home = ScorecardsListFragmentTest.openList();
        CreateScorecardFragment form = CreateScorecardFragmentTest.openForm(home, 0);
        // Start moves the form on to the slot list. Position 1 is an empty slot, and clicking it
        // opens the scorecard's own picker.
        form.getView().findViewById(R.id.tv_start).performClick();
        Host.idle();
        RecyclerView slots = home.getSupportFragmentManager().findFragmentByTag(StableStrokeFragment.TAG).getView().findViewById(R.id.recyclerview);
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle();
        View picker = home.getSupportFragmentManager().findFragmentByTag(AddPlayersFragment.TAG).getView();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_manually_add_players).getVisibility());
    }

    @Test
    public void theHandicapScreenComesBackWhenTheReviewScreenIsRecreated() {
        // The friend's stored handicap of 12.0 is the value the handicap screen must show after
        // recreation.
        FirebaseDatabase.getInstance().getReference("users/friend1").setValue(Tournaments.map("type", 2L, "username", "fred",
                "firstName", "Fred", "lastName", "Friend", "fullName", "Fred Friend", "handicap", 12.0));
        // Following the friend is what should list them as row 0 in the picker.
        FirebaseDatabase.getInstance().getReference("user-followings/" + uid + "/followings/friend1").setValue(true);
        Host.idle();
        ActivityController<TournamentReviewOrderActivity> review = review();
        AddPlayersFragment picker = openPicker(review.get());
        // Picking the friend opens the handicap adjustment screen on top of the picker.
        row(picker.getView().findViewById(R.id.rv_players), 0).findViewById(R.id.cl_root_view).performClick();
        Host.idle();
        // `recreate` destroys and rebuilds the activity. The screen is found by tag afterwards, so
        // the check proves the fragment was restored rather than reopened by the test.
        review.recreate();
        Host.idle();
        View adjust = review.get().getSupportFragmentManager().findFragmentByTag(AdjustPlayerHandicapFragment.TAG).getView();
        assertEquals("12.0", ((TextView) adjust.findViewById(R.id.tv_handicap_value)).getText().toString());
        review.pause().stop().destroy();
    }
}
