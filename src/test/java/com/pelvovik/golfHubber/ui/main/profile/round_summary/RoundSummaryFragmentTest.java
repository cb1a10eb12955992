/*
 * Checks the round summary for a finished 18-hole round. The test seeds a round, per-hole results
 * and a finished leaderboard entry, then opens the scorecard activity and finds the summary
 * fragment. It reads the net score and two hole tables, switches to gross, and shares the summary.
 * Sharing must leave one picture file and show the share chooser.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoundSummaryFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        // System.nanoTime() % 1000 gives the user name a suffix that changes between runs.
        uid = ProfileHost.user("summer" + System.nanoTime() % 1000);
    }

    @SuppressWarnings("unchecked")
    private static String cell(RecyclerView rv, int column) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(column));
        a.bindViewHolder(h, column);
        return ((TextView) h.itemView.findViewById(R.id.tv_score)).getText().toString();
    }

    @Test
    public void finishedRoundShowsGrossAndNetAndSharesAnImage() {
        // stroke play, handicap 10, a 5 on every par 4: gross 90, net 90 - 72 - 10 = +8
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 10.0));
        // Writes results for holes 0 to 17, each scoring 5 for the user. netto is 0 on the first
        // ten holes and 1 on the last eight.
        for (int i = 0; i < 18; i++) {
            // a hole result as the current-hole screen writes it
            Map<String, Object> r = new HashMap<>();
            r.put("scores", Collections.singletonMap(uid, 5L));
            r.put("date", 1797472689L);
            r.put("brutto", 1L);
            r.put("netto", i < 10 ? 0L : 1L);
            r.put("putts", 2L);
            ProfileHost.db("scorecards-results/" + id + "/" + i).setValue(r);
        }
        // The leaderboard entry under uid/uid marks the round finished. It carries the totals the
        // summary shows: bruttoSum 90 and nettoSum 8.
        Map<String, Object> lb = new HashMap<>();
        lb.put("finished", true);
        lb.put("nettoSum", 8L);
        lb.put("bruttoSum", 90L);
        lb.put("holeNumber", 18L);
        ProfileHost.db("scorecards/" + id + "/leaderboard/" + uid + "/" + uid).setValue(lb);
        Host.idle();

        ScorecardActivity activity = Rounds.open(id).get();
        RoundSummaryFragment summary = Rounds.find(activity, RoundSummaryFragment.class);
        assertNotNull(summary);
        View v = summary.getView();
        assertEquals("+8", ((TextView) v.findViewById(R.id.scoreTv)).getText().toString());
        // holes 1-9 then OUT, holes 10-18 then IN (the title column is dropped)
        assertEquals("5", cell(v.findViewById(R.id.rv_sc_table_top), 0));
        // Column 9 is the nine-hole total: 9 holes × 5 strokes = 45. The same sum appears at
        // column 9 of the bottom table.
        assertEquals("45", cell(v.findViewById(R.id.rv_sc_table_top), 9));
        assertEquals("45", cell(v.findViewById(R.id.rv_sc_table_bottom), 9));
        // the ten columns stand side by side on screen
        RecyclerView top = v.findViewById(R.id.rv_sc_table_top);
        // Ten children means nine hole columns plus the total are all laid out at once. Touching
        // edges show they sit in one row.
        assertEquals(10, top.getChildCount());
        assertEquals(top.getChildAt(0).getRight(), top.getChildAt(1).getLeft());
        assertTrue(top.getHeight() > 0);
        v.findViewById(R.id.grossScoreBtn).performClick();
        Host.idle();
        // The gross view shows the stroke total, 18 × 5 = 90.
        assertEquals("90", ((TextView) v.findViewById(R.id.scoreTv)).getText().toString());

        // Sharing must set mImageForShare, save exactly one file in the app's pictures directory,
        // and show the chooser dialog under its tag.
        v.findViewById(R.id.shareSummaryBtn).performClick();
        Host.idle();
        assertNotNull(summary.mImageForShare);
        assertEquals(1, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShareOptionChooserDialog.TAG));
    }
}
