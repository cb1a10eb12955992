/*
 * Checks where the action buttons on story pages lead. An event offer opens the offer detail
 * activity, a tournament the user has entered that has already begun opens its scorecard, and one
 * that has not started opens the entry info screen. The world, story, offer, open and page helpers
 * come from StoriesFragmentTest. All records are gathered into one map and passed to open, which
 * shows the stories fragment; page then finds each story by its shown name.
 */
package com.pelvovik.golfHubber.ui.main.stories;

import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.offer;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.open;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.page;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.story;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Adds a tournament's fields under tournaments/id and posts a story for it from club1; dates
     * are in seconds, so endDate falls 86400 seconds, one day, after startDate.
     */
    private static void tournament(Map<String, Object> up, String id, String name, long startDate) {
        String t = "tournaments/" + id + "/";
        up.put(t + "eventName", name);
        up.put(t + "cid", "club1");
        up.put(t + "type", 0);
        up.put(t + "isClosed", false);
        up.put(t + "course", "c1");
        up.put(t + "tee", "y");
        up.put(t + "holesCount", 18);
        up.put(t + "startDate", startDate);
        up.put(t + "endDate", startDate + 86400);
        story(up, "club1", id, 1);
    }

    @Test
    public void eventBuyOpensOfferDetailAndTournamentOpensInfoOrRoundByStatus() {
        Map<String, Object> up = world("eve");
        up.put("users/club1/courses/c1/name", "Main");
        up.put("users/club1/courses/c1/tees/y/name", "Yellow");
        up.put("users/club1/courses/c1/tees/y/color", "yellow");
        // Seconds since the epoch, the same unit the tournament dates use.
        long now = System.currentTimeMillis() / 1000;
        // Spring Cup starts in two days, while Winter Cup began an hour ago and gets a
        // user-tournaments entry, so the two buttons must lead to different screens.
        tournament(up, "t1", "Spring Cup", now + 2 * 86400);
        tournament(up, "t2", "Winter Cup", now - 3600);
        up.put("user-tournaments/" + FirebaseAuth.getInstance().getUid() + "/t2", 2);
        story(up, "club1", "e1", 3);
        offer(up, "club1", "e1", 3, 30);
        StoriesFragment stories = open(up, 0);
        Host.idle();
        FragmentActivity home = stories.getActivity();

        // The offer page's buy button must start the offer detail activity with isGhEvent set to
        // true.
        page(stories, "Offer e1").getView().findViewById(R.id.butStoryBtv).performClick();
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertTrue(event.getBooleanExtra("isGhEvent", false));

        page(stories, "Winter Cup").getView().findViewById(R.id.nextStoryBtn).performClick();
        Intent round = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), round.getComponent().getClassName());
        assertEquals("t2", round.getStringExtra("bundle_tournament_id"));
        // A round opened from a story carries "No" for from_leader_board.
        assertEquals("No", round.getStringExtra("from_leader_board"));

        page(stories, "Spring Cup").getView().findViewById(R.id.nextStoryBtn).performClick();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EnterTournamentInfoFragment);
        // Back from the entry info screen must return to the stories fragment.
        home.onBackPressed();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StoriesFragment);
    }
}
