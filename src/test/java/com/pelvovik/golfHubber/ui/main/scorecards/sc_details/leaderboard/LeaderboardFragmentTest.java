package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("leader" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    @Test
    public void tappingAPlayerRowOpensTheProfileInTheRound() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        Rounds.find(activity, CurrentHoleFragment.class).getView().findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        Host.idle();
        RecyclerView rows = LeaderboardFragment.getInstance().getView().findViewById(R.id.rv_leaderboard);
        System.out.println("DBG rows " + rows.getAdapter() + " " + (rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount()) + " vis " + rows.getVisibility());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Host.idle();
        assertNotNull(Rounds.find(activity, PlayerProfileFragment.class));
    }
}
