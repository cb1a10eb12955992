/*
 * Checks that the grouped player list shows a header with start hole and time only on the first
 * player row of each group. It also checks that this still holds when rows are bound out of order,
 * as happens when scrolling back up. Each row comes from a fresh holder created and bound through
 * the adapter's own calls.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieCategoryAdapterTest {

    /**
     * Sets only the name, start hole and start time, which are all the header text needs.
     */
    private static ProfileUser player(String name, int hole, String time) {
        ProfileUser user = new ProfileUser();
        user.setFullName(name);
        user.setStartHole(hole);
        user.setStartTime(time);
        return user;
    }

    /** The row at pos, bound as the list binds it. */
    private static View row(MovieCategoryAdapter adapter, int pos) {
        // A new FrameLayout parent and the adapter's own view type for the position give every
        // call a fresh holder with the layout that row kind uses.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(pos));
        adapter.onBindViewHolder(holder, pos);
        return holder.itemView;
    }

    @Test
    public void firstPlayerOfEachGroupShowsTheGroupsStart() {
        MovieCategoryAdapter adapter = new MovieCategoryAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new MovieCategory("Group 1", Arrays.asList(player("Ann Lee", 1, "9:00"), player("Bob Ray", 1, "9:00"))),
                new MovieCategory("Group 2", Arrays.asList(player("Cal Fox", 10, "9:10"), player("Dee Moss", 10, "9:10")))), null, null, null);
        // Binds rows 0 to 2 in order first, as a list scrolled from the top would, before jumping
        // to the second group.
        for (int pos = 0; pos < 3; pos++) row(adapter, pos);

        View cal = row(adapter, 4);
        // Row 4 is the first player of Group 2, so its header shows that player's hole and time,
        // here "Hole 10, 9:10".
        assertEquals(View.VISIBLE, cal.findViewById(R.id.ly_child_list_head).getVisibility());
        assertEquals("Hole 10, 9:10", ((TextView) cal.findViewById(R.id.tv_h_time)).getText().toString());
        // Row 5 is in the same group but not first in it, so the header must be GONE rather than
        // INVISIBLE.
        assertEquals(View.GONE, row(adapter, 5).findViewById(R.id.ly_child_list_head).getVisibility());
        // scrolled back up, Ann's row is bound again
        assertEquals(View.VISIBLE, row(adapter, 1).findViewById(R.id.ly_child_list_head).getVisibility());
    }
}
