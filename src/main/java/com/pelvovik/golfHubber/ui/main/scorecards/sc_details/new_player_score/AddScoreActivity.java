package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelvovik.golfHubber.R;

/**
 * Activity frame of the new players' score entry: only its toolbar is bound. Nothing starts it;
 * the scores are entered in AddScoreFragment inside ScorecardActivity.
 */
public class AddScoreActivity extends AppCompatActivity {

    @BindView(R.id.toolbarScorePlayer)
    Toolbar toolbar;
}
