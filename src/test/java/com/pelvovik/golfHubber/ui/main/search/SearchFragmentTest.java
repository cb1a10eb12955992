/*
 * Drives the home activity's search screen under Robolectric against seeded data. It checks that
 * typed queries list matching players, clubs and societies, and that row buttons write the
 * expected follow records. Each test signs in a user and seeds records first. It then calls open,
 * or walks to another search screen and sets screen itself, before search, because search reads
 * the home activity's search view and the screen field. Rows are found by the text in their
 * full-name view, and every write is checked by reading its database path back.
 */
package com.pelvovik.golfHubber.ui.main.search;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.seed;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Set by open, or by a test that reaches a search screen another way; search needs both set
     * before it runs.
     */
    private HomeActivity home;
    private View screen;

    @Before
    public void setUp() {
        // Runs before each test so every test starts from FeedHost's reset state rather than from
        // the previous test's records.
        FeedHost.reset();
    }

    private void open() {
        home = FeedHost.openHome();
        // The right-centre header icon opens search, and screen must be taken from the top
        // fragment only after that tap has run.
        tap(home.findViewById(R.id.iv_icon_right_center));
        screen = FeedHost.top(home).getView();
    }

    /** Types the query and waits out the screen's 500 ms pause before it searches. */
    private RecyclerView search(String query) throws InterruptedException {
        // Passing false sets the text without submitting, so results come only from the screen
        // reacting to the text change.
        home.mSearchSV.setQuery(query, false);
        Host.settle();
        return list(screen, R.id.rv_search_results);
    }

    @Test
    public void findsAPlayerByNameAndOpensTheProfile() throws Exception {
        Host.signedInUser("seara");
        FeedHost.player("searo", "othsear");
        open();
        // Searching a first name is enough to find the seeded player by the full name shown in the
        // row.
        View found = row(search("Otto"), R.id.tv_fullname, "Otto Other");
        tap(found.findViewById(R.id.cl_root_view));
        // The last fragment in the manager is taken as the one the row tap just pushed.
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        Fragment profile = shown.get(shown.size() - 1);
        assertTrue(profile instanceof UserProfileFragment);
    }

    @Test
    public void followAHostClubAndAskToFollowAPrivateSociety() throws Exception {
        String me = Host.signedInUser("searb");
        // Both seeded names contain "green", so one query can return the club on one screen and
        // the society on another.
        seed("users/club1", Map.of("type", 1, "name", "Green Valley Golf", "username", "greenvalley"));
        seed("users/soc1", Map.of("type", 6, "name", "Green Society", "username", "greensoc", "isPrivate", true,
                "isVerified", true, "status", 1, "uid", "soc1"));
        home = FeedHost.openHome();
        // This search screen is reached through play, then tournament, then the find-host-club
        // button, and screen is reassigned to it before searching.
        tap(home.findViewById(R.id.iv_play));
        tap(home.findViewById(R.id.btn_tournament));
        tap(FeedHost.top(home).getView().findViewById(R.id.findHostClubBtn));
        screen = FeedHost.top(home).getView();
        // Here the club row's handicap view acts as its follow control; following writes both the
        // user's followings entry and the club's followers entry.
        tap(row(search("green"), R.id.tv_fullname, "Green Valley Golf").findViewById(R.id.tv_handicap));
        assertEquals(true, read("user-followings/" + me + "/followings/club1"));
        assertEquals(true, read("user-followers/club1/followers/" + me));

        // Back on the home tab, the main search shows the private society, whose status button
        // must only file a follow request and add no following.
        tap(home.findViewById(R.id.ll_home));
        tap(home.findViewById(R.id.iv_icon_right_center));
        screen = FeedHost.top(home).getView();
        tap(row(search("green"), R.id.tv_fullname, "Green Society").findViewById(R.id.statusButton));
        assertNotNull(read("user-follow-request/soc1/" + me));
        assertNull(read("user-followings/" + me + "/followings/soc1"));
    }

    @Test
    public void leavesOutBlockedAndDeactivatedPlayers() throws Exception {
        String me = Host.signedInUser("searc");
        FeedHost.player("searv", "othsearv");
        seed("users/searx", Map.of("type", 2, "username", "blocksear", "fullName", "Otto Blocked", "isPro", false));
        seed("users/seard", Map.of("type", 2, "username", "gonesear", "fullName", "Otto Gone", "isPro", false,
                "deactivated", true));
        // The block entry sits under the signed-in user's id, so only this user's results hide
        // that player.
        seed("block/user/" + me + "/searx", true);
        open();
        // One query matches all three seeded first names; only the player who is neither blocked
        // nor deactivated may remain.
        RecyclerView found = search("Otto");
        assertNotNull(row(found, R.id.tv_fullname, "Otto Other"));
        assertNull(row(found, R.id.tv_fullname, "Otto Blocked"));
        assertNull(row(found, R.id.tv_fullname, "Otto Gone"));
    }

    @Test
    public void listsAProWithoutAFullName() throws Exception {
        Host.signedInUser("seard");
        seed("users/searp", Map.of("type", 2, "username", "zedpro", "isPro", true));
        open();
        // With no fullName, the row shows the username with an @ prefix and a capital first
        // letter: zedpro becomes @Zedpro.
        assertNotNull(row(search("zedpro"), R.id.tv_fullname, "@Zedpro"));
    }

    @Test
    public void unfollowAPublicSociety() throws Exception {
        String me = Host.signedInUser("seare");
        seed("users/soc2", Map.of("type", 6, "name", "Green Society", "username", "greensoc", "isPrivate", false,
                "isVerified", true, "status", 1, "uid", "soc2"));
        // Both sides of the follow are seeded so the status button starts as following and one tap
        // must remove both entries.
        seed("user-followings/" + me + "/followings/soc2", true);
        seed("user-followers/soc2/followers/" + me, true);
        open();
        tap(row(search("green"), R.id.tv_fullname, "Green Society").findViewById(R.id.statusButton));
        assertNull(read("user-followings/" + me + "/followings/soc2"));
        assertNull(read("user-followers/soc2/followers/" + me));
    }
}
