/*
 * Drives the stories viewer end to end on Robolectric. world starts a map of database writes with
 * a signed-in user and club1, and story and offer add followed authors' queued stories and their
 * offers. open then writes the whole map in one update, builds Home and taps an avatar in the
 * stories row, so the map must be complete before open is called. page, until and shows read the
 * pager by advancing the main looper in 100 ms steps and searching view trees for text, and the
 * voucher tests reuse these helpers statically.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryFragment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoriesFragmentTest {

    /** A signed-in user and the club "Oak Club" (club1); add to it and open(). */
    public static Map<String, Object> world(String username) {
        Host.signedInUser(username);
        Map<String, Object> up = new HashMap<>();
        up.put("users/club1/type", 1);
        up.put("users/club1/name", "Oak Club");
        up.put("users/club1/isVerified", true);
        return up;
    }

    /** The user follows the author, whose story goes live through the backend's user-story queue. */
    public static void story(Map<String, Object> up, String author, String productId, int type) {
        // Keys the follower entry by FirebaseAuth's current uid, so world, which signs the user
        // in, has to run before story.
        up.put("user-followers/" + author + "/followers/" + FirebaseAuth.getInstance().getUid(), true);
        Map<String, Object> story = new HashMap<>();
        story.put("authorId", author);
        story.put("storyProductId", productId);
        story.put("type", type);
        // The queue key joins author and product id with no separator, e.g. story(up, "club1",
        // "o1", 3) writes server-process/user-story/club1o1; these tests use type 3 with offers
        // and type 2 with a round.
        up.put("server-process/user-story/" + author + productId, story);
    }

    /**
     * All fields go under one prefix; offer(up, "club1", "o1", 1, 20) puts "Offer o1" at
     * user-offers/club1/o1/offerName, the text the tests later search for, and gives both prices
     * the same value.
     */
    public static void offer(Map<String, Object> up, String club, String id, int offerType, int price) {
        String o = "user-offers/" + club + "/" + id + "/";
        up.put(o + "offerName", "Offer " + id);
        up.put(o + "offerType", offerType);
        up.put(o + "sellingPrice", price);
        up.put(o + "offerPrice", price);
        up.put(o + "club/cid", club);
    }

    /** Home opens and the user taps the profile at pos in its stories row. */
    public static StoriesFragment open(Map<String, Object> up, int pos) {
        // One updateChildren call writes every collected path together, so Home sees the complete
        // world when it is built.
        FirebaseDatabase.getInstance().getReference().updateChildren(up);
        Host.idle();
        // setup() takes the activity through create, start and resume before the stories row is
        // read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        RecyclerView row = home.findViewById(R.id.storieList);
        // Needs a bound view holder at pos; if that row item is absent the lookup yields null and
        // the click throws.
        row.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StoriesFragment) home.getSupportFragmentManager().findFragmentByTag(StoriesFragment.TAG);
    }

    /** Swipes to the story page that shows the text and returns it. */
    public static Fragment page(StoriesFragment stories, String text) {
        ViewPager pager = stories.getView().findViewById(R.id.vp_stories);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumps without smooth scrolling, then runs 100 ms of looper time so the page's view
            // exists before it is searched.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Searches the view of the fragment the adapter gives for i; if no page in the count
            // matches, the loop ends and an AssertionError names the text.
            Fragment page = ((StoriesPagerAdapter) pager.getAdapter()).getItem(i);
            if (shows(page.getView(), text)) return page;
        }
        throw new AssertionError("no story page shows " + text);
    }

    /** Lets the clock run (at most 15 s) until the condition holds. */
    static void until(BooleanSupplier condition) {
        // 150 steps of 100 ms cap the wait at 15 s of looper time; on timeout it just returns, so
        // each caller asserts the condition afterwards.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static boolean shows(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches by its characters;
        // visibility is not checked, so hidden views count too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void storiesPlayInOrderThenNextProfileThenBackLeaves() {
        Map<String, Object> up = world("sam");
        up.put("users/club2/type", 1);
        up.put("users/club2/name", "Elm Club");
        up.put("users/club2/isVerified", true);
        // club1 gets two offer stories and club2 one, so tapping position 0 plays o1, then o2,
        // then moves on to club2's o9.
        story(up, "club1", "o1", 3);
        story(up, "club1", "o2", 3);
        story(up, "club2", "o9", 3);
        offer(up, "club1", "o1", 1, 20);
        offer(up, "club1", "o2", 1, 20);
        offer(up, "club2", "o9", 1, 20);
        StoriesFragment stories = open(up, 0);
        ViewPager pager = stories.getView().findViewById(R.id.vp_stories);
        until(() -> shows(pager, "Offer o1"));
        // The first page is o1 at index 0; the pager then advances to index 1 on its own, with
        // until supplying the time.
        assertEquals(0, pager.getCurrentItem());
        until(() -> pager.getCurrentItem() == 1);
        assertTrue(shows(pager, "Offer o2"));
        // Once o9 shows and o1 no longer does, the pager has moved from club1's stories to the
        // next profile's.
        until(() -> shows(pager, "Offer o9"));
        assertTrue(shows(pager, "Offer o9"));
        assertFalse(shows(pager, "Offer o1"));

        HomeActivity home = (HomeActivity) stories.getActivity();
        // Back must remove the viewer and leave HomeFragment in the container.
        home.onBackPressed();
        Host.idle();
        assertFalse(stories.isAdded());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void storyOfADeletedRoundMovesOnToTheNextProfile() {
        Map<String, Object> up = world("sam");
        up.put("users/club2/type", 1);
        up.put("users/club2/name", "Elm Club");
        up.put("users/club2/isVerified", true);
        // This type 2 story points at round "gone", for which no scorecard data is written; the
        // viewer is expected to skip to club2's offer story.
        story(up, "club1", "gone", 2);
        story(up, "club2", "o9", 3);
        offer(up, "club2", "o9", 1, 20);
        StoriesFragment stories = open(up, 0);
        ViewPager pager = stories.getView().findViewById(R.id.vp_stories);
        until(() -> shows(pager, "Offer o9"));
        assertTrue(shows(pager, "Offer o9"));
    }

    @Test
    public void ownAvatarRingPlaysOwnLiveRoundThenLeavesToProfile() {
        Map<String, Object> up = world("uma");
        String me = FirebaseAuth.getInstance().getUid();
        up.put("users/" + me + "/fullName", "Uma Player");
        // uma's 9-hole stroke-play round gone live: par 4 holes, she scores 5 on each.
        String r = "scorecards/s1/";
        up.put(r + "name", "Round s1");
        up.put(r + "uid", me);
        up.put(r + "cid", "club1");
        up.put(r + "type", 0);
        up.put(r + "formatType", 0);
        up.put(r + "holesCount", 9);
        up.put(r + "holesPart", 0);
        up.put(r + "startingHole", 1);
        up.put(r + "date", 1700000000L);
        up.put(r + "players/" + me, true);
        up.put(r + "handicaps/" + me, 0.0);
        up.put(r + "leaderboard/" + me + "/" + me + "/nettoSum", 9);
        for (int h = 0; h < 9; h++) {
            up.put("scorecards-course/s1/" + h + "/par", 4);
            up.put("scorecards-course/s1/" + h + "/stroke", h + 1);
            // Par 4 and a score of 5 on each of 9 holes give 9 × (5 − 4) = +9, the text the
            // summary page is awaited for.
            up.put("scorecards-results/s1/" + h + "/scores/" + me, 5);
        }
        // The own story uses the same key form, uid followed by "s1", with type 2 for a round.
        up.put("server-process/user-story/" + me + "s1", Map.of("authorId", me, "storyProductId", "s1", "type", 2));
        FirebaseDatabase.getInstance().getReference().updateChildren(up);
        Host.idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(profile instanceof UserProfileFragment);

        profile.getView().findViewById(R.id.iv_tab_profile_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoriesFragment stories = (StoriesFragment) home.getSupportFragmentManager().findFragmentByTag(StoriesFragment.TAG);
        ViewPager pager = stories.getView().findViewById(R.id.vp_stories);
        until(() -> shows(pager, "+9"));
        // Only the own round is queued, so the adapter holds exactly one page, a
        // StoryRoundSummaryFragment.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((StoriesPagerAdapter) pager.getAdapter()).getItem(0) instanceof StoryRoundSummaryFragment);
        assertTrue(shows(pager, "Round s1"));
        // There is no back press here: the viewer is expected to remove itself after its only
        // story, leaving UserProfileFragment on top.
        until(() -> !stories.isAdded());
        assertFalse(stories.isAdded());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserProfileFragment);
    }
}
