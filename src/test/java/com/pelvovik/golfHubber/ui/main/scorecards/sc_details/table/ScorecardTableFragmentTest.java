package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScorecardTableFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("tabler" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    @Test
    public void scorecardTabShowsThePlayedHoleAndTogglesItsValues() {
        String id = Rounds.seed(uid, 1, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        View hole = Rounds.find(activity, CurrentHoleFragment.class).getView();
        hole.findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        Host.idle();
        View table = ScorecardTableFragment.getInstance().getView();
        RecyclerView rows = table.findViewById(R.id.rv_sc_table_top);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        table.findViewById(R.id.teamScoreRadioStroke).performClick();
        Host.idle();
        assertEquals("2", SharedPreferencesUtils.getStringFromPreferences(activity, "teamSelectedTab"));
        table.findViewById(R.id.teamScoreRadioStatus).performClick();
        Host.idle();
        assertEquals("3", SharedPreferencesUtils.getStringFromPreferences(activity, "teamSelectedTab"));
    }
}
