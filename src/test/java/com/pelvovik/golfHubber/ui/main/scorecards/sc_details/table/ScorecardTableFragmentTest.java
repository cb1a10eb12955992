/*
 * Robolectric tests of the scorecard table page: the widths of the hole columns and the value
 * toggles, sharing the table as an image, and a finished tournament's card seen by a viewer with
 * no leaderboard row. The first two tests seed and open a round with Rounds and move the pager to
 * page 2. The last test seeds a tournament with Tournaments helpers and opens ScorecardActivity by
 * intent extras. ScorecardTableFragment.getInstance gives the fragment the assertions read from.
 * GraphicsMode NATIVE lets Robolectric draw with real graphics, which the shared image's width and
 * pixel checks depend on.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScorecardTableFragmentTest {

    /**
     * Id of the signed-in user who plays the seeded rounds.
     */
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
        // One next-hole tap plays hole 1, so the table has a played column to show.
        hole.findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        Host.idle();
        View table = ScorecardTableFragment.getInstance().getView();
        RecyclerView rows = table.findViewById(R.id.rv_sc_table_top);
        // the title column and each hole column stand side by side at their set widths (title two slots)
        int n = rows.getAdapter().getItemCount();
        // The screen width is cut into n + 1 slots and the title takes two, so n items fill the
        // width; for example, a 1080 px width with n = 19 gives a slot of 1080 / 20 = 54 and a
        // title of 108.
        int slot = activity.getResources().getDisplayMetrics().widthPixels / (n + 1);
        // Every item is laid out as a child, so child i is adapter item i.
        assertEquals(n, rows.getChildCount());
        for (int i = 1; i < n; i++) {
            assertEquals(slot, rows.getChildAt(i).getWidth());
            // Each column starts where the previous one ends, with no gap between them.
            assertEquals(rows.getChildAt(i - 1).getRight(), rows.getChildAt(i).getLeft());
        }
        assertEquals(2 * slot, rows.getChildAt(0).getWidth());
        assertEquals("Hole", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_hole)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_hole)).getText().toString());
        assertEquals("350", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_tees)).getText().toString());
        // The stroke choice is saved as the string "2" under teamSelectedTab and the status choice
        // as "3".
        table.findViewById(R.id.teamScoreRadioStroke).performClick();
        Host.idle();
        assertEquals("2", SharedPreferencesUtils.getStringFromPreferences(activity, "teamSelectedTab"));
        table.findViewById(R.id.teamScoreRadioStatus).performClick();
        Host.idle();
        assertEquals("3", SharedPreferencesUtils.getStringFromPreferences(activity, "teamSelectedTab"));
    }

    @Test
    public void shareButtonWritesTheTableImageAndSendsItToTheChosenApp() throws Exception {
        String id = Rounds.seed(uid, 1, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        // Android points java.io.tmpdir at the app's cache folder when the app starts; Robolectric does not
        System.setProperty("java.io.tmpdir", activity.getCacheDir().getAbsolutePath());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        Host.idle();
        // The image is built on a background task, so nothing can be checked straight after the
        // tap.
        activity.findViewById(R.id.iv_share).performClick();
        // the image is made on a background task; the dialog follows when the file is written
        ShareOptionChooserDialog chooser = null;
        // Up to five settle calls, stopping once the chooser is found; if it never appears,
        // chooser stays null and the next line throws NullPointerException.
        for (int i = 0; i < 5 && chooser == null; i++) {
            Host.settle();
            chooser = (ShareOptionChooserDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag(ShareOptionChooserDialog.TAG);
        }
        assertTrue(chooser.getDialog().isShowing());
        ((AlertDialog) chooser.getDialog()).getListView().performItemClick(null, 0, 0);
        Host.idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser around an ACTION_SEND that carries the round's name as
        // subject and the image Uri as EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Test round", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the receiving app reads the image through the app's file provider
        Cursor file = activity.getContentResolver().query(image, null, null, null, null);
        assertTrue(file.moveToFirst());
        assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        // the picture covers the 2200 px table on a light background
        Bitmap jpeg = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image));
        assertTrue(jpeg.getWidth() > 2100);
        int corner = jpeg.getPixel(jpeg.getWidth() - 1, jpeg.getHeight() - 1);
        // Each channel of the bottom-right pixel is above 200 on the 0 to 255 scale.
        assertTrue(Color.red(corner) > 200 && Color.green(corner) > 200 && Color.blue(corner) > 200);
    }

    @Test
    public void aFinishedTournamentCardShowsNoOtherPlayersThruOrStatusWhenTheViewerHasNoLeaderboardRow() {
        Tournaments.reset();
        // t1 ended yesterday: the viewer stopped after 9 holes, Pat Two finished on 30 points
        String me = Tournaments.seed("tablr", Tournaments.map("type", 1L, "team", 0L,
                        "startDate", Tournaments.NOW - 2 * 86400L, "endDate", Tournaments.NOW - 86400L),
                "users/p2", Tournaments.map("type", 2L, "fullName", "Pat Two", "username", "pat2"));
        // Pat's row is finished on hole 18 with 30, while the viewer's row stops at hole 9 and is
        // not finished.
        Tournaments.put("tournaments/t1/leaderboard/p2/p2", Tournaments.map("nettoSum", 30L, "finished", true, "holeNumber", 18L));
        Tournaments.put("tournaments/t1/leaderboard/" + me + "/" + me, Tournaments.map("nettoSum", 12L, "finished", false, "holeNumber", 9L),
                "tournament-players/t1/" + me, Tournaments.map("handicaps", Tournaments.map(me, 12.0),
                        "handicapsOriginal", Tournaments.map(me, 12.0), "players", Tournaments.map(me, true)));
        for (int i = 0; i < 18; i++) {
            Tournaments.put("tournaments-course/t1/" + i, Tournaments.map("par", 4L, "stroke", i + 1L, "yards", 350L));
        }
        Rounds.open(new Intent(RuntimeEnvironment.getApplication(), ScorecardActivity.class)
                .putExtra("bundle_tournament_id", "t1").putExtra("bundle_tournament_participation_status", 2L));
        Host.settle();
        // the viewer's own card: an unfinished row of an ended tournament is left off the leaderboard,
        // so Pat's "F" and 30 points are not shown as the viewer's
        View table = ScorecardTableFragment.getInstance().getView();
        // Thru, status and position all stay empty strings.
        assertEquals("", ((TextView) table.findViewById(R.id.tv_thru)).getText().toString());
        assertEquals("", ((TextView) table.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("", ((TextView) table.findViewById(R.id.tv_pos)).getText().toString());
    }
}
