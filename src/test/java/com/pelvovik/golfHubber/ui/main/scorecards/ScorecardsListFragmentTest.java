/*
 * Checks the scorecard list reached from home through play and scorecards: paging, leaving out
 * finished or missing scorecards, search, opening, deleting, and the empty state. setUp signs in a
 * user with ten unfinished scorecards at one club. The static helpers openList, closeHome and
 * readAs are also called from other test classes. Each test must call openList, because tearDown
 * closes the activity controller that openList stores.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScorecardsListFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("lister" + System.nanoTime() % 1000);
        Map<String, Object> club = new HashMap<>();
        club.put("type", 1L);
        club.put("name", "Pine Club");
        FirebaseDatabase.getInstance().getReference("users/club1").setValue(club);
        // Scorecards sc0 to sc9 are linked to the user through user-scorecards. Each has the user
        // as its only player, and a leaderboard entry at uid/uid with finished false.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> sc = new HashMap<>();
            // Only sc3 is named "Autumn 3", so searching for Autumn matches exactly one scorecard.
            sc.put("name", (i == 3 ? "Autumn " : "Round ") + i);
            sc.put("uid", uid);
            sc.put("cid", "club1");
            sc.put("type", 0L);
            // Dates rise with i, so sc9 is the latest and sc0 the earliest.
            sc.put("date", 1700000000000L + i);
            sc.put("players", java.util.Collections.singletonMap(uid, true));
            sc.put("leaderboard", java.util.Collections.singletonMap(uid, java.util.Collections.singletonMap(uid,
                    java.util.Collections.singletonMap("finished", false))));
            FirebaseDatabase.getInstance().getReference("scorecards/sc" + i).setValue(sc);
            FirebaseDatabase.getInstance().getReference("user-scorecards/" + uid + "/sc" + i).setValue(true);
            // Each scorecard gets course data with a single par 4 under key 1.
            FirebaseDatabase.getInstance().getReference("scorecards-course/sc" + i + "/1/par").setValue(4L);
        }
        Host.idle();
    }

    /** Home → play → Scorecards, as the program opens the list. */
    private static org.robolectric.android.controller.ActivityController<HomeActivity> home;

    @org.junit.After
    public void tearDown() {
        closeHome();
    }

    /** The list is a shared fragment instance: the screen is closed so the next test's Home can show it. */
    public static void closeHome() {
        // openList must have run first; the controller is taken through pause, stop and destroy,
        // in that order.
        home.pause().stop().destroy();
        // what the closing screen leaves running settles here, not in the next test
        Host.settle();
    }

    /**
     * The currentVersion node is written and settled before the activity is built, so it is
     * already in place when the activity starts.
     */
    public static HomeActivity openList() {
        Map<String, Object> version = new HashMap<>();
        version.put("rating", false);
        version.put("inviteFriend", false);
        version.put("priority", java.util.Collections.singletonMap("rating", 1L));
        FirebaseDatabase.getInstance().getReference("currentVersion").setValue(version);
        Host.idle();
        ScorecardsListFragmentTest.home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = ScorecardsListFragmentTest.home.get();
        Host.idle();
        home.findViewById(R.id.iv_play).performClick();
        Host.idle();
        home.findViewById(R.id.btn_scoreboard).performClick();
        Host.idle();
        return home;
    }

    public static Object readAs(String path, Class<?> type) {
        // A one-element array holds the result, because the anonymous listener can only capture
        // effectively final locals.
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A null type returns the raw snapshot value, such as a Map; otherwise the
                // snapshot is mapped to that class.
                out[0] = type == null ? snapshot.getValue() : snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value callback is delivered during idle. If it never fires, or the read is
        // cancelled, the method returns null.
        Host.idle();
        return out[0];
    }

    /**
     * Reads through the shared ScorecardsListFragment instance rather than through the given
     * activity.
     */
    private RecyclerView list(HomeActivity home) {
        return ScorecardsListFragment.getInstance().getView().findViewById(R.id.rv_scorecards);
    }

    @Test
    public void listPagesThroughAllScorecardsAndOpensOne() {
        HomeActivity home = openList();
        RecyclerView rv = list(home);
        // All ten unfinished scorecards are listed after paging.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_row_scorecard_item).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the id of the first listed scorecard as bundle_scorecard_id.
        assertEquals(((ScorecardsListAdapter) rv.getAdapter()).mScorecardsList.get(0).getId(),
                next.getStringExtra("bundle_scorecard_id"));
    }

    @Test
    public void finishedAndMissingScorecardsAreLeftOut() {
        FirebaseDatabase.getInstance().getReference("scorecards/sc9/leaderboard/" + uid + "/" + uid + "/finished").setValue(true);
        FirebaseDatabase.getInstance().getReference("user-scorecards/" + uid + "/sc99").setValue(true);
        Host.idle();
        // sc9 is now finished and sc99 has no scorecard behind it, so 10 − 1 = 9 rows.
        assertEquals(9, list(openList()).getAdapter().getItemCount());
    }

    @Test
    public void finishedScorecardsAtAPagesEndDoNotEndTheList() {
        // i from 2 to 8 marks seven scorecards finished, leaving sc0, sc1 and sc9.
        for (int i = 2; i <= 8; i++) {
            FirebaseDatabase.getInstance().getReference("scorecards/sc" + i + "/leaderboard/" + uid + "/" + uid + "/finished").setValue(true);
        }
        Host.idle();
        // the first page holds sc2..sc9, all finished but sc9; the next page still brings sc1 and sc0
        assertEquals(3, list(openList()).getAdapter().getItemCount());
    }

    @Test
    public void searchByNameFiltersTheList() {
        HomeActivity home = openList();
        androidx.appcompat.widget.SearchView sv = ScorecardsListFragment.getInstance().getView().findViewById(R.id.sv_search);
        // Passing false sets the query text without submitting it, and Host.settle lets the
        // filtering finish.
        sv.setQuery("Autumn", false);
        Host.settle();
        RecyclerView rv = list(home);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Autumn 3", ((ScorecardsListAdapter) rv.getAdapter()).mScorecardsList.get(0).getName());
    }

    @Test
    public void longPressAndDeleteRemovesScorecard() {
        HomeActivity home = openList();
        RecyclerView rv = list(home);
        ScorecardsListAdapter adapter = (ScorecardsListAdapter) rv.getAdapter();
        String id = adapter.mScorecardsList.get(0).getId();
        // A long click selects the row, and iv_icon_right_edge then deletes it. The scorecard, its
        // user link and its course data must all be removed.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_row_scorecard_item).performLongClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.idle();
        assertNull(Host.read("scorecards/" + id));
        assertNull(Host.read("user-scorecards/" + uid + "/" + id));
        assertNull(Host.read("scorecards-course/" + id));
        // The same adapter drops from 10 to 9 rows without the list being reopened.
        assertEquals(9, adapter.getItemCount());
    }

    @Test
    public void newPlayersEmptyListShowsItsMessage() {
        // Signing in a new user after setUp leaves a user with no scorecards.
        Host.signedInUser("newcomer");
        HomeActivity home = openList();
        // With no scorecards the list opens the create screen on its own; back returns to the list.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CreateScorecardFragment);
        home.onBackPressed();
        Host.settle();
        TextView none = ScorecardsListFragment.getInstance().getView().findViewById(R.id.tv_no_scorecard);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(home.getString(R.string.tv_no_scorecard), none.getText().toString());
        // A positive width and height show the message was laid out, not only marked visible.
        assertTrue(none.getWidth() > 0 && none.getHeight() > 0);
        assertEquals(0, list(home).getAdapter().getItemCount());
    }
}
