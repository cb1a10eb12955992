package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.SwitchActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditScorecardFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("editor" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    @Test
    public void changedHandicapIsWrittenAndRoundReopens() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        activity.findViewById(R.id.bt_right).performClick();
        Host.idle();
        EditScorecardFragment edit = (EditScorecardFragment) activity.getSupportFragmentManager().findFragmentByTag(EditScorecardFragment.TAG);
        RecyclerView players = edit.getView().findViewById(R.id.rv_players);
        players.measure(0, 0);
        players.layout(0, 0, 1000, 2000);
        players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_handicap).performClick();
        Host.idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HandicapPickerDialog.TAG);
        ((NumberPicker) picker.getDialog().findViewById(R.id.nb_first)).setValue(22);
        ((NumberPicker) picker.getDialog().findViewById(R.id.nb_second)).setValue(0);
        picker.getDialog().findViewById(R.id.btn_handicap_ok).performClick();
        Host.idle();
        edit.getView().findViewById(R.id.tv_bottom_btn).performClick();
        Host.idle();
        assertEquals(12.0, ((Number) Host.read("scorecards/" + id + "/handicaps/" + uid)).doubleValue(), 0.01);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
    }
}
