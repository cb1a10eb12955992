/*
 * Forwards straight to ScorecardActivity and closes itself: tournament launches pass the
 * tournament id with GOING status, other launches pass the scorecard id, and the edit flag is
 * always set.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.content.Intent;
import android.os.Bundle;

import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

public class SwitchActivity extends BaseActivity {

    private String scorecardId;
    private String mTournamentId;
    private boolean isTournament;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scorecardId = getIntent().getStringExtra("bundle_scorecard_id");
        mTournamentId = getIntent().getStringExtra("bundle_tournament_id");
        // Defaults to false when the extra is absent, so the scorecard path is taken.
        isTournament = getIntent().getBooleanExtra("bundle_tournament_is", false);
        Intent intent = new Intent(this, ScorecardActivity.class);

        if (isTournament) {
            intent.putExtra("bundle_tournament_id", mTournamentId);
            intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
            intent.putExtra("from_leader_board", "No");
        } else {
            intent.putExtra("bundle_scorecard_id", scorecardId);
        }

        intent.putExtra("bundle_tournament_id_edit", true);
        startActivity(intent);
        // Finishing right after the launch keeps this activity off the back stack, so Back returns
        // to the caller's screen.
        finish();
    }
}
